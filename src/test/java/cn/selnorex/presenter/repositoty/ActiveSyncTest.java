package cn.selnorex.presenter.repositoty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.fitnessstore.util.FitnessPermissionUtil;
import cn.selnorex.presenter.PresenterContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.server.ServerManager;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.mode.account.Login;
import cn.selnorex.server.mode.account.LoginNet;
import cn.selnorex.server.mode.account.Register;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;
import cn.selnorex.stubserver.AppServer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sync from the watch (ActiveRepository.syncDataFromDevice) on the real stores: the stand-in watch
 * with records loaded, the database, and Google Fit linked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveSyncTest {
    private static final String MAC = "C0:11:22:33:44:55";

    private AppServer server;
    private StandInWatch watch;
    private PresenterContext context;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AppServer(0);
        server.start();
        PSP.INSTANCE.init(app);
        watch = new StandInWatch("P03A #2A41", MAC, "P03A_3PLUS", "W0042", "A1.2b3_R1.0");
        watch.putSetting("unit", 0);
        StandInWatchBridge.install(watch);
        context = new PresenterContext(app, server.getBaseUrl(), false, "1.0");
        ServerManager.INSTANCE.getUrlService().register(new Register("eve@mail.test", "pw", 111, "", 0)).blockingFirst();
        LoginNet login = ServerManager.INSTANCE.getUrlService().login(new Login("eve@mail.test", "pw")).blockingFirst();
        ServerVal.accessToken = login.accessToken;
        Account account = new Account();
        account.setAccountId("eve@mail.test");
        account.setEmail("eve@mail.test");
        account.setAccountInfo(login.resMap.userInfo);
        account.setToken(login.accessToken);
        context.getAccountManger().login(account);
        PSP.INSTANCE.setWatchID("W0042");
        PBluetooth.INSTANCE.connect(MAC);
        for (int i = 0; i < 100 && !PBluetooth.INSTANCE.isConnect(); i++) Thread.sleep(10);
        Fitness.clearWritten();
    }

    @After
    public void tearDown() {
        PBluetooth.INSTANCE.resetService();
        server.stop();
        ServerVal.accessToken = "";
        zzp.zzd(RuntimeEnvironment.getApplication()).clear();
    }

    private void linkGoogleFit() throws Exception {
        Constructor<GoogleSignInAccount> constructor = GoogleSignInAccount.class.getDeclaredConstructor(int.class,
                String.class, String.class, String.class, String.class, Uri.class, String.class, long.class,
                String.class, List.class, String.class, String.class);
        constructor.setAccessible(true);
        GoogleSignInAccount account = constructor.newInstance(3, "1", null, "eve@mail.test", "Eve", null, null,
                System.currentTimeMillis() / 1000 + 3600, "obfuscated",
                new ArrayList<>(FitnessPermissionUtil.getFitnessOptions().getImpliedScopes()), "E", "Ve");
        zzp.zzd(RuntimeEnvironment.getApplication()).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        context.getFitnessManager().setUp(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static void sleepSample(StandInWatch watch, long time, int type) {
        SleepBT sample = new SleepBT();
        sample.timeStamp = time;
        sample.type = type;
        watch.addRecord(PBluetooth.KIND_SLEEP, sample);
    }

    @Test
    public void recordsOfTheWatchGoIntoTheDatabaseAndGoogleFitAndLeaveTheWatch() throws Exception {
        linkGoogleFit();
        long start = 1700000000L;
        for (int i = 0; i < 2; i++) {
            SportBT sport = new SportBT();
            sport.timeStamp = start + i * 3600;
            sport.step = 1000 + i;
            sport.distance = 700;
            sport.calories = 30000;
            sport.sportTime = 10;
            watch.addRecord(PBluetooth.KIND_SPORT, sport);
        }
        for (int i = 0; i < 3; i++) {
            HeartRateBT heart = new HeartRateBT();
            heart.timeStamp = start + i * 300;
            heart.heartRate = 60 + i;
            watch.addRecord(PBluetooth.KIND_HEART_RATE, heart);
        }
        long night = start + 20000;
        sleepSample(watch, night, SleepPresenterHelper.SLEEP_TYPE_BEGIN);
        sleepSample(watch, night, SleepPresenterHelper.SLEEP_TYPE_LIGHT);
        sleepSample(watch, night + 3600, SleepPresenterHelper.SLEEP_TYPE_DEEP);
        sleepSample(watch, night + 7200, SleepPresenterHelper.SLEEP_TYPE_END);

        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        new ActiveRepository(context).syncDataFromDevice(new BaseDataListener<Object>() {
            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
                done[0] = true;
            }
        });
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done[0]);
        assertNull(error[0]);

        List<SportCacheDB> sports = context.getDataBaseStore().getSportCacheList();
        assertEquals(2, sports.size());
        assertEquals(2001, sports.get(0).getStep() + sports.get(1).getStep());
        assertEquals(3, context.getDataBaseStore().getHeartRateCacheDBList().size());
        List<SleepDataBaseDB> sleeps = context.getDataBaseStore().getSleepList(night - 1, night + 7201);
        assertEquals(1, sleeps.size());
        assertEquals(3600, sleeps.get(0).getDeep());
        assertEquals(3600, sleeps.get(0).getLight());
        // handed over: the watch deletes them
        assertTrue(watch.getRecords(PBluetooth.KIND_SPORT).isEmpty());
        assertTrue(watch.getRecords(PBluetooth.KIND_HEART_RATE).isEmpty());
        assertTrue(watch.getRecords(PBluetooth.KIND_SLEEP).isEmpty());

        int fitSteps = 0;
        int fitHeartRates = 0;
        for (DataSet dataSet : Fitness.getWrittenDataSets()) {
            if (dataSet.getDataType() == DataType.TYPE_STEP_COUNT_DELTA) {
                fitSteps += dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt()
                        + dataSet.getDataPoints().get(1).getValue(Field.FIELD_STEPS).asInt();
            } else if (dataSet.getDataType() == DataType.TYPE_HEART_RATE_BPM) {
                fitHeartRates += dataSet.getDataPoints().size();
            }
        }
        assertEquals(2001, fitSteps);
        assertEquals(3, fitHeartRates);
        assertEquals(1, Fitness.getWrittenSessions().size());
    }
}
