/*
 * Maps SportCacheDB objects to the seven-column SPORT_CACHE_DB table through greenDAO's
 * AbstractDao. createTable and dropTable run the schema SQL, bindValues fills statements for
 * writes, readEntity builds objects from cursor rows, and updateKeyAfterInsert stores new ids.
 * Every column except _id is NOT NULL INTEGER, matching the primitive fields, so writes bind each
 * of them and reads take them without null checks.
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
 * DAO for table "SPORT_CACHE_DB".
 * One row per step record of the watch; TIME_STAMP is in seconds and IS_UPDATE_ING holds the upload
 * state (-1 not uploaded, 0 uploading, 1 uploaded).
 */
public class SportCacheDBDao extends AbstractDao<SportCacheDB, Long> {

    /**
     * Must match the quoted name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "SPORT_CACHE_DB";

    /**
     * Properties of entity SportCacheDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals match the column order in createTable. TimeStamp is ordinal 1, so it is read at
         * offset+1 and bound at position 2.
         */
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
        public final static Property Distance = new Property(3, int.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(4, int.class, "calories", false, "CALORIES");
        public final static Property SportTime = new Property(5, int.class, "sportTime", false, "SPORT_TIME");
        public final static Property IsUpdateIng = new Property(6, int.class, "isUpdateIng", false, "IS_UPDATE_ING");
    }

    public SportCacheDBDao(DaoConfig config) {
        super(config);
    }

    public SportCacheDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by the table and the index, so with ifNotExists true, a repeated call leaves both
        // in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, _id is an alias for SQLite's rowid and a new row gets the largest
        // id plus one, so the id of a deleted top row can be reused. The TIME_STAMP index is not
        // unique, so two rows may share a timestamp; it serves lookups and ordering by time.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_CACHE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"STEP\" INTEGER NOT NULL ," + // 2: step
                "\"DISTANCE\" INTEGER NOT NULL ," + // 3: distance
                "\"CALORIES\" INTEGER NOT NULL ," + // 4: calories
                "\"SPORT_TIME\" INTEGER NOT NULL ," + // 5: sportTime
                "\"IS_UPDATE_ING\" INTEGER NOT NULL );"); // 6: isUpdateIng
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_CACHE_DB_TIME_STAMP_DESC ON \"SPORT_CACHE_DB\"" +
                " (\"TIME_STAMP\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes its TIME_STAMP index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_CACHE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportCacheDB entity) {
        // Only id can be skipped below. Clearing makes a skipped id NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, and SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are widened to long by bindLong and stored in INTEGER columns; no value is
        // ever skipped, which satisfies the NOT NULL constraints.
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getCalories());
        stmt.bindLong(6, entity.getSportTime());
        stmt.bindLong(7, entity.getIsUpdateIng());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportCacheDB entity) {
        // Same bindings for the raw SQLiteStatement path; keep the positions identical to the
        // overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());
        stmt.bindLong(3, entity.getStep());
        stmt.bindLong(4, entity.getDistance());
        stmt.bindLong(5, entity.getCalories());
        stmt.bindLong(6, entity.getSportTime());
        stmt.bindLong(7, entity.getIsUpdateIng());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset+0 is read, and a NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportCacheDB readEntity(Cursor cursor, int offset) {
        // Only the id is checked for NULL; the other six columns are NOT NULL. With offset 2,
        // timeStamp comes from column 3 and isUpdateIng from column 8.
        SportCacheDB entity = new SportCacheDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeStamp
            cursor.getInt(offset + 2), // step
            cursor.getInt(offset + 3), // distance
            cursor.getInt(offset + 4), // calories
            cursor.getInt(offset + 5), // sportTime
            cursor.getInt(offset + 6) // isUpdateIng
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SportCacheDB entity, int offset) {
        // Overwrites all seven fields of the existing object in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        entity.setStep(cursor.getInt(offset + 2));
        entity.setDistance(cursor.getInt(offset + 3));
        entity.setCalories(cursor.getInt(offset + 4));
        entity.setSportTime(cursor.getInt(offset + 5));
        entity.setIsUpdateIng(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(SportCacheDB entity, long rowId) {
        // Copies SQLite's new rowid into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportCacheDB entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportCacheDB entity) {
        // Needs a non-null entity and is true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write keys and values back into existing entities.
        return true;
    }

}
