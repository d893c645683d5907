package cn.selnorex.p03a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.ForgetPasswordUI;
import cn.selnorex.p03a.ui.SignInUI;
import cn.selnorex.p03a.ui.SignUpUI;
import cn.selnorex.p03a.ui.account.AccountEditAccountUI;
import cn.selnorex.p03a.ui.account.AccountEditPasswordUI;
import cn.selnorex.p03a.ui.account.AccountUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.pair.PairEditAccountUI;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.stubserver.AppServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs through MainActivity and the real pages, against the app server replacement
 * on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void waitForPage(Class<? extends BaseUI> page) throws InterruptedException {
        waitUntil(() -> page.isInstance(UIManager.INSTANCE.currentUI));
    }

    private static void waitForToast(int resId) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(resId);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses OK on the dialog that the page has shown. */
    private void confirmDialog() {
        idle();
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            View ok = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.tv_dialog_ok);
            if (ok != null) {
                ok.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static Account account() {
        return ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccount();
    }

    private void signIn(String email, String password) {
        type(R.id.et_signIn_email, email);
        type(R.id.et_signIn_password, password);
        click(R.id.card_signIn_sign_in);
    }

    /** Sign up and set up the profile, then the app asks for a watch. */
    private void signUpWithProfile(String email, String password, String name) throws InterruptedException {
        click(R.id.tv_signIn_sign_up);
        waitForPage(SignUpUI.class);
        type(R.id.et_signUp_email, email);
        type(R.id.et_signUp_create_password, password);
        type(R.id.et_signUp_confirm_password, password);
        ((CheckBox) activity.findViewById(R.id.cb_signUp_is_agree)).setChecked(true);
        click(R.id.card_signUp_sign_up);
        waitForPage(PairEditAccountUI.class);
        type(R.id.et_pairEditAccount_name, name);
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);
    }

    @Test
    public void signUpSetsUpTheProfileOnTheServerAndSignInFindsItAgain() throws Exception {
        start();
        assertTrue(UIManager.INSTANCE.currentUI instanceof SignInUI);
        signUpWithProfile("ann@example.com", "secret1", "Ann");
        assertEquals("Ann", account().getAccountInfo().getName());

        // With the profile set up on the server, sign-in goes to the Activity page.
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        assertEquals("ann@example.com", text(R.id.et_signIn_email));
        signIn("ann@example.com", "secret1");
        waitForPage(ActivityUI.class);
        assertEquals("Ann", account().getAccountInfo().getName());
    }

    @Test
    public void signInShowsTheTipOfAnEmptyFieldAndTheServersAnswerForWrongPasswordOrUnknownAccount() throws Exception {
        start();
        signIn("", "secret1");
        assertTrue(shown(R.id.tv_signIn_email_tip));
        assertEquals(activity.getString(R.string.s_must_input_email_address), text(R.id.tv_signIn_email_tip));
        signIn("bob@example.com", "");
        assertFalse(shown(R.id.tv_signIn_email_tip));
        assertEquals(activity.getString(R.string.s_must_input_password), text(R.id.tv_signIn_password_tip));

        signIn("nobody@example.com", "secret1");
        waitForToast(R.string.s_account_no_exist);

        signUpWithProfile("bob@example.com", "secret1", "Bob");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        signIn("bob@example.com", "wrong12");
        waitForToast(R.string.s_user_name_or_password_is_incorrect);
        assertTrue(UIManager.INSTANCE.currentUI instanceof SignInUI);
        assertNull(account());
    }

    @Test
    public void accountTabShowsTheProfileEditsItChangesThePasswordAndLogsOut() throws Exception {
        start();
        signUpWithProfile("dee@example.com", "secret1", "Dee");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        idle();
        waitUntil(() -> "Dee".equals(text(R.id.tv_account_name)));
        assertEquals("dee@example.com", text(R.id.tv_account_email));

        UIManager.INSTANCE.currentUI.goEdit();
        waitForPage(AccountEditAccountUI.class);
        type(R.id.et_accountEdit_name, "Deb");
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(AccountUI.class);
        waitUntil(() -> "Deb".equals(text(R.id.tv_account_name)));

        click(R.id.iv_account_password);
        waitForPage(AccountEditPasswordUI.class);
        type(R.id.et_accountEditAccount_current_password, "secret1");
        type(R.id.et_accountEditAccount_new_password, "secret2");
        type(R.id.et_accountEditAccount_confirm_password, "secret2");
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(AccountUI.class);

        click(R.id.card_account_log_out);
        confirmDialog();
        waitForPage(SignInUI.class);
        assertNull(account());
        signIn("dee@example.com", "secret2");
        waitForPage(ActivityUI.class);
    }

    @Test
    public void thePrivateAccountSwitchIsKeptOnTheServerAndShownAgain() throws Exception {
        start();
        signUpWithProfile("gil@example.com", "secret1", "Gil");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        waitForPage(AccountUI.class);
        // The page's own refresh from the server (which ends with the ddId) lands first.
        waitUntil(() -> account().ddId != 0);
        ToggleButton toggle = activity.findViewById(R.id.tb_account_private_account);
        assertFalse(toggle.isChecked());
        click(R.id.tb_account_private_account);
        waitUntil(() -> account().isPrivate());
        assertTrue(toggle.isChecked());

        // Signed in again, the Account tab reads it back from the server.
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        signIn("gil@example.com", "secret1");
        waitForPage(ActivityUI.class);
        assertFalse(account().isPrivate());
        UIManager.INSTANCE.changeUI(AccountUI.class);
        waitForPage(AccountUI.class);
        ToggleButton shown = activity.findViewById(R.id.tb_account_private_account);
        waitUntil(shown::isChecked);
    }

    @Test
    public void deletingTheAccountSignsOutAndTheServerNoLongerKnowsIt() throws Exception {
        start();
        signUpWithProfile("eve@example.com", "secret1", "Eve");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        idle();
        click(R.id.tv_account_delete_account);
        confirmDialog();
        waitForPage(SignInUI.class);
        assertNull(account());
        signIn("eve@example.com", "secret1");
        waitForToast(R.string.s_account_no_exist);
    }

    @Test
    public void socialSignInMakesTheAccountOnTheServerAndAsksForTheProfile() throws Exception {
        start();
        click(R.id.iv_signIn_google);
        waitForPage(PairEditAccountUI.class);
        assertTrue(account().isThirdPartyLogin());
    }

    @Test
    public void forgotPasswordSendsTheMailAndReturnsToSignIn() throws Exception {
        start();
        signUpWithProfile("cid@example.com", "secret1", "Cid");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        click(R.id.tv_signIn_forget_password);
        waitForPage(ForgetPasswordUI.class);
        assertEquals("cid@example.com", text(R.id.et_forgetPassword_email));
        click(R.id.card_forgetPassword_send);
        waitForPage(SignInUI.class);
        signIn("cid@example.com", server.getData().getMail("cid@example.com"));
        waitForPage(ActivityUI.class);
    }

    @Test
    public void anExpiredTokenSendsTheSignedInUserBackToSignIn() throws Exception {
        start();
        signUpWithProfile("fay@example.com", "secret1", "Fay");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        server.getData().setTokenLifetime(2000);
        try {
            signIn("fay@example.com", "secret1");
            waitForPage(ActivityUI.class);
            Thread.sleep(2100);
            UIManager.INSTANCE.changeUI(AccountUI.class);
            waitForPage(SignInUI.class);
            assertNull(account());
        } finally {
            server.getData().setTokenLifetime(30L * 24 * 3600 * 1000);
        }
    }
}
