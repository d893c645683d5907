/*
 * Shows the signed-in user's profile and lets them set the account private, switch fitness
 * syncing, open password or profile editing, log out, or delete the account. onCreate builds the
 * repository and two confirmation dialogs. initData draws the stored account at once, then
 * subscribes to a refresh whose Disposable is kept in mUpdateDispose. Log out and delete dispose
 * that subscription before they start. Repository calls report back through BaseDataListener
 * callbacks that open and close a loading dialog. Logging out runs a server call when an account
 * exists, then clears the local state and switches to the sign-in screen. A successful delete
 * finishes through the same log-out path.
 */
package cn.selnorex.p03a.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.bond.Utils;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.SignInUI;
import cn.selnorex.p03a.ui.dialog.AppAlertDialog;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.NotificationUtils;
import cn.selnorex.p03a.view.AppImageView;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountInfo;
import cn.selnorex.presenter.fitness.FitnessManager;
import cn.selnorex.presenter.repositoty.AccountRepository;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.UriUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class AccountUI extends BaseUI {
    @BindView(R.id.sdv_account_img)
    AppImageView mUserIconView;
    @BindView(R.id.tv_account_name)
    TextView mNameView;
    @BindView(R.id.tv_account_email)
    TextView mEmailView;
    @BindView(R.id.tv_account_gender)
    TextView mGenderView;
    @BindView(R.id.tv_account_birthday)
    TextView mBirthdayView;
    @BindView(R.id.tv_account_height)
    TextView mHeightView;
    @BindView(R.id.tv_account_weight)
    TextView mWeightView;
    @BindView(R.id.tv_account_password_text)
    TextView mPasswordLabelView;
    @BindView(R.id.iv_account_password)
    ImageView mPasswordView;
    @BindView(R.id.tb_account_private_account)
    ToggleButton mPrivateAccountButton;
    @BindView(R.id.tv_account_fitness_text)
    View mFitnessLabel;
    @BindView(R.id.tb_account_fitness)
    ToggleButton mFitnessButton;

    /**
     * Both dialogs are built once in initDialog. Their positive buttons run logout and
     * deleteAccount respectively.
     */
    private AppAlertDialog mLogoutDialog;
    private AppAlertDialog mDeleteDialog;

    private AccountRepository mRepository;
    /**
     * Holds the account-refresh subscription started in initData. It is null when nothing is
     * pending or after cancelUpdate.
     */
    private Disposable mUpdateDispose;

    public AccountUI(Context context) {
        super(context, R.layout.ui_account, R.string.s_account, 18,16);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initData and the dialog callbacks all call mRepository, so it must be assigned before
        // initDialog wires those callbacks.
        mRepository = new AccountRepository(getAppContext());
        initDialog();
    }

    private void initDialog() {
        mLogoutDialog = new AppAlertDialog();
        mLogoutDialog.setTitle(context.getString(R.string.s_logout));
        mLogoutDialog.setContent(context.getString(R.string.s_are_you_sure_to_log_out));
        mLogoutDialog.setPositiveButtonClickListener(this::logout);

        mDeleteDialog = new AppAlertDialog();
        mDeleteDialog.setTitle(context.getString(R.string.s_delete_account));
        mDeleteDialog.setContent(context.getString(R.string.s_are_you_sure_to_delete_your_account));
        mDeleteDialog.setPositiveButtonClickListener(this::deleteAccount);
    }

    @Override
    public void goBack() {
        // Back does not return to an earlier screen. It defers to AppUtil's double-press exit
        // handling.
        AppUtil.showDoubleExitSystem(context);
    }

    @Override
    public void goEdit() {
        UIManager.INSTANCE.changeUI(AccountEditAccountUI.class);
    }

    @OnClick(R.id.tb_account_private_account)
    void onPrivateAccountClicked(ToggleButton button){
        // The ToggleButton has already flipped its checked state before this handler runs. When
        // offline, flipping it back restores the old state; for example, off becomes checked after
        // a tap, then is reset to unchecked and no request is sent.
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            button.setChecked(!button.isChecked());
            return;
        }
        privateAccount(button.isChecked());
    }

    @OnClick(R.id.tb_account_fitness)
    void onFitnessClicked(ToggleButton button){
        // There is no network check here. The new checked state goes straight to switchFitness.
        switchFitness(button.isChecked());
    }

    @OnClick(R.id.iv_account_password)
    void onPasswordEditClicked() {
        UIManager.INSTANCE.changeUI(AccountEditPasswordUI.class);
    }

    @OnClick(R.id.card_account_log_out)
    void onLogOutClicked() {
        mLogoutDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    @OnClick(R.id.tv_account_delete_account)
    void onAccountDeleteClicked() {
        mDeleteDialog.show(UIManager.INSTANCE.getFragmentManager());
    }

    /**
     * Enabling passes the context cast to Activity, so this screen must be hosted by an Activity,
     * or the cast throws.
     */
    private void switchFitness(boolean enable){
        FitnessManager fitnessManager = getAppContext().getFitnessManager();
        if(enable){
            fitnessManager.init((Activity) context);
        }else{
            fitnessManager.release();
        }
    }

    /**
     * Both outcomes end in updatePrivateView. That method sets the toggle from the stored
     * account's flag rather than from the tapped state.
     */
    private void privateAccount(boolean isPrivate) {
        mRepository.setAccountPrivate(isPrivate, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                DialogToast.showSuccessful();
                updatePrivateView();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.showFailed();
                updatePrivateView();
            }
        });
    }

    private void deleteAccount() {
        // The pending refresh is disposed first, so its onNext cannot redraw the views while the
        // account is being removed.
        cancelUpdate();
        mRepository.deleteAccount(new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
                DialogToast.showSuccessful();
                // On success the full logout runs. On error only the message is shown, and the
                // user stays signed in on this screen.
                logout();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        });
    }

    /**
     * The null check makes repeated calls harmless. Setting the field to null marks that no
     * subscription is active.
     */
    private void cancelUpdate() {
        if (mUpdateDispose != null) {
            mUpdateDispose.dispose();
            mUpdateDispose = null;
        }
    }

    private void logout() {
        cancelUpdate();
        // The loading dialog is shown before the account check, so it is already up when onStart
        // calls the showLoadingDialog(false) variant.
        showLoadingDialog();
        Account account = getAppContext().getAccount();
        if (account != null) {
            mRepository.logOut(account, new BaseDataListener<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(false);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Local cleanup and the switch to sign-in happen only after the server call
                    // completes. On error the user stays signed in.
                    doLogout();
                    closeDialog();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    DialogToast.show(error);
                    closeDialog();
                }
            });
        } else {
            // With no account there is no server call, so only the local cleanup runs.
            doLogout();
        }
    }

    /**
     * Order of cleanup: forget the bonded device, cancel update notifications, flag the device
     * version for a new check, run the global exit, then show the sign-in screen.
     */
    private void doLogout() {
        Utils.removeBondedDevice();
        NotificationUtils.cancelAllUpdateNotification(context);
        getAppContext().getVersionCheckManager().setNeedCheckDeviceVersion(true);
        AppUtil.globalExit(false);
        UIManager.INSTANCE.changeUI(SignInUI.class);
    }

    @Override
    protected void initData() {
        // The stored account is drawn immediately so the screen is not empty while the refresh
        // runs. onNext ignores its argument and rereads the account from the app context.
        updateAccountInfoViews(getAppContext().getAccount());
        mUpdateDispose = mRepository.updateAccountInfo(new BaseDataListener<Account>() {
            @Override
            public void onNext(Account account) {
                super.onNext(account);
                updateAccountInfoViews(getAppContext().getAccount());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                DialogToast.show(error);
            }
        });
    }

    /**
     * A null account leaves the profile views unchanged, but the fitness row's visibility below is
     * still updated.
     */
    private void updateAccountInfoViews(Account account) {
        if (account != null) {
            AccountInfo accountInfo = account.getAccountInfo();
            mUserIconView.setImageURI(UriUtils.getUserIconURL(accountInfo.getImagePath()));
            // Accounts with a third-party login have both the password label and the edit icon
            // hidden, so they cannot reach the password screen from here.
            mPasswordLabelView.setVisibility(account.isThirdPartyLogin() ? View.GONE : View.VISIBLE);
            mPasswordView.setVisibility(account.isThirdPartyLogin() ? View.GONE : View.VISIBLE);
            mNameView.setText(accountInfo.getName());
            mEmailView.setText(accountInfo.getEmail());
            mGenderView.setText(accountInfo.isFemale() ? R.string.s_female : R.string.s_male);
            String birthdayText = TimeFormatter
                    .formatString(context.getString(R.string.s_time_format_birthday), accountInfo.getBirthDay());
            mBirthdayView.setText(birthdayText);
            float height = accountInfo.getHeight();
            float weight = accountInfo.getWeight();
            // A single unit setting formats both height and weight.
            int unit = getAppContext().getPVSPCall().getUnit();
            mHeightView.setText(UnitTextUtil.getValueText(getContext(), height, unit));
            mWeightView.setText(UnitTextUtil.getWeightValueText(getContext(), weight, unit));
            updatePrivateView();
            updateFitnessView();
        }
        boolean supportFitness = getAppContext().getFitnessManager().isSupportFitness(context);
        mFitnessButton.setVisibility(supportFitness ? View.VISIBLE : View.GONE);
        mFitnessLabel.setVisibility(supportFitness ? View.VISIBLE : View.GONE);
    }

    private void updatePrivateView(){
        boolean aPrivate = getAppContext().getAccount().isPrivate();
        mPrivateAccountButton.setChecked(aPrivate);
    }

    private void updateFitnessView(){
        // The enabled state is read through the same Activity cast used in switchFitness.
        boolean enable = getAppContext().getFitnessManager().isEnable((Activity) context);
        mFitnessButton.setChecked(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: result of the Google sign-in started for fitness
        if (requestCode == 17) {
            // The result Intent is parsed into a Task that handleSignInResult unwraps.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, which skips setUp and shows a failure
     * toast. In both cases updateFitnessView then resets the toggle to what the fitness manager
     * reports.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            FitnessManager fitnessManager = getAppContext().getFitnessManager();
            fitnessManager.setUp((Activity) context);
        } catch (ApiException e) {
            Timber.e(e, "signInResult:failed code=%d", e.getStatusCode());
            DialogToast.showFailed();
        }
        updateFitnessView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d(TAG, "onPause: 暂停");
        // Only the logout dialog is dismissed here, and only when it is showing. closeDialog then
        // closes any loading dialog.
        if (mLogoutDialog != null && mLogoutDialog.isVisible()) {
            mLogoutDialog.dismiss();
        }
        closeDialog();
    }
}
