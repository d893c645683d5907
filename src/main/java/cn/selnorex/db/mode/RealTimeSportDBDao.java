/*
 * Maps RealTimeSportDB workouts to and from the REAL_TIME_SPORT_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's id. createTable and dropTable manage the schema, the two
 * bindValues overloads write all 18 columns into a reused statement, and the readEntity pair turns
 * cursor rows back into entities. When it is built with a DaoSession, every entity it attaches
 * receives that session, which enables the entity's own delete, refresh and update and its lazy
 * exercise-list lookup. Properties ordinals, cursor offsets and statement parameters (ordinal plus
 * one) must stay aligned in every method.
 */
package cn.selnorex.db.mode;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REAL_TIME_SPORT_DB".
 */
public class RealTimeSportDBDao extends AbstractDao<RealTimeSportDB, Long> {

    public static final String TABLENAME = "REAL_TIME_SPORT_DB";

    /**
     * Properties of entity RealTimeSportDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key in the _id column, and each following ordinal equals the cursor
         * offset used in readEntity, for example Note is ordinal 17, offset 17 and statement
         * parameter 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTimeStamp = new Property(1, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
        public final static Property Calories = new Property(3, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(4, float.class, "distance", false, "DISTANCE");
        public final static Property SportTime = new Property(5, int.class, "sportTime", false, "SPORT_TIME");
        public final static Property HeartRateAvg = new Property(6, int.class, "heartRateAvg", false, "HEART_RATE_AVG");
        public final static Property EndTimeStamp = new Property(7, long.class, "endTimeStamp", false, "END_TIME_STAMP");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property UserId = new Property(9, int.class, "userId", false, "USER_ID");
        public final static Property IsUpdateIng = new Property(10, int.class, "isUpdateIng", false, "IS_UPDATE_ING");
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property IsHasGps = new Property(12, int.class, "isHasGps", false, "IS_HAS_GPS");
        public final static Property Pace = new Property(13, float.class, "pace", false, "PACE");
        public final static Property SpeedShift = new Property(14, float.class, "speedShift", false, "SPEED_SHIFT");
        public final static Property OneLapTimes = new Property(15, int.class, "oneLapTimes", false, "ONE_LAP_TIMES");
        public final static Property IsInput = new Property(16, int.class, "isInput", false, "IS_INPUT");
        public final static Property Note = new Property(17, String.class, "note", false, "NOTE");
    }

    /**
     * Set only by the two-argument constructor, and with the one-argument constructor it stays
     * null and attached entities remain detached.
     */
    private DaoSession daoSession;


    public RealTimeSportDBDao(DaoConfig config) {
        super(config);
    }
    
