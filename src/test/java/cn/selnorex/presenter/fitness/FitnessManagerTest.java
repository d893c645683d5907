/*
 * Checks FitnessManager under Robolectric, from an unlinked start through writing synced records
 * into Google Fit and then unlinking. setUp builds the manager over a FitnessSetting whose global
 * store is a private SharedPreferences file, and empties Fitness's lists of written data. The
 * single test must keep its order. The first init finds no granted account. grantInGoogleSignIn
 * stores one, and a second init has to run before isEnable turns true. Sport, heart-rate and sleep
 * records then go in, and release comes last. tearDown calls clear on the same zzp.zzd(activity)
 * object the account was stored into.
 */
package cn.selnorex.presenter.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.SleepStages;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.fitnessstore.util.FitnessPermissionUtil;
import cn.selnorex.presenter.repositoty.helper.SleepPresenterHelper;
import cn.selnorex.presenter.store.sp.impl.BaseSetting;
import cn.selnorex.presenter.store.sp.impl.FitnessSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Linking Google Fit and synced records reaching it: FitnessManager asks Google sign-in for Fit's
 * scopes, and once they are granted writes what the sync hands it, converted, into Google Fit (the
 * stand-in keeps it).
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessManagerTest {
    private Activity activity;
    private FitnessManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences global = activity.getSharedPreferences("fitness-test", Context.MODE_PRIVATE);
        // Only the global store has a file behind it; the account-store callback returns null.
        FitnessSetting setting = new FitnessSetting(new BaseSetting(new BaseSetting.SettingCallBack() {
            @Override
            public SharedPreferences getAccountSettingStore() {
                return null;
            }

            @Override
            public SharedPreferences getGlobalSettingStore() {
                return global;
            }
        }));
        manager = new FitnessManager(activity, setting);
        // Emptying the written lists here lets the checks below read get(0) as the first thing
        // this test wrote.
        Fitness.clearWritten();
    }

    @After
    public void tearDown() {
        zzp.zzd(activity).clear();
    }

    /** What Google's sign-in screen leaves behind when the user grants the scopes. */
    private void grantInGoogleSignIn() throws Exception {
        // The granted scopes are exactly the ones implied by
        // FitnessPermissionUtil.getFitnessOptions, copied into a new list for the account.
        List<Scope> scopes = FitnessPermissionUtil.getFitnessOptions().getImpliedScopes();
        // The twelve-parameter declared constructor is looked up by its exact types;
        // getDeclaredConstructor throws NoSuchMethodException if none matches, which fails the
        // test before anything is granted.
        Constructor<GoogleSignInAccount> constructor = GoogleSignInAccount.class.getDeclaredConstructor(int.class,
                String.class, String.class, String.class, String.class, Uri.class, String.class, long.class,
                String.class, List.class, String.class, String.class);
        constructor.setAccessible(true);
        // The long argument is the current time in seconds plus 3600, one hour ahead.
        GoogleSignInAccount account = constructor.newInstance(3, "1", null, "user@example.com", "User", null, null,
                System.currentTimeMillis() / 1000 + 3600, "obfuscated", new ArrayList<>(scopes), "U", "Ser");
        zzp.zzd(activity).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    /**
     * Keeps the data sets whose type is the very same DataType object, in the order they were
     * written; an empty result makes the get(0) calls below throw IndexOutOfBoundsException.
     */
    private static List<DataSet> written(DataType type) {
        List<DataSet> result = new ArrayList<>();
        for (DataSet dataSet : Fitness.getWrittenDataSets()) {
            if (dataSet.getDataType() == type) {
                result.add(dataSet);
            }
        }
        return result;
    }

    @Test
    public void linkingAsksGoogleFirstAndSyncedRecordsReachFitOnceGranted() throws Exception {
        // Not granted yet: the sign-in is started for the Account tab's result, nothing is set up,
        // and synced records are not written.
        manager.init(activity);
        // getNextStartedActivityForResult returns null when init started nothing, so the
        // assertNotNull shows init went to sign-in.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(FitnessManager.REQUEST_CODE_PERMISSION, request.requestCode);
        assertFalse(manager.isEnable(activity));
        // This reading at 70 bpm is never written later either: after the grant only the 72 bpm
        // set exists, and the count stays 1 at the end.
        manager.addHeartRateData(Arrays.asList(new HeartRateCacheDB(70, 1600000000L)));
        assertTrue(Fitness.getWrittenDataSets().isEmpty());

        grantInGoogleSignIn();
        // isEnable turns true only after this second init; the grant alone is not enough.
        manager.init(activity);
        assertTrue(manager.isEnable(activity));

        // From the asserts: the record holds 1200 steps, a distance of 900, 45600 calories and 20
        // minutes. The end time is 1600000000 + 20*60 = 1600001200, and 45600 becomes 45 kcal, so
        // the fraction is dropped rather than rounded to 46.
        manager.addSportData("watch", Arrays.asList(new SportCacheDB(null, 1600000000L, 1200, 900, 45600, 20, -1)));
        DataPoint steps = written(DataType.TYPE_STEP_COUNT_DELTA).get(0).getDataPoints().get(0);
        assertEquals(1200, steps.getValue(Field.FIELD_STEPS).asInt());
        assertEquals(1600000000L, steps.getStartTime(TimeUnit.SECONDS));
        assertEquals(1600000000L + 20 * 60, steps.getEndTime(TimeUnit.SECONDS));
        // Calories are kept in calories and written in kilocalories, whole.
        assertEquals(45f, written(DataType.TYPE_CALORIES_EXPENDED).get(0).getDataPoints().get(0)
                .getValue(Field.FIELD_CALORIES).asFloat(), 0f);
        assertEquals(900f, written(DataType.TYPE_DISTANCE_DELTA).get(0).getDataPoints().get(0)
                .getValue(Field.FIELD_DISTANCE).asFloat(), 0f);

        manager.addHeartRateData(Arrays.asList(new HeartRateCacheDB(72, 1600000600L)));
        assertEquals(72f, written(DataType.TYPE_HEART_RATE_BPM).get(0).getDataPoints().get(0)
                .getValue(Field.FIELD_BPM).asFloat(), 0f);

        // One session a night; each stage lasts to the next, the last to the end of the night.
        SleepDataBaseDB night = new SleepDataBaseDB();
        // The night runs 3600 s. The stages are light for 1800 s, deep from 1600031800 to
        // 1600033000 (1200 s), and awake for the last 600 s up to the night's end.
        night.setStartTimeStamp(1600030000L);
        night.setEndTimeStamp(1600033600L);
        night.setDetails(Arrays.asList(
                new SleepDetailDB(1600030000L, SleepPresenterHelper.SLEEP_TYPE_LIGHT, 0),
                new SleepDetailDB(1600031800L, SleepPresenterHelper.SLEEP_TYPE_DEEP, 0),
                new SleepDetailDB(1600033000L, SleepPresenterHelper.SLEEP_TYPE_AWAKE, 0)));
        manager.addSleepData("AA:BB:CC:DD:EE:FF", Arrays.asList(night));
        // The session starts at the night's start, and its first data set carries one point per
        // stage.
        SessionInsertRequest session = Fitness.getWrittenSessions().get(0);
        assertEquals(1600030000L, session.getSession().getStartTime(TimeUnit.SECONDS));
        List<DataPoint> stages = session.getDataSets().get(0).getDataPoints();
        assertEquals(3, stages.size());
        assertEquals(SleepStages.SLEEP_LIGHT, stages.get(0).getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt());
        assertEquals(SleepStages.SLEEP_DEEP, stages.get(1).getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt());
        assertEquals(1600033000L, stages.get(1).getEndTime(TimeUnit.SECONDS));
        assertEquals(SleepStages.AWAKE, stages.get(2).getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt());
        assertEquals(1600033600L, stages.get(2).getEndTime(TimeUnit.SECONDS));

        // Unlinking stops the writes and clears the stored flag.
        manager.release();
        // After release, the 80 bpm record is not written; the heart-rate data sets still number
        // one.
        assertFalse(manager.isEnable(activity));
        manager.addHeartRateData(Arrays.asList(new HeartRateCacheDB(80, 1600040000L)));
        assertEquals(1, written(DataType.TYPE_HEART_RATE_BPM).size());
    }
}
