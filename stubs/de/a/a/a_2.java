// Stand-in for greenDAO (AbstractDao): queries, count and insert run as SQL on the config's SQLiteDatabase; the
// entity mapping comes from the subclass's hooks.
package de.a.a;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

public abstract class a_2 {
    public final de.a.a.b.a_2 config;
    private String insertSql;

    protected a_2(de.a.a.b.a_2 config, Object daoSession) { this.config = config; }

    /** isEntityUpdateable */
    protected abstract boolean a();

    /** getKey */
    public abstract Object a(Object entity);

    /** readKey */
    public abstract Object c(Cursor cursor, int offset);

    /** readEntity */
    public abstract Object d(Cursor cursor, int offset);

    /** bindValues: binds the entity's columns in table order, from index 1 */
    protected abstract void a(SQLiteStatement stmt, Object entity);

    /** updateKeyAfterInsert */
    protected abstract Object a(Object entity, long rowId);

    /** queryBuilder */
    public <T> de.a.a.c.f<T> g() { return new de.a.a.c.f<T>(this); }

    /** count */
    public long i() { return DatabaseUtils.queryNumEntries(config.db, config.tablename); }

    /** Inserts the entity, replacing a row with the same key; returns the row id, which also becomes the key. */
    public long insertOrReplace(Object entity) {
        if (insertSql == null) {
            int n;
            try (Cursor c = config.db.rawQuery("SELECT * FROM \"" + config.tablename + "\" LIMIT 0", null)) {
                n = c.getColumnCount();
            }
            StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO \"").append(config.tablename).append("\" VALUES (?");
            for (int k = 1; k < n; k++) sql.append(",?");
            insertSql = sql.append(')').toString();
        }
        try (SQLiteStatement stmt = config.db.compileStatement(insertSql)) {
            a(stmt, entity);
            long rowId = stmt.executeInsert();
            a(entity, rowId);
            return rowId;
        }
    }
}
