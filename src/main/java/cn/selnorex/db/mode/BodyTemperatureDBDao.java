/*
 * Maps BodyTemperatureDB objects to and from BODY_TEMPERATURE_DB rows for greenDAO's AbstractDao,
 * which calls the bind and read methods on insert, update and query. The Properties ordinals fix
 * the column order, and CREATE TABLE, the bind slots (ordinal plus one) and the cursor offsets
 * (offset plus ordinal) must all agree with it. createTable and dropTable are static, so DaoMaster
 * can build or remove the table before any DAO exists.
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
 * DAO for table "BODY_TEMPERATURE_DB".
 * The timestamp (seconds) is the primary key, so two readings of the same second share one row.
 * VALUE is in degrees Celsius; FLAG is the upload state (-1 not uploaded).
 */
public class BodyTemperatureDBDao extends AbstractDao<BodyTemperatureDB, Long> {

    public static final String TABLENAME = "BODY_TEMPERATURE_DB";

    /**
     * Properties of entity BodyTemperatureDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make timeStamp the key, stored in the _id column.
         */
        public final static Property TimeStamp = new Property(0, Long.class, "timeStamp", true, "_id");
        public final static Property Value = new Property(1, float.class, "value", false, "VALUE");
        public final static Property Flag = new Property(2, int.class, "flag", false, "FLAG");
    }

    public BodyTemperatureDBDao(DaoConfig config) {
        super(config);
    }

    public BodyTemperatureDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are skipped when present, so calling
        // this again changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_TEMPERATURE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeStamp
                "\"VALUE\" REAL NOT NULL ," + // 1: value
                "\"FLAG\" INTEGER NOT NULL );"); // 2: flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BODY_TEMPERATURE_DB__id_DESC ON \"BODY_TEMPERATURE_DB\"" +
                " (\"_id\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_TEMPERATURE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyTemperatureDB entity) {
        // Statements can be reused, so clearing stops a previous entity's key from staying bound
        // when this entity has none.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        // A null key leaves slot 1 NULL, so SQLite picks the next rowid: if 500 is the largest
        // key, the reading is stored as 501.
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getValue());
        stmt.bindLong(3, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyTemperatureDB entity) {
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getValue());
        stmt.bindLong(3, entity.getFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a query that places these columns later passes
        // where they start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BodyTemperatureDB readEntity(Cursor cursor, int offset) {
        BodyTemperatureDB entity = new BodyTemperatureDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeStamp
            cursor.getFloat(offset + 1), // value
            cursor.getInt(offset + 2) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BodyTemperatureDB entity, int offset) {
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getFloat(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
     }

    /**
     * After an insert, the rowid becomes timeStamp; this changes the entity only when its
     * timeStamp was null before.
     */
    @Override
    protected final Long updateKeyAfterInsert(BodyTemperatureDB entity, long rowId) {
        entity.setTimeStamp(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BodyTemperatureDB entity) {
        if(entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyTemperatureDB entity) {
        return entity.getTimeStamp() != null;
    }

    /**
     * Every column has a setter, so the entity reports itself updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
