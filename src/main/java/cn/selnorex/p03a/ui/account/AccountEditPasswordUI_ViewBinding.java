/*
 * Connects the edit-password screen's three password inputs and their three tip labels to fields
 * of the target screen, and sends each input's focus changes to a matching method on that screen.
 * The constructor finds each view by id in the source view, casts it to the expected class and
 * stores it in the target. It also keeps the three input views here so that unbind can later
 * detach their listeners. unbind clears everything and works only once.
 */
package cn.selnorex.p03a.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class AccountEditPasswordUI_ViewBinding implements Unbinder {
    private AccountEditPasswordUI target;
    /**
     * These keep the three focus-listened inputs so unbind can reach them after the target's own
     * fields have been set to null.
     */
    private View viewCurrentPassword;
    private View viewNewPassword;
    private View viewConfirmPassword;

    public AccountEditPasswordUI_ViewBinding(AccountEditPasswordUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id. The description string
        // only feeds that error message.
        view = Utils.findRequiredView(source, R.id.et_accountEditAccount_current_password, "field 'et_current_password' and method 'currentPasswordFocusChange'");
        target.et_current_password = Utils.castView(view, R.id.et_accountEditAccount_current_password, "field 'et_current_password'", EditText.class);
        viewCurrentPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // castParam turns the listener's plain View into an EditText, so the target method
                // receives a typed argument. The index arguments only label the error message if
                // that cast fails.
                target.currentPasswordFocusChange(Utils.castParam(v, "onFocusChange", 0, "currentPasswordFocusChange", 0, EditText.class), hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_accountEditAccount_new_password, "field 'et_new_password' and method 'newPasswordFocusChange'");
        target.et_new_password = Utils.castView(view, R.id.et_accountEditAccount_new_password, "field 'et_new_password'", EditText.class);
        viewNewPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.newPasswordFocusChange(Utils.castParam(v, "onFocusChange", 0, "newPasswordFocusChange", 0, EditText.class), hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_accountEditAccount_confirm_password, "field 'et_confirm_password' and method 'confirmPasswordFocusChange'");
        target.et_confirm_password = Utils.castView(view, R.id.et_accountEditAccount_confirm_password, "field 'et_confirm_password'", EditText.class);
        viewConfirmPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.confirmPasswordFocusChange(Utils.castParam(v, "onFocusChange", 0, "confirmPasswordFocusChange", 0, EditText.class), hasFocus);
            }
        });
        target.tv_current_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_accountEditAccount_current_password_tip, "field 'tv_current_password_tip'", TextView.class);
        target.tv_new_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_accountEditAccount_new_password_tip, "field 'tv_new_password_tip'", TextView.class);
        // The confirm tip must be a CustomTextView in the layout, not just a TextView, or this
        // lookup throws.
        target.tv_confirm_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_accountEditAccount_confirm_password_tip, "field 'tv_confirm_password_tip'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second unbind finds
        // null and throws instead of clearing again.
        AccountEditPasswordUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_current_password = null;
        target.et_new_password = null;
        target.et_confirm_password = null;
        target.tv_current_password_tip = null;
        target.tv_new_password_tip = null;
        target.tv_confirm_password_tip = null;

        // Removing each listener drops the anonymous object that holds the target, so the views no
        // longer reference the screen.
        viewCurrentPassword.setOnFocusChangeListener(null);
        viewCurrentPassword = null;
        viewNewPassword.setOnFocusChangeListener(null);
        viewNewPassword = null;
        viewConfirmPassword.setOnFocusChangeListener(null);
        viewConfirmPassword = null;
    }
}
