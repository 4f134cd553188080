// Stand-in for greenDAO (internal.DaoConfig): the database and table a DAO works on.
package de.a.a.b;

import android.database.sqlite.SQLiteDatabase;

public class a_2 {
    public final SQLiteDatabase db;
    public final String tablename;

    public a_2(SQLiteDatabase db, String tablename) {
        this.db = db;
        this.tablename = tablename;
    }
}
