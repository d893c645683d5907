/*
 * Exercises DataBaseStore on Robolectric's SQLite. Records of each kind are written, read back
 * over a range of seconds covering one day, flagged for upload and deleted. Each test logs user 1
 * into a new AccountManager before building the store over it, and the store's database follows
 * whichever account is logged in, as the last test shows by switching users. The builders at the
 * end fill only the fields the assertions need. Ranges run from D1 to D1_END, so each second-day
 * record lies just outside them.
 */
package cn.selnorex.presenter.store.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.db.mode.CountEventMode;
import cn.selnorex.db.mode.CountEventModeDao;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.db.mode.Exercise;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.workout.model.db.IRealTimeSportDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account's local database through DataBaseStore, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseStoreTest {

    private static final long DAY = 86400L;
    /** The start of a day, in seconds; the records below fall on it or on the next day. */
    private static final long D1 = 1765497600L;
    /**
     * Last second of the first day, so D1 to D1_END spans exactly one day.
     */
    private static final long D1_END = D1 + DAY - 1;

    private AccountManager accounts;
    private DataBaseStore store;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        accounts = new AccountManager(context);
        // An account is logged in before the store is created over the manager.
        login(1);
        store = new DataBaseStore(context, accounts);
    }

    private void login(long userId) throws PresenterException {
        Account account = new Account();
        account.userId = userId;
        account.userInfoId = userId;
        accounts.login(account);
    }

    @Test
    public void stepsWaterHeartRateAndTemperatureAreReadBackByDay() throws Exception {
        // Ids 1 and 2, each an hour into its day; only id 1 falls in the first day's range.
        store.addSportCacheList(Arrays.asList(new SportCacheDB(1L, D1 + 3600, 500, 400, 20, 300, -1),
                new SportCacheDB(2L, D1 + DAY + 3600, 900, 700, 35, 600, -1)));
        List<SportCacheDB> steps = store.getSportCacheList(D1, D1_END);
        assertEquals(1, steps.size());
        assertEquals(500, steps.get(0).getStep());
        // Setting id 1's flag to 1 leaves id 2 as the only record still listed as not uploaded.
        store.setSportCacheUpdateIng(1L, 1);
        assertEquals(Long.valueOf(2L), store.getNoUploadSportCacheList().get(0).getId());
        assertEquals(1, store.getNoUploadSportCacheList().size());

        store.addWater(new WaterDB(D1 + 60, 250, -1));
        store.addWater(new WaterDB(D1 + DAY + 60, 300, -1));
        List<WaterDB> water = store.getWaterList(D1, D1_END);
        assertEquals(1, water.size());
        assertEquals(250f, water.get(0).getValue(), 0f);
        // Water entries are addressed by their time: both the flag update and the delete name the
        // D1 + 60 entry, so the next day's entry stays pending.
        store.updateWaterFlag(D1 + 60, 1);
        assertEquals(1, store.getNoUploadWaterList().size());
        store.delWater(D1 + 60);
        assertTrue(store.getWaterList(D1, D1_END).isEmpty());

        store.addHeartRateCacheList(Arrays.asList(new HeartRateCacheDB(70, D1 + 10), new HeartRateCacheDB(80, D1 + DAY + 10)));
        List<HeartRateCacheDB> heartRates = store.getHeartRateCacheDBList(D1, D1_END);
        assertEquals(1, heartRates.size());
        assertEquals(70, heartRates.get(0).getAvg());

        store.addBodyTemperatureList(Arrays.asList(new BodyTemperatureDB(D1 + 100, 36.5f, -1),
                new BodyTemperatureDB(D1 + DAY + 100, 37.2f, -1)));
        List<BodyTemperatureDB> temperatures = store.getBodyTemperatureList(D1, D1_END);
        assertEquals(1, temperatures.size());
        assertEquals(36.5f, temperatures.get(0).getValue(), 0f);
        // The latest reading is the second day's 37.2, even though it lies outside the range just
        // queried.
        assertEquals(37.2f, store.getLatestBodyTemperature().getValue(), 0f);
        // Flags only the one record read back; the other day's reading stays pending.
        store.updateBodyTemperatureUploadFlag(temperatures, 1);
        assertEquals(1, store.getNoUploadBodyTemperatureList().size());
    }

    @Test
    public void weightIsOnePerDayAndDeletedByDate() throws Exception {
        long dayMillis = D1 * 1000L;
        // Two weights on the same date: the second replaces the first, so that day reads back 71.
        store.addOrUpdateWeight(new WeightDB(70f, 70f, "2025-12-12", "00:00:00", dayMillis, -1));
        store.addOrUpdateWeight(new WeightDB(71f, 71f, "2025-12-12", "00:00:00", dayMillis, -1));
        store.addOrUpdateWeight(new WeightDB(72f, 72f, "2025-12-13", "00:00:00", dayMillis + DAY * 1000L, -1));

        List<WeightDB> day = store.getWeightList("2025-12-12", "2025-12-12");
        assertEquals(1, day.size());
        assertEquals(71f, day.get(0).getValue(), 0f);
        // Before any delete, getFirstWeight yields the second day's record.
        assertEquals("2025-12-13", store.getFirstWeight().getDate());

        store.delWeight("2025-12-12");
        assertTrue(store.getWeight("2025-12-12").isEmpty());
        // After deleting the first date, only the second day's weight is still listed as not
        // uploaded.
        assertEquals(1, store.getNoUploadWeightList().size());
    }

    @Test
    public void sleepIsStoredWithItsDetails() throws Exception {
        // Each night's id and start are its day start; each detail takes that start as its third
        // argument.
        SleepDataBaseDB night = sleep(D1, "2025-12-12");
        night.setDetails(Arrays.asList(new SleepDetailDB(D1, 1, D1), new SleepDetailDB(D1 + 1800, 2, D1)));
        SleepDataBaseDB nextNight = sleep(D1 + DAY, "2025-12-13");
        nextNight.setDetails(Collections.singletonList(new SleepDetailDB(D1 + DAY, 3, D1 + DAY)));
        store.addSleepList(Arrays.asList(night, nextNight));

        List<SleepDataBaseDB> read = store.getSleepList(D1, D1_END);
        assertEquals(1, read.size());
        List<Integer> states = new ArrayList<>();
        // Detail order on read is not asserted, so the statuses are sorted before comparing.
        for (SleepDetailDB detail : read.get(0).getDetails()) {
            states.add(detail.getStatus());
        }
        Collections.sort(states);
        assertEquals(Arrays.asList(1, 2), states);

        // Deleting by date string removes only that night; the next day's night remains.
        store.delSleep("2025-12-12");
        assertTrue(store.getSleepList(D1, D1_END).isEmpty());
        assertEquals(1, store.getSleepList(D1 + DAY, D1_END + DAY).size());
    }

    @Test
    public void reminderIsFoundByItsValuesAndReplacedWhenEdited() throws Exception {
        store.addReminder(reminder(4, 7, 30));
        store.addReminder(reminder(1, 9, 0));
        // The type 4 and type 1 reminders are split by the boolean, one each way.
        assertEquals(1, store.getReminderList(true).size());
        assertEquals(1, store.getReminderCount(false));

        ReminderDB edited = reminder(4, 8, 0);
        // The old reminder is matched by its values, using a new object rather than one read from
        // the store.
        store.updateReminder(reminder(4, 7, 30), edited);
        // Still two reminders: the edit replaced the old entry rather than adding one.
        assertEquals(2, store.getReminderCount());
        assertEquals(8, store.getReminder(edited.getIndex()).getHour());
        ReminderDB before = reminder(4, 7, 30);
        // The original values' index is computed explicitly with initIndex, and nothing is found
        // under it any more.
        before.initIndex();
        assertNull(store.getReminder(before.getIndex()));

        // Deleting by a new object with the edited values removes the remaining type 4 reminder.
        store.delReminder(reminder(4, 8, 0));
        assertTrue(store.getReminderList(true).isEmpty());
    }

    @Test
    public void workoutIsStoredWithItsExercisesAndTrack() throws Exception {
        // The workout's id equals its end time and it starts 1800 s earlier, so it lies wholly
        // within the first day.
        IRealTimeSportDB gym = workout(D1 + 1800, Arrays.asList(exercise("squat"), exercise("press")));
        store.addRealTimeSportDB(gym);
        store.addRealTimeSportDB(workout(D1 + DAY + 1800, new ArrayList<>()));

        // Queried with the same two strings later used for the not-uploaded query.
        List<IRealTimeSportDB> day = store.getRealTimeSportDBList("1", "watch", D1, D1_END);
        assertEquals(1, day.size());
        // The exercises come back in the order they were added.
        assertEquals("press", day.get(0).addExerciseList.get(1).getName());
        // The note setter and the single-record lookup both take the workout's end time, which is
        // also its id.
        store.setRealTimeSportNote(D1 + 1800, "legs");
        assertEquals("legs", store.getRealTimeSport(D1 + 1800).note);
        store.setRealTimeSportUpdateIng(day, 1);
        assertEquals(1, store.getNoUploadRealTimeSportList("1", "watch").size());

        // Two track points inside the workout's first 1800 s; the range query and the delete use
        // the same bounds.
        store.addLocationDB(new LocationMode(D1 + 60, 22.5, 114.0, 2.5f, 1, 5f));
        store.addLocationDB(new LocationMode(D1 + 120, 22.6, 114.1, 3f, 1, 5f));
        assertEquals(2, store.getLocationDB(D1, D1 + 1800).size());
        // The last location is the later point, at latitude 22.6.
        assertEquals(22.6, store.getLastLocationDB().getLatitude(), 0);
        store.deleteLocationDB(D1, D1 + 1800);
        assertTrue(store.getLocationDB(D1, D1 + 1800).isEmpty());

        // Deleting by end time leaves the first day with no workouts.
        store.delRealTimeSport(D1 + 1800);
        assertTrue(store.getRealTimeSportDBList("1", "watch", D1, D1_END).isEmpty());
    }

    @Test
    public void watchFaceIsOnePerUserAndFaceAndCountEventsAreKept() throws Exception {
        // Two faces for user1 share crcId "15", so the second replaces the first; two rows remain
        // across the two users.
        store.addOrUpdateWatchFace(watchFace("user1", "P129,271&I8"));
        store.addOrUpdateWatchFace(watchFace("user1", "P227,334&I6"));
        store.addOrUpdateWatchFace(watchFace("user2", "P325,271&I1"));

        assertEquals(2, store.getCustomizeWatchFaceList().size());
        assertEquals("P227,334&I6", store.getCustomizeWatchFace("user1", "15").data1);
        assertNull(store.getCustomizeWatchFace("user3", "15"));

        // A row inserted through the write session's DAO is read back through the read session, so
        // both reach the same database.
        CountEventModeDao events = store.getWriteSession().getCountEventModeDao();
        events.insert(new CountEventMode(null, 5000L, "open_sleep"));
        assertEquals("open_sleep", store.getReadSession().getCountEventModeDao().loadAll().get(0).getEvent());
    }

    @Test
    public void eachAccountHasItsOwnDatabase() throws Exception {
        store.addWater(new WaterDB(D1 + 60, 250, -1));

        // Switching to user 2 gives the same store an empty water table without rebuilding it.
        login(2);
        assertTrue(store.getWaterList().isEmpty());
        store.addWater(new WaterDB(D1 + 120, 500, -1));

        // Back on user 1, only that account's 250 entry is listed.
        login(1);
        List<WaterDB> water = store.getWaterList();
        assertEquals(1, water.size());
        assertEquals(250f, water.get(0).getValue(), 0f);
    }

    private static SleepDataBaseDB sleep(long start, String date) {
        SleepDataBaseDB sleep = new SleepDataBaseDB();
        // The night's id is its start second, matching the details' third argument.
        sleep.setId(start);
        sleep.setStartTimeStamp(start);
        sleep.setEndTimeStamp(start + 3600);
        sleep.setDate(date);
        return sleep;
    }

    private static ReminderDB reminder(int type, int hour, int min) {
        ReminderDB reminder = new ReminderDB();
        reminder.setType(type);
        reminder.setHour(hour);
        reminder.setMin(min);
        reminder.setCycle(31);
        return reminder;
    }

    private static Exercise exercise(String name) {
        return new Exercise(null, 0L, name, 40f, 12);
    }

    private static IRealTimeSportDB workout(long end, List<Exercise> exercises) {
        IRealTimeSportDB workout = new IRealTimeSportDB();
        workout.id = end;
        workout.startTimeStamp = end - 1800;
        workout.endTimeStamp = end;
        workout.isUpdateIng = -1;
        workout.isInput = 1;
        workout.addExerciseList = exercises;
        return workout;
    }

    private static CustomizeWatchFaceDB watchFace(String userId, String data1) {
        CustomizeWatchFaceDB face = new CustomizeWatchFaceDB();
        face.userId = userId;
        face.crcId = "15";
        face.data1 = data1;
        return face;
    }
}
