/*
 * Maps ReminderDB objects to rows of the REMINDER_DB SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id stored in _id. createTable and dropTable manage the schema. The
 * bindValues pair writes an entity's fields into the positional parameters of an insert or update
 * statement, and the readEntity pair rebuilds an entity from a cursor row. Column order in
 * Properties, in CREATE TABLE, in the bind positions and in the cursor offsets must all agree, so
 * adding or moving a field means changing every one of them together. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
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
 * DAO for table "REMINDER_DB".
 */
public class ReminderDBDao extends AbstractDao<ReminderDB, Long> {

    public static final String TABLENAME = "REMINDER_DB";

    /**
     * Properties of entity ReminderDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That ordinal is the cursor column offset
         * read in readEntity and one less than the parameter position in bindValues. Only Id is
         * flagged as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceReminderId = new Property(1, int.class, "deviceReminderId", false, "DEVICE_REMINDER_ID");
        public final static Property Index = new Property(2, long.class, "index", false, "INDEX");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(8, int.class, "min", false, "MIN");
        public final static Property Shock = new Property(9, int.class, "shock", false, "SHOCK");
        public final static Property Cycle = new Property(10, int.class, "cycle", false, "CYCLE");
        public final static Property IsCheck = new Property(11, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property RepeatType = new Property(12, int.class, "repeatType", false, "REPEAT_TYPE");
        public final static Property RepeatValue = new Property(13, int.class, "repeatValue", false, "REPEAT_VALUE");
        /**
         * Among the non-key fields, Content is the only one typed as an object, matching the only
         * column declared without NOT NULL.
         */
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
    }

    public ReminderDBDao(DaoConfig config) {
        super(config);
    }

    public ReminderDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "REMINDER_DB"
        // (...), so calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are double-quoted, which lets the INDEX column use an SQL keyword as its
        // name. AUTOINCREMENT on _id keeps SQLite from handing out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"REMINDER_DB\" (" + //
            "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"DEVICE_REMINDER_ID\" INTEGER NOT NULL ," + // 1: deviceReminderId
            "\"INDEX\" INTEGER NOT NULL ," + // 2: index
            "\"TYPE\" INTEGER NOT NULL ," + // 3: type
            "\"YEAR\" INTEGER NOT NULL ," + // 4: year
            "\"MONTH\" INTEGER NOT NULL ," + // 5: month
            "\"DAY\" INTEGER NOT NULL ," + // 6: day
            "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
            "\"MIN\" INTEGER NOT NULL ," + // 8: min
            "\"SHOCK\" INTEGER NOT NULL ," + // 9: shock
            "\"CYCLE\" INTEGER NOT NULL ," + // 10: cycle
            "\"IS_CHECK\" INTEGER NOT NULL ," + // 11: isCheck
            "\"REPEAT_TYPE\" INTEGER NOT NULL ," + // 12: repeatType
            "\"REPEAT_VALUE\" INTEGER NOT NULL ," + // 13: repeatValue
            "\"CONTENT\" TEXT);"); // 14: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMINDER_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReminderDB entity) {
        // Statements are reused between entities, so old bindings are cleared first. Otherwise a
        // null id or content would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so NULL is inserted and SQLite picks the next row
        // id for the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are the Property ordinal plus one; for example, deviceReminderId has
        // ordinal 1 and goes to parameter 2. The int and long fields all go through bindLong.
        stmt.bindLong(2, entity.getDeviceReminderId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMin());
        stmt.bindLong(10, entity.getShock());
        stmt.bindLong(11, entity.getCycle());
        // The boolean is stored as 1 or 0 in an INTEGER column, and readEntity turns it back by
        // testing for non-zero.
        stmt.bindLong(12, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(13, entity.getRepeatType());
        stmt.bindLong(14, entity.getRepeatValue());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * bodies have to keep identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReminderDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceReminderId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMin());
        stmt.bindLong(10, entity.getShock());
        stmt.bindLong(11, entity.getCycle());
        stmt.bindLong(12, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(13, entity.getRepeatType());
        stmt.bindLong(14, entity.getRepeatValue());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor, and a NULL there yields
        // a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ReminderDB readEntity(Cursor cursor, int offset) {
        // Reads fifteen columns, offset through offset + 14, in Properties order; with offset 15,
        // the id comes from column 15 and content from column 29. Only id and content are checked
        // for NULL, and isCheck is true when its column is non-zero.
        ReminderDB entity = new ReminderDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // deviceReminderId
            cursor.getLong(offset + 2), // index
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getInt(offset + 7), // hour
            cursor.getInt(offset + 8), // min
            cursor.getInt(offset + 9), // shock
            cursor.getInt(offset + 10), // cycle
            cursor.getShort(offset + 11) != 0, // isCheck
            cursor.getInt(offset + 12), // repeatType
            cursor.getInt(offset + 13), // repeatValue
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // content
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ReminderDB entity, int offset) {
        // Refills an existing entity instead of allocating one, using the same offsets and NULL
        // handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceReminderId(cursor.getInt(offset + 1));
        entity.setIndex(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMin(cursor.getInt(offset + 8));
        entity.setShock(cursor.getInt(offset + 9));
        entity.setCycle(cursor.getInt(offset + 10));
        entity.setIsCheck(cursor.getShort(offset + 11) != 0);
        entity.setRepeatType(cursor.getInt(offset + 12));
        entity.setRepeatValue(cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReminderDB entity, long rowId) {
        // The row id SQLite assigned is written into the entity, so hasKey returns true for it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReminderDB entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(ReminderDB entity) {
        // Unlike getKey, this dereferences the entity directly, so passing null throws a
        // NullPointerException. An entity not yet inserted, whose id is null, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
