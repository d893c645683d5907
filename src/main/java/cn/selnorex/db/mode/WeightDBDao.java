/*
 * Maps WeightDB objects to rows of WEIGHT_DB for greenDAO's AbstractDao, which calls these hooks
 * to bind values on insert or update and to build objects from query cursors. Six columns keep one
 * order everywhere: Properties index i, bind slot i + 1 and cursor offset + i all name the same
 * field. DATE and TIME are the only nullable columns, and they are bound and read with null
 * checks, while the numeric columns are not. createTable also builds a descending index on DATE,
 * the text day.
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
 * DAO for table "WEIGHT_DB".
 * The timestamp (milliseconds of the day start) is the primary key, so one weight is kept per day
 * and saving the same day again replaces it. FLAG is the upload state (-1 not uploaded).
 */
public class WeightDBDao extends AbstractDao<WeightDB, Long> {

    public static final String TABLENAME = "WEIGHT_DB";

    /**
     * Properties of entity WeightDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it lives in the _id column.
         */
        public final static Property TimeStamp = new Property(0, Long.class, "timeStamp", true, "_id");
        public final static Property Value = new Property(1, float.class, "value", false, "VALUE");
        public final static Property OriginalValue = new Property(2, float.class, "originalValue", false, "ORIGINAL_VALUE");
        /**
         * DATE is plain TEXT, so ordering on it is string ordering of the stored text.
         */
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Flag = new Property(5, int.class, "flag", false, "FLAG");
    }

    public WeightDBDao(DaoConfig config) {
        super(config);
    }

    public WeightDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is shared by the table and its index, so a repeated createTable with
        // ifNotExists succeeds for both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeStamp
                "\"VALUE\" REAL NOT NULL ," + // 1: value
                "\"ORIGINAL_VALUE\" REAL NOT NULL ," + // 2: originalValue
                "\"DATE\" TEXT," + // 3: date
                "\"TIME\" TEXT," + // 4: time
                "\"FLAG\" INTEGER NOT NULL );"); // 5: flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WEIGHT_DB_DATE_DESC ON \"WEIGHT_DB\"" +
                " (\"DATE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightDB entity) {
        // Clearing matters because a skipped bind, for a null key, date or time, must leave NULL
        // and not the value from the entity bound before.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // A null timestamp lets SQLite pick the rowid, so the one-row-per-day rule holds only
            // when the caller sets the day-start milliseconds.
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getValue());
        // Both weights go in as REAL; the float is widened to double.
        stmt.bindDouble(3, entity.getOriginalValue());

        String date = entity.getDate();
        if (date != null) {
            // A null date is stored as NULL, so that row has no DATE text to be ordered by.
            stmt.bindString(4, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // Slot 6 must stay last to match the FLAG column's position.
        stmt.bindLong(6, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightDB entity) {
        // Keep identical to the DatabaseStatement variant above; greenDAO may use either.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getValue());
        stmt.bindDouble(3, entity.getOriginalValue());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of this entity within a cursor that may hold other columns
        // before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeightDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the first constructor's order (timeStamp first), not the second one's,
        // which takes timeStamp fifth.
        WeightDB entity = new WeightDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeStamp
            cursor.getFloat(offset + 1), // value
            cursor.getFloat(offset + 2), // originalValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeightDB entity, int offset) {
        // Overwrites every field of the given object, keeping the same offsets as readEntity
        // above.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getFloat(offset + 1));
        entity.setOriginalValue(cursor.getFloat(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlag(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeightDB entity, long rowId) {
        // The SQLite rowid is the _id value; an entity inserted with a null key receives it here,
        // e.g. 3, not a day-start in milliseconds.
        entity.setTimeStamp(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeightDB entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightDB entity) {
        // Expects a non-null entity; a null timestamp means no key.
        return entity.getTimeStamp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
