/*
 * Shows a title-less dialog with a title, one or two content lines and a single OK button. The
 * setters only store strings, most of them resolved from resource ids through UIUtil. onCreateView
 * pushes those strings into the views bound from the shared dialog_ok_cancel layout and hides the
 * second line when it is empty. show uses the fragment manager held by UIManager, and onStart
 * sizes the window.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.utils.UIUtil;

public class DialogOk extends DialogFragment {

    @BindView(R.id.tv_dialogOkCancel_content_line1)
    CustomTextView tv_line1;
    @BindView(R.id.tv_dialogOkCancel_title)
    CustomTextView tv_title;
    @BindView(R.id.tv_dialogOkCancel_content_line2)
    CustomTextView tv_line2;
    @BindView(R.id.tv_dialogOkCancel_ok)
    CustomTextView tv_ok;

    /**
     * Null until setOKText is called; onCreateView replaces an empty value with the s_ok_capital
     * string and keeps that value in the field.
     */
    private String ok;
    private String title;
    private String contentLine1;
    private String contentLine2;
    private View.OnClickListener okListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    public DialogOk setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogOk setTitle(int resId) {
        this.title = UIUtil.getString(resId);
        return this;
    }

    public DialogOk setContentLine1(int resId) {
        this.contentLine1 = UIUtil.getString(resId);
        return this;
    }

    public DialogOk setContentLine2(int resId) {
        this.contentLine2 = UIUtil.getString(resId);
        return this;
    }

    public DialogOk setOKText(int resId) {
        this.ok = UIUtil.getString(resId);
        return this;
    }

    public DialogOk setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public DialogOk show() {

        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ok_cancel, container, false);
        ButterKnife.bind(this, view);

        // Unlike the content lines, the title gets no empty-string fallback, so a dialog shown
        // without setTitle passes null straight to setText.
        tv_title.setText(title);
        tv_line1.setText(TextUtils.isEmpty(contentLine1) ? "" : contentLine1);
        // An empty second line is set to GONE, so it takes no space and the dialog shrinks to one
        // content line.
        if (TextUtils.isEmpty(contentLine2)) {
            tv_line2.setVisibility(View.GONE);
        } else {
            tv_line2.setVisibility(View.VISIBLE);
            tv_line2.setText(contentLine2);
        }

        ok = TextUtils.isEmpty(ok) ? UIUtil.getString(R.string.s_ok_capital) : ok;
        tv_ok.setText(ok);
        // As in DialogOkCancel: the listener runs first, then the tap closes the dialog.
        tv_ok.setOnClickListener(v -> {
            // Unlike DialogOkCancel's handler, this one passes the tapped view to the listener
            // rather than null.
            if (okListener != null) okListener.onClick(v);
            dismissAllowingStateLoss();
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Same sizing as the other dialogs: 72% of the display width, truncated, so a
            // 720-pixel-wide screen gives 518 px, with the height wrapping the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
