/*
 * Creates the comic table the first time a database file is opened. At schema version 1, any
 * upgrade drops and recreates the table, which discards every stored comic.
 */
package com.brabevik.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens (and creates) the SQLite database of one website's comics; the name is the database file.
 */
public class ComicDbHelper extends SQLiteOpenHelper {

    public ComicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Schema version 1; raising it makes onUpgrade drop and rebuild the table.
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // false gives a plain CREATE TABLE. That works because onCreate runs only on a new
        // database file or right after the drop below.
        ComicDao.createTable(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // true allows the drop to go through even when the table is missing.
        ComicDao.dropTable(db, true);
        onCreate(db);
    }
}
