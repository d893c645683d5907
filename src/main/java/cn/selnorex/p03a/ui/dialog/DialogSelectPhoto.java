/*
 * Shows a small dialog with an album choice, a camera choice and cancel, and hands the choice back
 * to the caller through two listeners. The caller sets the listeners with the chained setters and
 * then calls show(), which adds the fragment through the fragment manager held by UIManager.
 * ButterKnife wires the three rows to setAlbum, setCamera and cancel when the view is inflated,
 * and onStart sizes the window to part of the screen width.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;

public class DialogSelectPhoto extends DialogFragment{

    private View.OnClickListener albumCallBack;
    private View.OnClickListener cameraCallBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    public DialogSelectPhoto setAlbumCallBack(View.OnClickListener albumCallBackParam) {
        this.albumCallBack = albumCallBackParam;
        return this;
    }

    public DialogSelectPhoto setCameraCallBack(View.OnClickListener cameraCallBackParam) {
        this.cameraCallBack = cameraCallBackParam;
        return this;
    }

    public DialogSelectPhoto show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_photo, container, false);
        // Connects the three @OnClick methods below to the rows in the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 72% of the screen width, truncated, so a 1080-pixel-wide screen gives
            // 777 pixels; the height follows the content.
            int width = (int) (dm.widthPixels * 0.72);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @OnClick(R.id.tv_dialogSelectPhoto_album)
    public void setAlbum() {
        if (albumCallBack != null) {
            // The listener receives null rather than a view, so it must not read its argument; the
            // dialog closes afterwards whether or not a listener was set.
            albumCallBack.onClick(null);
        }
        this.dismiss();
    }

    @OnClick(R.id.tv_dialogSelectPhoto_camera)
    public void setCamera() {
        if (cameraCallBack != null) {
            cameraCallBack.onClick(null);
        }
        this.
                dismiss();
    }

    @OnClick(R.id.tv_dialogSelectPhoto_cancel)
    public void cancel() {
        this.dismiss();
    }

}
