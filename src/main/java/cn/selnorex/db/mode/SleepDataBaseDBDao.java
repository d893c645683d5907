/*
 * Maps SleepDataBaseDB objects to rows of the sleepDatabase SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id in _id. The static methods create and drop the schema.
 * bindValues writes an entity into an insert or update statement's parameters, and readEntity
 * rebuilds it from a cursor row, both in the column order given by Properties. The DAO also keeps
 * the DaoSession it was built with and sets it on each entity passed to attachEntity.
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
 * DAO for table "sleepDatabase".
 */
public class SleepDataBaseDBDao extends AbstractDao<SleepDataBaseDB, Long> {

    /**
     * The table name is the literal sleepDatabase, written the same way inside createTable and
     * dropTable.
     */
    public static final String TABLENAME = "sleepDatabase";

    /**
     * Properties of entity SleepDataBaseDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Total = new Property(1, int.class, "total", false, "TOTAL");
        public final static Property Deep = new Property(2, int.class, "deep", false, "DEEP");
        public final static Property Light = new Property(3, int.class, "light", false, "LIGHT");
        public final static Property Awake = new Property(4, int.class, "awake", false, "AWAKE");
        public final static Property Rem = new Property(5, int.class, "rem", false, "REM");
        public final static Property Sleep = new Property(6, int.class, "sleep", false, "SLEEP");
        public final static Property AwakeTime = new Property(7, int.class, "awakeTime", false, "AWAKE_TIME");
        public final static Property Detail = new Property(8, String.class, "detail", false, "DETAIL");
        public final static Property Date = new Property(9, String.class, "date", false, "DATE");
        public final static Property StartTimeStamp = new Property(10, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property EndTimeStamp = new Property(11, long.class, "endTimeStamp", false, "END_TIME_STAMP");
        public final static Property Flag = new Property(12, int.class, "flag", false, "FLAG");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public SleepDataBaseDBDao(DaoConfig config) {
        super(config);
    }

    public SleepDataBaseDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of
        // the highest deleted row. DETAIL and DATE are the only columns that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"sleepDatabase\" (" + //
            "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
            "\"TOTAL\" INTEGER NOT NULL ," + // 1: total
            "\"DEEP\" INTEGER NOT NULL ," + // 2: deep
            "\"LIGHT\" INTEGER NOT NULL ," + // 3: light
            "\"AWAKE\" INTEGER NOT NULL ," + // 4: awake
            "\"REM\" INTEGER NOT NULL ," + // 5: rem
            "\"SLEEP\" INTEGER NOT NULL ," + // 6: sleep
            "\"AWAKE_TIME\" INTEGER NOT NULL ," + // 7: awakeTime
            "\"DETAIL\" TEXT," + // 8: detail
            "\"DATE\" TEXT," + // 9: date
            "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 10: startTimeStamp
            "\"END_TIME_STAMP\" INTEGER NOT NULL ," + // 11: endTimeStamp
            "\"FLAG\" INTEGER NOT NULL );"); // 12: flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleepDatabase\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepDataBaseDB entity) {
        // Clearing first matters because the id, detail and date are skipped when null. Without
        // it, a reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter positions are Property ordinals plus one; for example, total (ordinal 1) binds
        // at 2 and flag (ordinal 12) at 13.
        stmt.bindLong(2, entity.getTotal());
        stmt.bindLong(3, entity.getDeep());
        stmt.bindLong(4, entity.getLight());
        stmt.bindLong(5, entity.getAwake());
        stmt.bindLong(6, entity.getRem());
        stmt.bindLong(7, entity.getSleep());
        stmt.bindLong(8, entity.getAwakeTime());

        String detail = entity.getDetail();
        // A null detail leaves parameter 9 unbound and so stores NULL; the same holds for date at
        // parameter 10.
        if (detail != null) {
            stmt.bindString(9, detail);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
        stmt.bindLong(11, entity.getStartTimeStamp());
        stmt.bindLong(12, entity.getEndTimeStamp());
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepDataBaseDB entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and the two must
        // keep the same positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTotal());
        stmt.bindLong(3, entity.getDeep());
        stmt.bindLong(4, entity.getLight());
        stmt.bindLong(5, entity.getAwake());
        stmt.bindLong(6, entity.getRem());
        stmt.bindLong(7, entity.getSleep());
        stmt.bindLong(8, entity.getAwakeTime());

        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(9, detail);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(10, date);
        }
        stmt.bindLong(11, entity.getStartTimeStamp());
        stmt.bindLong(12, entity.getEndTimeStamp());
        stmt.bindLong(13, entity.getFlag());
    }

    @Override
    protected final void attachEntity(SleepDataBaseDB entity) {
        // The base class attaches the entity first; then the stored session is set on it, so the
        // entity holds that session afterwards.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when _id is NULL at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SleepDataBaseDB readEntity(Cursor cursor, int offset) {
        // Reads thirteen columns, offset to offset + 12, in Properties order; with offset 0, total
        // is column 1 and flag is column 12. Only id, detail and date are checked for NULL, while
        // the int and long columns are read directly.
        SleepDataBaseDB entity = new SleepDataBaseDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // total
            cursor.getInt(offset + 2), // deep
            cursor.getInt(offset + 3), // light
            cursor.getInt(offset + 4), // awake
            cursor.getInt(offset + 5), // rem
            cursor.getInt(offset + 6), // sleep
            cursor.getInt(offset + 7), // awakeTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // detail
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // date
            cursor.getLong(offset + 10), // startTimeStamp
            cursor.getLong(offset + 11), // endTimeStamp
            cursor.getInt(offset + 12) // flag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SleepDataBaseDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotal(cursor.getInt(offset + 1));
        entity.setDeep(cursor.getInt(offset + 2));
        entity.setLight(cursor.getInt(offset + 3));
        entity.setAwake(cursor.getInt(offset + 4));
        entity.setRem(cursor.getInt(offset + 5));
        entity.setSleep(cursor.getInt(offset + 6));
        entity.setAwakeTime(cursor.getInt(offset + 7));
        // detail and date map NULL to null, matching the two columns that bindValues may leave
        // unbound.
        entity.setDetail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTimeStamp(cursor.getLong(offset + 10));
        entity.setEndTimeStamp(cursor.getLong(offset + 11));
        entity.setFlag(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepDataBaseDB entity, long rowId) {
        // Copies the assigned row id into the entity, so hasKey becomes true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepDataBaseDB entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(SleepDataBaseDB entity) {
        // Unlike getKey, this throws NullPointerException for a null entity. A not-yet-inserted
        // entity with a null id gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
