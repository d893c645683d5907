/*
 * Checks that the workout share page renders its card and that its share button starts an
 * ACTION_SEND intent carrying the generated image through the app's FileProvider. An AppServer
 * runs for the whole class. The test logs in through ServerManager, grants storage permissions,
 * registers an outside activity that accepts image sends, stores a workout and five location
 * points, and launches WorkoutShareActivity for the workout's end time. It then polls the shadow
 * activity for the started intent and checks the PNG written under the cache directory.
 */
package cn.selnorex.p03a.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.HostGlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.stubserver.AppServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sharing a workout: WorkoutShareActivity, opened for a stored workout as the map page opens it,
 * shows it and, on the Facebook button, hands the generated image to the share intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostGlobalApplication.class)
public class WorkoutShareActivityTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test and published as a system property, so the app's requests go to
        // it.
        server = new AppServer(0);
        server.start();
        System.setProperty("selnorex.server.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the static token so later test classes do not inherit this login.
        ServerVal.accessToken = "";
    }


    /**
     * FileProvider keeps the paths it read in a static cache; an earlier test's app has another data
     * directory.
     */
    @Before
    public void clearFileProviderPaths() throws Exception {
        // Reached by reflection on the private static field; get(null) works because the field is
        // static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theShareIntentCarriesTheWorkoutImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext appContext = ((GlobalApplication) app).getAppContext();
        ServerManager.INSTANCE.getUrlService().register(new Register("ann@mail.test", "pw", 111, "", 0)).blockingFirst();
        LoginNet login = ServerManager.INSTANCE.getUrlService().login(new Login("ann@mail.test", "pw")).blockingFirst();
        ServerVal.accessToken = login.accessToken;
        Account account = new Account();
        account.setAccountId("ann@mail.test");
        account.setAccountInfo(login.resMap.userInfo);
        account.setToken(login.accessToken);
        appContext.getAccountManger().login(account);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The share target must exist in the package manager and accept ACTION_SEND of images, or
        // no activity would match the intent whose package is checked below.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity"),
                newSendFilter());

        long start = 1772600000L;
        // The record ends at start + 600 in seconds, the value given to launch below.
        appContext.getDataBaseStore().addRealTimeSportDB(new RealTimeSportDB(start, 0, 0, 1000f, 600, 0, start + 600, null, 1, 600f, 0, 0, new ArrayList<>(), null));
        for (int i = 0; i < 5; i++) {
            appContext.getDataBaseStore().addLocationDB(new LocationMode((start + 60 + i * 10) * 1000L, 52.52 + i * 0.0005, 13.40, 0, 1, 5f));
        }

        WorkoutShareActivity activity = Robolectric.buildActivity(WorkoutShareActivity.class,
                WorkoutShareActivity.launch(app, start + 600)).setup().get();
        // Up to 300 rounds of 10 ms wait for the page's fragment before the card is inspected.
        for (int i = 0; i < 300 && activity.getSupportFragmentManager().getFragments().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the image is drawn at the card's size: the workout's figures at its top, the map below
        View card = activity.findViewById(R.id.workout_share_card);
        ViewGroup info = card.findViewById(R.id.workout_info_layout);
        assertNotNull(card.findViewById(R.id.workout_map_layout));
        // Non-empty distance and speed texts show that the stored workout reached the card.
        assertTrue(((TextView) info.findViewById(R.id.workout_distance)).getText().length() > 0);
        assertTrue(((TextView) info.findViewById(R.id.workout_speed)).getText().length() > 0);

        activity.findViewById(R.id.workout_share_facebook_btn).performClick();
        Intent shared = null;
        // The image is written and the intent is started after the click, possibly on later looper
        // turns, so the started activities are polled up to 300 times.
        for (int i = 0; i < 300 && shared == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shared = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.facebook.katana", shared.getPackage());
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is compared with the package name, the authority under which the
        // app's provider serves the file.
        assertEquals(app.getPackageName(), image.getAuthority());
        // File.length() returns 0 for a missing file, so this checks both that the PNG exists and
        // that it has content.
        assertTrue(new File(app.getCacheDir(), "share/workout_share.png").length() > 0);
    }

    private static IntentFilter newSendFilter() throws IntentFilter.MalformedMimeTypeException {
        // ACTION_SEND, the default category that startActivity adds to implicit intents, and any
        // image type: what the share intent has to match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        return filter;
    }
}
