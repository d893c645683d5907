/*
 * Maps CountSessionMode objects to COUNT_SESSION_MODE rows for AbstractDao. EventCountManager
 * inserts one session with a null id and later updates it. Both steps rely on updateKeyAfterInsert
 * having copied the generated key into the object, since an update finds its row through getKey.
 * The Properties ordinals fix the order shared by the table, the bind slots and the cursor
 * offsets.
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
 * DAO for table "COUNT_SESSION_MODE".
 * One row per app session (start and end in milliseconds), kept until it is reported.
 */
public class CountSessionModeDao extends AbstractDao<CountSessionMode, Long> {

    public static final String TABLENAME = "COUNT_SESSION_MODE";

    /**
     * Properties of entity CountSessionMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTimeStamp = new Property(1, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        /**
         * Both time columns are NOT NULL and map to primitive longs, so they are always written
         * and read as numbers.
         */
        public final static Property EndTimeStamp = new Property(2, long.class, "endTimeStamp", false, "END_TIME_STAMP");
    }

    public CountSessionModeDao(DaoConfig config) {
        super(config);
    }

    public CountSessionModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps session ids rising even if older sessions are deleted, so a newer
        // session always has a larger id.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_SESSION_MODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 1: startTimeStamp
                "\"END_TIME_STAMP\" INTEGER NOT NULL );"); // 2: endTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_SESSION_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountSessionMode entity) {
        // Only the key may be absent; clearing first leaves slot 1 NULL in that case.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getEndTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountSessionMode entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTimeStamp());
        stmt.bindLong(3, entity.getEndTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountSessionMode readEntity(Cursor cursor, int offset) {
        // Both times are read with getLong directly, because the columns cannot be NULL.
        CountSessionMode entity = new CountSessionMode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTimeStamp
            cursor.getLong(offset + 2) // endTimeStamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountSessionMode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTimeStamp(cursor.getLong(offset + 1));
        entity.setEndTimeStamp(cursor.getLong(offset + 2));
     }

    /**
     * For the session EventCountManager inserts, rowId 3 makes its id 3, and each later update of
     * that object targets row 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(CountSessionMode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(CountSessionMode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountSessionMode entity) {
        return entity.getId() != null;
    }

    /**
     * The session end changes over time and every column has a setter, so the entity is
     * updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
