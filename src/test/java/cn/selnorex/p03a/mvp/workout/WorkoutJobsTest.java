package cn.selnorex.p03a.mvp.workout;

import static cn.selnorex.p03a.AppDriver.appContext;
import static cn.selnorex.p03a.AppDriver.dialogView;
import static cn.selnorex.p03a.AppDriver.idle;
import static cn.selnorex.p03a.AppDriver.waitForPage;
import static cn.selnorex.p03a.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.AppDriver;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.activity.ActivityAddWorkoutsUI;
import cn.selnorex.p03a.ui.activity.ActivityWorkoutsHistoryUI;
import cn.selnorex.p03a.ui.dialog.DateChoiceDialog;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.workout.model.db.IRealTimeSportDB;

import com.contrarywind.view.WheelView;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The workout jobs from MainActivity with a paired stand-in watch and the app server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutJobsTest {
    private static AppDriver app;
    private final StandInWatch watch = new StandInWatch("Helio #2A41", "C0:11:22:33:44:55", "P03A_3PLUS", "W0042", "A1.2b3_R1.0");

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

    /** The dialog of that class that the page shows. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(Class<T> type) {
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

    /** Taps a row of a list in a dialog or page, laying the list out first. */
    private static void tapRow(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private List<IRealTimeSportDB> workoutsOf(long startSecond, long endSecond) throws Exception {
        return appContext().getDataBaseStore().getRealTimeSportDBList(appContext().getAccount().getAccountId(),
                appContext().getBlueToothDevice().getDeviceId(), startSecond, endSecond);
    }

    @Test
    public void addARunByHandWhoseDistanceFilterRefusesTooMuch() throws Exception {
        app.startPairedWith(watch, "run@mail.test");
        AppDriver.open(ActivityWorkoutsHistoryUI.class);
        app.click(R.id.iv_title_edit);
        waitForPage(ActivityAddWorkoutsUI.class);

        app.click(R.id.workout_type_layout);
        tapRow(dialogView(R.id.recycler_view), 1);
        ok();
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.distance_layout).getVisibility());

        // Yesterday, at the clock's time, for 30 minutes.
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        app.click(R.id.workout_date_layout);
        dialog(DateChoiceDialog.class).onCalendarItemClick(yesterday);
        ok();
        app.click(R.id.workout_time_layout);
        ok();
        app.click(R.id.workout_duration_layout);
        ((WheelView) dialogView(R.id.wheelView_minutes)).setCurrentItem(30);
        ok();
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
        List<IRealTimeSportDB> added = workoutsOf(yesterday / 1000 - 3600, yesterday / 1000 + 3600);
        assertEquals(1, added.size());
        IRealTimeSportDB run = added.get(0);
        assertEquals("Evening run", run.name);
        assertEquals(2, run.type);
        assertEquals(1800, run.sportTime);
        // 5 in the new account's unit, miles, kept in metres
        assertEquals(8046.72f, run.distance, 0.01f);
        assertEquals("windy", run.note);
        waitUntil(() -> uploaded(run.endTimeStamp));
    }

    private static boolean uploaded(long endTime) {
        try {
            return appContext().getDataBaseStore().getRealTimeSport(endTime).isUpdateIng == WorkoutPresenterHelper.UPDATE_FLAG_UPLOADED;
        } catch (Exception e) {
            return false;
        }
    }
}
