/*
 * Maps CountEventMode objects to COUNT_EVENT_MODE rows for AbstractDao. EventCountManager inserts
 * through it with a null id, so the table's AUTOINCREMENT key supplies each id and
 * updateKeyAfterInsert hands it back to the object. The three Properties ordinals fix the column
 * order shared by CREATE TABLE, the bind slots and the cursor offsets.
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
 * DAO for table "COUNT_EVENT_MODE".
 * One row per counted UI event (BaseUI.postCountEvent), kept until it is reported.
 */
public class CountEventModeDao extends AbstractDao<CountEventMode, Long> {

    public static final String TABLENAME = "COUNT_EVENT_MODE";

    /**
     * Properties of entity CountEventMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the AUTOINCREMENT key; SQLite never reuses such an id, even after the rows
         * holding the largest ids are deleted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Event = new Property(2, String.class, "event", false, "EVENT");
    }

    public CountEventModeDao(DaoConfig config) {
        super(config);
    }

    public CountEventModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EVENT has no NOT NULL, so an event without text is still kept, as a row with NULL in
        // that column.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_EVENT_MODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"EVENT\" TEXT);"); // 2: event
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_EVENT_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountEventMode entity) {
        // Clearing first keeps slots 1 and 3 NULL when id or event is null, instead of carrying
        // over a value from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive timestamp is always bound, matching the NOT NULL column.
        stmt.bindLong(2, entity.getTimeStamp());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountEventMode entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(3, event);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountEventMode readEntity(Cursor cursor, int offset) {
        // Columns sit at offset, offset+1 and offset+2; a NULL event comes back as null rather
        // than being read with getString.
        CountEventMode entity = new CountEventMode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // event
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountEventMode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        entity.setEvent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /**
     * rowId is the key SQLite gave the new row; with ids 1 to 6 already used, the next insert sets
     * id 7 on the object.
     */
    @Override
    protected final Long updateKeyAfterInsert(CountEventMode entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountEventMode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(CountEventMode entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
