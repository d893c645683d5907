/*
 * The e-mail login screen. initData hides the tips, clears the password and prefills the last
 * e-mail account. signIn checks in order that the e-mail is present, that its format is valid,
 * that the password is present and that the network is up, then calls AccountRepository.login. The
 * focus handlers apply the same field rules when the user leaves a field. Login results go through
 * SignBaseUI's loginListener, and the two links open sign-up or forgot-password.
 */
package cn.selnorex.p03a.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.account.Account;

/**
 * 功能描述:登录界面
 */
public class SignInUI extends SignBaseUI {

    @BindView(R.id.et_signIn_email)
    EditText et_email;
    @BindView(R.id.et_signIn_password)
    EditText et_password;
    @BindView(R.id.tv_signIn_email_tip)
    TextView tv_email_tip;
    @BindView(R.id.tv_signIn_password_tip)
    TextView tv_password_tip;

    public SignInUI(Context context) {
        super(context, R.layout.ui_sign_in, R.string.s_sign_in, 0, 0x01);
    }

    @Override
    public void goBack() {
        // The first page: back does nothing.
    }

    @Override
    protected void initData() {
        // Input filters limit what can be typed into each field.
        et_email.setFilters(FormatUtil.getEmailFilterArray());
        et_password.setFilters(FormatUtil.getPasswordFilterArray());
        tv_email_tip.setVisibility(View.INVISIBLE);
        tv_password_tip.setVisibility(View.INVISIBLE);
        // The password is cleared each time the data is loaded.
        et_password.setText("");
        // The e-mail of the last account that logged out is filled in.
        Account lastAccount = getAppContext().getAccountManger().getLastLoginAccount();
        // Only an account that logged in by e-mail fills the field; a third-party account leaves
        // it as it is.
        if (lastAccount != null && !lastAccount.isThirdPartyLogin()) {
            et_email.setText(lastAccount.getAccountId());
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.card_signIn_sign_in)
    public void signIn() {
        // Both values are trimmed, so leading and trailing spaces never reach the checks or the
        // login call.
        String account = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The old tips are hidden first. Each failed check returns, so after a press at most one
        // tip shows, for the first check that failed.
        tv_email_tip.setVisibility(View.INVISIBLE);
        tv_password_tip.setVisibility(View.INVISIBLE);
        // The keyboard is closed whether or not the checks pass.
        UIUtil.closeInputMethod(et_email);
        if (TextUtils.isEmpty(account)) {
            tv_email_tip.setText(R.string.s_must_input_email_address);
            tv_email_tip.setVisibility(View.VISIBLE);
            return;
        }
        // The format is checked only for a non-empty address: an empty field shows the must-input
        // tip, not the wrong-format one.
        if (!FormatUtil.checkEmailFormat(account)) {
            tv_email_tip.setText(R.string.s_email_wrong);
            tv_email_tip.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            tv_password_tip.setText(R.string.s_must_input_password);
            tv_password_tip.setVisibility(View.VISIBLE);
            return;
        }
        // The network is checked last, so field errors still show when offline.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        mRepository.login(account, password, loginListener());
    }

    @OnClick(R.id.tv_signIn_sign_up)
    public void goSignUp() {
        UIManager.INSTANCE.changeUI(SignUpUI.class);
    }

    @OnClick(R.id.tv_signIn_forget_password)
    public void goForgetPassword() {
        Bundle bundle = new Bundle();
        // The typed e-mail, trimmed and possibly empty, is passed on so the forgot-password screen
        // can start with it.
        bundle.putString(ForgetPasswordUI.KEY_ACCOUNT_NAME, et_email.getText().toString().trim());
        UIManager.INSTANCE.changeUI(ForgetPasswordUI.class, bundle);
    }

    /**
     * focus改变检查
     */
    @OnFocusChange(R.id.et_signIn_email)
    public void emailFocusChange(EditText editText, boolean hasFocus) {
        // Every focus change hides the tip; it shows again only when focus leaves the field with a
        // bad value.
        tv_email_tip.setVisibility(View.INVISIBLE);
        if (!hasFocus) {
            // Unlike in signIn, the text is not trimmed here, so a field holding only spaces
            // counts as non-empty and goes on to the format check.
            String account = editText.getText().toString();
            if (TextUtils.isEmpty(account)) {
                tv_email_tip.setText(R.string.s_must_input_email_address);
                tv_email_tip.setVisibility(View.VISIBLE);
            } else if (!FormatUtil.checkEmailFormat(account)) {
                tv_email_tip.setText(R.string.s_email_wrong);
                tv_email_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnFocusChange(R.id.et_signIn_password)
    public void passwordFocusChange(EditText editText, boolean hasFocus) {
        tv_password_tip.setVisibility(View.INVISIBLE);
        // For the password only emptiness is checked, and only when focus leaves the field.
        if (!hasFocus && TextUtils.isEmpty(editText.getText().toString())) {
            tv_password_tip.setText(R.string.s_must_input_password);
            tv_password_tip.setVisibility(View.VISIBLE);
        }
    }
}
