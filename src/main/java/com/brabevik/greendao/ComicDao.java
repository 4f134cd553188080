package com.brabevik.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for the COMIC table. The column order in createTable, the bind indexes, the cursor offsets
 * in readEntity and the ordinals in Properties must all agree; changing one means
 * changing all four.
 */
public class ComicDao extends AbstractDao<Comic, Long> {

    public static final String TABLENAME = "COMIC";

    /**
     * Column metadata for ComicDao. The first argument equals the column's offset in readEntity and
     * must stay in step with it. id is the only one passed true, and it maps to _id.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property latest = new Property(4, String.class, "latest", false, "LATEST");
        public final static Property mJLink = new Property(5, String.class, "mJLink", false, "M_JLINK");
        public final static Property r = new Property(6, String.class, "r", false, "R");
        public final static Property rn = new Property(7, String.class, "rn", false, "RN");
        public final static Property isOn = new Property(8, Boolean.class, "isOn", false, "IS_ON");
    }

    public ComicDao(DaoConfig config, ComicDaoMaster.Session daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left untouched instead of making the statement
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'COMIC' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT NOT NULL ," + // 1: name
                "'AUTHOR' TEXT," + // 2: author
                "'COVER' TEXT," + // 3: cover
                "'LATEST' TEXT," + // 4: latest
                "'M_JLINK' TEXT," + // 5: mJLink
                "'R' TEXT," + // 6: r
                "'RN' TEXT," + // 7: rn
                "'IS_ON' INTEGER);"); // 8: isOn
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMIC'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Comic entity) {
        // Null fields are skipped rather than bound, so old bindings must be cleared first.
        // Otherwise a reused statement would write the previous entity's values into those
        // columns.
        stmt.clearBindings();

        // Bind indexes start at 1, so table column n is bound at n + 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // NAME is NOT NULL, so it is bound without a null check; a null name makes bindString
        // throw.
        stmt.bindString(2, entity.getName());

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String latest = entity.getLatest();
        if (latest != null) {
            stmt.bindString(5, latest);
        }

        String mJLink = entity.getMJLink();
        if (mJLink != null) {
            stmt.bindString(6, mJLink);
        }

        String r = entity.getR();
        if (r != null) {
            stmt.bindString(7, r);
        }

        String rn = entity.getRn();
        if (rn != null) {
            stmt.bindString(8, rn);
        }

        Boolean isOn = entity.isOn();
        if (isOn != null) {
            // Stored as 1 or 0; a null isOn leaves the column NULL.
            stmt.bindLong(9, isOn ? 1l : 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // All reads are relative to offset, with _id at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Comic readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The isNull checks make a NULL id or IS_ON read as null
        // rather than 0 or false. Any nonzero IS_ON reads as true.
        Comic entity = new Comic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latest
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mJLink
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // r
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rn
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isOn
        );
        return entity;
    }

    /**
     * greenDAO calls this only to refresh an entity in place, which the app never does; a Comic
     * has no setters for its columns but the id.
     */
    @Override
    protected void readEntity(Cursor cursor, Comic entity, int offset) {
        throw new UnsupportedOperationException("Comics are not refreshed in place");
    }

    @Override
    protected Long updateKeyAfterInsert(Comic entity, long rowId) {
        // The rowid returned by the insert becomes the id. In SQLite an INTEGER PRIMARY KEY column
        // is the rowid, so both hold the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Comic entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
