/*
 * Runs the sign-up screen: the user enters an e-mail, a password and its confirmation, accepts the
 * terms, and the account is registered through mRepository. The sign-up button stays disabled
 * until all three fields are non-empty and the box is ticked; updateSignUpState re-evaluates this
 * on every text or checkbox change. Each field is checked when it loses focus, and a tip is shown
 * under it; any edit to that field hides the tip again. On submit, the trimmed values are checked
 * again and the agreement and the network are confirmed. Only then is register called, and its
 * success moves on to PairEditAccountUI.
 */
package cn.selnorex.p03a.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;

/**
 * 功能描述:注册界面（邮箱、密码、确认密码、同意条款），注册成功后设置个人资料
 */
public class SignUpUI extends SignBaseUI {
    /**
     * Account type of an e-mail account; any other type is a third-party one.
     */
    private static final int ACCOUNT_TYPE_EMAIL = 111;
    /**
     * Opened in the browser by goTermsService; the privacy page below is opened by
     * goPrivacyPolicy.
     */
    private static final String URL_TERMS_SERVICE = "https://vendor.example/pages/terms-of-service";
    private static final String URL_PRIVACY_POLICY = "https://vendor.example/pages/privacy-policy";

    @BindView(R.id.et_signUp_email)
    EditText et_email;
    @BindView(R.id.et_signUp_create_password)
    EditText et_create_password;
    @BindView(R.id.et_signUp_confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.cb_signUp_is_agree)
    CheckBox cb_is_agree;
    @BindView(R.id.tv_signUp_terms_service)
    TextView tv_terms_service;
    @BindView(R.id.tv_signUp_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.card_signUp_sign_up)
    CardView card_sign_up;
    @BindView(R.id.tv_signUp_sign_up)
    TextView tv_sign_up;
    @BindView(R.id.tv_signUp_email_tip)
    TextView tv_email_tip;
    @BindView(R.id.tv_signUp_create_password_tip)
    TextView tv_create_password_tip;
    @BindView(R.id.tv_signUp_confirm_password_tip)
    TextView tv_confirm_password_tip;

    public SignUpUI(Context context) {
        // Supplies this screen's layout and title string to SignBaseUI.
        super(context, R.layout.ui_sign_up, R.string.s_sign_up, 0b100, 0x01);
    }

    @Override
    public void goBack() {
        // Hides the soft keyboard before the screen switches to SignInUI.
        UIUtil.closeInputMethod(et_email);
        UIManager.INSTANCE.changeUI(SignInUI.class);
    }

    @Override
    protected void initData() {
        et_email.setFilters(FormatUtil.getEmailFilterArray());
        et_create_password.setFilters(FormatUtil.getPasswordFilterArray());
        et_confirm_password.setFilters(FormatUtil.getPasswordFilterArray());
        // Fields are emptied and tips hidden on every set-up, so returning to this screen starts
        // from a blank form.
        et_email.setText("");
        et_create_password.setText("");
        et_confirm_password.setText("");
        cb_is_agree.setChecked(false);
        tv_email_tip.setVisibility(View.INVISIBLE);
        tv_create_password_tip.setVisibility(View.INVISIBLE);
        tv_confirm_password_tip.setVisibility(View.INVISIBLE);
        // Called explicitly so the button state matches the cleared form, with the box unticked
        // and therefore disabled.
        updateSignUpState();
    }

    /**
     * The sign-up button is enabled once every field is filled and the terms are accepted.
     */
    private void updateSignUpState() {
        // Counts raw characters, so a field holding only spaces enables the button; signUp then
        // trims it to "" and shows the "must input" tip.
        boolean enable = et_email.length() > 0 && et_create_password.length() > 0
                && et_confirm_password.length() > 0 && cb_is_agree.isChecked();
        // The click handler is on the card; the label is toggled with it so both look disabled
        // together.
        card_sign_up.setEnabled(enable);
        tv_sign_up.setEnabled(enable);
    }

    @OnTextChanged(R.id.et_signUp_email)
    public void editEmail() {
        // Any edit clears the stale error; it reappears only on the next focus loss or submit.
        tv_email_tip.setVisibility(View.INVISIBLE);
        updateSignUpState();
    }

    @OnTextChanged(R.id.et_signUp_create_password)
    public void editCreatePassword() {
        tv_create_password_tip.setVisibility(View.INVISIBLE);
        updateSignUpState();
    }

