/*
 * Shows a title-less dialog with one line of text, an optional progress bar and no buttons.
 * Callers chain setters that only store values, then call show or showLoading. onCreateView copies
 * the stored text, spinner flag, outside-touch rule and key listener into the views and the
 * dialog, and changeContent also updates a text view already on screen. setTimeout posts a
 * dismissal on a main-thread handler, and onDestroyView removes it.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.utils.UIUtil;

/**
 * 无按钮的加载框
 */
public class DialogNoButton extends DialogFragment {

    @BindView(R.id.tv_dialogToast_content)
    TextView tv_content;
    @BindView(R.id.pb_dialogToast_loading)
    ProgressBar pb;

    private DialogInterface.OnKeyListener onKeyListener;
    private boolean isShowLoading;
    private String content;
    private boolean isCanceledOnTouchOutside = true;
    /**
     * Bound to the main looper so the timed dismissal runs on the UI thread wherever setTimeout is
     * called from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mDismissRunnable = this::dismissAllowingStateLoss;

    /**
     * Defaults the text to the s_loading string, so a dialog shown without setContent still has a
     * message.
     */
    public DialogNoButton() {
        this.content = UIUtil.getString(R.string.s_loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    public DialogNoButton setContent (String content){
        this.content = content;
        return this;
    }

    public DialogNoButton isShowLoading (boolean isShowLoading){
        this.isShowLoading = isShowLoading;
        return this;
    }

    public DialogNoButton setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Takes seconds, not milliseconds, so 3 posts the dismissal 3000 ms ahead. Removing the
     * pending runnable first makes a second call replace the earlier deadline instead of adding
     * another one.
     */
    public DialogNoButton setTimeout(int timeOut){
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, timeOut * 1000);
        return this;
    }

    public DialogNoButton show (){
        show(UIManager.INSTANCE.getFragmentManager(),"");
        return this;
    }

    public DialogNoButton show(FragmentManager manager){
        show(manager,"");
        return this;
    }

    public DialogNoButton showLoading(){
        isShowLoading(true);
        show();
        return this;
    }

    public DialogNoButton showLoading(FragmentManager manager){
        isShowLoading(true);
        show(manager);
        return this;
    }

    public DialogNoButton setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.onKeyListener = listener;
        return this;
    }

    public void changeContent(String newContent) {
        this.content = newContent;
        if(tv_content != null) {
            tv_content.setText(newContent);
        }
    }

    /**
     * Ids of zero or below are ignored and the current text stays.
     */
    public void changeContent(int resId) {
        if (resId <= 0) return;
        String newContent = UIUtil.getString(resId);
        changeContent(newContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_toast,container,false);
        ButterKnife.bind(this,view);

        // Settings are applied here, when the view is created. Calling setContent, isShowLoading
        // or setCanceledOnTouchOutside after this point has no visible effect; only changeContent
        // reaches the live view.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        pb.setVisibility(isShowLoading?View.VISIBLE:View.GONE);
        tv_content.setText(TextUtils.isEmpty(content)?"":content);
        getDialog().setOnKeyListener(onKeyListener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width is 72% of the screen width, truncated, so a 1080-pixel-wide display gives
            // 777 px; the height wraps the content.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending timed dismissal so it does not fire after the dialog's view is gone.
        mHandler.removeCallbacks(mDismissRunnable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
