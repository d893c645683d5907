/*
 * Maps SleepDetailDB objects to rows of the SLEEP_DETAIL_DB SQLite table through greenDAO's
 * AbstractDao, with no primary key: the key type is Void and every key method returns null or
 * false. Each row holds a nullable timeStamp, a status and a sleepId, written by bindValues and
 * read back by readEntity in that column order. A unique index over timeStamp and status is
 * created together with the table. _querySleepDataBaseDB_Details lists the rows whose sleepId
 * equals a given value, through a query built once and then reused.
 */
package cn.selnorex.db.mode;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "SLEEP_DETAIL_DB".
 */
public class SleepDetailDBDao extends AbstractDao<SleepDetailDB, Void> {

    public static final String TABLENAME = "SLEEP_DETAIL_DB";

    /**
     * Properties of entity SleepDetailDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TimeStamp = new Property(0, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property SleepId = new Property(2, long.class, "sleepId", false, "SLEEP_ID");
    }

    /**
     * Built lazily on the first _querySleepDataBaseDB_Details call and shared afterwards; its
     * creation is guarded by the DAO's own monitor.
     */
    private Query<SleepDetailDB> sleepDataBaseDB_DetailsQuery;

    public SleepDetailDBDao(DaoConfig config) {
        super(config);
    }

    public SleepDetailDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No _id column is declared. The unique index on (TIME_STAMP DESC, STATUS ASC) makes an
        // insert fail for a second row with the same timeStamp and status. SQLite treats NULL
        // timestamps as distinct, so rows with a NULL timeStamp never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DETAIL_DB\" (" + //
            "\"TIME_STAMP\" INTEGER," + // 0: timeStamp
            "\"STATUS\" INTEGER NOT NULL ," + // 1: status
            "\"SLEEP_ID\" INTEGER NOT NULL );"); // 2: sleepId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SLEEP_DETAIL_DB_TIME_STAMP_DESC_STATUS ON \"SLEEP_DETAIL_DB\"" + //
            " (\"TIME_STAMP\" DESC,\"STATUS\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DETAIL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepDetailDB entity) {
        // Cleared first, so that a null timeStamp stays NULL on a reused statement rather than
        // keeping the previous row's value.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        // timeStamp is the only nullable field, and left unbound it is stored as NULL.
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getSleepId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepDetailDB entity) {
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getSleepId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, every row reads as having a null key.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SleepDetailDB readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset: timeStamp (NULL becomes null), then status, then
        // sleepId.
        SleepDetailDB entity = new SleepDetailDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeStamp
            cursor.getInt(offset + 1), // status
            cursor.getLong(offset + 2) // sleepId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SleepDetailDB entity, int offset) {
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setSleepId(cursor.getLong(offset + 2));
    }

    /**
     * The rowId SQLite returns is discarded, and nothing is written back into the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(SleepDetailDB entity, long rowId) {
        // The entity has no primary key
        return null;
    }


    @Override
    public Void getKey(SleepDetailDB entity) {
        return null;
    }

    @Override
    public boolean hasKey(SleepDetailDB entity) {
        // Always false, so greenDAO treats every entity of this type as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the details of a SleepDataBaseDB by its sleep id. */
    public List<SleepDetailDB> _querySleepDataBaseDB_Details(long sleepId) {
        synchronized (this) {
            if (sleepDataBaseDB_DetailsQuery == null) {
                QueryBuilder<SleepDetailDB> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real sleepId is bound by setParameter on
                // each call.
                queryBuilder.where(Properties.SleepId.eq(null));
                sleepDataBaseDB_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a call running on another thread.
        Query<SleepDetailDB> query = sleepDataBaseDB_DetailsQuery.forCurrentThread();
        query.setParameter(0, sleepId);
        return query.list();
    }


}
