/*
 * Binds an open SQLite database to greenDAO sessions. Each newSession call builds a new Session
 * whose ComicDao is configured for that same database, so DAOs from different sessions share the
 * database but not a session.
 */
package com.brabevik.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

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

    public static class Session extends AbstractDaoSession {
        final ComicDao comicDao;

        Session(SQLiteDatabase db) {
            super(db);
            // Each session makes its ComicDao once, here, and every getComicDao call returns that
            // same DAO.
            comicDao = new ComicDao(new DaoConfig(db, ComicDao.class), this);
        }

        public ComicDao getComicDao() {
            return comicDao;
        }
    }
}
