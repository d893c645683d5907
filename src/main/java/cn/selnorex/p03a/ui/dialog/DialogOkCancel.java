/*
 * Shows a title-less confirm dialog with a title, up to two content lines and OK and cancel
 * buttons. Fluent setters store text, flags and listeners, and onCreateView applies them once to
 * the views bound from dialog_ok_cancel. The binding routes taps to onOkClick and onCancelClick,
 * which run the matching listener and then dismiss. Showing goes through an overridden
 * show(FragmentManager, String) that removes the fragment before adding it and logs failures
 * instead of throwing them. onStart sets the window to 72% of the screen width.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.utils.UIUtil;

public class DialogOkCancel extends DialogFragment {

    @BindView(R.id.tv_dialogOkCancel_content_line1)
    TextView tv_content_line1;
    @BindView(R.id.tv_dialogOkCancel_title)
    TextView tv_title;
    @BindView(R.id.tv_dialogOkCancel_content_line2)
    TextView tv_content_line2;
    @BindView(R.id.tv_dialogOkCancel_ok)
    TextView tv_ok;
    @BindView(R.id.tv_dialogOkCancel_cancel)
    TextView tv_cancel;

    private String ok;
    private String cancel;
    private String title;
    private String contentLine1;
    private String contentLine2;
    private boolean isShowOk = true, isShowCancel = true, isShowContent = true, isContentLine1Center = false;
    private boolean isCanceledOnTouchOutside = true;

    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    /**
     * Overwrites all four fields, so passing null clears a value set earlier. Null content lines
     * and OK text later fall back to empty text or the default OK string.
     */
    public DialogOkCancel setData(String title, String contentLine1, String contentLine2, String ok) {
        this.title = title;
        this.contentLine1 = contentLine1;
        this.contentLine2 = contentLine2;
        this.ok = ok;
        return this;
    }

    public DialogOkCancel setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogOkCancel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogOkCancel setTitle(int resId) {
        this.title = UIUtil.getString(resId);
        return this;
    }

    public DialogOkCancel setContentLine1(String contentLine1) {
        this.contentLine1 = contentLine1;
        return this;
    }

    public DialogOkCancel setContentLine1(int resId) {
        this.contentLine1 = UIUtil.getString(resId);
        return this;
    }

    public DialogOkCancel setContentLine1Center(boolean contentLine1Center) {
        isContentLine1Center = contentLine1Center;
        return this;
    }

    public DialogOkCancel setContentLine2(String contentLine2) {
        this.contentLine2 = contentLine2;
        return this;
    }

    public DialogOkCancel setContentLine2(int resId) {
        this.contentLine2 = UIUtil.getString(resId);
        return this;
    }

    /**
     * Shares isShowCancel with setIsShowCancel, and whichever is called last decides.
     */
    public DialogOkCancel setButtonMode(boolean isShowOk, boolean isShowCancel, boolean isShowContent) {
        this.isShowOk = isShowOk;
        this.isShowCancel = isShowCancel;
        this.isShowContent = isShowContent;
        return this;
    }

    public DialogOkCancel setOKText(String ok) {
        this.ok = ok;
        return this;
    }

    public DialogOkCancel setOKText(int resId) {
        this.ok = UIUtil.getString(resId);
        return this;
    }

    public DialogOkCancel setCancelText(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogOkCancel setCancelText(int resId) {
        this.cancel = UIUtil.getString(resId);
        return this;
    }

    public DialogOkCancel setIsShowCancel(boolean isShowCancel) {
        this.isShowCancel = isShowCancel;
        return this;
    }


    public DialogOkCancel setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public DialogOkCancel setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogOkCancel show() {
        // Skips the show when this instance's dialog is already visible, so repeated calls do not
        // stack; show(FragmentManager) below has no such check.
        boolean isShowing = getDialog() != null && getDialog().isShowing();
        if (!isShowing) {
            show(UIManager.INSTANCE.getFragmentManager(), "");
        }
        return this;
    }

    public DialogOkCancel show(FragmentManager fragmentManager) {
        Log.d("dialog", "show: 调用show()");
        show(fragmentManager, "");
        return this;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // Removing first lets an instance that is still attached be added again by super.show.
            // Any exception, such as the IllegalStateException a commit raises after the host has
            // saved its state, is only logged, so the dialog stays hidden and the caller is not
            // told.
            fm.beginTransaction().remove(this).commit();
            super.show(fm, tag);
        } catch (Exception e) {
            Log.d("DialogOkCancel", "show: 显示异常");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ok_cancel, container, false);
        ButterKnife.bind(this, view);

        // A shown DialogFragment already has its dialog when its view is created, so the
        // outside-touch rule and the texts are applied here, once. Setters called later do not
        // reach the visible dialog.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        tv_title.setText(title);
        tv_content_line1.setText(TextUtils.isEmpty(contentLine1) ? "" : contentLine1);
        if (isContentLine1Center) {
            tv_content_line1.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tv_content_line1.setGravity(Gravity.LEFT);
        }

        if (TextUtils.isEmpty(contentLine2)) {
            tv_content_line2.setVisibility(View.GONE);
        } else {
            tv_content_line2.setVisibility(View.VISIBLE);
            tv_content_line2.setText(contentLine2);
        }
        // Runs after the line-2 branch so that hiding the content overrides the VISIBLE set there
        // just before.
        if (!isShowContent) {
            tv_content_line1.setVisibility(View.GONE);
            tv_content_line2.setVisibility(View.GONE);
        }

        ok = TextUtils.isEmpty(ok) ? UIUtil.getString(R.string.s_ok_capital) : ok;
        tv_ok.setText(ok);

        cancel = TextUtils.isEmpty(cancel) ? UIUtil.getString(R.string.s_cancel_capital) : cancel;
        tv_cancel.setText(cancel);


        // INVISIBLE rather than GONE keeps a hidden button's space, so the other button stays
        // where the layout puts it.
        tv_ok.setVisibility(isShowOk ? View.VISIBLE : View.INVISIBLE);
        tv_cancel.setVisibility(isShowCancel ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A 1080-pixel-wide screen gives a 777-pixel-wide window, and the height follows the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_dialogOkCancel_ok)
    public void onOkClick() {
        // The listener receives null, not the tapped view, so it must not rely on its argument. It
        // runs before dismissAllowingStateLoss, which also works after the host has saved its
        // state.
        if (okListener != null) okListener.onClick(null);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_dialogOkCancel_cancel)
    public void onCancelClick() {
        // Same order as onOkClick: cancelListener runs with a null view, then the dialog is
        // dismissed.
        if (cancelListener != null) cancelListener.onClick(null);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