    public RealTimeSportDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME and NOTE are the only nullable columns, while every numeric field is NOT NULL,
        // which is why readEntity checks isNull only for the key, name and note.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_TIME_SPORT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 1: startTimeStamp
                "\"STEP\" INTEGER NOT NULL ," + // 2: step
                "\"CALORIES\" INTEGER NOT NULL ," + // 3: calories
                "\"DISTANCE\" REAL NOT NULL ," + // 4: distance
                "\"SPORT_TIME\" INTEGER NOT NULL ," + // 5: sportTime
                "\"HEART_RATE_AVG\" INTEGER NOT NULL ," + // 6: heartRateAvg
                "\"END_TIME_STAMP\" INTEGER NOT NULL ," + // 7: endTimeStamp
                "\"NAME\" TEXT," + // 8: name
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"IS_UPDATE_ING\" INTEGER NOT NULL ," + // 10: isUpdateIng
                "\"TYPE\" INTEGER NOT NULL ," + // 11: type
                "\"IS_HAS_GPS\" INTEGER NOT NULL ," + // 12: isHasGps
                "\"PACE\" REAL NOT NULL ," + // 13: pace
                "\"SPEED_SHIFT\" REAL NOT NULL ," + // 14: speedShift
                "\"ONE_LAP_TIMES\" INTEGER NOT NULL ," + // 15: oneLapTimes
                "\"IS_INPUT\" INTEGER NOT NULL ," + // 16: isInput
                "\"NOTE\" TEXT);"); // 17: note
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REAL_TIME_SPORT_DB_END_TIME_STAMP_DESC" +
                " ON \"REAL_TIME_SPORT_DB\" (\"END_TIME_STAMP\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_TIME_SPORT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealTimeSportDB entity) {
        // Unbound parameters are NULL in SQLite, and clearing is needed because the statement is
        // reused, for example after binding a session named "Run", a next entity with a null name
        // would otherwise still carry "Run" in parameter 9.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite, which treats INTEGER PRIMARY KEY as the rowid,
            // assigns one that updateKeyAfterInsert copies back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getCalories());
        // Float fields such as distance, pace and speedShift are widened to double for REAL
        // columns and narrowed again by getFloat on read.
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getSportTime());
        stmt.bindLong(7, entity.getHeartRateAvg());
        stmt.bindLong(8, entity.getEndTimeStamp());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getIsUpdateIng());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getIsHasGps());
        stmt.bindDouble(14, entity.getPace());
        stmt.bindDouble(15, entity.getSpeedShift());
        stmt.bindLong(16, entity.getOneLapTimes());
        stmt.bindLong(17, entity.getIsInput());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(18, note);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealTimeSportDB entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter, and any column change
        // must be applied to both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getCalories());
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getSportTime());
        stmt.bindLong(7, entity.getHeartRateAvg());
        stmt.bindLong(8, entity.getEndTimeStamp());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getIsUpdateIng());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getIsHasGps());
        stmt.bindDouble(14, entity.getPace());
        stmt.bindDouble(15, entity.getSpeedShift());
        stmt.bindLong(16, entity.getOneLapTimes());
        stmt.bindLong(17, entity.getIsInput());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(18, note);
        }
    }

    @Override
    protected final void attachEntity(RealTimeSportDB entity) {
        // The base class registers the entity first, then the session is handed over so the
        // entity's own DAO calls and relation loading work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of the row slice starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RealTimeSportDB readEntity(Cursor cursor, int offset) {
        // Builds the entity through its full-column constructor, whose argument order matches the
        // cursor offsets, and the exercise list is left for lazy loading.
        RealTimeSportDB entity = new RealTimeSportDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTimeStamp
            cursor.getInt(offset + 2), // step
            cursor.getInt(offset + 3), // calories
            cursor.getFloat(offset + 4), // distance
            cursor.getInt(offset + 5), // sportTime
            cursor.getInt(offset + 6), // heartRateAvg
            cursor.getLong(offset + 7), // endTimeStamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.getInt(offset + 9), // userId
            cursor.getInt(offset + 10), // isUpdateIng
            cursor.getInt(offset + 11), // type
            cursor.getInt(offset + 12), // isHasGps
            cursor.getFloat(offset + 13), // pace
            cursor.getFloat(offset + 14), // speedShift
            cursor.getInt(offset + 15), // oneLapTimes
            cursor.getInt(offset + 16), // isInput
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RealTimeSportDB entity, int offset) {
        // Fills an existing instance in place, for example on refresh, and leaves any cached
        // addExerciseList untouched, so that list stays stale until resetAddExerciseList is
        // called.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTimeStamp(cursor.getLong(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setCalories(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getFloat(offset + 4));
        entity.setSportTime(cursor.getInt(offset + 5));
        entity.setHeartRateAvg(cursor.getInt(offset + 6));
        entity.setEndTimeStamp(cursor.getLong(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getInt(offset + 9));
        entity.setIsUpdateIng(cursor.getInt(offset + 10));
        entity.setType(cursor.getInt(offset + 11));
        entity.setIsHasGps(cursor.getInt(offset + 12));
        entity.setPace(cursor.getFloat(offset + 13));
        entity.setSpeedShift(cursor.getFloat(offset + 14));
        entity.setOneLapTimes(cursor.getInt(offset + 15));
        entity.setIsInput(cursor.getInt(offset + 16));
        entity.setNote(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RealTimeSportDB entity, long rowId) {
        // If the id was bound before insert, the rowId equals it, otherwise this stores the key
        // SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RealTimeSportDB entity) {
        // Tolerates a null entity by returning null, which hasKey does not.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealTimeSportDB entity) {
        // Expects a non-null entity, and a constructor-built session already has a key here
        // because its id is set from the end timestamp.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows the base class to write the key and refreshed values back into the entity through
        // its setters.
        return true;
    }
    
}
