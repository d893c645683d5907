/*
 * Lets the user change their password after the current one is checked against the password stored
 * on the account. initData clears the three fields and their tips and applies the shared password
 * filters each time the screen is shown. Each field is validated when it loses focus and shows its
 * own tip. goSave reruns all checks in a fixed order and stops at the first failure. Only when all
 * checks pass does modifyPassword send the old and new password through AccountRepository,
 * returning to AccountUI on success.
 */
package cn.selnorex.p03a.ui.account;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.FormatUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.repositoty.AccountRepository;

public class AccountEditPasswordUI extends BaseUI {

    @BindView(R.id.et_accountEditAccount_current_password)
    EditText et_current_password;
    @BindView(R.id.et_accountEditAccount_new_password)
    EditText et_new_password;
    @BindView(R.id.et_accountEditAccount_confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.tv_accountEditAccount_current_password_tip)
    TextView tv_current_password_tip;
    @BindView(R.id.tv_accountEditAccount_new_password_tip)
    TextView tv_new_password_tip;
    @BindView(R.id.tv_accountEditAccount_confirm_password_tip)
    CustomTextView tv_confirm_password_tip;

    /**
     * The stored password read in initData. The current-password checks compare against it
     * exactly, case included.
     */
    private String mOldPassword;
    private AccountRepository mRepository;

    public AccountEditPasswordUI(Context context) {
        super(context, R.layout.ui_account_edit_password, R.string.s_edit_password, 68, 1);
        initCallBack(2);
        mRepository = new AccountRepository(getAppContext());
    }

    @Override
    public void goBack() {
        UIUtil.closeInputMethod(et_current_password);
        UIManager.INSTANCE.changeUI(AccountUI.class);
    }

    @Override
    protected void initData() {
        // Read on each entry, so the comparison uses the account's latest password.
        mOldPassword = getAppContext().getAccount().getPassword();
        et_current_password.setText("");
        et_new_password.setText("");
        et_confirm_password.setText("");
        // INVISIBLE rather than GONE keeps each tip's space reserved, so the layout does not shift
        // when a tip appears.
        tv_current_password_tip.setVisibility(View.INVISIBLE);
        tv_new_password_tip.setVisibility(View.INVISIBLE);
        tv_confirm_password_tip.setVisibility(View.INVISIBLE);
        // One filter array is shared by all three fields.
        InputFilter[] filterArray = FormatUtil.getPasswordFilterArray();
        et_current_password.setFilters(filterArray);
        et_new_password.setFilters(filterArray);
        et_confirm_password.setFilters(filterArray);
    }

    @Override
    public void goSave() {
        // Input is trimmed here, so surrounding spaces are not part of the checks or the sent
        // password. All tips are hidden first so that only the first failing check shows.
        UIUtil.closeInputMethod(et_new_password);
        String oldPassword = et_current_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();
        tv_current_password_tip.setVisibility(View.INVISIBLE);
        tv_new_password_tip.setVisibility(View.INVISIBLE);
        tv_confirm_password_tip.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(oldPassword)) {
            tv_current_password_tip.setVisibility(View.VISIBLE);
            tv_current_password_tip.setText(R.string.s_must_input_old_password);
            return;
        }
        // The current password must equal the stored one before any new-password check runs.
        if (!mOldPassword.equals(oldPassword)) {
            tv_current_password_tip.setVisibility(View.VISIBLE);
            tv_current_password_tip.setText(R.string.s_current_password_is_incorrect);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            tv_new_password_tip.setVisibility(View.VISIBLE);
            tv_new_password_tip.setText(R.string.s_must_input_new_password);
            return;
        }
        // Length must be 6 to 16 inclusive: "abc12" (5 characters) and any 17-character value
        // fail, while "abcdef" passes.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            tv_new_password_tip.setVisibility(View.VISIBLE);
            tv_new_password_tip.setText(R.string.s_password_length_tip);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            tv_confirm_password_tip.setVisibility(View.VISIBLE);
            tv_confirm_password_tip.setText(R.string.s_must_input_confirm_password);
            return;
        }
        // The confirmation must match the new password exactly after trimming.
        if (!newPassword.equals(confirmPassword)) {
            tv_confirm_password_tip.setVisibility(View.VISIBLE);
            tv_confirm_password_tip.setText(R.string.s_password_new_repeated_no_match);
            return;
        }
        if (tv_current_password_tip.getVisibility() == View.INVISIBLE &&
                tv_new_password_tip.getVisibility() == View.INVISIBLE &&
                tv_confirm_password_tip.getVisibility() == View.INVISIBLE) {
            modifyPassword(oldPassword, newPassword);
        }
    }

    private void modifyPassword(String oldPassword, String newPassword) {
        // Without a connection, nothing is sent and no tip is shown.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        // A loading dialog shows on start. On completion, a saved toast appears and the screen
        // returns to AccountUI; on error, the dialog closes and the message is shown as a toast.
        mRepository.modifyPassword(oldPassword, newPassword, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                DialogToast.showSaved();
                goBack();
            }

            @Override
            public void onError(String desc) {
                super.onError(desc);
                closeDialog();
                DialogToast.show(desc);
            }
        });
    }

    @OnFocusChange(R.id.et_accountEditAccount_current_password)
    public void currentPasswordFocusChange(EditText et, boolean hasFocus) {
        // Gaining focus hides this field's tip. Losing focus runs the empty and stored-password
        // checks on the raw text.
        tv_current_password_tip.setVisibility(View.INVISIBLE);
        if (!hasFocus) {
            String oldPassword = et.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                tv_current_password_tip.setText(R.string.s_must_input_old_password);
                tv_current_password_tip.setVisibility(View.VISIBLE);
                return;
            }
            if (!mOldPassword.equals(oldPassword)) {
                tv_current_password_tip.setText(R.string.s_current_password_is_incorrect);
                tv_current_password_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnFocusChange(R.id.et_accountEditAccount_new_password)
    public void newPasswordFocusChange(EditText et, boolean hasFocus) {
        // Same rule as goSave: empty shows the required tip, otherwise a length outside 6 to 16
        // shows the length tip.
        tv_new_password_tip.setVisibility(View.INVISIBLE);
        if (!hasFocus) {
            String newPassword = et.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                tv_new_password_tip.setText(R.string.s_must_input_new_password);
                tv_new_password_tip.setVisibility(View.VISIBLE);
            } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                tv_new_password_tip.setText(R.string.s_password_length_tip);
                tv_new_password_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnFocusChange(R.id.et_accountEditAccount_confirm_password)
    public void confirmPasswordFocusChange(EditText et, boolean hasFocus) {
        tv_confirm_password_tip.setVisibility(View.INVISIBLE);
        if (!hasFocus) {
            String confirmPassword = et.getText().toString();
            if (TextUtils.isEmpty(confirmPassword)) {
                tv_confirm_password_tip.setText(R.string.s_must_input_confirm_password);
                tv_confirm_password_tip.setVisibility(View.VISIBLE);
            } else if (!et_new_password.getText().toString().equals(confirmPassword)) {
                tv_confirm_password_tip.setText(R.string.s_password_new_repeated_no_match);
                tv_confirm_password_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onServerSuccess(PVServerCallback.RequestType type, Object[] objects) {
        // On success, the dialog is closed with true and the screen is left; on failure, the
        // dialog is only closed with false.
        closeDialog(true);
        goBack();
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType type, int errorCode) {
        closeDialog(false);
    }
}
