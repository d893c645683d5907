package cn.selnorex.p03a.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.pair.PairManualUIL38IP;
import cn.selnorex.p03a.ui.pair.PairManualUIX11;
import cn.selnorex.p03a.ui.pair.PairSuccessUIL38IP;
import cn.selnorex.p03a.ui.pair.PairSuccessUIX11;
import cn.selnorex.p03a.ui.reminder.SettingReminderCreateS21UI;
import cn.selnorex.p03a.ui.reminder.SettingReminderS21UI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsBodyTemperatureUI;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Settings tab's jobs that differ by watch model, from MainActivity against a stand-in watch of
 * that model.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsModelsJobsTest extends AppJobsBase {
    private static int accounts;

    /** Pairs a watch of the model in that row of the model list (1: L42A+), advertising as name. */
    private static StandInWatch pair(int row, String deviceType, String name) throws Exception {
        StandInWatch watch = new StandInWatch(name, "C0:11:22:33:44:66", deviceType, "W-2", "A1.2b3_R1.0");
        // Installed before the account starts, so pairByScan(row) has this watch to find.
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("lee" + ++accounts + "@example.com");
        app.pairByScan(row);
        return watch;
    }

    /** Pairs an S21 through the manual pairing page of its row (X11). */
    private static StandInWatch pairS21() throws Exception {
        StandInWatch watch = new StandInWatch("S21 #4410", "C0:11:22:33:45:10", "S21", "W-3", "A1.2b3_R1.0");
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("sam" + ++accounts + "@example.com");
        app.chooseModel(4);
        AppDriver.waitForPage(PairManualUIX11.class);
        app.click(R.id.card_manual_pair_continue);
        app.pickTheWatchFound();
        AppDriver.waitForPage(PairSuccessUIX11.class);
        return watch;
    }

    @Test
    public void s21ReminderIsCreatedListedAndDeleted() throws Exception {
        StandInWatch watch = pairS21();

        AppDriver.open(SettingReminderS21UI.class);
        app.click(R.id.tv_settingsReminders_middle_add);
        AppDriver.waitForPage(SettingReminderCreateS21UI.class);
        app.click(R.id.card_settingsCreateReminder_create);
        AppDriver.waitForPage(SettingReminderS21UI.class);
        assertEquals(1, watch.getReminderEx().size());
        RecyclerView list = app.activity.findViewById(R.id.rv_settingReminders_list);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 5000 px of height leaves room for the
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.waitForPage(SettingReminderCreateS21UI.class);
        app.click(R.id.card_settingsCreateReminder_create);
        AppDriver.waitUntil(() -> watch.getReminderEx().isEmpty());
    }

    /** Pairs an L38IP through its own manual pairing page. */
    private static StandInWatch pairL38ip() throws Exception {
        StandInWatch watch = new StandInWatch("HR+ #1A2B", "C0:11:22:33:46:01", "L38IP_3PLUS", "W-4", "A1.2b3_R1.0");
        StandInWatchBridge.install(watch);
        app.startAtModelChoice("hal" + ++accounts + "@example.com");
        app.chooseModel(5);
        AppDriver.waitForPage(PairManualUIL38IP.class);
        app.click(R.id.card_manual_pair_continue);
        app.pickTheWatchFound();
        AppDriver.waitForPage(PairSuccessUIL38IP.class);
        return watch;
    }

    /**
     * Lays out the favourite-apps list so that row 0 is bound, then reads the name shown on that
     * row.
     */
    private String firstApp() {
        RecyclerView list = app.activity.findViewById(R.id.rv_settingsFavoriteApps_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_customFavoriteApps_name)).getText().toString();
    }

    @Test
    public void l38ipAppsAreReadFromTheWatchReorderedAndWritten() throws Exception {
        StandInWatch watch = pairL38ip();
        JsonObject apps = new JsonObject();
        // app_1..app_8 get 9, 8, 10, 15, 11, 12, 13, 14 and app_main gets 1. The page's first row
        // shows app_1's value 9, which the test expects to be labelled heart rate.
        int[] order = {9, 8, 10, 15, 11, 12, 13, 14};
        apps.addProperty("app_main", 1);
        for (int i = 0; i < order.length; i++) apps.addProperty("app_" + (i + 1), order[i]);
        watch.putSetting("apps", apps);
        SettingsL38IPAppsManagementUI page = AppDriver.open(SettingsL38IPAppsManagementUI.class);
        String heartRate = app.activity.getString(R.string.s_heart_rate);
        AppDriver.waitUntil(() -> firstApp().equals(heartRate));
        // Moving row 0 to row 1 swaps the first two apps, so saving should write app_1 = 8 and
        // app_2 = 9.
        page.onMove(0, 1);
        page.goSave();
        AppDriver.waitUntil(() -> watch.getSetting("apps").getAsJsonObject().get("app_1").getAsInt() == 8);
        assertEquals(9, watch.getSetting("apps").getAsJsonObject().get("app_2").getAsInt());
    }

    /** The value and unit that a row shows at its right. */
    private String rightText(int row) {
        // Joins the value that SettingsJobsTest.rightText2 reads for the row with the unit in
        // tv_listView_right_text_1, giving e.g. "95 °F".
        return SettingsJobsTest.rightText2(row) + " " + ((TextView) app.activity.findViewById(row).findViewById(R.id.tv_listView_right_text_1)).getText();
    }

    private boolean toggled(int row) {
        return ((ToggleButton) app.activity.findViewById(row).findViewById(R.id.tb_listView_toggle)).isChecked();
    }

    @Test
    public void l38ipBodyTemperatureAlertIsReadAndWrittenWithTheTracking() throws Exception {
        StandInWatch watch = pairL38ip();
        watch.putSetting("eventTimeInterval", JsonParser.parseString("{\"eventType\":1,\"interval\":300}"));
        watch.putSetting("temperatureAlarm", JsonParser.parseString("{\"alarmEnable\":0,\"minAlarmValue\":350,\"maxAlarmValue\":380}"));
        SettingsBodyTemperatureUI page = AppDriver.open(SettingsBodyTemperatureUI.class);
        AppDriver.waitUntil(() -> toggled(R.id.clv_temperature_auto_track));
        // the alert range, 35.0 to 38.0 °C, in the new account's unit
        assertEquals("95 °F", rightText(R.id.clv_temperature_low_alert));
        assertEquals("100 °F", rightText(R.id.clv_temperature_high_alert));
        assertFalse(toggled(R.id.clv_temperature_range_alert));
        // Clicking the range-alert toggle turns it on, so saving should change alarmEnable from 0
        // to 1.
        app.activity.findViewById(R.id.clv_temperature_range_alert).findViewById(R.id.tb_listView_toggle).performClick();
        page.goSave();
        AppDriver.waitUntil(() -> watch.getSetting("temperatureAlarm").getAsJsonObject().get("alarmEnable").getAsInt() == 1);
        assertEquals(600, watch.getSetting("eventTimeInterval").getAsJsonObject().get("interval").getAsInt());

        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsBodyTemperatureUI.class);
        AppDriver.waitUntil(() -> toggled(R.id.clv_temperature_auto_track) && toggled(R.id.clv_temperature_range_alert));
    }

    @Test
    public void everySettingsRowOfAnL38ipOpensItsPage() throws Exception {
        StandInWatch watch = pairL38ip();
        // A watch always holds its app order.
        watch.putSetting("apps", JsonParser.parseString("{\"app_main\":1,\"app_1\":8,\"app_2\":9,\"app_3\":10,\"app_4\":15,"
                + "\"app_5\":11,\"app_6\":12,\"app_7\":13,\"app_8\":14}"));
        // Support and feedback open the website and the feedback centre.
        assertEquals(Arrays.asList("SettingsL38IPAppsManagementUI", "SettingsBodyTemperatureUI", "SettingsAlarmUI",
                "SettingsHeartRateUI", "SettingsWeatherUI", "SettingsUnitsUI", "SettingsNotificationsUI", "SettingsWakeSettingsUI",
                "SettingsWatchFaceL38IPUI", "SettingsDeviceInformationUI", "SettingsUI", "SettingsAbout3PlusUI", "SettingsUI"),
                SettingsJobsTest.openEveryRow(app));
    }

    @Test
    public void everySettingsRowOfAnS21OpensItsPage() throws Exception {
        pairS21();
        // Find phone and stopwatch open the info page; support and feedback the website and the feedback centre.
        assertEquals(Arrays.asList("SettingsAlarmUI", "SettingsHeartRateUI", "SettingsRemindersCommonUI", "SettingsSleepUI",
                "SettingsWeatherUI", "SettingsUnitsUI", "SettingsNotificationsUI", "SettingReminderS21UI",
                "PairSettingsManualCalibrationUI", "SettingWatchFaceS21UI", "SettingCrownUI", "SettingInfoS21UI", "SettingInfoS21UI",
                "SettingsDeviceInformationUI", "SettingsUI", "SettingsUI"), SettingsJobsTest.openEveryRow(app));
    }
}
