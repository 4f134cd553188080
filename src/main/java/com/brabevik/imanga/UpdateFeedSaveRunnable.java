/*
 * Unzips one downloaded update feed, announces it, and stores its comics in the site's own
 * database, on whatever thread runs it. It takes the application and the site from the handler
 * that created it, so that handler's site decides which database is written. The steps run in a
 * fixed order: notify, open the writable database, refresh, close, then stamp the site's
 * last-update time.
 */
package com.brabevik.imanga;

import android.database.sqlite.SQLiteDatabase;

import com.brabevik.api.UpdateInfo;
import com.brabevik.greendao.ComicDao;
import com.brabevik.greendao.ComicDaoMaster;
import com.brabevik.greendao.ComicDbHelper;
import com.brabevik.helper.AndroidUtils;

class UpdateFeedSaveRunnable implements Runnable {
    final byte[] data;
    final UpdateFeedResponseHandler handler;

    UpdateFeedSaveRunnable(UpdateFeedResponseHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        UpdateInfo response = new UpdateInfo(AndroidUtils.gunzipBytes(data));
        // An empty update does nothing, not even notify.
        if (!response.isEmpty()) {
            handler.application.notifyUpdates(response, handler.site);
            // Without a site there is no database name, so only the notification happens. The
            // database is the site's own, named as the site (the one getComicDao opens).
            if (handler.site != null && handler.site.length() > 0) {
                SQLiteDatabase db = new ComicDbHelper(handler.application.getApplicationContext(),
                        handler.site, null).getWritableDatabase();
                // A new session over the database just opened gives a DAO tied to this connection,
                // so it cannot be used after db.close() below.
                ComicDao comicDao = new ComicDaoMaster(db).newSession().getComicDao();
                handler.application.refreshComics(response, comicDao);
                db.close();
                // The last-update time is recorded only after refreshComics has returned.
                SharedApplication.websiteConfig.setLastUpdate(handler.site, System.currentTimeMillis());
            }
        }
    }
}
