package cn.selnorex.p03a.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsWatchThemeUI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsReminderCreateCommonUI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsRemindersCommonUI;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.standin.StandInWatch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings tab's jobs from MainActivity against a paired P03A stand-in watch: what reaches the
 * watch, and what the page shows when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppJobsBase {
    private static int accounts;
    /**
     * The watch of the current test, replaced in pair(). Tests seed it with putSetting and
     * addRecord and read back what the app wrote through getSetting, getReminderEx, getUploads and
     * getRawCommands.
     */
    private StandInWatch watch;

    /**
     * Runs before every test, so the settings, reminders and records that one test leaves on its
     * watch never reach the next test's watch.
     */
    @Before
    public void pair() throws Exception {
        watch = new StandInWatch("Helio 1", "C0:11:22:33:44:55", "P03A_3PLUS", "W-1", "A1.2b3_R1.0");
        app.startPairedWith(watch, "kim" + ++accounts + "@example.com");
    }

    /** The row of a list page, laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolling alone only asks for a layout. The explicit measure and layout that follow bind
        // a holder for the position now. Without them, findViewHolderForAdapterPosition can return
        // null and the itemView read would throw.
        list.scrollToPosition(position);
        list.measure(0, 0);
        // Measure specs of 0 are unspecified with no size, and the 1080 by 5000 pixel box gives
        // the list room to lay out many rows in one pass.
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the row of that place in the single-choice dialog that the page shows, and confirms it. */
    static void chooseInDialog(int position) {
        // The position counts from 0 in the dialog's list. The row is tapped on its cl_listView
        // view before ok is pressed, because ok confirms whichever row is chosen at that moment.
        row(AppDriver.dialogView(R.id.rv_dialogSingleChoice_list), position).findViewById(R.id.cl_listView).performClick();
        AppDriver.dialogView(R.id.tv_dialogSingleChoice_ok).performClick();
    }

    /** The alarms and reminders the watch holds, read back from their bytes. */
    private List<ReminderExBT> remindersOnWatch() {
        List<ReminderExBT> alarms = new ArrayList<>();
        // getReminderEx maps each key to its stored payload. Each payload is wrapped below in a
        // 4-byte header so that parseReminderExList can read it like a list sent by the watch.
        for (Map.Entry<Integer, byte[]> e : watch.getReminderEx().entrySet()) {
            // Example: key 2 with a 10-byte payload gives 14 bytes, {0, 2, 0, 10, payload...}.
            // Bytes 0 and 2 stay zero, and the byte casts keep only the low 8 bits, so a key or a
            // length above 255 wraps.
            byte[] entry = new byte[4 + e.getValue().length];
            entry[1] = (byte) (int) e.getKey();
            entry[3] = (byte) e.getValue().length;
            System.arraycopy(e.getValue(), 0, entry, 4, e.getValue().length);
            // addAll keeps whatever the parser returns for the entry, and the result follows the
            // map's iteration order. The tests that use get(0) hold one reminder at that point.
            alarms.addAll(PBluetooth.parseReminderExList(entry));
        }
        return alarms;
    }

    private SettingsAlarmUI reopenAlarms() throws Exception {
        // Going to Settings first leaves the alarm page, so the next open comes to it anew, as a
        // user returning to the page would.
        AppDriver.open(SettingsUI.class);
        SettingsAlarmUI page = AppDriver.open(SettingsAlarmUI.class);
        // The page reads the alarms from the watch under its loading dialog, which keeps taps off
        // while they are written over the database's.
        AppDriver.waitWhileLoading();
        return page;
    }

    @Test
    public void alarmIsCreatedListedToggledAndDeleted() throws Exception {
        AppDriver.open(SettingsAlarmUI.class);
        app.click(R.id.tv_settingsAlarm_middle_add);
        AppDriver.waitForPage(SettingsCreateAlarmUI.class);
        app.click(R.id.tv_settingsCreateAlarm_set_time);
        // The time picker is confirmed without a change, so the alarm gets whatever time the
        // picker starts at. The test reads that time back from the page rather than fixing one.
        AppDriver.dialogView(R.id.tv_dialog_ok).performClick();
        AppDriver.idle();
        // Spaces are removed so that the value compares equal to the left text of the list row
        // later in the test.
        String time = app.text(R.id.tv_settingsCreateAlarm_time).replace(" ", "");
        // The taps on _m and _f are expected to give the cycle 1 | 16 = 17 that is checked below.
        app.click(R.id.tv_settingsCreateAlarm_m);
        app.click(R.id.tv_settingsCreateAlarm_f);
        app.click(R.id.card_settingsCreateAlarm_create);
        AppDriver.waitForPage(SettingsAlarmUI.class);

        // Back on the list page, the watch must hold exactly one reminder: an enabled alarm.
        List<ReminderExBT> onWatch = remindersOnWatch();
        assertEquals(1, onWatch.size());
        assertEquals(PBluetooth.REMINDER_TYPE_ALARM, onWatch.get(0).type);
        assertEquals(1 | 16, onWatch.get(0).cycle);
        assertTrue(onWatch.get(0).enable);
        // currentUI is the page now shown, so its rv_list_data is the list that the user sees.
        RecyclerView list = ((SettingsAlarmUI) UIManager.INSTANCE.currentUI).rv_list_data;
        assertEquals(1, list.getAdapter().getItemCount());

        // The switch-off is written to the watch asynchronously. The poll rereads and reparses the
        // watch's reminders until the first one is disabled, and idle then lets the row rebind
        // before its toggle is read.
        row(list, 0).findViewById(R.id.tb_listView_toggle).performClick();
        AppDriver.waitUntil(() -> !remindersOnWatch().get(0).enable);
        AppDriver.idle();
        assertFalse(((ToggleButton) row(list, 0).findViewById(R.id.tb_listView_toggle)).isChecked());

        // Opened again, the page lists what it reads from the watch.
        RecyclerView again = reopenAlarms().rv_list_data;
        // The reopened list fills only after the watch has been read, so its count is polled
        // before the row is laid out.
        AppDriver.waitUntil(() -> again.getAdapter().getItemCount() == 1);
        View alarm = row(again, 0);
        // The row shows the time read back from the watch, which must match the page's own time
        // with its spaces removed.
        assertEquals(time, ((TextView) alarm.findViewById(R.id.tv_listView_left_text)).getText().toString());
        assertFalse(((ToggleButton) alarm.findViewById(R.id.tb_listView_toggle)).isChecked());

        // Opened from a row, the create page edits that alarm, and its button then removes it.
        // Afterwards the watch holds no reminders and the list is empty.
        alarm.findViewById(R.id.cl_listView).performClick();
        AppDriver.waitForPage(SettingsCreateAlarmUI.class);
        Thread.sleep(800); // the page takes no second tap on its button within 800 ms
        app.click(R.id.card_settingsCreateAlarm_create);
        AppDriver.waitForPage(SettingsAlarmUI.class);
        assertTrue(watch.getReminderEx().isEmpty());
        assertEquals(0, ((SettingsAlarmUI) UIManager.INSTANCE.currentUI).rv_list_data.getAdapter().getItemCount());
    }

    @Test
    public void anAlarmOnTheHourKeepsItsTimeWhenThePickerIsConfirmed() throws Exception {
        // Stores an alarm at 7:00 with cycle 1 through the presenter before the page opens; the
        // reopened page must list it from the watch.
        PBluetooth.INSTANCE.addReminderEx(null, new ReminderExBT.Builder().type(PBluetooth.REMINDER_TYPE_ALARM).cycle(1)
                .timeList(Collections.singletonList(new ReminderExBT.Time(7, 0))).build());
        RecyclerView list = reopenAlarms().rv_list_data;
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.cl_listView).performClick();
        AppDriver.waitForPage(SettingsCreateAlarmUI.class);
        // The picker is confirmed unchanged. The saved alarm must stay at 7:00 with its minute 0
        // kept, which the test checks as the string "7:0" built from the two ints.
        app.click(R.id.tv_settingsCreateAlarm_set_time);
        AppDriver.dialogView(R.id.tv_dialog_ok).performClick();
        AppDriver.idle();
        // goSave is called on the page object as its save action, rather than through a tap on a
        // view.
        UIManager.INSTANCE.currentUI.goSave();
        AppDriver.waitForPage(SettingsAlarmUI.class);
        ReminderExBT.Time time = remindersOnWatch().get(0).timeList.get(0);
        assertEquals("7:0", time.hour + ":" + time.min);
    }

    @Test
    public void anEleventhAlarmIsRefused() throws Exception {
        // Ten alarms at 6:00 to 6:09, each with its own minute i, fill the list to the count at
        // which the page refuses more.
        for (int i = 0; i < 10; i++) {
            PBluetooth.INSTANCE.addReminderEx(null, new ReminderExBT.Builder().type(PBluetooth.REMINDER_TYPE_ALARM).cycle(1)
                    .timeList(Collections.singletonList(new ReminderExBT.Time(6, i))).build());
        }
        RecyclerView list = AppDriver.open(SettingsAlarmUI.class).rv_list_data;
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // With ten rows listed, the bottom add view is the one tapped. The refusal shows the
        // ten-alarm toast and leaves SettingsAlarmUI current, with no create page opened.
        app.click(R.id.tv_settingsAlarm_bottom_add);
        assertEquals(app.activity.getString(R.string.s_no_more_than_10_alarms), ShadowToast.getTextOfLatestToast());
        assertTrue(UIManager.INSTANCE.currentUI instanceof SettingsAlarmUI);
    }

    /** Whether a radio row of a page shows chosen. */
    private boolean chosen(int row) {
        // A row counts as chosen only if the background of its tv_listView_radio was created from
        // radio_on_style_1; any other drawable reads as not chosen.
        View radio = app.activity.findViewById(row).findViewById(R.id.tv_listView_radio);
        return shadowOf(radio.getBackground()).getCreatedFromResId() == R.mipmap.radio_on_style_1;
    }

    @Test
    public void unitsAreWrittenToTheWatchAndShownAgain() throws Exception {
        // The page starts on pounds and miles, °F, 12 hours and oz.
        AppDriver.open(SettingsUnitsUI.class);
        // Each tap writes its own setting, so the poll below waits until all four have arrived.
        // Checking only one key could let an assertion run before the others are written.
        app.click(R.id.clv_settingsUnits_kilograms_kilometers);
        app.click(R.id.clv_settingsUnits_celsius);
        app.click(R.id.clv_settingsUnits_24_hour);
        app.click(R.id.clv_settingsUnits_ml);
        app.click(R.id.clv_settingsUnits_calories_all);
        AppDriver.waitUntil(() -> watch.getSetting("caloriesType").isJsonPrimitive() && watch.getSetting("timeSurface").isJsonArray()
                && watch.getSetting("weatherSetting.1").isJsonPrimitive() && watch.getSetting("unit").getAsInt() == 0);
        // The test expects celsius to give weatherSetting.1 = 0, 24-hour to set element 1 of
        // timeSurface to 1, and calories_all to set caloriesType to true.
        assertEquals(0, watch.getSetting("weatherSetting.1").getAsInt());
        assertEquals(1, watch.getSetting("timeSurface").getAsJsonArray().get(1).getAsInt());
        assertTrue(watch.getSetting("caloriesType").getAsBoolean());

        // Reopening through Settings makes the page show what it reads back. Every chosen row must
        // be on, and each of its five alternatives off.
        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsUnitsUI.class);
        AppDriver.waitUntil(() -> chosen(R.id.clv_settingsUnits_kilograms_kilometers) && chosen(R.id.clv_settingsUnits_celsius)
                && chosen(R.id.clv_settingsUnits_24_hour) && chosen(R.id.clv_settingsUnits_ml)
                && chosen(R.id.clv_settingsUnits_calories_all));
        assertFalse(chosen(R.id.clv_settingsUnits_pounds_miles) || chosen(R.id.clv_settingsUnits_fahrenheit)
                || chosen(R.id.clv_settingsUnits_12_hour) || chosen(R.id.clv_settingsUnits_oz)
                || chosen(R.id.clv_settingsUnits_calories_active));
    }

    @Test
    public void reminderIsCreatedListedAndDeleted() throws Exception {
        AppDriver.open(SettingsRemindersCommonUI.class);
        app.click(R.id.tv_settingsReminders_middle_add);
        AppDriver.waitForPage(SettingsReminderCreateCommonUI.class);
        // The title typed here reaches the watch as the reminder's customType.
        app.type(R.id.et_settingsCreateReminder_title, "Pills");
        // The _m day view is tapped only when it is shown, so the test holds whether or not the
        // create page shows it.
        if (app.activity.findViewById(R.id.tv_settingsCreateReminder_m).isShown()) {
            app.click(R.id.tv_settingsCreateReminder_m);
        }
        app.click(R.id.card_settingsCreateReminder_create);
        AppDriver.waitForPage(SettingsRemindersCommonUI.class);
        // The watch must hold exactly one reminder, of type 7, the same type the test gives the
        // ten reminders further down.
        List<ReminderExBT> onWatch = remindersOnWatch();
        assertEquals(1, onWatch.size());
        assertEquals("Pills", onWatch.get(0).customType);
        assertEquals(7, onWatch.get(0).type);

        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsRemindersCommonUI.class);
        // The list is looked up by id after the page is reopened, and its count is polled until
        // the watch's reminder is listed.
        RecyclerView list = app.activity.findViewById(R.id.rv_settingReminders_list);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View reminder = row(list, 0);
        assertEquals("Pills", ((TextView) reminder.findViewById(R.id.tv_settingReminders_title)).getText().toString());
        // Opened from its row, the create page edits this reminder, and its button then deletes it
        // from the watch and from the list.
        reminder.findViewById(R.id.cl_settingReminders).performClick();
        AppDriver.waitForPage(SettingsReminderCreateCommonUI.class);
        Thread.sleep(800); // the page takes no second tap on its button at once
        app.click(R.id.card_settingsCreateReminder_create);
        AppDriver.waitForPage(SettingsRemindersCommonUI.class);
        assertTrue(watch.getReminderEx().isEmpty());
        // The list is looked up again once the page is back. Its count is polled, since the list
        // empties only after the delete.
        RecyclerView left = app.activity.findViewById(R.id.rv_settingReminders_list);
        AppDriver.waitUntil(() -> left.getAdapter().getItemCount() == 0);
    }

    /** The toggle of a row of a page. */
    private ToggleButton toggle(int row) {
        // Finds the row by its id, then the tb_listView_toggle inside it, so each row's toggle is
        // reached through the row's own id.
        return app.activity.findViewById(row).findViewById(R.id.tb_listView_toggle);
    }

    /**
     * The text in tv_listView_right_text_1 of a row; the sleep page shows the bedtime window
     * there.
     */
    private String rightText(int row) {
        return ((TextView) app.activity.findViewById(row).findViewById(R.id.tv_listView_right_text_1)).getText().toString();
    }

    @Test
    public void sleepTrackingAndTheBedtimeWindowAreReadAndWritten() throws Exception {
        // switch.2 drives the sleep mode toggle. The first four numbers of autoSleep give the
        // bedtime 22:30 and the wake time 6:45 that the texts below show.
        watch.putSetting("switch.2", true);
        watch.putSetting("autoSleep", new int[]{22, 30, 6, 45, 127});
        AppDriver.open(SettingsSleepUI.class);
        AppDriver.waitUntil(() -> toggle(R.id.clv_settingsSleep_mode).isChecked());
        // The bedtime row shows nothing while switch.3 is unset. It shows the window only after
        // the bedtime switch is turned on and saved below.
        assertEquals("", rightText(R.id.clv_settingsSleep_bed_time));
        // Turning the mode off is written without a save; the poll waits until switch.2 reads
        // false.
        toggle(R.id.clv_settingsSleep_mode).performClick();
        AppDriver.waitUntil(() -> !watch.getSetting("switch.2").getAsBoolean());

        app.click(R.id.clv_settingsSleep_bed_time);
        AppDriver.waitForPage(SettingsSleepBedTimeUI.class);
        // The bedtime page shows the wake time only once it has read autoSleep, so the poll waits
        // for 6:45 before the switch is tapped.
        AppDriver.waitUntil(() -> app.text(R.id.tv_settingsSleepBedtime_wake_time).equals("6:45"));
        app.click(R.id.tb_settingsSleepBedtime_switch);
        UIManager.INSTANCE.currentUI.goSave();
        AppDriver.waitForPage(SettingsSleepUI.class);
        // The save writes switch.3 on and keeps the window's start hour at 22.
        assertTrue(watch.getSetting("switch.3").getAsBoolean());
        assertEquals(22, watch.getSetting("autoSleep").getAsJsonArray().get(0).getAsInt());

        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsSleepUI.class);
        // Either form passes: "10:30pm - 6:45am" in 12-hour display or "22:30 - 6:45" in 24-hour
        // display.
        AppDriver.waitUntil(() -> rightText(R.id.clv_settingsSleep_bed_time).matches("10:30pm - 6:45am|22:30 - 6:45"));
        assertFalse(toggle(R.id.clv_settingsSleep_mode).isChecked());
    }

    /** The switch of row n (raise, always on, night mode) of the wake settings page. */
    private CompoundButton wakeSwitch(int n) {
        // n counts from 0. row() lays the list out first, so the holder for row n exists before
        // its switch_view is read.
        return row(app.activity.findViewById(R.id.recycler_view), n).findViewById(R.id.switch_view);
    }

    @Test
    public void wakeSettingsAreReadFromTheWatchAndWritten() throws Exception {
        // switch.14 checks row 0, and the leading 1 of timePeriodBrightness checks row 2.
        // switch.24 is left unset, so row 1 starts off. Start 22 with minute 0 shows as a text
        // containing 10:00.
        watch.putSetting("switch.14", true);
        watch.putSetting("brightScreenTime", 15);
        watch.putSetting("timePeriodBrightness", new int[]{1, 22, 0, 7, 0, 75});
        AppDriver.open(SettingsWakeSettingsUI.class);
        // Polling until the adapter is set makes sure the rows exist before their switches are
        // read.
        AppDriver.waitUntil(() -> ((RecyclerView) app.activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertTrue(wakeSwitch(0).isChecked());
        assertFalse(wakeSwitch(1).isChecked());
        assertTrue(wakeSwitch(2).isChecked());
        assertTrue(app.text(R.id.tv_wake_night_mode_start).contains("10:00"));
        // For the seeded settings, the brightness level 3 radio must show radio_on_style_1.
        assertEquals(R.mipmap.radio_on_style_1, shadowOf(((ImageView) app.activity.findViewById(R.id.radio_wake_bright_level_3))
                .getDrawable()).getCreatedFromResId());

        // Rows 0 and 1 write on each tap, so the test polls for switch.14 and switch.24. Row 2
        // reaches the watch only through goSave, which sets the first number of
        // timePeriodBrightness to 0.
        wakeSwitch(0).performClick();
        AppDriver.waitUntil(() -> !watch.getSetting("switch.14").getAsBoolean());
        wakeSwitch(1).performClick();
        AppDriver.waitUntil(() -> watch.getSetting("switch.24").isJsonPrimitive() && watch.getSetting("switch.24").getAsBoolean());
        wakeSwitch(2).performClick();
        AppDriver.idle();
        UIManager.INSTANCE.currentUI.goSave();
        AppDriver.waitForPage(SettingsUI.class);
        assertEquals(0, watch.getSetting("timePeriodBrightness").getAsJsonArray().get(0).getAsInt());

        // Reopened, every switch must show the opposite of its starting state, read back from the
        // watch.
        AppDriver.open(SettingsWakeSettingsUI.class);
        AppDriver.waitUntil(() -> ((RecyclerView) app.activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertFalse(wakeSwitch(0).isChecked());
        assertTrue(wakeSwitch(1).isChecked());
        assertFalse(wakeSwitch(2).isChecked());
    }

    /** The value that a row shows at its right. */
    static String rightText2(int row) {
        // Reads tv_listView_right_text_2. The inactivity page shows its interval there, such as
        // 45.
        return ((TextView) app.activity.findViewById(row).findViewById(R.id.tv_listView_right_text_2)).getText().toString();
    }

    @Test
    public void inactivityAlertRefusesAWindowNoLongerThanItsIntervalAndWritesTheRest() throws Exception {
        // The third number, 45, shows as the interval. The last four, 9, 0, 9, 40, come back
        // unchanged in the saved array below.
        watch.putSetting("inactivityAlert", new int[]{1, 31, 45, 9, 0, 9, 40});
        AppDriver.open(SettingsInactivityAlertUI.class);
        AppDriver.waitUntil(() -> rightText2(R.id.clv_settingsInactivityAlert_interval).equals("45"));
        assertTrue(toggle(R.id.clv_settingsInactivityAlert_switch).isChecked());
        // The first save shows s_start_time_same_end_time_tip and doesn't leave the page. Once the
        // interval drops from 45 to 15, the same array is accepted.
        UIManager.INSTANCE.currentUI.goSave();
        assertEquals(app.activity.getString(R.string.s_start_time_same_end_time_tip), ShadowToast.getTextOfLatestToast());

        app.click(R.id.clv_settingsInactivityAlert_interval);
        // Row 0 of the interval dialog sets the interval to 15.
        chooseInDialog(0);
        AppDriver.idle();
        // The sunday tap adds 64 to the second number: 31 + 64 = 95. The saved array is therefore
        // [1,95,15,9,0,9,40].
        app.click(R.id.tv_settingsInactivityAlert_sunday);
        UIManager.INSTANCE.currentUI.goSave();
        // The save returns to SettingsNotificationsUI, the page that this one goes back to.
        AppDriver.waitForPage(SettingsNotificationsUI.class);
        assertEquals("[1,95,15,9,0,9,40]", watch.getSetting("inactivityAlert").toString());

        AppDriver.open(SettingsInactivityAlertUI.class);
        AppDriver.waitUntil(() -> rightText2(R.id.clv_settingsInactivityAlert_interval).equals("15"));
        // Reopened, the sunday view must show its on background, button_days_on, read back from
        // the watch.
        assertEquals(R.mipmap.button_days_on, shadowOf(app.activity.findViewById(R.id.tv_settingsInactivityAlert_sunday)
                .getBackground()).getCreatedFromResId());
    }

    @Test
    public void continuousHeartRateIsReadAndSwitchedOnTheWatch() throws Exception {
        // switch.1 drives the continuous heart rate toggle. Turning it off is written without a
        // save.
        watch.putSetting("switch.1", true);
        AppDriver.open(SettingsHeartRateUI.class);
        AppDriver.waitUntil(() -> toggle(R.id.clv_settingsHeartRate_continuous).isChecked());
        toggle(R.id.clv_settingsHeartRate_continuous).performClick();
        AppDriver.waitUntil(() -> !watch.getSetting("switch.1").getAsBoolean());
        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsHeartRateUI.class);
        // waitWhileLoading lets the reopened page finish reading the watch, so the toggle state
        // checked is the one read back.
        AppDriver.waitWhileLoading();
        assertFalse(toggle(R.id.clv_settingsHeartRate_continuous).isChecked());
    }

    @Test
    public void autoSyncOffStaysOffAndOnSyncsTheWatchAtOnce() throws Exception {
        AppDriver.open(SettingsUI.class);
        // Auto sync starts on for a new account. After it is turned off, another page is visited
        // so the check shows that the off state persists.
        assertTrue(toggle(R.id.clv_settings_auto_sync).isChecked());
        toggle(R.id.clv_settings_auto_sync).performClick();
        AppDriver.open(SettingsUnitsUI.class);
        AppDriver.open(SettingsUI.class);
        assertFalse(toggle(R.id.clv_settings_auto_sync).isChecked());

        SportBT sport = new SportBT();
        // The record is stamped one hour back, in seconds, with 1234 steps. Turning sync back on
        // must fetch it at once, which leaves the watch with no sport records.
        sport.timeStamp = System.currentTimeMillis() / 1000 - 3600;
        sport.step = 1234;
        watch.addRecord(PBluetooth.KIND_SPORT, sport);
        toggle(R.id.clv_settings_auto_sync).performClick();
        AppDriver.waitUntil(() -> watch.getRecords(PBluetooth.KIND_SPORT).isEmpty());
    }

    @Test
    public void watchThemeIsReadFromTheWatchAndSet() throws Exception {
        // deviceTheme 1 makes the set button read s_set_gray_theme. Choosing the color theme and
        // setting it writes 0 and returns to Settings.
        watch.putSetting("deviceTheme", 1);
        String gray = app.activity.getString(R.string.s_set_gray_theme);
        AppDriver.open(PairSettingsWatchThemeUI.class);
        AppDriver.waitUntil(() -> app.text(R.id.tv_pairSettingsWatchTheme_set_color_theme).equals(gray));
        app.click(R.id.tv_pairSettingsWatchTheme_color);
        app.click(R.id.card_pairSettingsWatchTheme_set_color_theme);
        AppDriver.waitForPage(SettingsUI.class);
        assertEquals(0, watch.getSetting("deviceTheme").getAsInt());
    }

    /** The names in the favourite apps page's five slots. */
    private List<String> favoriteApps() {
        // Always reads exactly five rows, one per slot; a slot with no app shows
        // s_add_an_app_to_favorites.
        RecyclerView list = app.activity.findViewById(R.id.rv_settingsFavoriteApps_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_customFavoriteApps_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void favoriteAppsAreReadFromTheWatchReorderedAndRemoved() throws Exception {
        // pageQueue 3, 9, 6 lists heart rate, weather and sleep in that order, with the last two
        // slots empty.
        watch.putSetting("pageQueue", new int[]{3, 9, 6});
        String heartRate = app.activity.getString(R.string.s_heart_rate);
        String weather = app.activity.getString(R.string.s_weather);
        String sleep = app.activity.getString(R.string.s_sleep);
        String empty = app.activity.getString(R.string.s_add_an_app_to_favorites);
        SettingsFavoriteAppsUI page = AppDriver.open(SettingsFavoriteAppsUI.class);
        AppDriver.waitUntil(() -> favoriteApps().equals(Arrays.asList(heartRate, weather, sleep, empty, empty)));

        // The drag of the first row onto the second, as the touch helper reports it.
        page.onMove(0, 1);
        // After the move, moveState(0) passes the touch helper's idle state, 0, as at the end of a
        // drag.
        page.moveState(0);
        RecyclerView list = app.activity.findViewById(R.id.rv_settingsFavoriteApps_list);
        // A long press on slot 2 (sleep) asks to remove it, and ok confirms. What is left is
        // weather, heart rate and three empty slots.
        row(list, 2).findViewById(R.id.cl_customFavoriteApps).performLongClick();
        AppDriver.dialogView(R.id.tv_dialogOkCancel_ok).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList(weather, heartRate, empty, empty, empty), favoriteApps());
        page.goSave();
        AppDriver.waitForPage(SettingsUI.class);
        // Only filled slots are written: weather 9 then heart rate 3 give [9,3], with no entry for
        // the empty slots.
        assertEquals("[9,3]", watch.getSetting("pageQueue").toString());

        // The reopened page must show the saved order, read from the watch once loading ends.
        page = AppDriver.open(SettingsFavoriteAppsUI.class);
        AppDriver.waitWhileLoading();
        assertEquals(Arrays.asList(weather, heartRate, empty, empty, empty), favoriteApps());

        // a swipe takes the app out and leaves its slot empty at the end
        page.onSwiped(0);
        AppDriver.idle();
        assertEquals(Arrays.asList(heartRate, empty, empty, empty, empty), favoriteApps());
    }

    @Test
    public void crownGoesToTheSecondTimeZoneWithACityFoundBySearch() throws Exception {
        // button.3 is seeded as a JSON object with function 20, which the page shows as
        // s_crown_setting_date.
        JsonObject date = new JsonObject();
        date.addProperty("buttonID", 3);
        date.addProperty("function", 20);
        date.addProperty("isChecked", true);
        watch.putSetting("button.3", date);
        AppDriver.open(SettingCrownUI.class);
        AppDriver.waitUntil(() -> app.text(R.id.tv_crown_setting_label).equals(app.activity.getString(R.string.s_crown_setting_date)));

        app.click(R.id.tv_crown_setting_timezone);
        // The timezone tap writes function 9 to button.3 at once, before any city is chosen.
        AppDriver.waitUntil(() -> watch.getSetting("button.3").getAsJsonObject().get("function").getAsInt() == 9);
        // the page shows it once the watch's answer is back
        AppDriver.waitUntil(() -> app.text(R.id.tv_crown_setting_set_timezone).equals(app.activity.getString(R.string.s_please_set_timezone)));
        // Typing "Par" into the search field filters the cities. The first match is chosen and ok
        // sends it, and the watch gets a timeZone object whose city is CDG.
        app.click(R.id.tv_crown_setting_set_timezone);
        ((TextView) AppDriver.dialogView(R.id.et_dialog_search_city)).setText("Par");
        RecyclerView cities = AppDriver.dialogView(R.id.recycler_view);
        row(cities, 0).performClick();
        AppDriver.dialogView(R.id.tv_dialog_ok).performClick();
        AppDriver.waitUntil(() -> watch.getSetting("timeZone").isJsonObject());
        assertEquals("CDG", watch.getSetting("timeZone").getAsJsonObject().get("city").getAsString());

        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingCrownUI.class);
        // Reopened, the page names the chosen city with its code in parentheses.
        AppDriver.waitUntil(() -> app.text(R.id.tv_crown_setting_set_timezone).equals("Paris (CDG)"));
    }

    private List<String> weatherCities() {
        RecyclerView list = app.activity.findViewById(R.id.rv_settingWeather_list);
        List<String> names = new ArrayList<>();
        // Reads every row the adapter holds, laying each out with row(), in list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_customWeatherCity_city_name)).getText().toString());
        }
        return names;
    }

    /** The weather page syncs the weather of where the phone is when it opens: the phone is in Lyon. */
    private static void waitForLocationWeather() throws InterruptedException {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated for both the GPS and the network provider on every poll, stamped
        // with the current time, so a listener that registers during the wait still gets a fresh
        // fix. The wait ends when the weather service reports that it is no longer syncing.
        AppDriver.waitUntil(() -> {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location here = new Location(provider);
                here.setLatitude(45.75);
                here.setLongitude(4.85);
                here.setTime(System.currentTimeMillis());
                shadowOf(locations).simulateLocation(here);
            }
            return !AppDriver.appContext().getWeatherService().isSyncing();
        });
    }

    @Test
    public void aCityFromTheServersListIsAddedAndItsWeatherSentToTheWatch() throws Exception {
        // The server knows Lyon under the id P-LYON, and its weather, with temperature 18, is tied
        // to a point next to the phone's simulated fix.
        app.server.getData().addCity("Lyon, France", "P-LYON");
        JsonObject weather = JsonParser.parseString("{\"condition\":{\"code\":32,\"temp\":\"18\"},"
                + "\"forecast\":[{\"code\":32,\"high\":\"21\",\"low\":\"12\"}]}").getAsJsonObject();
        app.server.getData().addWeather("P-LYON", 45.76, 4.84, weather);
        AppDriver.open(SettingsWeatherUI.class);
        waitForLocationWeather();
        // before counts the cities listed once the location sync is done, so the later check
        // expects exactly one more.
        int before = weatherCities().size();

        addCity("lyon");
        AppDriver.waitUntil(() -> watch.getSetting("weatherEx").isJsonObject()
                && watch.getSetting("weatherEx").getAsJsonObject().has("cityName"));
        // The sent object carries isCelsius, so the expected value is chosen from it: 18 × 9 / 5 +
        // 32 = 64.4, which the test expects as 64.
        JsonObject sent = watch.getSetting("weatherEx").getAsJsonObject();
        assertEquals("Lyon, France", sent.get("cityName").getAsString());
        // 18 °C, or 64 °F in the units the account's locale gives
        assertEquals(sent.get("isCelsius").getAsBoolean() ? 18 : 64, sent.get("temperature").getAsInt());

        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsWeatherUI.class);
        waitForLocationWeather();
        assertEquals(before + 1, weatherCities().size());
        assertTrue(weatherCities().contains("Lyon, France"));

        // a tap on the saved city selects it and sends its weather again
        watch.putSetting("weatherEx", new JsonObject());
        // weatherEx has just been emptied, so cityName showing up again proves that the tap sent
        // the weather anew. The row index is the city's place in the list.
        row(app.activity.findViewById(R.id.rv_settingWeather_list), weatherCities().indexOf("Lyon, France")).performClick();
        AppDriver.waitUntil(() -> watch.getSetting("weatherEx").getAsJsonObject().has("cityName"));
        assertEquals("Lyon, France", watch.getSetting("weatherEx").getAsJsonObject().get("cityName").getAsString());

        // a city whose id holds the saved city's id is another city
        app.server.getData().addCity("Lyon 2e, France", "P-LYON2");
        // The search for "lyon 2e" must return just that city for addCity to go on, and the poll
        // then waits for it to join the list.
        addCity("lyon 2e");
        AppDriver.waitUntil(() -> weatherCities().contains("Lyon 2e, France"));
    }

    /** From the weather page, searches the server's cities for name and adds the one city found. */
    private void addCity(String name) throws InterruptedException {
        // addCity goes on only when the search finds exactly one city; a search with no match or
        // several keeps the poll from passing.
        app.click(R.id.tv_settingWeather_add);
        AppDriver.waitForPage(SettingsAddCityUI.class);
        app.type(R.id.et_settingsAddCity_name, name);
        app.click(R.id.iv_settingsAddCity_search);
        RecyclerView found = app.activity.findViewById(R.id.rv_settingsAddCity_list);
        AppDriver.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).findViewById(R.id.cl_listView).performClick();
        AppDriver.waitForPage(SettingsWeatherUI.class);
    }

    /** Taps every row of both lists of the Settings tab in turn; the pages that opened, by name. */
    static List<String> openEveryRow(AppDriver app) throws InterruptedException {
        List<String> opened = new ArrayList<>();
        for (int tab : new int[]{R.id.rcl_settings_app_settings_list, R.id.rcl_settings_watch_settings_list}) {
            // Each list's row count is taken once, before its rows are tapped.
            AppDriver.open(SettingsUI.class);
            int rows = ((RecyclerView) app.activity.findViewById(tab)).getAdapter().getItemCount();
            for (int i = 0; i < rows; i++) {
                // Settings is reopened for every row, and the header of the list is tapped so that
                // list shows before its row is tapped.
                SettingsUI settings = AppDriver.open(SettingsUI.class);
                app.click(tab == R.id.rcl_settings_app_settings_list ? R.id.tv_settings_app_settings : R.id.tv_settings_watch_settings);
                // Resetting toasts first means only a toast raised by this row can end the wait.
                ShadowToast.reset();
                row(app.activity.findViewById(tab), i).findViewById(R.id.cl_listView).performClick();
                // A page opens, or the support website, or the feedback centre answers with its toast.
                Intent[] started = new Intent[1];
                AppDriver.waitUntil(() -> UIManager.INSTANCE.currentUI != settings || started[0] != null
                        || (started[0] = app.nextStarted()) != null || ShadowToast.getLatestToast() != null);
                // When the row started an activity or showed a toast, Settings is still current,
                // so SettingsUI is recorded.
                opened.add(UIManager.INSTANCE.currentUI.getClass().getSimpleName());
            }
        }
        return opened;
    }

    /**
     * Order matters: the app settings list is walked first, then the watch settings list, and the
     * expected names follow the rows in that order.
     */
    @Test
    public void everySettingsRowOfAP03OpensItsPage() throws Exception {
        // The last two rows, support and feedback, open the website and the feedback centre.
        assertEquals(Arrays.asList("SettingsAlarmUI", "SettingsFavoriteAppsUI", "SettingsHeartRateUI", "SettingsRemindersCommonUI",
                "SettingsSleepUI", "SettingsWeatherUI", "SettingsWorkoutsUI", "SettingsUnitsUI", "SettingsNotificationsUI",
                "PairSettingsHandCalibrationUI", "SettingsWakeSettingsUI", "SettingsWatchFaceP03UI", "PairSettingsWatchThemeUI",
                "SettingsLanguageUI", "SettingsDeviceInformationUI", "SettingsUI", "SettingsUI"), openEveryRow(app));
    }

    /**
     * A null drawable counts as off, so a radio with no image yet never reaches shadowOf.
     */
    private boolean radioOn(int id) {
        Drawable radio = ((ImageView) app.activity.findViewById(id)).getDrawable();
        return radio != null && shadowOf(radio).getCreatedFromResId() == R.mipmap.radio_on_style_1;
    }

    @Test
    public void watchLanguageIsReadAndATapSetsIt() throws Exception {
        // language "es" marks the Spanish radio. Tapping the Chinese row writes "zh", and after
        // reopening only the Chinese radio is on, with Spanish and English off.
        watch.putSetting("language", "es");
        AppDriver.open(SettingsLanguageUI.class);
        AppDriver.waitUntil(() -> radioOn(R.id.radio_language_spanish));
        app.click(R.id.item_language_chinese);
        AppDriver.waitUntil(() -> watch.getSetting("language").getAsString().equals("zh"));
        AppDriver.open(SettingsUI.class);
        AppDriver.open(SettingsLanguageUI.class);
        AppDriver.waitUntil(() -> radioOn(R.id.radio_language_chinese));
        assertFalse(radioOn(R.id.radio_language_spanish) || radioOn(R.id.radio_language_english));
    }

    @Test
    public void p03PhotoFaceIsUploadedToTheWatchWithItsProgressShown() throws Exception {
        // A blank 360 by 360 JPEG at quality 90 is written to
        // PublicConstant.PATH_CUSTOM_WATCH_FACE_360. mkdirs creates the parent folder first so
        // that the stream can open.
        File photo = new File(PublicConstant.PATH_CUSTOM_WATCH_FACE_360);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With these two settings seeded, the page opens on item 2 of its pager, which the poll
        // waits for.
        watch.putSetting("watchFaceAddress", 0x10000);
        watch.putSetting("timeSurface", new int[]{0, 1, 255, 255, 255, 2, 255, 255});
        SettingsWatchFaceP03UI page = AppDriver.open(SettingsWatchFaceP03UI.class);
        AppDriver.waitUntil(() -> page.vp_img.getCurrentItem() == 2);
        // The last pager item is chosen before the save. Saving that choice opens the progress
        // dialog and leads to the upload.
        page.vp_img.setCurrentItem(page.vp_img.getAdapter().getCount() - 1);
        AppDriver.idle();
        page.goSave();
        AppDriver.waitUntil(() -> AppDriver.findDialogView(R.id.pd_dialogUpdateImage_progress) != null);
        // The transfer starts two seconds after the progress shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the delay, exactly one image upload must reach the watch, followed by the
        // s_successful toast.
        AppDriver.waitUntil(() -> watch.getUploads("image").size() == 1);
        AppDriver.waitUntil(() -> app.activity.getString(R.string.s_successful).equals(ShadowToast.getTextOfLatestToast()));
        // The image's CRC went first, as the head of the face command.
        assertEquals(1, watch.getRawCommands().size());
    }

    @Test
    public void anEleventhReminderIsRefused() throws Exception {
        // Ten reminders of type 7 named R0 to R9, at 8:00 to 8:09, fill the list to its limit.
        for (int i = 0; i < 10; i++) {
            PBluetooth.INSTANCE.addReminderEx(null, new ReminderExBT.Builder().type(7).customType("R" + i)
                    .timeList(Collections.singletonList(new ReminderExBT.Time(8, i))).build());
        }
        AppDriver.open(SettingsRemindersCommonUI.class);
        RecyclerView list = app.activity.findViewById(R.id.rv_settingReminders_list);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The bottom add tap is refused with the ten-reminder toast, and the reminders page stays
        // current.
        app.click(R.id.tv_settingsReminders_bottom_add);
        assertEquals(app.activity.getString(R.string.s_no_more_than_10_reminders), ShadowToast.getTextOfLatestToast());
        assertTrue(UIManager.INSTANCE.currentUI instanceof SettingsRemindersCommonUI);
    }

    @Test
    public void theWatchFindsThePhoneWithTheAppClosedAndItComesBackAndRings() throws Exception {
        // Back closes the app; the link to the watch stays
        app.controller.pause().stop().destroy();
        app.controller = null;
        // With no activity running, the watch's find-phone request must turn the music stream up
        // to its maximum volume and start MainActivity again.
        watch.raise(Protocol.REQ_FIND_PHONE_START);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AppDriver.waitUntil(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // nextStarted gives the intent the app started, and its component must be MainActivity.
        assertEquals(MainActivity.class.getName(), app.nextStarted().getComponent().getClassName());
    }
}
