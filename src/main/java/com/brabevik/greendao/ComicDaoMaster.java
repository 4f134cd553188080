package com.brabevik.greendao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Entry to one website's comic database (opened by ComicDbHelper): hands out sessions.
 */
public class ComicDaoMaster {
    final SQLiteDatabase db;

    public ComicDaoMaster(SQLiteDatabase db) {
        this.db = db;
    }

    public Session newSession() {
        return new Session(db);
    }

    public static class Session {
        final ComicDao comicDao;

        Session(SQLiteDatabase db) {
            comicDao = new ComicDao(new de.a.a.b.a_2(db, ComicDao.TABLENAME), this);
        }

        public ComicDao getComicDao() {
            return comicDao;
        }
    }
}
