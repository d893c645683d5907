package cn.selnorex.db.implement;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import cn.selnorex.db.mode.BodyTemperatureDBDao;
import cn.selnorex.db.mode.CountEventModeDao;
import cn.selnorex.db.mode.CountSessionModeDao;
import cn.selnorex.db.mode.CustomizeWatchFaceDBDao;
import cn.selnorex.db.mode.DaoMaster;
import cn.selnorex.db.mode.ExerciseDao;
import cn.selnorex.db.mode.HeartRateCacheDBDao;
import cn.selnorex.db.mode.LocationDBDao;
import cn.selnorex.db.mode.RealTimeSportDBDao;
import cn.selnorex.db.mode.ReminderDBDao;
import cn.selnorex.db.mode.SleepDataBaseDBDao;
import cn.selnorex.db.mode.SleepDetailDBDao;
import cn.selnorex.db.mode.SportCacheDBDao;
import cn.selnorex.db.mode.WaterDBDao;
import cn.selnorex.db.mode.WeightDBDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * The open helper of the account databases. A new database gets every table (DaoMaster.OpenHelper's
 * onCreate). An older one is upgraded table by table without losing rows: each table that exists
 * is copied aside, created again in the current form and filled back from the copy; columns the
 * old table lacked get 0 (NOT NULL) or NULL, columns it had that are gone are dropped. Tables it
 * lacked are created.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "MySQLiteOpenHelper";

    private static final String TEMP_SUFFIX = "_UPGRADE_TEMP";

    /**
     * The tables of the DAOs that DaoMaster registers.
     */
    private static final String[] TABLES = {
            BodyTemperatureDBDao.TABLENAME,
            CountEventModeDao.TABLENAME,
            CountSessionModeDao.TABLENAME,
            CustomizeWatchFaceDBDao.TABLENAME,
            ExerciseDao.TABLENAME,
            HeartRateCacheDBDao.TABLENAME,
            LocationDBDao.TABLENAME,
            RealTimeSportDBDao.TABLENAME,
            ReminderDBDao.TABLENAME,
            SleepDataBaseDBDao.TABLENAME,
            SleepDetailDBDao.TABLENAME,
            SportCacheDBDao.TABLENAME,
            WaterDBDao.TABLENAME,
            WeightDBDao.TABLENAME
    };

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
        List<String> copied = new ArrayList<>();
        for (String table : TABLES) {
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                copied.add(table);
            }
        }
        // Dropping a table drops its indexes too, so createAllTables can make them afresh.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        for (String table : copied) {
            restore(db, table);
        }
    }

    /**
     * Fills table back from its copy. A row that clashes with a unique index of the new form
     * replaces the earlier one, as the DAOs' insertOrReplace does.
     */
    private void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        List<String> oldColumns = getColumns(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        List<Object> args = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int notNullIndex = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                String column = cursor.getString(nameIndex);
                if (oldColumns.contains(column)) {
                    append(into, quote(column));
                    append(select, quote(column));
                } else if (cursor.getInt(notNullIndex) != 0) {
                    append(into, quote(column));
                    append(select, "?");
                    args.add(0);
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("INSERT OR REPLACE INTO " + quote(table) + " (" + into + ") SELECT " + select
                + " FROM " + quote(temp), args.toArray());
        db.execSQL("DROP TABLE " + quote(temp));
    }

    private static void append(StringBuilder builder, String part) {
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(part);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
