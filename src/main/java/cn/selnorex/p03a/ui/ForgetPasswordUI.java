/*
 * Forgot-password screen. The user enters an email, which is checked locally and then sent to the
 * server; the server's answer decides which toast appears and whether the screen returns to
 * sign-in. The field checks run both when the email field loses focus and when the send card is
 * clicked. The visibility of the tip text records whether the last check failed. Server results
 * arrive on the main thread through the callback created by initCallBack(CALL_BACK_SERVER).
 */
package cn.selnorex.p03a.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVServerCallback;

/**
 * 功能描述:忘记密码界面
 */
public class ForgetPasswordUI extends BaseUI {

    /**
     * Bundle key whose string, if present, pre-fills the email field in initData.
     */
    public static final String KEY_ACCOUNT_NAME = "account_name";
    @BindView(R.id.et_forgetPassword_email)
    EditText et_email;
    @BindView(R.id.tv_forgetPassword_email_tip)
    TextView tv_email_tip;

    public ForgetPasswordUI(Context context) {
        // Passes the layout, the title text and the raw title flag (0b100 = 4) and bottom flag (1)
        // to BaseUI, which only stores the flags.
        super(context, R.layout.ui_forget_password, R.string.s_forget_password, 0b100, 0x01);
        // Only server callbacks are enabled, so pvServerCallback is non-null for the request in
        // forgetPassword.
        initCallBack(CALL_BACK_SERVER);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SignInUI.class);
    }

    @Override
    protected void initData() {
        // Runs on every resume, so the filters are reapplied. When a bundle is set, the field is
        // also reset to its account name, replacing anything typed.
        et_email.setFilters(FormatUtil.getEmailFilterArray());
        //tip
        tv_email_tip.setVisibility(View.INVISIBLE);
        if (bundle != null) {
            String accountName = bundle.getString(KEY_ACCOUNT_NAME);
            et_email.setText(accountName);
        }
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.card_forgetPassword_send)
    public void forgetPassword() {
        String account = et_email.getText().toString().trim();
        // The tip is hidden first, so after the two checks it is visible only if one of them
        // failed.
        tv_email_tip.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(account)) {
            tv_email_tip.setText(R.string.s_must_input_email_address);
            tv_email_tip.setVisibility(View.VISIBLE);
        } else if (!FormatUtil.checkEmailFormat(account)) {
            tv_email_tip.setText(R.string.s_email_wrong);
            tv_email_tip.setVisibility(View.VISIBLE);
        }
        UIUtil.closeInputMethod(et_email);
        //发送忘记密码
        if (tv_email_tip.getVisibility() == View.INVISIBLE) {
            // Without a network the method returns before the loading dialog appears, so there is
            // nothing to close.
            if (!AppUtil.checkNetWorkIsConnected(true))
                return;

            showLoadingDialog();
            // The loading dialog stays up until onServerSuccess or onServerFail closes it.
            pvServerCall.forgetPassword(account, 111, pvServerCallback);
        }

    }

    /**
     * focus改变检查
     */
    @OnFocusChange(R.id.et_forgetPassword_email)
    public void emailFocusChange(EditText editText, boolean hasFocus) {

        // Every focus change hides the tip. Gaining focus stops here; losing focus reruns the
        // empty and format checks.
        tv_email_tip.setVisibility(View.INVISIBLE);

        if (!hasFocus) {//失去焦点
            String account = editText.getText().toString();

            if (TextUtils.isEmpty(account)) {
                tv_email_tip.setText(R.string.s_must_input_email_address);
                tv_email_tip.setVisibility(View.VISIBLE);
                return;
            }
            //检查合法性
            if (!FormatUtil.checkEmailFormat(account)) {
                tv_email_tip.setText(R.string.s_email_wrong);
                tv_email_tip.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    protected void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
        // Shows the success toast, then returns to the sign-in screen.
        closeDialog(true);
        goBack();
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType requestType, int responseCode) {
        //邮件不存在
        if(responseCode == 8003){
            closeDialog();
            // The message joins the typed email text and the s_not_exist string with a space.
            DialogToast.show(et_email.getText().toString() + " " + UIUtil.getString(R.string.s_not_exist));
        }else if(responseCode == 8034){
            closeDialog();
            DialogToast.show(UIUtil.getString(R.string.mail_sent_out_of_limit));
        }else {
            closeDialog(false);
        }
    }

}
