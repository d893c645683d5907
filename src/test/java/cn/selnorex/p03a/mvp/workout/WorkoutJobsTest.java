/*
 * Exercises the workout tasks through the app driver with a StandInWatch paired to a fresh
 * account. The tests cover adding runs and strength sessions by hand, syncing workouts and GPS
 * tracks from the watch into the history list, editing notes and deleting workouts, reading
 * achievements, writing workout settings to the watch, and answering the watch's GPS requests with
 * the phone's location. Most tests start with startPairedWith, navigate with AppDriver.open and
 * clicks, and poll with waitUntil, because database writes and uploads finish after the call that
 * started them. Stored records are checked by querying the database by account and device, and
 * uploaded() waits for a record's upload flag.
 */
package cn.selnorex.p03a.mvp.workout;

import static cn.selnorex.p03a.AppDriver.appContext;
import static cn.selnorex.p03a.AppDriver.dialogView;
import static cn.selnorex.p03a.AppDriver.idle;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.AppJobsBase;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.activity.ActivityAddExerciseUI;
import cn.selnorex.p03a.ui.activity.ActivityAddWorkoutsUI;
import cn.selnorex.p03a.ui.activity.ActivityWorkoutsAchievementsUI;
import cn.selnorex.p03a.ui.activity.ActivityWorkoutsHistoryUI;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.ui.settings.SettingsWorkoutsUI;
import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.workout.data.RideDetailModel;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.model.db.IRealTimeSportDB;

