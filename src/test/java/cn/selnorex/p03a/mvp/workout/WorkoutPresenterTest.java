package cn.selnorex.p03a.mvp.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.workout.view.WorkoutView;
import cn.selnorex.presenter.PresenterContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutViewModel;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The workout history page's presenter: a sync from the stand-in watch refreshes the current
 * month, and deleting a workout takes it off the day list and the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkoutPresenterTest {
    private static final String MAC = "C0:11:22:33:44:55";
    private AppServer server;

    /** Keeps what the presenter shows. */
    private static final class Page implements WorkoutView {
        /**
         * Each field holds the last value the presenter passed in and stays null until the first
         * call; errors gathers every handleError throwable so the test can assert that none
         * arrived.
         */
        final List<Throwable> errors = new ArrayList<>();
        WorkoutViewModel month;
        List<WorkoutDetailModel> day;
        boolean refreshing;
        List<Long> dots;

        @Override public void updateSelectedDayList() { }
        @Override public void updateSelectedDayList(List<WorkoutDetailModel> list) { day = list; }
        @Override public void refreshView(long calendarTime, WorkoutViewModel model, boolean refresh) { month = model; }
        @Override public void setRefreshing(boolean refresh) { refreshing = refresh; }
        @Override public void deleteWorkoutUpdateCalendar(WorkoutDetailModel model, long time, List<Long> dotList) { dots = dotList; }
        @Override public void showLargeProgressDialog(int progress) { }
        @Override public void hideLargeProgressDialog() { }
        @Override public void showLoadingDialog() { }
        @Override public void showLoadingDialog(String content) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void handleError(Throwable throwable) { errors.add(throwable); }
        @Override public void showSuccessToast() { }
        @Override public void goBack() { }
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s in all), idling the Robolectric main looper
     * each round so posted main-thread work runs; if the condition is still false afterwards the
     * assert fails with "timed out".
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Compares the stored flag of the sport record ending at endTime with the uploaded flag; any
     * exception, such as a row not stored yet, counts as not uploaded, so waitUntil just keeps
     * polling.
     */
    private static boolean uploaded(PresenterContext context, long endTime) {
        try {
            return context.getDataBaseStore().getRealTimeSport(endTime).isUpdateIng == WorkoutPresenterHelper.UPDATE_FLAG_UPLOADED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clears singleton and static state (Bluetooth service, global access token) and stops the
     * server, so the next test starts without this one's connection or login.
     */
    @After
    public void tearDown() {
        PBluetooth.INSTANCE.resetService();
        server.stop();
        ServerVal.accessToken = "";
    }

    @Test
    public void syncFromTheWatchFillsTheMonthAndADeletedWorkoutLeavesDayAndCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The presenter context takes its URL from getBaseUrl after start, not from a fixed port.
        server = new AppServer(0);
        server.start();
        StandInWatch watch = new StandInWatch("P03A #2A41", MAC, "P03A_3PLUS", "W0042", "A1.2b3_R1.0");
        // Installed before PresenterContext is built and before connect, so the Bluetooth layer
        // finds this watch.
        StandInWatchBridge.install(watch);
        PresenterContext presenterContext = new PresenterContext(app, server.getBaseUrl(), false, "1.0");
        ServerManager.INSTANCE.getUrlService().register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst();
        LoginNet login = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst();
        // The token is set globally and on the Account, so later server calls such as the upload
        // and the delete are sent as this user.
        ServerVal.accessToken = login.accessToken;
        Account account = new Account();
        account.setAccountId("ann@mail.test");
        account.setAccountInfo(login.resMap.userInfo);
        account.setToken(login.accessToken);
        presenterContext.getAccountManger().login(account);
        PSP.INSTANCE.setWatchID("W0042");
        PBluetooth.INSTANCE.connect(MAC);
        // connect returns before the link is up; the sync below needs a connected watch.
        waitUntil(PBluetooth.INSTANCE::isConnect);

        // Times are in seconds: with now = 1,700,000,000, end = 1,699,999,940 and the 1200 s walk
        // starts at 1,699,998,740, wholly in the past.
        long end = System.currentTimeMillis() / 1000 - 60;
        IRealTimeSportBT walk = new IRealTimeSportBT();
        walk.sportType = 1;
        walk.startTime = end - 1200;
        walk.endTime = end;
        walk.duration = 1200;
        walk.distance = 1500;
        watch.addRecord("workout", walk);

        Page page = new Page();
        WorkoutPresenter presenter = new WorkoutPresenter(new AppContext(presenterContext), page);
        presenter.syncWorkoutFromDevice();
        // A month with a non-empty dot list shows the walk arrived; refreshing turning false then
        // marks the sync as finished.
        waitUntil(() -> page.month != null && !page.month.getDotList().isEmpty());
        waitUntil(() -> !page.refreshing);
        assertTrue(page.errors.isEmpty());

        // the presenter uploads the synced workout after the sync; the delete goes to the server too
        waitUntil(() -> uploaded(presenterContext, end));
        // the month may be handed over once more after the upload: let that land before picking the day
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // selectDay takes milliseconds, hence end * 1000; the day list is expected to hold only
        // the synced walk.
        presenter.selectDay(end * 1000);
        assertEquals(1, page.day.size());
        WorkoutDetailModel synced = page.day.get(0);
        assertEquals(end, synced.getEndTime());

        presenter.deleteWorkoutNote(synced);
        // deleteWorkoutUpdateCalendar is the last callback of the delete, so a non-null dot list
        // means the delete has completed.
        waitUntil(() -> page.dots != null);
        assertTrue(page.dots.isEmpty());
        assertTrue(page.day.isEmpty());
        assertFalse(page.month.getWorkoutList(end * 1000).contains(synced));
    }
}
