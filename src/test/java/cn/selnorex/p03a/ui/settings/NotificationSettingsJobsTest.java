package cn.selnorex.p03a.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.AppMessagePushService;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.SettingTextQuickRepliesEditActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.standin.StandInWatch;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The notification settings pages from MainActivity against a paired stand-in watch: what they
 * write reaches the watch and is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsJobsTest extends AppJobsBase {
    @Test
    public void notificationSwitchesAreReadFromAndWrittenToTheWatchAndShownOnReopening() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #1N01", "C0:11:22:33:46:01", "P03A_3PLUS", "W0301", "A1.2b3_R1.0");
        // The watch starts with switch.4 on and switch.8 off. The page must show these as incoming
        // call on and email off.
        watch.putSetting("switch.4", true);
        watch.putSetting("switch.8", false);
        app.startPairedWith(watch, "nora@example.com");

        SettingsNotificationsUI page = AppDriver.open(SettingsNotificationsUI.class);
        // Waits because the toggles are set only after the page has read the watch.
        AppDriver.waitUntil(() -> page.clv_incoming_call.getToggleChecked());
        assertFalse(page.clv_email.getToggleChecked());

        // Clicks the children with ids 2 and 3 of the two rows. The waits below expect switch.4
        // off and switch.8 on as a result.
        page.clv_email.findViewById(2).performClick();
        page.clv_incoming_call.findViewById(3).performClick();
        AppDriver.waitUntil(() -> watch.getSetting("switch.4").getAsBoolean() == false);
        AppDriver.waitUntil(() -> watch.getSetting("switch.8").getAsBoolean());

        AppDriver.open(SettingsUI.class);
        // Leaving for the settings page and opening again makes a new page, which must read the
        // values back rather than keep them.
        SettingsNotificationsUI again = AppDriver.open(SettingsNotificationsUI.class);
        AppDriver.waitWhileLoading();
        assertTrue(again.clv_email.getToggleChecked());
        assertFalse(again.clv_incoming_call.getToggleChecked());

        // The social toggle opens the list of apps, as its row does.
        again.clv_social.findViewById(6).performClick();
        AppDriver.waitForPage(SettingsSocialMediaUI.class);
    }

    @Test
    public void quickRepliesAddedEditedAndDeletedOnTheEditPageAreKeptOnTheWatch() throws Exception {
        app.startPairedWith(new StandInWatch("Helio #1N02", "C0:11:22:33:46:02", "P03A_3PLUS", "W0302", "A1.2b3_R1.0"), "quin@example.com");
        AppDriver.open(SettingsNotificationsUI.class);
        app.click(R.id.clv_settingsNotifications_text_quick_replies);
        // The click opens the list page in place, so the current UI is that page.
        SettingsTextQuickRepliesUI page = (SettingsTextQuickRepliesUI) UIManager.INSTANCE.currentUI;

        edit(page, "On my way", "Call you later");
        // Polls because the list is re-read from the watch after the edit activity saves.
        AppDriver.waitUntil(() -> shown(page).equals(Arrays.asList("On my way", "Call you later")));

        // The first is rewritten, the second deleted with its button, a third added.
        edit(page, "Running late", null, "Yes");
        AppDriver.waitUntil(() -> shown(page).equals(Arrays.asList("Running late", "Yes")));
    }

    @Test
    public void aChosenAppsNotificationReachesTheWatchAndAnotherAppsDoesNot() throws Exception {
        install("com.whatsapp", "WhatsApp");
        install("com.facebook.katana", "Facebook");
        StandInWatch watch = new StandInWatch("Helio #1N03", "C0:11:22:33:46:03", "P03A_3PLUS", "W0303", "A1.2b3_R1.0");
        app.startPairedWith(watch, "sol@example.com");

        // The user switches Facebook off among the apps listed and saves.
        AppDriver.open(SettingsNotificationsUI.class);
        app.click(R.id.clv_settingsNotifications_social_media);
        SettingsSocialMediaUI page = (SettingsSocialMediaUI) UIManager.INSTANCE.currentUI;
        RecyclerView apps = page.mRecyclerView;
        // Lays the list out on each poll, since the app rows load asynchronously and the second
        // holder exists only once laid out.
        AppDriver.waitUntil(() -> {
            apps.measure(0, 0);
            apps.layout(0, 0, 1080, 5000);
            return apps.getAdapter().getItemCount() == 2 && apps.findViewHolderForAdapterPosition(1) != null;
        });
        for (int i = 0; i < 2; i++) {
            // Finds the row by its label rather than by position, so the check does not depend on
            // the order the apps are listed in.
            View row = apps.findViewHolderForAdapterPosition(i).itemView;
            if ("Facebook".equals(((TextView) row.findViewById(R.id.tv_listView_left_text)).getText().toString())) {
                row.findViewById(R.id.tb_listView_toggle).performClick();
            }
        }
        // idle lets the toggle's click settle before goSave reads the choices.
        AppDriver.idle();
        page.goSave();
        AppDriver.waitForPage(SettingsNotificationsUI.class);

        // The system binds the app's notification listener, which then sees both apps post.
        ServiceController<AppMessagePushService> listener = Robolectric.buildService(AppMessagePushService.class).create();
        // Called by hand, as nothing binds the service here. idle lets its setup finish before the
        // first notification arrives.
        listener.get().onListenerConnected();
        AppDriver.idle();
        listener.get().onNotificationPosted(notification("com.facebook.katana", 1, "Bobby Tables", "poke"));
        listener.get().onNotificationPosted(notification("com.whatsapp", 2, "Annabel Lee", "Lunch?"));
        AppDriver.waitUntil(() -> sent(watch, "Annabel Lee"));
        // Checked after the allowed app's message arrived, so the switched-off app's message had
        // the same time to be sent.
        assertFalse(sent(watch, "Bobby Tables"));
        // destroy ends the service so it does not outlive the test.
        listener.destroy();
    }

    /** The overall switch as the social media control page keeps it in the account's cache. */
    private static boolean keptAllow() {
        try {
            // The anonymous subclass records SocialMediaListModel as its type argument in the
            // class signature, which erasure would drop on a plain instance. The checked
            // PresenterException is rethrown as an AssertionError so the method can run inside a
            // waitUntil condition.
            return AppDriver.appContext().getLocalStore().getAccountCacheData(new CacheInfo<SocialMediaListModel>() {}).getData().isAllowNotification;
        } catch (PresenterException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theControlPagesAllowSwitchStartsAllowedAndIsKept() throws Exception {
        app.startAtModelChoice("ula@example.com");
        SettingsSocialMediaControlUI page = AppDriver.open(SettingsSocialMediaControlUI.class);
        // nothing chosen yet: notifications are allowed
        AppDriver.waitUntil(() -> page.mCustomListViewItem.getToggleChecked());
        // Clicking the row's toggle must write a false allow flag into the account cache, which
        // the wait reads directly.
        page.mCustomListViewItem.findViewById(R.id.tb_listView_toggle).performClick();
        AppDriver.waitUntil(() -> !keptAllow());
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registers a package with a fixed label in the shadow package manager, so the app list
        // shows it under that name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static StatusBarNotification notification(String pkg, int id, String title, String text) {
        // Channel id c only serves to build the notification. The package fills both package
        // slots, with the current user and time.
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Whether a message holding that text has gone to the watch. */
    private static boolean sent(StandInWatch watch, String text) {
        for (byte[] command : watch.getRawCommands()) {
            // Decodes each raw command as UTF-8 and looks for the text, so it finds a message
            // whatever framing surrounds it.
            if (new String(command, StandardCharsets.UTF_8).contains(text)) return true;
        }
        return false;
    }

    /** Opens the edit page from the list, puts the texts in its rows (null: its delete button), saves. */
    private static void edit(SettingsTextQuickRepliesUI page, String... texts) throws InterruptedException {
        // The page opens the edit page once it has read the replies from the watch.
        Intent[] intent = new Intent[1];
        // goEdit is retried until an activity start is seen, since before the replies are read it
        // starts nothing. The one-element array lets the lambda keep the intent.
        AppDriver.waitUntil(() -> {
            if (intent[0] == null) {
                page.goEdit();
                intent[0] = app.nextStarted();
            }
            return intent[0] != null;
        });
        // Robolectric builds the edit activity from the caught intent and takes it through setup.
        ActivityController<SettingTextQuickRepliesEditActivity> edit = Robolectric.buildActivity(SettingTextQuickRepliesEditActivity.class, intent[0]).setup();
        RecyclerView rows = edit.get().findViewById(R.id.rv_settingTextQuickRepliesEdit_list);
        AppDriver.waitUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
            // Waits until the row for the last text has a holder, that is, until the list holds at
            // least that many rows.
            return rows.findViewHolderForAdapterPosition(texts.length - 1) != null;
        });
        for (int i = 0; i < texts.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // A null text clicks that row's delete button. Any other text replaces the row's
            // content.
            if (texts[i] == null) {
                row.findViewById(R.id.tv_customTextQuickRepliesEdit_del).performClick();
            } else {
                ((EditText) row.findViewById(R.id.et_customTextQuickRepliesEdit_content)).setText(texts[i]);
            }
        }
        Toolbar toolbar = edit.get().findViewById(R.id.toolbar);
        // idle lets the edits settle before the save menu item is fired through the toolbar.
        AppDriver.idle();
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        // Saving finishes the activity. Its lifecycle is then run down so it does not linger into
        // the next edit.
        AppDriver.waitUntil(() -> edit.get().isFinishing());
        edit.pause().stop().destroy();
    }

    /** The replies that the list page shows, as read back from the watch. */
    private static List<String> shown(SettingsTextQuickRepliesUI page) {
        // Lays the list out first so all rows are bound, then collects their texts in order.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 1080, 5000);
        return AppDriver.texts(page.mRecyclerView);
    }
}
