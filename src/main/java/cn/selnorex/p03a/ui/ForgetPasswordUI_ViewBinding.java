/*
 * Connects a ForgetPasswordUI to its inflated layout. It looks up the email field, the tip text
 * and the send card in source and stores the first two in the target's fields. It also attaches
 * listeners that forward focus changes to emailFocusChange and clicks to forgetPassword. The views
 * that carry listeners are kept, so unbind can detach the listeners and clear every reference it
 * set.
 */
package cn.selnorex.p03a.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ForgetPasswordUI_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null target marks the bindings as cleared.
     */
    private ForgetPasswordUI target;

    private View emailView;
    private View sendCardView;

    public ForgetPasswordUI_ViewBinding(final ForgetPasswordUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method that needed it in that error.
        view = Utils.findRequiredView(source, R.id.et_forgetPassword_email, "field 'et_email' and method 'emailFocusChange'");
        target.et_email = Utils.castView(view, R.id.et_forgetPassword_email, "field 'et_email'", EditText.class);
        emailView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                // castParam turns the focused View into the EditText parameter that
                // emailFocusChange expects.
                target.emailFocusChange(Utils.castParam(focusedView, "onFocusChange", 0, "emailFocusChange", 0, EditText.class), hasFocus);
            }
        });

        target.tv_email_tip = Utils.findRequiredViewAsType(source, R.id.tv_forgetPassword_email_tip, "field 'tv_email_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.card_forgetPassword_send, "method 'forgetPassword'");
        sendCardView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it just
        // handled, which limits duplicate send requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.forgetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordUI target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_email = null;
        target.tv_email_tip = null;

        // Removing the listeners means the views no longer hold references back to the cleared
        // target.
        emailView.setOnFocusChangeListener(null);
        emailView = null;
        sendCardView.setOnClickListener(null);
        sendCardView = null;
    }
}
