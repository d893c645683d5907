/*
 * Provides a frameless dialog fragment with an OK button and a cancel button, for other dialogs to
 * extend. ButterKnife binds the buttons in onViewCreated and unbinds them in onDestroyView. A
 * click on either button runs its optional listener and then dismisses the dialog.
 * show(FragmentManager) guards against showing twice with a pending flag that onDismiss resets,
 * and onDismiss also notifies an optional dismiss listener.
 */
package cn.selnorex.p03a.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.listener.DialogClickListener;

public class AppDialog extends DialogFragment {

    @BindView(R.id.tv_dialog_ok)
    CustomTextView mPositiveTextView;

    @BindView(R.id.tv_dialog_cancel)
    CustomTextView mNegativeTextView;

    private DialogClickListener mPositiveListener;
    private DialogClickListener mNegativeListener;

    private OnDismissListener mOnDismissListener;

    private Unbinder mUnbinder;

    /**
     * True from a show call until the next dismiss. It is needed because isAdded stays false right
     * after show, since the fragment transaction is committed asynchronously.
     */
    private boolean mShowPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogStyleNew);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses must call this super method before touching any bound view. The unbinder is
        // kept so onDestroyView can release the views.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick({R.id.tv_dialog_ok, R.id.tv_dialog_cancel})
    void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_ok:
                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
                break;

            case R.id.tv_dialog_cancel:
                if (mNegativeListener != null) {
                    mNegativeListener.onClick();
                }
                break;
        }

        // Dismisses after either button, whether or not a listener was set.
        dismiss();
    }

    protected CustomTextView getPositiveTextView() {
        return mPositiveTextView;
    }

    protected CustomTextView getNegativeTextView() {
        return mNegativeTextView;
    }

    public void setPositiveButtonClickListener(DialogClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeButtonClickListener(DialogClickListener listener) {
        mNegativeListener = listener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void show(FragmentManager manager) {
        // Skipped while already added or about to be added, so repeated calls never add a second
        // instance. The class name is used as the tag.
        if (!isAdded() && !mShowPending) {
            mShowPending = true;
            show(manager, getClass().getName());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting the flag lets the same instance be shown again after it closes.
        mShowPending = false;

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public void setPositiveButtonEnable(boolean enable) {
        Context context = getContext();
        // Returns without changes when the fragment has no context, that is, when it is not
        // attached.
        if (context == null) {
            return;
        }

        mPositiveTextView.setEnabled(enable);
        // The text colour follows the enabled state: colorText when enabled, colorText30 when
        // disabled.
        mPositiveTextView.setTextColor(ContextCompat.getColor(context,
                enable ? R.color.colorText : R.color.colorText30));
    }

    public interface OnDismissListener {

        void onDismiss();
    }
}
