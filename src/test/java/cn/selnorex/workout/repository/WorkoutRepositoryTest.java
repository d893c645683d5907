/*
 * Runs WorkoutRepositoryP03 end to end under Robolectric. setUp starts an AppServer, registers and
 * logs in an account over its URL service, installs a StandInWatch with that account's watch ID
 * and connects to it through PBluetooth. Repository calls answer through a listener, so run()
 * pumps the main looper and sleeps until the listener reports completion or error. tearDown resets
 * the Bluetooth service, stops the server and clears the global token, because PSP, PBluetooth,
 * ServerManager and ServerVal are shared singletons that outlive each test.
 */
package cn.selnorex.workout.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.presenter.PresenterContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;
import cn.selnorex.workout.data.RideDetailModel;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutExerciseModel;
import cn.selnorex.workout.data.WorkoutViewModel;
import cn.selnorex.workout.model.WorkoutMapModel;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;
import cn.selnorex.workout.platform.WorkoutLocationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The workout data jobs through WorkoutRepository on the real stores: the stand-in watch, the
 * database and the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkoutRepositoryTest {
    /**
     * The same address builds the watch and is passed to PBluetooth.connect, so the connection
     * reaches this watch.
     */
    private static final String MAC = "C0:11:22:33:44:55";

    private AppServer server;
    private StandInWatch watch;
    private PresenterContext context;
    private WorkoutRepositoryP03 repository;

    /** What one repository call delivered. */
    private static final class Result<T> extends BaseDataListener<T> {
        /**
         * The fields are volatile because the listener may be called on another thread while run()
         * polls them. data keeps only the last onNext value.
         */
        volatile T data;
        volatile Throwable error;
        volatile boolean done;

        @Override
        public void onNext(T value) {
            data = value;
        }

        @Override
        public void onComplete() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            // An error also sets done, so run() returns and the test can read error.
            // onError(String) leaves done unset, so a message-only error makes run() end with "no
            // answer".
            done = true;
        }

        @Override
        public void onError(String message) {
        }
    }

    /**
     * Polls up to 1000 times. Each round idles the main looper, running callbacks posted there,
     * then sleeps 10 ms to give background threads time, so the wait is roughly 10 seconds at
     * most.
     */
    private static <T> Result<T> run(Consumer<Result<T>> call) throws InterruptedException {
        Result<T> result = new Result<>();
        call.accept(result);
        for (int i = 0; i < 1000 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static long seconds(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds. The result is in seconds, and callers
        // multiply by 1000 where milliseconds are needed.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private WorkoutViewModel month(long secondInMonth) throws InterruptedException {
        // The month query is built from a millisecond moment inside the month, and the loaded view
        // model is taken from the listener's last onNext.
        return WorkoutRepositoryTest.<WorkoutViewModel>run(l -> repository.getWorkoutViewModel(
                WorkoutPresenterHelper.getMonthQueryMode(secondInMonth * 1000), true, l)).data;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AppServer(0);
        // The base URL is read from the server only after start, when the context is created
        // below.
        server.start();
        // PSP is initialised with the app before setWatchID is used further down.
        PSP.INSTANCE.init(app);
        watch = new StandInWatch("P03A #2A41", MAC, "P03A_3PLUS", "W0042", "A1.2b3_R1.0");
        // The watch is installed before PBluetooth.connect, so the connect finds it.
        StandInWatchBridge.install(watch);
        context = new PresenterContext(app, server.getBaseUrl(), false, "1.0");
        ServerManager.INSTANCE.getUrlService().register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst();
        // blockingFirst waits for each server reply, so registration finishes before the login.
        // The login's token and user info then fill both ServerVal and the Account.
        LoginNet login = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst();
        ServerVal.accessToken = login.accessToken;
        Account account = new Account();
        account.setAccountId("ann@mail.test");
        account.setEmail("ann@mail.test");
        account.setAccountInfo(login.resMap.userInfo);
        account.setToken(login.accessToken);
        context.getAccountManger().login(account);
        // the watch was paired before: its ID is stored
        PSP.INSTANCE.setWatchID("W0042");
        PBluetooth.INSTANCE.connect(MAC);
        // The wait is up to about 1 second for the link. There is no assertion, so setup goes on
        // even when the link is still down.
        for (int i = 0; i < 100 && !PBluetooth.INSTANCE.isConnect(); i++) Thread.sleep(10);
        // The repository is built only after the login and the connection.
        repository = new WorkoutRepositoryP03(context);
    }

    @After
    public void tearDown() {
        PBluetooth.INSTANCE.resetService();
        server.stop();
        // The token is global, so it is cleared so that the next test doesn't begin logged in.
        ServerVal.accessToken = "";
    }

    @Test
    public void workoutsAndTheirTrackComeFromTheWatchIntoTheMonthAndTheMap() throws Exception {
        // 4 March 2026 at 07:00 local time, in seconds.
        long start = seconds(4, 7);
        IRealTimeSportBT run = new IRealTimeSportBT();
        run.sportType = 1;
        run.startTime = start;
        run.endTime = start + 1800;
        run.duration = 1800;
        run.distance = 5000;
        run.calories = 300000;
        run.averageHeartRate = 140;
        // The watch now holds one workout record of 30 minutes and 5000 m, to be handed over on
        // sync.
        watch.addRecord(PBluetooth.KIND_WORKOUT, run);
        JsonArray points = new JsonArray();
        // Each row is latitude, longitude and seconds after the start. The second and third points
        // are 530 s apart, which splits the track later.
        double[][] track = {{52.5200, 13.4000, 60}, {52.5210, 13.4010, 70}, {52.5300, 13.4100, 600}, {52.5310, 13.4110, 610}};
        for (double[] p : track) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", p[0]);
            point.addProperty("longitude", p[1]);
            point.addProperty("timeStamp", start + (long) p[2]);
            points.add(point);
        }
        JsonObject gps = new JsonObject();
        // The GPS record carries the same start time as the workout.
        gps.addProperty("startTime", start);
        gps.add("points", points);
        watch.addRecord(PBluetooth.KIND_GPS, gps);
        WorkoutLocationManager locationManager = WorkoutLocationManager.getSystemLocationInstance(context);

        // The progress callback is ignored. The same location manager is used for the sync and for
        // the detail query.
        WorkoutMapModel synced = WorkoutRepositoryTest.<WorkoutMapModel>run(l -> repository.syncWorkoutFromDeviceNew(locationManager, true, progress -> {
        }, l)).data;
        assertEquals(1, synced.getWorkoutCount());
        assertEquals(4, synced.getLocationCount());
        // The sync must leave no workout records on the watch.
        assertTrue(watch.getRecords(PBluetooth.KIND_WORKOUT).isEmpty());

        WorkoutViewModel march = month(start);
        assertEquals(1, march.getDotList().size());
        WorkoutDetailModel workout = march.getWorkoutList(start * 1000).get(0);
        assertEquals(run.endTime, workout.getEndTime());
        assertEquals(5000f, workout.getDistance(), 0.01f);
        // 1800 s over 5 km gives 360 s per km.
        assertEquals(360f, workout.getPace(), 0.01f);
        assertTrue(workout.isFromDevice());
        assertTrue(workout.isHasGpsData());

        // a gap of more than a minute starts a new line
        RideDetailModel ride = WorkoutRepositoryTest.<RideDetailModel>run(l -> repository.getWorkoutDetailInfo(locationManager, workout.getStartTime(), workout.getEndTime(), l)).data;
        // Two lines, because of the 530 s gap. The bounds come from all four points: the lowest
        // latitude is the first point and the highest longitude the last.
        assertEquals(2, ride.getLines().size());
        assertEquals(52.5200, ride.getMinLatitude(), 1e-9);
        assertEquals(13.4110, ride.getMaxLongitude(), 1e-9);
    }

    @Test
    public void aWorkoutAddedByHandIsStoredUploadedNotedAndDeleted() throws Exception {
        long start = seconds(9, 18);
        WorkoutExerciseModel squat = new WorkoutExerciseModel("Squat", 12, 40f);
        Result<Object> added = run(l -> repository.addWorkoutData("Gym", 8, start * 1000, 3600, "legs", 0f, Arrays.asList(squat), l));
        assertNull(added.error);

        List<WorkoutDetailModel> day = month(start).getWorkoutList(start * 1000);
        assertEquals(1, day.size());
        WorkoutDetailModel gym = day.get(0);
        // A workout added by hand is not marked as from the device.
        assertFalse(gym.isFromDevice());
        assertEquals(start + 3600, gym.getEndTime());
        assertEquals("Squat", gym.getExerciseModelList().get(0).getName());
        assertEquals(12, gym.getExerciseModelList().get(0).getReps());

        // the server has it, so the note change is taken
        assertNull(run(l -> repository.editWorkoutNote(gym.getEndTime(), "heavy legs", l)).error);
        // The note is found by the workout's end time in seconds, and the month is reloaded to
        // read it.
        assertEquals("heavy legs", month(start).getWorkoutList(start * 1000).get(0).getNote());

        assertNull(run(l -> repository.deleteWorkoutNote(gym.getEndTime(), l)).error);
        // After deleteWorkoutNote the day's list is empty.
        assertTrue(month(start).getWorkoutList(start * 1000).isEmpty());

        // a workout the server does not know: 8079, on which the presenter drops it locally
        Throwable unknown = run(l -> repository.editWorkoutNote(gym.getEndTime(), "again", l)).error;
        // The cast assumes the error is a NetworkError carrying the server's code.
        assertEquals(8079, ((NetworkError) unknown).getErrorCode());
    }
}