    @OnTextChanged(R.id.et_signUp_confirm_password)
    public void editConfirmPassword() {
        tv_confirm_password_tip.setVisibility(View.INVISIBLE);
        updateSignUpState();
    }

    @OnCheckedChanged(R.id.cb_signUp_is_agree)
    public void setCheckBox() {
        updateSignUpState();
    }

    @OnClick(R.id.tv_signUp_terms_service)
    public void goTermsService() {
        AppUtil.goToWebsite(context, URL_TERMS_SERVICE);
    }

    @OnClick(R.id.tv_signUp_privacy_policy)
    public void goPrivacyPolicy() {
        AppUtil.goToWebsite(context, URL_PRIVACY_POLICY);
    }

    /**
     * Validation runs only when focus leaves the field, not while typing.
     */
    @OnFocusChange(R.id.et_signUp_email)
    public void emailFocusChange(EditText editText, boolean hasFocus) {
        if (!hasFocus) {
            checkEmail(editText.getText().toString());
        }
    }

    @OnFocusChange(R.id.et_signUp_create_password)
    public void createPasswordFocusChange(EditText editText, boolean hasFocus) {
        if (!hasFocus) {
            checkPassword(editText.getText().toString());
        }
    }

    @OnFocusChange(R.id.et_signUp_confirm_password)
    public void confirmPasswordFocusChange(EditText editText, boolean hasFocus) {
        if (!hasFocus) {
            // Compares with the create-password text as it is now; later edits there don't re-run
            // this check until this field loses focus again or signUp runs.
            checkConfirmPassword(et_create_password.getText().toString(), editText.getText().toString());
        }
    }

    /**
     * Empty input and a bad format get different tips; false is returned after the first tip
     * shown.
     */
    private boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            showTip(tv_email_tip, R.string.s_must_input_email_address);
            return false;
        }
        if (!FormatUtil.checkEmailFormat(email)) {
            showTip(tv_email_tip, R.string.s_email_wrong);
            return false;
        }
        return true;
    }

    /**
     * Length must be 6 to 16.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showTip(tv_create_password_tip, R.string.s_must_input_password);
            return false;
        }
        // Example: "abc12" (5 characters) or a 17-character password both show the length tip; 6
        // to 16 pass.
        if (password.length() < 6 || password.length() > 16) {
            showTip(tv_create_password_tip, R.string.s_password_length_tip);
            return false;
        }
        return true;
    }

    private boolean checkConfirmPassword(String password, String confirmPassword) {
        if (TextUtils.isEmpty(confirmPassword)) {
            showTip(tv_confirm_password_tip, R.string.s_must_input_confirm_password);
            return false;
        }
        // Exact, case-sensitive comparison.
        if (!password.equals(confirmPassword)) {
            showTip(tv_confirm_password_tip, R.string.s_password_new_repeated_no_match);
            return false;
        }
        return true;
    }

    /**
     * The text is set before the view is shown, so the old message never flashes.
     */
    private void showTip(TextView tipView, int resId) {
        tipView.setText(resId);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * 注册
     */
    @OnClick(R.id.card_signUp_sign_up)
    public void signUp() {
        UIUtil.closeInputMethod(et_email);
        final String email = et_email.getText().toString().trim();
        String password = et_create_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();
        // Short-circuits, so only the first failing field shows its tip: with a bad e-mail,
        // password errors stay hidden until the e-mail passes. Values are trimmed here, unlike in
        // the focus checks.
        if (!checkEmail(email) || !checkPassword(password) || !checkConfirmPassword(password, confirmPassword)) {
            return;
        }
        // Checked again even though the button only enables with the box ticked.
        if (!cb_is_agree.isChecked()) {
            DialogToast.show(R.string.s_please_agree_terms_and_privacy);
            return;
        }
        // Stops before any request when no network connection is reported.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // Registers as an e-mail account; the listener drives the loading dialog and the next
        // screen.
        mRepository.register(email, password, ACCOUNT_TYPE_EMAIL, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in both onComplete and onError.
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                // After registering, the user goes on to fill in the profile.
                UIManager.INSTANCE.changeUI(PairEditAccountUI.class);
            }

            @Override
            public void onError(String desc) {
                super.onError(desc);
                closeDialog();
                // The error text from the register call is shown as it is.
                DialogToast.show(desc);
            }
        });
    }
}
