/*
 * Maps CustomizeWatchFaceDB objects to rows of a fourteen-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable run the schema SQL. The base class then calls bindValues
 * to fill insert and update statements, readKey and readEntity to turn cursor rows back into
 * objects, and updateKeyAfterInsert to copy a new row id into the inserted entity. The Properties
 * ordinals, the column order in createTable, the bind positions and the cursor offsets must all
 * agree: column n is Property ordinal n, is bound at position n+1 and is read at offset+n.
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
 * DAO for table "CUSTOMIZE_WATCH_FACE_DB".
 * USER_ID and CRC_ID together are unique, so insertOrReplace of a new entity for a face that is
 * already stored replaces that row instead of adding a second one.
 */
public class CustomizeWatchFaceDBDao extends AbstractDao<CustomizeWatchFaceDB, Long> {

    /**
     * Must stay equal to the quoted table name in the createTable and dropTable SQL, which repeat
     * it as literals.
     */
    public static final String TABLENAME = "CUSTOMIZE_WATCH_FACE_DB";

    /**
     * Properties of entity CustomizeWatchFaceDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and its column is named _id, the name
         * Android cursor adapters require.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CrcId = new Property(2, String.class, "crcId", false, "CRC_ID");
        public final static Property MergePath = new Property(3, String.class, "mergePath", false, "MERGE_PATH");
        /**
         * The ordinal fixes the cursor column and the bind position: Data1 has ordinal 4, so it is
         * read at offset+4 and bound at position 5. Inserting a property in the middle means
         * renumbering every property after it, together with createTable, bindValues and
         * readEntity.
         */
        public final static Property Data1 = new Property(4, String.class, "data1", false, "DATA1");
        public final static Property Data2 = new Property(5, String.class, "data2", false, "DATA2");
        public final static Property Data3 = new Property(6, String.class, "data3", false, "DATA3");
        public final static Property Data4 = new Property(7, String.class, "data4", false, "DATA4");
        public final static Property Data5 = new Property(8, String.class, "data5", false, "DATA5");
        public final static Property Data6 = new Property(9, String.class, "data6", false, "DATA6");
        public final static Property Data7 = new Property(10, String.class, "data7", false, "DATA7");
        public final static Property Data8 = new Property(11, String.class, "data8", false, "DATA8");
        public final static Property Default1 = new Property(12, String.class, "default1", false, "DEFAULT1");
        public final static Property Default2 = new Property(13, String.class, "default2", false, "DEFAULT2");
    }

    /**
     * Both constructors only hand the config, and the session if there is one, to AbstractDao,
     * which builds the statements from it.
     */
    public CustomizeWatchFaceDBDao(DaoConfig config) {
        super(config);
    }

    public CustomizeWatchFaceDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index. With ifNotExists true, neither statement
        // fails if its object already exists; with false, a second call throws on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. The unique index
        // treats NULLs as distinct, so several rows with a null USER_ID or CRC_ID can coexist.
        // When insertOrReplace stores an entity whose id is null, the conflicting row is deleted
        // and the new row gets a fresh _id.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZE_WATCH_FACE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CRC_ID\" TEXT," + // 2: crcId
                "\"MERGE_PATH\" TEXT," + // 3: mergePath
                "\"DATA1\" TEXT," + // 4: data1
                "\"DATA2\" TEXT," + // 5: data2
                "\"DATA3\" TEXT," + // 6: data3
                "\"DATA4\" TEXT," + // 7: data4
                "\"DATA5\" TEXT," + // 8: data5
                "\"DATA6\" TEXT," + // 9: data6
                "\"DATA7\" TEXT," + // 10: data7
                "\"DATA8\" TEXT," + // 11: data8
                "\"DEFAULT1\" TEXT," + // 12: default1
                "\"DEFAULT2\" TEXT);"); // 13: default2
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CUSTOMIZE_WATCH_FACE_DB_USER_ID_CRC_ID ON \"CUSTOMIZE_WATCH_FACE_DB\"" +
                " (\"USER_ID\" ASC,\"CRC_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its unique index, so no separate DROP INDEX is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZE_WATCH_FACE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizeWatchFaceDB entity) {
        // Statements are reused across entities. Without clearing, a position skipped below
        // because the field is null would keep the previous entity's value; after clearBindings,
        // that position is NULL.
        stmt.clearBindings();

        // When id is null, position 1 stays NULL, so on INSERT SQLite picks the next AUTOINCREMENT
        // value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // userId and crcId form the unique pair. If either is left NULL here, the row never
        // conflicts with another under the unique index.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String crcId = entity.getCrcId();
        if (crcId != null) {
            stmt.bindString(3, crcId);
        }

        String mergePath = entity.getMergePath();
        if (mergePath != null) {
            stmt.bindString(4, mergePath);
        }

        // Positions run one past the ordinal. For example, data1 has ordinal 4 and goes to
        // position 5, and default2 has ordinal 13 and goes to position 14.
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(5, data1);
        }

        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(6, data2);
        }

        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(7, data3);
        }

        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(8, data4);
        }

        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(9, data5);
        }

        String data6 = entity.getData6();
        if (data6 != null) {
            stmt.bindString(10, data6);
        }

        String data7 = entity.getData7();
        if (data7 != null) {
            stmt.bindString(11, data7);
        }

        String data8 = entity.getData8();
        if (data8 != null) {
            stmt.bindString(12, data8);
        }

        String default1 = entity.getDefault1();
        if (default1 != null) {
            stmt.bindString(13, default1);
        }

        String default2 = entity.getDefault2();
        if (default2 != null) {
            stmt.bindString(14, default2);
        }
    }

    /**
     * This overload serves the raw SQLiteStatement path and must bind the same fields at the same
     * positions as the DatabaseStatement overload. If only one of them is edited, the stored row
     * depends on which path wrote it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizeWatchFaceDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String crcId = entity.getCrcId();
        if (crcId != null) {
            stmt.bindString(3, crcId);
        }

        String mergePath = entity.getMergePath();
        if (mergePath != null) {
            stmt.bindString(4, mergePath);
        }

        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(5, data1);
        }

        String data2 = entity.getData2();
        if (data2 != null) {
            stmt.bindString(6, data2);
        }

        String data3 = entity.getData3();
        if (data3 != null) {
            stmt.bindString(7, data3);
        }

        String data4 = entity.getData4();
        if (data4 != null) {
            stmt.bindString(8, data4);
        }

        String data5 = entity.getData5();
        if (data5 != null) {
            stmt.bindString(9, data5);
        }

        String data6 = entity.getData6();
        if (data6 != null) {
            stmt.bindString(10, data6);
        }

        String data7 = entity.getData7();
        if (data7 != null) {
            stmt.bindString(11, data7);
        }

        String data8 = entity.getData8();
        if (data8 != null) {
            stmt.bindString(12, data8);
        }

        String default1 = entity.getDefault1();
        if (default1 != null) {
            stmt.bindString(13, default1);
        }

        String default2 = entity.getDefault2();
        if (default2 != null) {
            stmt.bindString(14, default2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and returns null for a NULL _id, without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomizeWatchFaceDB readEntity(Cursor cursor, int offset) {
        // The offset lets these columns sit after others in a joined cursor. With offset 0, id is
        // column 0 and default2 is column 13; with offset 3, they are columns 3 and 16.
        CustomizeWatchFaceDB entity = new CustomizeWatchFaceDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // crcId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mergePath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data3
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data4
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // data5
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // data6
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data7
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // data8
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // default1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // default2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizeWatchFaceDB entity, int offset) {
        // Overwrites every field of the given object; a NULL column sets that field to null
        // instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCrcId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMergePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData3(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData4(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setData6(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setData7(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setData8(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDefault1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDefault2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomizeWatchFaceDB entity, long rowId) {
        // rowId is the id SQLite returned for the insert, which equals _id here. It is stored in
        // the entity and returned so the base class can file the entity under that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizeWatchFaceDB entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizeWatchFaceDB entity) {
        // Unlike getKey, this needs a non-null entity. It is true once an id has been set, for
        // example by updateKeyAfterInsert or readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class the entity has setters, so keys and values may be written back
        // into existing objects.
        return true;
    }

}
