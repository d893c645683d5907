/*
 * Exercises the health pages under the Activity tab on the real pages. Each test starts signed in,
 * either with startAtModelChoice or paired with a StandInWatch. It seeds data by posting to the
 * server with the account's token or through the watch, opens a page through UIManager or
 * AppDriver.open, and waits for rows to show the expected text. The helpers do separate jobs:
 * token logs in as another client would, query reads records back from the server, row lays a list
 * out so its holders exist, and loads counts the answers a page has taken. Every check on loaded
 * data polls with waitUntil rather than asserting at once.
 */
package cn.selnorex.p03a.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.active.ActiveSleepDetailUI;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.mode.ActivityItemViewModel;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Health jobs under the Activity tab through MainActivity and the real pages, against the app
 * server replacement on 127.0.0.1 and the stand-in watch.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest extends AppJobsBase {

    /** A token of the account, as another client of the server would get it. */
    private String token(String email) {
        // The login uses the password "secret1" and no token, so it only works for accounts
        // created with that password. The accessToken from the answer is then passed to post and
        // query.
        return app.post("account/login", "{\"accountId\":\"" + email + "\",\"password\":\"secret1\"}", null)
                .get("accessToken").getAsString();
    }

    private JsonArray query(String kind, String list, String token) {
        // The range from 2000-01-01 to 2100-01-01 covers any record a test makes, so the named
        // array holds all of the account's records of that kind.
        JsonObject answer = app.post(kind + "/query", "{\"startTime\":\"2000-01-01\",\"endTime\":\"2100-01-01\"}", token);
        return answer.getAsJsonArray(list);
    }

    /** The row views of a list, laid out as on screen. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 5000 makes the RecyclerView bind the rows that fit.
        // Without it, findViewHolderForAdapterPosition finds no holder for positions that were
        // never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many answers from the server a page's loader has taken (its load history). */
    private static int loads(String page) {
        // An empty cache entry counts as zero loads. Otherwise the entry is a JSON array with one
        // element per answer, so a wait on loads(...) >= 3 holds until three answers are in.
        String keys = AppDriver.appContext().getLoadHistoryCache().getCacheContent("page_cache_" + page);
        return keys.isEmpty() ? 0 : JsonParser.parseString(keys).getAsJsonArray().size();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void waterIsAddedUploadedAndDeleted() throws Exception {
        String email = "wendy@example.com";
        app.startAtModelChoice(email);
        Bundle bundle = new Bundle();
        // Sport type 6 opens the detail page for water, as this test's flow shows.
        bundle.putInt("BUNDLE_KEY_SPORT_TYPE", 6);
        UIManager.INSTANCE.changeUI(ActivityActiveDetailUI.class, bundle);
        AppDriver.waitForPage(ActivityActiveDetailUI.class);

        app.click(R.id.tv_activity_active_add);
        AppDriver.waitForPage(ActivityAddWaterUI.class);
        app.click(R.id.card_activityAddWater_water_add);
        AppDriver.waitForPage(ActivityActiveDetailUI.class);
        String token = token(email);
        // The added water must reach the server before deletion is tried.
        AppDriver.waitUntil(() -> query("water", "details", token).size() == 1);

        RecyclerView list = app.activity.findViewById(R.id.recycler_view);
        // After one water is added the list has three rows. Row 1 holds the day's progress ring
        // and row 2 is the added entry with its delete button.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View ring = row(list, 1).findViewById(R.id.cppv_activity_active_progress);
        // Clearing the flag first means wasInvalidated below reflects only a redraw that happened
        // after the deletion.
        shadowOf(ring).clearWasInvalidated();
        row(list, 2).findViewById(R.id.tv_customWaterDay_del).performClick();
        AppDriver.waitUntil(() -> query("water", "details", token).size() == 0);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // the day's ring on the screen is drawn again without the deleted water
        assertTrue(shadowOf(ring).wasInvalidated());
    }

    @Test
    public void weightHistoryAddAndDelete() throws Exception {
        String email = "walt@example.com";
        app.startAtModelChoice(email);
        String token = token(email);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // %<t reuses the same Calendar argument, so the string is last month's year and month with
        // the day fixed at 15.
        String day = String.format(Locale.ROOT, "%tY-%<tm-15", lastMonth);
        // The server keeps 70.5 kg, which the page shows in pounds: 70.5 × 2.2046 ≈ 155.42, shown
        // as 155.4.
        app.post("weight/add", "{\"details\":[{\"userWeight\":70.5,\"weightTime\":\"" + day + " 12:00:00\"}]}", token);

        // Last month's weight from the server.
        AppDriver.open(ActivityUI.class);
        app.click(R.id.card_activity_weight);
        AppDriver.waitForPage(ActivityWeightUI.class);
        app.click(R.id.tv_activityWeightWeek_monthly);
        // (this week's answer and this month's two in, before paging: a late one would be shown last)
        AppDriver.waitUntil(() -> loads("weight") >= 3);
        // The last arrow pages the monthly view back to last month, where the single posted weight
        // appears.
        app.click(R.id.iv_activityWeightWeek_last);
        RecyclerView history = app.activity.findViewById(R.id.rv_activityWeightWeek_list);
        AppDriver.waitUntil(() -> history.getAdapter().getItemCount() == 1 && AppDriver.texts(row(history, 0)).contains("155.4"));

        // Today's weight, 5 lbs up from the profile's, saved and uploaded.
        app.click(R.id.tv_activityWeightWeek_add);
        AppDriver.waitForPage(ActivityAddWeightUI.class);
        app.click(R.id.tv_activityAddWeight_weight);
        WheelView wheel = AppDriver.dialogView(R.id.wheelView_first);
        // The wheel opens at the profile's weight, so five items up gives 148.3 lbs.
        wheel.setCurrentItem(wheel.getCurrentItem() + 5);
        AppDriver.dialogView(R.id.tv_dialog_ok).performClick();
        // Idling lets the dialog's choice reach the weight field before it is read.
        AppDriver.idle();
        assertEquals("148.3lbs", app.text(R.id.tv_activityAddWeight_weight));
        app.click(R.id.card_activityAddWeight_add_weight);
        AppDriver.waitForPage(ActivityWeightUI.class);
        // The server then holds two weights: last month's and today's.
        AppDriver.waitUntil(() -> query("weight", "details", token).size() == 2);
        RecyclerView week = app.activity.findViewById(R.id.rv_activityWeightWeek_list);
        AppDriver.waitUntil(() -> week.getAdapter().getItemCount() == 1 && AppDriver.texts(row(week, 0)).contains("148.3"));
        // a weight for today is the profile's weight now
        assertEquals(148.3f / 2.2046f, AppDriver.appContext().getAccount().getAccountInfo().getWeight(), 0.05f);

        // Deleted here and on the server.
        row(week, 0).findViewById(R.id.tv_customWaterDay_del).performClick();
        AppDriver.waitUntil(() -> query("weight", "details", token).size() == 1);
        AppDriver.waitUntil(() -> week.getAdapter().getItemCount() == 0);
    }

    @Test
    public void stepGoalIsWrittenToTheWatchAndKept() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6A01", "C0:11:22:33:44:55", "P03A_3PLUS", "W0601", "A1.2b3_R1.0");
        // Goals and values pair by index. They are put on the watch before pairing, so the goal
        // page first shows the watch's 8000 steps.
        String[] goals = {"goal.distance", "goal.step", "goal.sportTime", "goal.calories", "goal.sleep"};
        int[] values = {5, 8000, 30, 300, 8};
        for (int i = 0; i < goals.length; i++) {
            watch.putSetting(goals[i], values[i]);
        }
        app.startPairedWith(watch, "gil@example.com");
        AppDriver.open(ActivityGoalUI.class);
        AppDriver.waitUntil(() -> AppDriver.texts(app.activity.findViewById(R.id.clv_activityGoal_step)).contains("8000"));

        app.click(R.id.clv_activityGoal_step);
        RecyclerView choices = AppDriver.dialogView(R.id.rv_dialogSingleChoice_list);
        // Scrolling to position 11 brings that choice into range before row lays the list out.
        // Choosing it sets the goal to 12000.
        choices.scrollToPosition(11);
        row(choices, 11).findViewById(R.id.cl_listView).performClick();
        AppDriver.dialogView(R.id.tv_dialogSingleChoice_ok).performClick();
        // Once the app holds 12000, the watch must hold the same step goal, while its calorie goal
        // stays at 300, untouched.
        AppDriver.waitUntil(() -> AppDriver.appContext().getPVSPCall().getStepGoal() == 12000);
        assertEquals(12000, watch.getSetting("goal.step").getAsInt());
        assertEquals(300, watch.getSetting("goal.calories").getAsInt());

        // Kept: the page shows it again when opened anew.
        AppDriver.open(ActivityUI.class);
        // Going to ActivityUI first makes ActivityGoalUI open anew, so the 12000 shown comes from
        // what was kept rather than from the old page.
        AppDriver.open(ActivityGoalUI.class);
        AppDriver.waitUntil(() -> AppDriver.texts(app.activity.findViewById(R.id.clv_activityGoal_step)).contains("12000"));
    }

    /** "yyyy-MM-dd HH:mm:ss" at GMT+8, as the server keeps times: a minute after the start of today here. */
    private static String earlyToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The instant is a minute after local midnight. Written at GMT+8, its text can carry
        // another date or hour than the local clock, but it names the same instant.
        return format.format(CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis()) + 60000);
    }

    @Test
    public void heartRateDayAndMeasureNow() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6A02", "C0:11:22:33:44:56", "P03A_3PLUS", "W0602", "A1.2b3_R1.0");
        app.startPairedWith(watch, "hal@example.com");
        // One reading with an average of 64 is uploaded for today before the heart rate pages are
        // opened.
        app.post("heartRate/upload", "{\"details\":[{\"dateTime\":\"" + earlyToday() + "\",\"avg\":64}]}", token("hal@example.com"));

        // Today's readings from the server.
        AppDriver.open(ActivityUI.class);
        app.click(R.id.card_activity_heart_rate);
        AppDriver.waitForPage(ActivityHeartRateDayUI.class);
        RecyclerView list = app.activity.findViewById(R.id.rv_activityHeartRateDay_chart);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0 && AppDriver.texts(row(list, 0)).contains("64"));
        assertEquals("64", app.text(R.id.tv_activityHeartRateDay_heart_rate_value));

        // Measure now: the watch is told to measure and its reading is shown.
        app.click(R.id.tv_activityHeartRateDay_add);
        AppDriver.waitForPage(ActivityRealHeartRateUI.class);
        // Opening the measuring page must leave a control action with argument 3 as the watch's
        // latest action.
        assertEquals("{\"action\":\"control\",\"args\":[3]}", watch.getActions().get(watch.getActions().size() - 1).toString());
        // The watch raises a real-time reading of 72. The page then returns to the day view, which
        // must show 72.
        watch.raise(Protocol.REQ_REAL_TIME_HEART_RATE, 72, System.currentTimeMillis());
        AppDriver.waitForPage(ActivityHeartRateDayUI.class);
        AppDriver.waitUntil(() -> "72".equals(app.text(R.id.tv_activityHeartRateDay_heart_rate_value)));
    }

    @Test
    public void sleepDetailShowsStagesAndScore() throws Exception {
        app.startAtModelChoice("sal@example.com");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        long today = CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis());
        // y and t are yesterday's and today's dates in the local zone, so the night runs from
        // 23:00 yesterday to 07:00 today.
        String y = day.format(today - 86400000L);
        String t = day.format(today);
        // Light spans 23:30 to 01:00, 03:00 to 05:00 and 05:10 to 07:00, which is 1.5 + 2 + 1.83 ≈
        // 5.33 h, shown as 5.3. Deep spans 01:00 to 03:00, shown as 2.0. Awake spans 05:00 to
        // 05:10, which is 0.167 h, shown as 0.1.
        String night = "[" + y + " 23:00]&BEGIN,[" + y + " 23:30]&LIGHT,[" + t + " 01:00]&DEEP,[" + t + " 03:00]&LIGHT,["
                + t + " 05:00]&AWAKE,[" + t + " 05:10]&LIGHT,[" + t + " 07:00]&END";
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        server.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The start and end are one hour before and seven hours after local midnight. They are
        // written in GMT+8 as the server keeps times, and match BEGIN and END.
        app.post("sleep/upload", "{\"sleeps\":[{\"startTime\":\"" + server.format(today - 3600000L) + "\",\"endTime\":\""
                + server.format(today + 7 * 3600000L) + "\",\"sleepData\":\"" + night + "\"}]}", token("sal@example.com"));

        // Last night's stages (hours) and its score.
        AppDriver.open(ActiveSleepDetailUI.class);
        RecyclerView list = app.activity.findViewById(R.id.recycler_view);
        // Row 1 holds last night's values. The wait is on the light hours, and the other values
        // are read once that row is filled.
        AppDriver.waitUntil(() -> "5.3".equals(text(row(list, 1), R.id.sleep_value_light)));
        assertEquals("2.0", text(row(list, 1), R.id.sleep_value_deep));
        assertEquals("0.1", text(row(list, 1), R.id.sleep_value_wake));
        assertEquals("96", text(row(list, 1), R.id.tv_sleep_score_day_value));
    }

    @Test
    public void temperatureDayAndOneDayDetail() throws Exception {
        app.startAtModelChoice("tess@example.com");
        // The start is in seconds. The readings fall 60 s and 1860 s after midnight, which puts
        // them in separate ten-minute slots.
        long start = CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis()) / 1000;
        app.post("temperature/upload", "{\"bodyTemperatureData\":[{\"timeStamp\":" + (start + 60) + ",\"unit\":\"C\",\"temperature\":36.6},"
                + "{\"timeStamp\":" + (start + 1860) + ",\"unit\":\"C\",\"temperature\":37.4}]}", token("tess@example.com"));

        // Today's average on the day view, then that day's readings (ten-minute slots, newest first).
        AppDriver.open(ActivityTemperatureDayUI.class);
        RecyclerView days = app.activity.findViewById(R.id.rv_activityBodyTemperatureDay_chart);
        AppDriver.waitUntil(() -> days.getAdapter().getItemCount() > 0 && !AppDriver.texts(row(days, 0)).toString().contains("--"));
        // The day's average is (36.6 + 37.4) / 2 = 37.0 °C, which is 98.6 °F.
        assertTrue(AppDriver.texts(row(days, 0)).contains("98.6 °F"));

        row(days, 0).performClick();
        AppDriver.waitForPage(TemperatureOneDayDetailUI.class);
        RecyclerView readings = app.activity.findViewById(R.id.rv_list);
        AppDriver.waitUntil(() -> readings.getAdapter().getItemCount() == 2);
        // Newest first: 37.4 °C is 99.32 °F, shown as 99.3, and 36.6 °C is 97.88 °F, shown as
        // 97.9.
        assertTrue(AppDriver.texts(row(readings, 0)).contains("99.3°F"));
        assertTrue(AppDriver.texts(row(readings, 1)).contains("97.9°F"));
    }

    @Test
    public void stepsByWeekAndMonthFromServerHistory() throws Exception {
        app.startAtModelChoice("mia@example.com");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        server.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Noon on the 15th stays inside last month even after conversion to GMT+8, whatever the
        // local zone.
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        lastMonth.set(Calendar.HOUR_OF_DAY, 12);
        app.post("sport/upload", "{\"details\":[{\"dateTime\":\"" + earlyToday() + "\",\"step\":1200},"
                + "{\"dateTime\":\"" + server.format(lastMonth.getTime()) + "\",\"step\":5300}]}", token("mia@example.com"));

        // Steps this week, this month and last month, as the server holds them.
        Bundle bundle = new Bundle();
        // Sport type 1 opens the steps detail page.
        bundle.putInt("BUNDLE_KEY_SPORT_TYPE", 1);
        UIManager.INSTANCE.changeUI(ActivityActiveDetailUI.class, bundle);
        AppDriver.waitForPage(ActivityActiveDetailUI.class);
        RecyclerView list = app.activity.findViewById(R.id.recycler_view);
        int total = R.id.tv_activity_active_week_month_sport_value;
        row(list, 0).findViewById(R.id.tv_activity_active_weekly).performClick();
        // Idling runs the work the tab click posted before the total is polled.
        AppDriver.idle();
        // Only today's 1200 steps fall in this week.
        AppDriver.waitUntil(() -> "1200".equals(text(row(list, 1), total)));
        row(list, 0).findViewById(R.id.tv_activity_active_monthly).performClick();
        AppDriver.idle();
        // (the day's, week's and month's answers from the server in, before paging: a late one would be shown last)
        AppDriver.waitUntil(() -> "1200".equals(text(row(list, 1), total)) && loads("sport_cache") >= 3);
        // Paging back from this month reaches last month, whose only record holds 5300 steps.
        row(list, 0).findViewById(R.id.iv_activity_active_last).performClick();
        AppDriver.idle();
        AppDriver.waitUntil(() -> "5300".equals(text(row(list, 1), total)));
    }

    @Test
    public void pullToRefreshSyncsTheWatchIntoTheDashboardAndTheServer() throws Exception {
        StandInWatch watch = new StandInWatch("Helio #6A03", "C0:11:22:33:44:57", "P03A_3PLUS", "W0603", "A1.2b3_R1.0");
        app.startPairedWith(watch, "pia@example.com");
        ActivityUI page = AppDriver.open(ActivityUI.class);
        AppDriver.waitUntil(() -> page.mActivityUIModel != null);

        SportBT sport = new SportBT();
        // The record's timestamp is in seconds.
        sport.timeStamp = System.currentTimeMillis() / 1000;
        sport.step = 2345;
        sport.distance = 1600;
        sport.calories = 90000;
        sport.sportTime = 25;
        watch.addRecord(PBluetooth.KIND_SPORT, sport);
        // onRefresh is called directly, as a pull gesture would call it, and starts the sync.
        page.onRefresh();
        // The watch's sport records empty once the app has taken them.
        AppDriver.waitUntil(() -> watch.getRecords(PBluetooth.KIND_SPORT).isEmpty());
        AppDriver.waitUntil(() -> {
            for (ActivityItemViewModel item : page.mActivityUIModel.getItemViewModelList()) {
                if ("2345".equals(item.getValueText())) return true;
            }
            return false;
        });
        String token = token("pia@example.com");
        // The synced record must also be uploaded to the server.
        AppDriver.waitUntil(() -> query("sport", "details", token).toString().contains("2345"));
    }
}
