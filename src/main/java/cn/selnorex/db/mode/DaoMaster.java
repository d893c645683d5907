/*
 * Ties fourteen greenDAO table classes to one SQLite schema at version 1008, creating and dropping
 * their tables and handing out sessions over one database. The constructor registers each DAO
 * class, putting its config into the inherited daoConfigMap, and every new session is built from
 * that map and the same database. OpenHelper builds the tables when the database is first created.
 * DevOpenHelper answers an upgrade by dropping every table and rebuilding it, so stored rows are
 * lost.
 */
package cn.selnorex.db.mode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1008): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helper as the database version; raising it makes Android call onUpgrade
     * on an existing file, which for DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 1008;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes unchanged to each DAO's createTable; this list must stay in step with the
        // registrations in the constructor so every registered DAO has a table.
        BodyTemperatureDBDao.createTable(db, ifNotExists);
        CountEventModeDao.createTable(db, ifNotExists);
        CountSessionModeDao.createTable(db, ifNotExists);
        CustomizeWatchFaceDBDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
        HeartRateCacheDBDao.createTable(db, ifNotExists);
        LocationDBDao.createTable(db, ifNotExists);
        RealTimeSportDBDao.createTable(db, ifNotExists);
        ReminderDBDao.createTable(db, ifNotExists);
        SleepDataBaseDBDao.createTable(db, ifNotExists);
        SleepDetailDBDao.createTable(db, ifNotExists);
        SportCacheDBDao.createTable(db, ifNotExists);
        WaterDBDao.createTable(db, ifNotExists);
        WeightDBDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists is forwarded to each DAO's dropTable; DevOpenHelper passes true so the rebuild
        // can go ahead even where some tables were never created.
        BodyTemperatureDBDao.dropTable(db, ifExists);
        CountEventModeDao.dropTable(db, ifExists);
        CountSessionModeDao.dropTable(db, ifExists);
        CustomizeWatchFaceDBDao.dropTable(db, ifExists);
        ExerciseDao.dropTable(db, ifExists);
        HeartRateCacheDBDao.dropTable(db, ifExists);
        LocationDBDao.dropTable(db, ifExists);
        RealTimeSportDBDao.dropTable(db, ifExists);
        ReminderDBDao.dropTable(db, ifExists);
        SleepDataBaseDBDao.dropTable(db, ifExists);
        SleepDetailDBDao.dropTable(db, ifExists);
        SportCacheDBDao.dropTable(db, ifExists);
        WaterDBDao.dropTable(db, ifExists);
        WeightDBDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file here, running onCreate or onUpgrade before the
        // session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the Android database in StandardDatabase so both constructors share one registration
     * path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * The superclass keeps db and the schema version; a DAO left out of these calls gets no config
     * in the map that sessions receive.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BodyTemperatureDBDao.class);
        registerDaoClass(CountEventModeDao.class);
        registerDaoClass(CountSessionModeDao.class);
        registerDaoClass(CustomizeWatchFaceDBDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(HeartRateCacheDBDao.class);
        registerDaoClass(LocationDBDao.class);
        registerDaoClass(RealTimeSportDBDao.class);
        registerDaoClass(ReminderDBDao.class);
        registerDaoClass(SleepDataBaseDBDao.class);
        registerDaoClass(SleepDetailDBDao.class);
        registerDaoClass(SportCacheDBDao.class);
        registerDaoClass(WaterDBDao.class);
        registerDaoClass(WeightDBDao.class);
    }

    /**
     * With the Session identity scope, loading the same key twice within one session returns one
     * object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Builds a new session over the same db and daoConfigMap; the type picks how entities are
     * cached.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only when the database has no schema yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Data is not migrated: for example, opening a version-1007 file drops the fourteen
            // tables and recreates them empty at 1008.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // onCreate must follow the drop, or the upgraded database would have no tables.
            onCreate(db);
        }
    }

}
