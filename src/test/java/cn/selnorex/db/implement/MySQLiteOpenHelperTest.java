/*
 * Checks MySQLiteOpenHelper on Robolectric's SQLite through greenDAO sessions. A new file must end
 * up with every DAO's table present and empty. A file built by hand with raw SQL in an older
 * layout, one version below the current schema, is then opened through the helper, and its rows
 * are read back through the current DAOs. A third test opens such a file through EventCountManager
 * first and counts through a plain session afterwards. Every test uses its own database name. Each
 * call to open() makes a fresh helper and session over a writable handle.
 */
package cn.selnorex.db.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.selnorex.countly.EventCountManager;
import cn.selnorex.db.mode.DaoMaster;
import cn.selnorex.db.mode.DaoSession;
import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.WaterDB;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account database's open helper on Robolectric's SQLite: a new file and an older schema. */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    private static DaoSession open(Context context, String name) {
        // Asking for a writable database is what makes the helper create or upgrade the file; the
        // session is built on whatever that leaves.
        return new DaoMaster(new MySQLiteOpenHelper(context, name).getWritableDb()).newSession();
    }

    @Test
    public void newDatabaseHasEveryTable() {
        DaoSession session = open(RuntimeEnvironment.getApplication(), "new-db");
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // count() queries the table, so a missing table fails here; the table name is passed
            // as the message to show which one failed.
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }

    /**
     * A file of schema 1007: WATER_DB without FLAG, REAL_TIME_SPORT_DB without IS_INPUT and NOTE
     * but with a column that is gone, no CUSTOMIZE_WATCH_FACE_DB. Its rows survive the upgrade,
     * the new columns read 0 or null, and the relations still resolve.
     */
    @Test
    public void upgradeFromOlderSchemaKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The old file is written with the platform API directly, so the helper plays no part in
        // building it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old-db"), null);
        old.execSQL("CREATE TABLE \"WATER_DB\" (\"_id\" INTEGER PRIMARY KEY, \"VALUE\" REAL NOT NULL)");
        old.execSQL("INSERT INTO \"WATER_DB\" VALUES (?, ?)", new Object[]{1000L, 250f});
        old.execSQL("CREATE TABLE \"REAL_TIME_SPORT_DB\" (\"_id\" INTEGER PRIMARY KEY, \"START_TIME_STAMP\" INTEGER NOT NULL,"
                + " \"STEP\" INTEGER NOT NULL, \"CALORIES\" INTEGER NOT NULL, \"DISTANCE\" REAL NOT NULL, \"SPORT_TIME\" INTEGER NOT NULL,"
                + " \"HEART_RATE_AVG\" INTEGER NOT NULL, \"END_TIME_STAMP\" INTEGER NOT NULL, \"NAME\" TEXT, \"USER_ID\" INTEGER NOT NULL,"
                + " \"IS_UPDATE_ING\" INTEGER NOT NULL, \"TYPE\" INTEGER NOT NULL, \"IS_HAS_GPS\" INTEGER NOT NULL, \"PACE\" REAL NOT NULL,"
                + " \"SPEED_SHIFT\" REAL NOT NULL, \"ONE_LAP_TIMES\" INTEGER NOT NULL, \"GONE\" TEXT)");
        // The literals follow the column order of the CREATE TABLE above. So 120 lands in
        // HEART_RATE_AVG and 'run' in NAME, both read back below, and the dropped GONE column gets
        // 'x'.
        old.execSQL("INSERT INTO \"REAL_TIME_SPORT_DB\" VALUES (?, 100, 5, 60, 1.5, 600, 120, 700, 'run', 1, -1, 3, 1, 300, 0, 0, 'x')",
                new Object[]{700L});
        // The exercise row points at sport row 700 through SPORT_ID; getAddExerciseList must still
        // resolve it after the upgrade.
        old.execSQL("CREATE TABLE \"EXERCISE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SPORT_ID\" INTEGER NOT NULL,"
                + " \"NAME\" TEXT, \"WEIGHT\" REAL NOT NULL, \"REPS\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO \"EXERCISE\" (\"SPORT_ID\", \"NAME\", \"WEIGHT\", \"REPS\") VALUES (?, ?, ?, ?)",
                new Object[]{700L, "squat", 40f, 12});
        old.execSQL("CREATE TABLE \"sleepDatabase\" (\"_id\" INTEGER PRIMARY KEY, \"TOTAL\" INTEGER NOT NULL, \"DEEP\" INTEGER NOT NULL,"
                + " \"LIGHT\" INTEGER NOT NULL, \"AWAKE\" INTEGER NOT NULL, \"REM\" INTEGER NOT NULL, \"SLEEP\" INTEGER NOT NULL,"
                + " \"AWAKE_TIME\" INTEGER NOT NULL, \"DETAIL\" TEXT, \"DATE\" TEXT, \"START_TIME_STAMP\" INTEGER NOT NULL,"
                + " \"END_TIME_STAMP\" INTEGER NOT NULL, \"FLAG\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO \"sleepDatabase\" VALUES (5, 3600, 1200, 2400, 0, 0, 3600, 1, NULL, '2026-12-01', 5, 3605, 1)");
        // Two detail rows, at time stamps 5 and 1805, belong to sleep row 5. This CREATE TABLE
        // declares no index, so the unique index checked below has to come from the upgrade.
        old.execSQL("CREATE TABLE \"SLEEP_DETAIL_DB\" (\"TIME_STAMP\" INTEGER, \"STATUS\" INTEGER NOT NULL, \"SLEEP_ID\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO \"SLEEP_DETAIL_DB\" VALUES (5, 1, 5), (1805, 2, 5)");
        // One below the current schema version, so opening the file goes through the helper's
        // upgrade path rather than its create path.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        DaoSession session = open(context, "old-db");

        WaterDB water = session.getWaterDBDao().load(1000L);
        assertEquals(250f, water.getValue(), 0f);
        assertEquals(0, water.getFlag());

        RealTimeSportDB sport = session.getRealTimeSportDBDao().load(700L);
        assertEquals("run", sport.getName());
        assertEquals(120, sport.getHeartRateAvg());
        assertEquals(0, sport.getIsInput());
        assertNull(sport.getNote());
        assertEquals("squat", sport.getAddExerciseList().get(0).getName());

        List<SleepDetailDB> details = session.getSleepDataBaseDBDao().load(5L).getDetails();
        assertEquals(2, details.size());
        // The unique index of the new form is in place: the same moment and state replace the row.
        session.getSleepDetailDBDao().insertOrReplace(new SleepDetailDB(1805L, 2, 5L));
        assertEquals(2, session.getSleepDetailDBDao().count());

        // The table missing from the old file exists after the upgrade, so counting it gives 0
        // instead of failing.
        assertEquals(0, session.getCustomizeWatchFaceDBDao().count());
    }

    /** The statistics database of an older schema: its events are still there once it is opened. */
    @Test
    public void eventCountManagerKeepsTheEventsOfAnOlderSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("count-db"), null);
        old.execSQL("CREATE TABLE \"COUNT_EVENT_MODE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"TIME_STAMP\" INTEGER NOT NULL, \"EVENT\" TEXT)");
        old.execSQL("INSERT INTO \"COUNT_EVENT_MODE\" (\"TIME_STAMP\", \"EVENT\") VALUES (?, ?)", new Object[]{1000L, "open sleep"});
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // EventCountManager opens the file named by the lambda and adds one event. A count of 2
        // afterwards shows the older row survived that open, next to the new one.
        new EventCountManager(context, () -> "count-db").addEvent(2000L, "open water");

        assertEquals(2, open(context, "count-db").getCountEventModeDao().count());
    }
}
