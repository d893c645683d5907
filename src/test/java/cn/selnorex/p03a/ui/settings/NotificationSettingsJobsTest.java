package cn.selnorex.p03a.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.standin.StandInWatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification settings pages from MainActivity against a paired stand-in watch: what they
 * write reaches the watch and is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsJobsTest {
    private static AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        app = new AppDriver();
    }

    @AfterClass
    public static void stopServer() {
        app.stop();
    }

    @After
    public void tearDown() {
        app.finish();
    }

    @Test
    public void notificationSwitchesAreReadFromAndWrittenToTheWatchAndShownOnReopening() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #1N01", "C0:11:22:33:46:01", "P03A_3PLUS", "W0301", "A1.2b3_R1.0");
        watch.putSetting("switch.4", true);
        watch.putSetting("switch.8", false);
        app.startPairedWith(watch, "nora@example.com");

        SettingsNotificationsUI page = AppDriver.open(SettingsNotificationsUI.class);
        AppDriver.waitUntil(() -> page.clv_incoming_call.getToggleChecked());
        assertFalse(page.clv_email.getToggleChecked());

        page.clv_email.findViewById(2).performClick();
        page.clv_incoming_call.findViewById(3).performClick();
        AppDriver.waitUntil(() -> watch.getSetting("switch.4").getAsBoolean() == false);
        AppDriver.waitUntil(() -> watch.getSetting("switch.8").getAsBoolean());

        AppDriver.open(SettingsUI.class);
        SettingsNotificationsUI again = AppDriver.open(SettingsNotificationsUI.class);
        AppDriver.idle();
        assertTrue(again.clv_email.getToggleChecked());
        assertFalse(again.clv_incoming_call.getToggleChecked());
    }
}
