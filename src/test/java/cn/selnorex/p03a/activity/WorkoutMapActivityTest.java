/*
 * Checks that a stored workout's GPS track ends up on the map page as one polyline with its
 * markers. An AppServer is started once for the class and its URL is published through a system
 * property. The test registers and logs in through ServerManager, installs the token and the
 * account, stores a workout record and five location points, and then launches WorkoutMapActivity
 * with a model covering the same span. After the fragment appears and the looper has run, the
 * map's private fields are read by reflection.
 */
package cn.selnorex.p03a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.maplibrary.google.GoogleMapView;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.HostGlobalApplication;
import cn.selnorex.p03a.fragment.MapFragment;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.stubserver.AppServer;
import cn.selnorex.workout.data.WorkoutDetailModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A workout's route on the map: WorkoutMapActivity, opened for a stored workout as the history
 * list opens it, loads the track from the database and MapFragment draws it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostGlobalApplication.class)
public class WorkoutMapActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so the URL is set before the app builds its requests.
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the static token so the next test class does not inherit this class's login.
        ServerVal.accessToken = "";
    }

    /**
     * Finds only fields declared on the owner's runtime class; inherited fields are not found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theRouteOfAStoredWorkoutIsDrawnOnTheMap() throws Exception {
        AppContext appContext = ((GlobalApplication) RuntimeEnvironment.getApplication()).getAppContext();
        // Both calls block on the first emitted value, so the token exists before anything else
        // runs.
        ServerManager.INSTANCE.getUrlService().register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst();
        LoginNet login = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst();
        ServerVal.accessToken = login.accessToken;
        Account account = new Account();
        account.setAccountId("ann@mail.test");
        account.setAccountInfo(login.resMap.userInfo);
        account.setToken(login.accessToken);
        appContext.getAccountManger().login(account);

        // The record and the model both use seconds; the workout ends 600 s after this.
        long start = 1772600000L;
        appContext.getDataBaseStore().addRealTimeSportDB(new RealTimeSportDB(start, 0, 0, 1000f, 600, 0, start + 600, null, 1, 600f, 0, 0, new ArrayList<>(), null));
        for (int i = 0; i < 5; i++) {
            // Points at start+60 to start+100 s, 10 s apart and converted to milliseconds, each
            // 0.0005° north of the last, all inside the workout's span.
            appContext.getDataBaseStore().addLocationDB(new LocationMode((start + 60 + i * 10) * 1000L, 52.52 + i * 0.0005, 13.40, 0, 1, 5f));
        }
        WorkoutDetailModel model = new WorkoutDetailModel();
        model.setStartTime(start);
        model.setEndTime(start + 600);
        model.setType(1);

        WorkoutMapActivity activity = Robolectric.buildActivity(WorkoutMapActivity.class,
                WorkoutMapActivity.launch(RuntimeEnvironment.getApplication(), model)).setup().get();
        // Up to 300 rounds of 10 ms wait for the map fragment, which is not yet there when setup()
        // returns.
        for (int i = 0; i < 300 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Six seconds of looper time let the map's posted work finish before the fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        MapFragment fragment = (MapFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Object mapView = field(fragment, "mMapView");
        assertTrue(mapView instanceof GoogleMapView);
        Object map = field(mapView, "mGoogleMap");
        List<?> lines = (List<?>) field(map, "mPolylines");
        // One line holding all five stored points.
        assertEquals(1, lines.size());
        assertEquals(5, ((List<?>) field(lines.get(0), "mPoints")).size());
        // the anchor, the start and the end
        assertEquals(3, ((List<?>) field(map, "mMarkers")).size());
    }
}
