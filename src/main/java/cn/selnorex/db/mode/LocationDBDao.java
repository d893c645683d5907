/*
 * Maps LocationDB objects to and from the LOCATION_DB SQLite table through greenDAO's AbstractDao,
 * using the timestamp as the row key. createTable and dropTable manage the schema, the bindValues
 * pair writes an entity's fields into a prepared statement, and the readEntity pair and readKey
 * rebuild values from a cursor. Column positions must line up in every place: Properties ordinal N
 * is cursor column offset + N and statement parameter N + 1, so a column added in one place must
 * be added in all of them.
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
 * DAO for table "LOCATION_DB".
 */
public class LocationDBDao extends AbstractDao<LocationDB, Long> {

    public static final String TABLENAME = "LOCATION_DB";

    /**
     * Properties of entity LocationDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The timestamp is the primary key and is stored in the _id column, so two fixes taken at
         * the same millisecond value would share a key and a plain insert of the second would fail
         * on the primary key constraint.
         */
        public final static Property TimeStamp = new Property(0, Long.class, "timeStamp", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Speed = new Property(3, float.class, "speed", false, "SPEED");
        public final static Property LocationType = new Property(4, int.class, "locationType", false, "LOCATION_TYPE");
        public final static Property Accuracy = new Property(5, float.class, "accuracy", false, "ACCURACY");
    }


    public LocationDBDao(DaoConfig config) {
        super(config);
    }

    public LocationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and its index, so a call with ifNotExists
        // set to true is idempotent for the whole schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting with
        // a null timestamp lets SQLite choose the key instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: timeStamp
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"SPEED\" REAL NOT NULL ," + // 3: speed
                "\"LOCATION_TYPE\" INTEGER NOT NULL ," + // 4: locationType
                "\"ACCURACY\" REAL NOT NULL );"); // 5: accuracy
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_LOCATION_DB__id_DESC" +
                " ON \"LOCATION_DB\" (\"_id\" DESC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationDB entity) {
        // The statement is reused between entities, and a null timestamp leaves parameter 1
        // unbound, so clearing first makes it NULL instead of the previous entity's key.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // Statement parameters are 1-based while Properties ordinals are 0-based, so the
            // timestamp (ordinal 0) goes to parameter 1 and accuracy (ordinal 5) to parameter 6.
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        // Speed and accuracy are floats widened to double for SQLite REAL, and they are narrowed
        // back with getFloat on read.
        stmt.bindDouble(4, entity.getSpeed());
        stmt.bindLong(5, entity.getLocationType());
        stmt.bindDouble(6, entity.getAccuracy());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationDB entity) {
        // Same binding order as the DatabaseStatement overload, and both overloads must be kept
        // identical.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getSpeed());
        stmt.bindLong(5, entity.getLocationType());
        stmt.bindDouble(6, entity.getAccuracy());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column needs a null check because every other column is NOT NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationDB readEntity(Cursor cursor, int offset) {
        LocationDB entity = new LocationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeStamp
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getFloat(offset + 3), // speed
            cursor.getInt(offset + 4), // locationType
            cursor.getFloat(offset + 5) // accuracy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationDB entity, int offset) {
        // Refills an existing instance in place, for example on refresh, instead of allocating a
        // new one.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setSpeed(cursor.getFloat(offset + 3));
        entity.setLocationType(cursor.getInt(offset + 4));
        entity.setAccuracy(cursor.getFloat(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocationDB entity, long rowId) {
        // Copies the rowid SQLite assigned into the timestamp field, so an entity inserted with a
        // null timestamp ends up holding its generated key.
        entity.setTimeStamp(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationDB entity) {
        if(entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationDB entity) {
        // Unlike getKey this expects a non-null entity, and it reports true only once a timestamp
        // has been set or assigned after insert.
        return entity.getTimeStamp() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