import cn.selnorex.bluetooth.core.Protocol;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The workout jobs from MainActivity with a paired stand-in watch and the app server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest extends AppJobsBase {
    /**
     * Computed once when the class loads, in milliseconds; the date dialog gets this instant, and
     * workouts are looked up within an hour either side of it, in seconds.
     */
    private static final long YESTERDAY = System.currentTimeMillis() - 24 * 3600 * 1000L;
    /**
     * JUnit builds a new instance for each test, so the records and settings put on this watch
     * affect only that test.
     */
    private final StandInWatch watch = new StandInWatch("Helio #2A41", "C0:11:22:33:44:55", "P03A_3PLUS", "W0042", "A1.2b3_R1.0");

    /** The dialog of that class that the page shows. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(Class<T> type) {
        // Idles first so that a dialog shown by the last click is attached before the fragments
        // are searched; if none matches, the test fails.
        idle();
        for (Fragment fragment : UIManager.INSTANCE.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps OK in the dialog shown (ButterKnife takes one tap until the looper has run). */
    private static void ok() {
        dialogView(R.id.tv_dialog_ok).performClick();
        idle();
    }

    /** The view of a row of a list in a dialog or page, laying the list out first. */
    private static View row(RecyclerView list, int row) {
        // An exact width of 1080 px and at most 5000 px of height give the list room to bind many
        // rows; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** From the history page, opens the add page and picks the type of that row, yesterday, and 30 minutes. */
    private void startAddingYesterday(int typeRow) throws InterruptedException {
        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        app.click(R.id.iv_title_edit);
        waitForPage(ActivityAddWorkoutsUI.class);
        app.click(R.id.workout_type_layout);
        // The row's position picks the type: row 1 gives the run stored as type 2 below, and row 4
        // the workout stored as type 11.
        row(dialogView(R.id.recycler_view), typeRow).performClick();
        ok();
        app.click(R.id.workout_date_layout);
        // The date is set through the dialog's calendar callback rather than a tap on a day.
        dialog(DateChoiceDialog.class).onCalendarItemClick(YESTERDAY);
        ok();
        app.click(R.id.workout_time_layout);
        // The time dialog is accepted with its default.
        ok();
        app.click(R.id.workout_duration_layout);
        ((WheelView) dialogView(R.id.wheelView_minutes)).setCurrentItem(30);
        ok();
    }

    private List<IRealTimeSportDB> workoutsOf(long startSecond, long endSecond) throws Exception {
        // Times are in seconds, and both the signed-in account and the paired device must match.
        return appContext().getDataBaseStore().getRealTimeSportDBList(appContext().getAccount().getAccountId(),
                appContext().getBlueToothDevice().getDeviceId(), startSecond, endSecond);
    }

    @Test
    public void addARunByHandWhoseDistanceFilterRefusesTooMuch() throws Exception {
        app.startPairedWith(watch, "run@mail.test");
        startAddingYesterday(1);
        // The run type shows the distance field.
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.distance_layout).getVisibility());
        // without a name (and a distance) nothing is added
        app.click(R.id.card_activityAddWorkouts_add_workouts);
        assertEquals(app.activity.getString(R.string.s_please_complete_the_content), ShadowToast.getTextOfLatestToast());
        assertTrue(UIManager.INSTANCE.currentUI instanceof ActivityAddWorkoutsUI);
        app.type(R.id.et_activityAddWorkouts_name, "Evening run");
        app.click(R.id.workout_note_layout);
        ((EditText) dialogView(R.id.et_dialogWorkoutsNote_note)).setText("windy");
        ok();

        // The distance field takes 0 to 10000: 5 then 50000 leaves 5.
        EditText distance = app.activity.findViewById(R.id.et_activityAddWorkouts_distance);
        distance.getText().append("5");
        distance.getText().append("0000");
        assertEquals("5", distance.getText().toString());

        app.click(R.id.card_activityAddWorkouts_add_workouts);
        waitForPage(ActivityWorkoutsHistoryUI.class);
        assertEquals(app.activity.getString(R.string.s_successful), ShadowToast.getTextOfLatestToast());
        // The new workout is expected within an hour of the picked instant.
        List<IRealTimeSportDB> added = workoutsOf(YESTERDAY / 1000 - 3600, YESTERDAY / 1000 + 3600);
        assertEquals(1, added.size());
        IRealTimeSportDB run = added.get(0);
        assertEquals("Evening run", run.name);
        assertEquals(2, run.type);
        assertEquals(1800, run.sportTime);
        // 5 in the new account's unit, miles, kept in metres
        assertEquals(8046.72f, run.distance, 0.01f);
        assertEquals("windy", run.note);
        // The upload continues after the page has left; waiting for it keeps the test from ending
        // while it runs.
        waitUntil(() -> uploaded(run.endTimeStamp));
    }

    private static boolean uploaded(long endTime) {
        try {
            // Any exception, such as the record not being stored yet, counts as not uploaded, so
            // waitUntil keeps polling.
            return appContext().getDataBaseStore().getRealTimeSport(endTime).isUpdateIng == WorkoutPresenterHelper.UPDATE_FLAG_UPLOADED;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void addAStrengthWorkoutByHandWithItsExercises() throws Exception {
        app.startPairedWith(watch, "lift@mail.test");
        startAddingYesterday(4);
        app.type(R.id.et_activityAddWorkouts_name, "Legs");

        app.click(R.id.add_exercise_layout);
        waitForPage(ActivityAddExerciseUI.class);
        RecyclerView exercises = app.activity.findViewById(R.id.rv_activityWorkoutsAddExercise_list);
        View squat = row(exercises, 0);
        ((EditText) squat.findViewById(R.id.et_customAddExercise_name)).setText("Squat");
        ((EditText) squat.findViewById(R.id.et_customAddExercise_weight)).setText("60");
        EditText reps = squat.findViewById(R.id.et_customAddExercise_reps);
        reps.getText().append("10");
        // 1 to 1000 repetitions: 10 then 10000 leaves 10
        reps.getText().append("000");
        assertEquals("10", reps.getText().toString());
        // A second exercise row appears at position 1 after this tap.
        app.click(R.id.tv_activityWorkoutsAddExercise_add);
        View lunge = row(exercises, 1);
        ((EditText) lunge.findViewById(R.id.et_customAddExercise_name)).setText("Lunge");
        ((EditText) lunge.findViewById(R.id.et_customAddExercise_weight)).setText("20.5");
        ((EditText) lunge.findViewById(R.id.et_customAddExercise_reps)).setText("12");
        // Saving returns to the add page, whose exercise list then holds both rows.
        app.click(R.id.tv_title_save);
        waitForPage(ActivityAddWorkoutsUI.class);
        assertEquals(2, ((RecyclerView) app.activity.findViewById(R.id.rv_activityAddWorkouts_exercise_list)).getAdapter().getItemCount());

        app.click(R.id.card_activityAddWorkouts_add_workouts);
        waitForPage(ActivityWorkoutsHistoryUI.class);
        IRealTimeSportDB legs = workoutsOf(YESTERDAY / 1000 - 3600, YESTERDAY / 1000 + 3600).get(0);
        assertEquals(11, legs.type);
        assertEquals(2, legs.addExerciseList.size());
        assertEquals("Squat", legs.addExerciseList.get(0).getName());
        assertEquals(10, legs.addExerciseList.get(0).getReps());
        assertEquals(60f, legs.addExerciseList.get(0).getWeight(), 0.01f);
        assertEquals("Lunge", legs.addExerciseList.get(1).getName());
        assertEquals(20.5f, legs.addExerciseList.get(1).getWeight(), 0.01f);
        waitUntil(() -> uploaded(legs.endTimeStamp));
    }

    /** The text of a view of the day list's row (1: the first workout). */
    private String rowText(int row, int id) {
        RecyclerView list = app.activity.findViewById(R.id.rv_activityWorkouts_list);
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private int dayListSize() {
        // One less than the adapter count, since position 0 is not a workout; rowText counts
        // workouts from 1.
        return ((RecyclerView) app.activity.findViewById(R.id.rv_activityWorkouts_list)).getAdapter().getItemCount() - 1;
    }

    @Test
    public void historySyncsTheWatchsWorkoutIntoTodaysList() throws Exception {
        // Ends a minute ago, but no earlier than the first second of today, so the record's end
        // always falls in today's list.
        long end = Math.max(System.currentTimeMillis() / 1000 - 60, CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis()) / 1000 + 1);
        IRealTimeSportBT walk = new IRealTimeSportBT();
        walk.sportType = 1;
        walk.startTime = end - 1200;
        walk.endTime = end;
        walk.duration = 1200;
        walk.distance = 1500;
        walk.step = 2100;
        // The record is on the watch before pairing, so the history page finds it on its first
        // sync.
        watch.addRecord("workout", walk);
        app.startPairedWith(watch, "walk@mail.test");

        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        waitUntil(() -> dayListSize() == 1);
        assertEquals(app.activity.getString(R.string.s_walk), rowText(1, R.id.tv_customWorkoutsNewList_name));
        // After the sync the watch no longer holds the record.
        assertTrue(watch.getRecords("workout").isEmpty());
        // the month's calendar draws one dot, for the workout's day
        View month = app.activity.findViewById(R.id.rv_activityWorkouts_list).findViewWithTag(CalendarUtilHelper.getFirstMonthTimeStamp(end * 1000));
        // The month view is found by its tag, the month's first timestamp in milliseconds, and its
        // private dot list is read by reflection.
        Field dots = month.getClass().getDeclaredField("mCircleElementList");
        dots.setAccessible(true);
        assertEquals(1, ((List<?>) dots.get(month)).size());
        // The upload is looked up by the record's end time in seconds.
        waitUntil(() -> uploaded(end));
    }

    /** A workout as the watch keeps it, of that type, length (metres) and duration, ending at end (seconds). */
    private static IRealTimeSportBT workout(int type, long end, int duration, int distance) {
        IRealTimeSportBT workout = new IRealTimeSportBT();
        workout.sportType = type;
        // All times are seconds; the start is the end minus the duration.
        workout.startTime = end - duration;
        workout.endTime = end;
        workout.duration = duration;
        workout.distance = distance;
        return workout;
    }

    /** The watch's track of a workout: a point each 30 s from its start, north by that many degrees each. */
    private static JsonObject track(IRealTimeSportBT workout, double... latitudes) {
        // Every point has longitude 13.4 and a timestamp 30 s after the previous one, counted from
        // the workout's start.
        JsonArray points = new JsonArray();
        for (int i = 0; i < latitudes.length; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", latitudes[i]);
            point.addProperty("longitude", 13.4);
            point.addProperty("timeStamp", workout.startTime + 30 * i);
            points.add(point);
        }
        JsonObject track = new JsonObject();
        track.addProperty("startTime", workout.startTime);
        track.add("points", points);
        return track;
    }

    @Test
    public void historySyncsAGpsWatchsWorkoutsWithTheirTracksSpeedsAndNoDrift() throws Exception {
        StandInWatch gpsWatch = new StandInWatch("Vibe #4A03", "C0:11:22:33:44:9C", "L42A+_3PLUS", "W0100", "A1.2b3_R1.0");
        // end is at least 3001 s into today, so the run, which ends 1700 s before it and lasts
        // 1200 s, starts at least 101 s into today, and both workouts fall in today's list.
        long end = Math.max(System.currentTimeMillis() / 1000 - 60, CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis()) / 1000 + 3001);
        // Run: type 2, 3000 m in 1200 s. Ride: type 5, 7350 m in 1260 s, ending at end.
        IRealTimeSportBT run = workout(2, end - 1700, 1200, 3000);
        IRealTimeSportBT ride = workout(5, end, 1260, 7350);
        gpsWatch.addRecord("workout", run);
        gpsWatch.addRecord("workout", ride);
        // Eight run points, 0.001° apart every 30 s.
        gpsWatch.addRecord("gps", track(run, 52.520, 52.521, 52.522, 52.523, 52.524, 52.525, 52.526, 52.527));
        // the third point lies 1 km off, 30 s after the second: a drift
        gpsWatch.addRecord("gps", track(ride, 52.600, 52.602, 52.613, 52.606, 52.608));
        // This watch, not the class's field, is the one paired, through the model choice and the
        // scan.
        StandInWatchBridge.install(gpsWatch);
        app.startAtModelChoice("gps@mail.test");
        app.pairByScan(1);

        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        // The list shows both workouts once the sync has stored them; both record lists on the
        // watch are then empty.
        waitUntil(() -> dayListSize() == 2);
        assertTrue(gpsWatch.getRecords("workout").isEmpty());
        assertTrue(gpsWatch.getRecords("gps").isEmpty());
        waitUntil(() -> uploaded(run.endTime) && uploaded(ride.endTime));
        // the ride, last first: 7350 m in 1260 s is 21 km/h, shown in the new account's miles
        assertEquals("13.04 mph", rowText(1, R.id.workout_speed_text));
        // 7350 / 1260 = 5.833 m/s, × 3.6 = 21 km/h; 21 / 1.609344 = 13.0488, and the row is
        // expected to read 13.04.
        assertEquals(21f, appContext().getDataBaseStore().getRealTimeSport(ride.endTime).speedShift, 0.01f);

        RideDetailModel[] detail = new RideDetailModel[1];
        // The detail model is built from the stored track through the repository, and the listener
        // fills the holder array.
        new WorkoutRepositoryP03(appContext().getPowerContext()).getWorkoutDetailModel(appContext().getWorkoutLocationManager(), ride.endTime,
                new BaseDataListener<WorkoutDetailModel>(model -> detail[0] = model.getRideDetailModel()));
        waitUntil(() -> detail[0] != null);
        // The drifting third point is dropped, leaving 4 of 5, and the highest latitude left is
        // the last point's 52.608, not 52.613.
        assertEquals(4, detail[0].getLines().get(0).getLocationList().size());
        assertEquals(52.608, detail[0].getMaxLatitude(), 1e-9);
    }

    @Test
    public void editAndDeleteTheNoteThenDeleteTheWorkout() throws Exception {
        app.startPairedWith(watch, "note@mail.test");
        // Starts 1300 s ago, in milliseconds, but not before today began, so the 600 s workout
        // falls in today's list.
        long start = Math.max(System.currentTimeMillis() - 1300 * 1000, CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis()));
        // The end in seconds, by which the stored record is looked up.
        long end = start / 1000 + 600;
        // Type 0 named Swim, 600 s long, with no distance, added as the add page would add it.
        new WorkoutRepositoryP03(appContext().getPowerContext()).addWorkoutData("Swim", 0, start, 600, null, 0, null, new BaseDataListener<>());
        waitUntil(() -> uploaded(end));

        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        // the rows from the server's answer for the month, which replace those read from the database
        waitUntil(() -> dayListSize() == 1 && !appContext().getLoadHistoryCache().getCacheContent("page_cache_work_out").isEmpty());
        assertEquals("Swim", rowText(1, R.id.tv_customWorkoutsNewList_name));
        RecyclerView list = app.activity.findViewById(R.id.rv_activityWorkouts_list);
        // The first workout row's note area opens the note dialog.
        row(list, 1).findViewById(R.id.workout_note_layout).performClick();
        idle();
        ((EditText) dialogView(R.id.et_dialogWorkoutsNote_note)).setText("lane 4");
        ok();
        // The stored note changes first.
        waitUntil(() -> "lane 4".equals(note(end)));
        // the row shows the note once the server's answer is back
        waitUntil(() -> "lane 4".equals(rowText(1, R.id.et_customWorkoutsNewList_other_text)));

        row(list, 1).findViewById(R.id.workout_note_layout).performClick();
        idle();
        assertEquals("lane 4", ((EditText) dialogView(R.id.et_dialogWorkoutsNote_note)).getText().toString());
        ((EditText) dialogView(R.id.et_dialogWorkoutsNote_note)).setText("");
        ok();
        waitUntil(() -> "".equals(note(end)));

        // No confirmation is tapped: the delete icon alone removes the workout.
        row(list, 1).findViewById(R.id.iv_customWorkoutsNewList_del).performClick();
        waitUntil(() -> dayListSize() == 0);
        // Nothing is left within a second of the end time.
        assertTrue(workoutsOf(end - 1, end + 1).isEmpty());
    }

    private static String note(long endTime) {
        try {
            return appContext().getDataBaseStore().getRealTimeSport(endTime).note;
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds a run by hand as the add page does: distance in the account's unit (miles), ending at that time (GMT+8). */
    private static void addRun(String endTime, float miles, int duration) throws Exception {
        // The text is read as GMT+8 whatever the JVM's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long end = format.parse(endTime).getTime();
        // The start in milliseconds is the end minus the duration, and the distance is in miles,
        // the account's unit.
        new WorkoutRepositoryP03(appContext().getPowerContext()).addWorkoutData("Run", 2, end - duration * 1000L, duration, null, miles, null, new BaseDataListener<>());
        waitUntil(() -> uploaded(end / 1000));
    }

    @Test
    public void personalRecordsAndLifetimeAchievementsOfTheWorkoutsUploaded() throws Exception {
        app.startPairedWith(watch, "best@mail.test");
        // 50 km in 5 h, then 40 km at 12 km/h: 90 km in all
        addRun("2026-11-01 14:00:00", 50 / 1.609344f, 18000);
        // 40 km in 12000 s is 12 km/h, a mile every 482.8 s, shown as 08'02"; at the first run's
        // 10 km/h a mile takes 579.4 s, so the second run holds the record.
        addRun("2026-11-20 14:00:00", 40 / 1.609344f, 12000);

        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        // The achievements button sits in position 0 of the list, above the workouts.
        row(app.activity.findViewById(R.id.rv_activityWorkouts_list), 0).findViewById(R.id.tv_activityWorkouts_achievements).performClick();
        waitForPage(ActivityWorkoutsAchievementsUI.class);
        // Waits until the 50-mile text starts with its month, meaning the records have loaded.
        waitUntil(() -> app.text(R.id.tv_activityWorkoutsAchievements_run_50_mi_text).startsWith("Nov"));
        // the new account's unit is miles
        assertEquals("Nov 01, 2026\n" + app.activity.getString(R.string.s_fastest_run) + "\n31.06 mi",
                app.text(R.id.tv_activityWorkoutsAchievements_farthest_run_text));
        assertEquals("Nov 01, 2026\n" + app.activity.getString(R.string.s_longest_run) + "\n05:00:00",
                app.text(R.id.tv_activityWorkoutsAchievements_longest_run_text));
        assertEquals("Nov 20, 2026\n" + app.activity.getString(R.string.s_fastest_mile) + "\n08'02\"",
                app.text(R.id.tv_activityWorkoutsAchievements_farthest_mile_text));
        // No ride was added, so the ride record shows only its label between two line breaks.
        assertEquals("\n" + app.activity.getString(R.string.s_fastest_ride) + "\n",
                app.text(R.id.tv_activityWorkoutsAchievements_farthest_ride_text));
        // 50 miles (80.5 km) were passed on the 20th; 100 miles not yet
        assertEquals("Nov 20, 2026\n" + app.activity.getString(R.string.s_run_50_mi) + "\n",
                app.text(R.id.tv_activityWorkoutsAchievements_run_50_mi_text));
        // 90 km is 55.9 mi, short of 100 mi, so this record has no date.
        assertEquals("\n" + app.activity.getString(R.string.s_run_100_mi) + "\n",
                app.text(R.id.tv_activityWorkoutsAchievements_run_100_mi_text));
    }

    /** The value that a row of the settings page shows. */
    private String rowValue(int row) {
        // Reads the second right-hand text inside the row found by that id.
        return ((TextView) app.activity.findViewById(row).findViewById(R.id.tv_listView_right_text_2)).getText().toString();
    }

    /** Types the two numbers into the workout setting dialog and taps OK. */
    private static void enter(String left, String right) {
        ((EditText) dialogView(R.id.et_dialogWorkoutsSetting_left_number)).setText(left);
        ((EditText) dialogView(R.id.et_dialogWorkoutsSetting_right_number)).setText(right);
        dialogView(R.id.tv_dialogWorkoutsSetting_ok).performClick();
        idle();
    }

    @Test
    public void workoutSettingsAreWrittenToTheWatchAndShownAgain() throws Exception {
        // lap 1.0, pace alert 5'30", auto lap on, pace alert off
        watch.putSetting("realTimeSportSetting", new int[]{1000, 330, 1, 0});
        // Lap 1000 is shown as 1.0, and 330 s as 5'30"; the row is waited for because the values
        // come from the watch after pairing.
        app.startPairedWith(watch, "lap@mail.test");
        AppDriver.open(SettingsWorkoutsUI.class);
        waitUntil(() -> "1.0".equals(rowValue(R.id.clv_settingWorkouts_lap_length)));
        // With the pace alert off, its value row is hidden.
        assertEquals(View.GONE, app.activity.findViewById(R.id.clv_settingWorkouts_pace_alert).getVisibility());

        app.click(R.id.clv_settingWorkouts_lap_length);
        // 2 and 5 give a lap of 2.5, stored as 2500.
        enter("2", "5");
        // Switching the pace alert on shows the pace row, so that it can be tapped.
        app.activity.findViewById(R.id.clv_settingWorkouts_pace_alert_switch).findViewById(R.id.tb_listView_toggle).performClick();
        app.click(R.id.clv_settingWorkouts_pace_alert);
        // 4'00" to 20'00": 3'00" is refused and the dialog stays
        enter("3", "0");
        assertEquals(app.activity.getString(R.string.s_pace_alert_error_tip), ShadowToast.getTextOfLatestToast());
        // 6'15" is 375 s.
        enter("6", "15");
        app.click(R.id.tv_title_save);
        waitForPage(SettingsUI.class);
        // The watch gets [lap, pace seconds, auto lap, pace alert]: 2500, 375, auto lap still on,
        // pace alert now on.
        assertEquals("[2500,375,1,1]", watch.getSetting("realTimeSportSetting").toString());

        AppDriver.open(SettingsWorkoutsUI.class);
        // Reopening the page reads the values back from the watch.
        waitUntil(() -> "2.5".equals(rowValue(R.id.clv_settingWorkouts_lap_length)));
        assertEquals("6'15\"", rowValue(R.id.clv_settingWorkouts_pace_alert));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.clv_settingWorkouts_pace_alert).getVisibility());
    }

    /** The phone's GPS gives a fix at that place and time. */
    private static void fix(double latitude, long timeMills) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.4);
        location.setAccuracy(5);
        location.setTime(timeMills);
        // the GPS gives one fix each 10 s at most
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Set after the idle, so the fix's elapsed time matches the clock that was just advanced.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // The idle delivers the fix to the app's listener.
        idle();
    }

    /** What the app told the watch about its workout: GPS status and distance. */
    private List<String> gpsTold() {
        List<String> told = new ArrayList<>();
        for (JsonObject response : watch.getResponses()) {
            // Only responses with a support key count, in the order the watch got them; the start,
            // distance and stop answers all carry one.
            if (response.has("support")) told.add(response.toString());
        }
        return told;
    }

    @Test
    public void theWatchsWorkoutIsTrackedByThePhonesGpsAndItsDistanceSent() throws Exception {
        app.startPairedWith(watch, "ride@mail.test");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long now = System.currentTimeMillis();
        // The task is a start time in seconds, 600 s ago; stored fixes are looked up from it in
        // milliseconds.
        long task = now / 1000 - 600;
        // Code 0 asks whether GPS is supported; with the provider enabled the answer is true.
        watch.raise(Protocol.REQ_WORKOUT_GPS, 0, task, 0, 0, 0);
        waitUntil(() -> gpsTold().size() == 1);
        assertEquals("{\"support\":true}", gpsTold().get(0));

        // 0.0108 degrees of latitude: 1.2 km
        fix(52.52, now - 20000);
        // 0.0108° of latitude at about 111 km a degree is the 1.2 km between the two fixes.
        fix(52.5308, now - 10000);
        // Code 4 asks for the distance so far.
        watch.raise(Protocol.REQ_WORKOUT_GPS, 4, task, 0, 0, 0);
        waitUntil(() -> gpsTold().size() == 2);
        JsonObject distance = JsonParser.parseString(gpsTold().get(1)).getAsJsonObject();
        assertEquals(1, distance.getAsJsonArray("distance").get(0).getAsInt());
        assertEquals(201, distance.getAsJsonArray("distance").get(1).getAsInt(), 2);
        // miles, WGS84, running, shown live
        assertEquals("[false,true,true,true]", distance.get("flags").toString());

        // Code 3 stops the workout, and the third flag turns false.
        watch.raise(Protocol.REQ_WORKOUT_GPS, 3, task, 0, 0, 0);
        waitUntil(() -> gpsTold().size() == 3);
        assertTrue(gpsTold().get(2).contains("\"flags\":[false,true,false,true]"));
        // a fix after the stop is not kept
        fix(52.54, now);
        // A short real sleep gives the app time to store that fix, so the count of two shows it
        // was not kept.
        Thread.sleep(200);
        assertEquals(2, appContext().getDataBaseStore().getLocationDB(task * 1000, now + 1).size());
    }

    @Test
    public void theWatchAsksWhereThePhoneIsAndGetsThePositionWithItsSign() throws Exception {
        app.startPairedWith(watch, "here@mail.test");
        LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Code 6 asks for the phone's position, with no task.
        watch.raise(Protocol.REQ_WORKOUT_GPS, 6, 0, 0, 0, 0);
        // half a degree south of the equator, 13.25 degrees west; the GPS gives fixes until one is sent
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-0.5);
        location.setLongitude(-13.25);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Each poll delivers the fix again, until a response with a location key arrives.
        waitUntil(() -> {
            shadowOf(system).simulateLocation(location);
            return watch.getResponses().stream().anyMatch(response -> response.has("location"));
        });
        JsonObject told = watch.getResponses().stream().filter(response -> response.has("location")).findFirst().get();
        // −0.5 becomes whole degrees 0 and millionths −500000, and −13.25 becomes −13 and −250000;
        // the sign sits on both parts, so it is kept even when the whole part is 0.
        assertEquals("[0,-500000,-13,-250000,0]", told.get("location").toString());
    }
}
