/*
 * Drives the account tasks end to end through the app driver's activity: sign-up with the profile
 * page, sign-in with its tips and toasts, profile and password edits, the private switch,
 * deletion, third-party sign-in, password reset and token expiry. Each test calls app.start()
 * first, moves between pages through UIManager.INSTANCE, and waits with waitForPage or waitUntil,
 * because the server's answers land after the click. The account under test is read from the
 * application's AppContext, and null there means nobody is signed in. Several tests log out
 * through the account manager and then switch to the sign-in page themselves.
 */
package cn.selnorex.p03a.activity;

import static cn.selnorex.p03a.AppDriver.dialogView;
import static cn.selnorex.p03a.AppDriver.idle;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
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

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs through MainActivity and the real pages, against the app server replacement
 * on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppJobsBase {
    /**
     * Resolves the resource once, then polls until the newest toast has that text; a later toast
     * with other text replaces the newest one, so the wait can only pass while this toast is the
     * latest.
     */
    private static void waitForToast(int resId) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(resId);
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; the id must exist in the
     * current activity, or findViewById returns null and this throws.
     */
    private boolean shown(int id) {
        return app.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses OK on the dialog that the page has shown. */
    private void confirmDialog() {
        // The idle lets the work posted by the dialog's click run before the caller checks the
        // next page.
        dialogView(R.id.tv_dialog_ok).performClick();
        idle();
    }

    /**
     * Looked up on every call, so after a log-out or an expired token it returns whatever the
     * account manager now holds.
     */
    private static Account account() {
        return ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccount();
    }

    /**
     * Does not wait; callers follow with waitForPage or waitForToast.
     */
    private void signIn(String email, String password) {
        app.type(R.id.et_signIn_email, email);
        app.type(R.id.et_signIn_password, password);
        app.click(R.id.card_signIn_sign_in);
    }

    /** Sign up and set up the profile, then the app asks for a watch. */
    private void signUpWithProfile(String email, String password, String name) throws InterruptedException {
        // The same flow with a profile step that sets nothing beyond the name.
        signUpWithProfile(email, password, name, () -> { });
    }

    /**
     * The profile runnable runs after the name is typed and before goSaveAndNext, so whatever it
     * chooses on the profile page is saved together with the name; the method returns once the
     * device selection page is current.
     */
    private void signUpWithProfile(String email, String password, String name, Runnable profile) throws InterruptedException {
        app.click(R.id.tv_signIn_sign_up);
        waitForPage(SignUpUI.class);
        app.type(R.id.et_signUp_email, email);
        app.type(R.id.et_signUp_create_password, password);
        app.type(R.id.et_signUp_confirm_password, password);
        ((CheckBox) app.activity.findViewById(R.id.cb_signUp_is_agree)).setChecked(true);
        app.click(R.id.card_signUp_sign_up);
        waitForPage(PairEditAccountUI.class);
        app.type(R.id.et_pairEditAccount_name, name);
        profile.run();
        // goSaveAndNext is called on whatever page is current, which the waitForPage above has
        // made the profile page.
        UIManager.INSTANCE.currentUI.goSaveAndNext();
        waitForPage(PairSelectDeviceUI.class);
    }

    @Test
    public void signUpSetsUpTheProfileOnTheServerAndSignInFindsItAgain() throws Exception {
        app.start();
        assertTrue(UIManager.INSTANCE.currentUI instanceof SignInUI);
        signUpWithProfile("ann@example.com", "secret1", "Ann", () -> {
            // This single tap on the gender field is what the later isFemale assertion rests on.
            app.click(R.id.tv_pairEditAccount_gender);
            // The row below the one shown as chosen, then OK.
            app.click(R.id.tv_pairEditAccount_height);
            RecyclerView heights = dialogView(R.id.recycler_view);
            // Until the list in the dialog is measured and laid out it has no child views, and
            // getChildAt(1) would return null.
            heights.measure(0, 0);
            heights.layout(0, 0, 1080, 5000);
            heights.getChildAt(1).performClick();
            dialogView(R.id.tv_dialog_ok).performClick();
            idle();
        });
        assertEquals("Ann", account().getAccountInfo().getName());
        // The chosen height is kept and compared after signing in again, so the test does not
        // depend on which heights the list offers.
        float height = account().getAccountInfo().getHeight();

        // With the profile set up on the server, sign-in goes to the Activity page.
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        // Logging out through the manager leaves the page unchanged, so the test moves to sign-in
        // itself; the email field is expected to be filled in from the last account.
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        assertEquals("ann@example.com", app.text(R.id.et_signIn_email));
        signIn("ann@example.com", "secret1");
        waitForPage(ActivityUI.class);
        assertEquals("Ann", account().getAccountInfo().getName());
        assertTrue(account().getAccountInfo().isFemale());
        // Compared with a tolerance of 0.01 because the height is a float that goes to the server
        // and comes back.
        assertEquals(height, account().getAccountInfo().getHeight(), 0.01f);
    }

    @Test
    public void signInShowsTheTipOfAnEmptyFieldAndTheServersAnswerForWrongPasswordOrUnknownAccount() throws Exception {
        app.start();
        // An empty email shows the email tip with its message, before any request is made.
        signIn("", "secret1");
        assertTrue(shown(R.id.tv_signIn_email_tip));
        assertEquals(app.activity.getString(R.string.s_must_input_email_address), app.text(R.id.tv_signIn_email_tip));
        // With the email filled in and the password empty, the email tip goes away and the
        // password tip takes over, so the fields are checked one at a time.
        signIn("bob@example.com", "");
        assertFalse(shown(R.id.tv_signIn_email_tip));
        assertEquals(app.activity.getString(R.string.s_must_input_password), app.text(R.id.tv_signIn_password_tip));

        // An unknown address reaches the server, whose answer appears only as a toast.
        signIn("nobody@example.com", "secret1");
        waitForToast(R.string.s_account_no_exist);

        signUpWithProfile("bob@example.com", "secret1", "Bob");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        // A wrong password keeps the user on sign-in and leaves no account in AppContext.
        signIn("bob@example.com", "wrong12");
        waitForToast(R.string.s_user_name_or_password_is_incorrect);
        assertTrue(UIManager.INSTANCE.currentUI instanceof SignInUI);
        assertNull(account());
    }

    @Test
    public void accountTabShowsTheProfileEditsItChangesThePasswordAndLogsOut() throws Exception {
        app.start();
        signUpWithProfile("dee@example.com", "secret1", "Dee");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        idle();
        // The name comes from the page's own load from the server, so it is waited for rather than
        // read at once.
        waitUntil(() -> "Dee".equals(app.text(R.id.tv_account_name)));
        assertEquals("dee@example.com", app.text(R.id.tv_account_email));

        UIManager.INSTANCE.currentUI.goEdit();
        waitForPage(AccountEditAccountUI.class);
        app.type(R.id.et_accountEdit_name, "Deb");
        // Saving returns to the Account tab, whose name must then show the new value.
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(AccountUI.class);
        waitUntil(() -> "Deb".equals(app.text(R.id.tv_account_name)));

        // The password goes from secret1 to secret2; the final sign-in with secret2 after logging
        // out is what shows the server took it.
        app.click(R.id.iv_account_password);
        waitForPage(AccountEditPasswordUI.class);
        app.type(R.id.et_accountEditAccount_current_password, "secret1");
        app.type(R.id.et_accountEditAccount_new_password, "secret2");
        app.type(R.id.et_accountEditAccount_confirm_password, "secret2");
        UIManager.INSTANCE.currentUI.goSave();
        waitForPage(AccountUI.class);

        // Logging out from the tab asks for confirmation; after OK the page is sign-in and no
        // account remains.
        app.click(R.id.card_account_log_out);
        confirmDialog();
        waitForPage(SignInUI.class);
        assertNull(account());
        signIn("dee@example.com", "secret2");
        waitForPage(ActivityUI.class);
    }

    @Test
    public void thePrivateAccountSwitchIsKeptOnTheServerAndShownAgain() throws Exception {
        app.start();
        signUpWithProfile("gil@example.com", "secret1", "Gil");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        waitForPage(AccountUI.class);
        // The page's own refresh from the server (which ends with the ddId and the private flag) lands first.
        waitUntil(AccountJobsTest::accountRefreshEnded);
        // A nonzero ddId shows that the refresh has filled in the account before the toggle is
        // tapped.
        assertTrue(account().ddId != 0);
        ToggleButton toggle = app.activity.findViewById(R.id.tb_account_private_account);
        assertFalse(toggle.isChecked());
        // The tap flips the toggle; the account's private flag is set once the server has accepted
        // it, and the toggle stays checked.
        app.click(R.id.tb_account_private_account);
        waitUntil(() -> account().isPrivate());
        assertTrue(toggle.isChecked());

        // Signed in again, the Account tab reads it back from the app.server.
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        signIn("gil@example.com", "secret1");
        waitForPage(ActivityUI.class);
        // The account object built at sign-in has the flag false; only the Account tab's refresh
        // reads it back, so the toggle is waited for.
        assertFalse(account().isPrivate());
        UIManager.INSTANCE.changeUI(AccountUI.class);
        waitForPage(AccountUI.class);
        ToggleButton shown = app.activity.findViewById(R.id.tb_account_private_account);
        waitUntil(shown::isChecked);
    }

    /** Whether the Account page's refresh has ended, its views redrawn on the main thread. */
    private static boolean accountRefreshEnded() {
        try {
            // Reads the page's private mUpdateDispose: null means the refresh has not started, and
            // disposed means its subscription has finished.
            Field update = AccountUI.class.getDeclaredField("mUpdateDispose");
            update.setAccessible(true);
            // The current page must be an AccountUI, since the field belongs to that class.
            Disposable refresh = (Disposable) update.get(UIManager.INSTANCE.currentUI);
            return refresh != null && refresh.isDisposed();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of returning false and
            // waiting on.
            throw new AssertionError(e);
        }
    }

    @Test
    public void deletingTheAccountSignsOutAndTheServerNoLongerKnowsIt() throws Exception {
        app.start();
        signUpWithProfile("eve@example.com", "secret1", "Eve");
        UIManager.INSTANCE.changeUI(AccountUI.class);
        idle();
        // Deleting also asks for confirmation; afterwards the same credentials get the
        // unknown-account toast, which shows that the server no longer has the account.
        app.click(R.id.tv_account_delete_account);
        confirmDialog();
        waitForPage(SignInUI.class);
        assertNull(account());
        signIn("eve@example.com", "secret1");
        waitForToast(R.string.s_account_no_exist);
    }

    @Test
    public void socialSignInMakesTheAccountOnTheServerAndAsksForTheProfile() throws Exception {
        app.start();
        // The sign-in page shows the provider's name as the text of that view.
        assertEquals("Google", app.text(R.id.iv_signIn_google));
        // One tap creates the account through the server and, as for a new email account, opens
        // the profile page.
        app.click(R.id.iv_signIn_google);
        waitForPage(PairEditAccountUI.class);
        assertTrue(account().isThirdPartyLogin());
    }

    @Test
    public void forgotPasswordSendsTheMailAndReturnsToSignIn() throws Exception {
        app.start();
        signUpWithProfile("cid@example.com", "secret1", "Cid");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        app.click(R.id.tv_signIn_forget_password);
        waitForPage(ForgetPasswordUI.class);
        // The reset page takes the email over from the sign-in page.
        assertEquals("cid@example.com", app.text(R.id.et_forgetPassword_email));
        app.click(R.id.card_forgetPassword_send);
        waitForPage(SignInUI.class);
        // The server's record of the mail sent to that address is used as the password, so signing
        // in shows that the mailed value works.
        signIn("cid@example.com", app.server.getData().getMail("cid@example.com"));
        waitForPage(ActivityUI.class);
    }

    @Test
    public void anExpiredTokenSendsTheSignedInUserBackToSignIn() throws Exception {
        app.start();
        signUpWithProfile("fay@example.com", "secret1", "Fay");
        ((GlobalApplication) GlobalApplication.getContext()).getAppContext().getAccountManger().logOut(account());
        UIManager.INSTANCE.changeUI(SignInUI.class);
        idle();
        // Tokens issued from now on last 2000 ms; sleeping 2100 ms after signing in lets this one
        // expire before the next page asks the server.
        app.server.getData().setTokenLifetime(2000);
        try {
            signIn("fay@example.com", "secret1");
            waitForPage(ActivityUI.class);
            Thread.sleep(2100);
            // Opening the Account tab needs the server, and the expired token sends the app back
            // to sign-in with the account cleared.
            UIManager.INSTANCE.changeUI(AccountUI.class);
            waitForPage(SignInUI.class);
            assertNull(account());
        } finally {
            // Restores a lifetime of 30 days in milliseconds; the L makes the product a long,
            // since 30 × 24 × 3600 × 1000 = 2,592,000,000 is beyond the int range.
            app.server.getData().setTokenLifetime(30L * 24 * 3600 * 1000);
        }
    }
}
