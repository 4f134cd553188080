/*
 * Builds the app-wide state in onCreate and keeps it fresh from background work: a refresh thread,
 * a single-thread executor and async HTTP handlers. The state every screen reads sits in static
 * fields (config, source, comic DAO, last database status), so no instance is needed to reach it.
 * The website in use is read from preferences on every call, and getComicDao reopens the database
 * when that name changes. Changes reach the screens as local broadcasts: "tagDataChanged",
 * "createDBBr" and "updateMyManga".
 */
package com.brabevik.imanga;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.brabevik.api.UpdateInfo;
import com.brabevik.data.KeywordStore;
import com.brabevik.data.WebsiteConfig;
import com.brabevik.greendao.Comic;
import com.brabevik.greendao.ComicDao;
import com.brabevik.greendao.ComicDaoMaster;
import com.brabevik.greendao.ComicDbHelper;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.HttpHelper;
import com.brabevik.model.SourceInfo;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.FileUtils;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.umeng.update.UmengUpdateAgent;
import com.zn.imanga.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: holds the website config, the source (tags and sections) and the comic
 * database of the website in use, and keeps them fresh. The config comes from configBaseUrl; each
 * website's comic database is one SQLite file named after the website, filled from its "db" file
 * and kept current from its "updates" feed, which also marks favourites that got a new chapter.
 */
public class SharedApplication extends Application {
    /**
     * Where the website config is fetched: configBaseUrl + "/config.json.gz" (the version file and
     * the country lookup sit beside it). Empty: the kept copy only.
     */
    public static String configBaseUrl = "";
    /**
     * Set first thing in onCreate; static helpers that use it (getWebsiteInUse, getComicDao,
     * sendDbStatus) must not run before that.
     */
    public static Context appContext;
    /** A Google Play build (feedback by mail instead of the feedback service). */
    public static boolean playBuild;
    /**
     * Starts as a config built from null so the static getters have something to query before
     * onCreate loads the kept one; refreshConfig replaces it from another thread.
     */
    public static WebsiteConfig websiteConfig = new WebsiteConfig(null);
    public static SourceInfo mangaSource;
    /**
     * comicDao and comicDaoSite change together, only inside the synchronized getComicDao and
     * clearDatabase.
     */
    static ComicDao comicDao;
    /**
     * The last status intent other than 1, kept for screens that start listening after it was
     * sent.
     */
    static Intent dbStatus;
    static String comicDaoSite;
    /**
     * Filled lazily by getLicensedMangas and set back to null when the config or the country
     * changes.
     */
    static ArrayList<String> licensedMangas;
    /**
     * One thread, so the refreshSource runs queued by fetchSource happen one at a time, in the
     * order the switches were made.
     */
    final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        comicDao = null; // opened again in this application's own database folder
        Iconify.with(new MaterialModule()).with(new IoniconsModule());
        TagMangaFragment.initImageLoader(this, false);
        websiteConfig = WebsiteConfig.load(this);
        UmengUpdateAgent.checkUrl = configBaseUrl + "/version.json";
        HttpHelper.fetchText(configBaseUrl + "/country.json", new CountryLookupCallback(this));
        // Screens get a source at once, before the network refresh below runs.
        mangaSource = websiteConfig.fetchSource(getWebsiteInUse());
        // Config first, then source: refreshSource takes the source URL from whatever config
        // refreshConfig left.
        Thread refresh = new Thread(new Runnable() {
            public void run() {
                refreshConfig();
                refreshSource(getWebsiteInUse());
            }
        });
        refresh.start();
        if (websiteConfig.getSourceCount() == 0) {
            // First start: nothing to show until the config is in, so it is waited for.
            try {
                // Waits at most 10 s; after that, startup goes on with the config in hand while
                // the thread keeps running.
                refresh.join(10000);
            } catch (InterruptedException e) {
                // go on with what there is
            }
        }
        // Comes after the wait so the database URL is read from the config that is there by then.
        updateDatabaseIfNeeded();
        checkSourceUpdates(false);
        // Downloads left unfinished go on (paused ones stay paused).
        DownloadDatabase.startDownload();
    }

    /** Takes a fresh config from configBaseUrl (keeping the user's data) and fetches the keyword store. */
    void refreshConfig() {
        if (configBaseUrl == null || configBaseUrl.length() == 0) return;
        // The gzipped config body is unpacked in memory before it is parsed.
        WebsiteConfig fresh = new WebsiteConfig(FileUtils.gunzip(download(configBaseUrl + "/config.json.gz")));
        // A config with no sources is dropped and the current one stays.
        if (fresh.getSourceCount() > 0) {
            // The user's data is merged into the fresh config before it is saved and published, so
            // neither the saved copy nor readers lose it.
            fresh.keepUserData(websiteConfig);
            fresh.save(this);
            websiteConfig = fresh;
            // The licensed list comes from the config, so it is worked out again on next use.
            licensedMangas = null;
        }
        // Uses the store name of the config that is now current, which may be the fresh one.
        File store = new File(FileUtils.getStoreDir(this, websiteConfig.getStoreName()), KeywordStore.FILE_NAME);
        HttpHelper.fetchBinary(websiteConfig.getKeywordsUrl(), new FileSaveResponseHandler(this, store.getPath()));
    }

    /** Fetches the site's source file, keeps a copy, and makes it the source when it is the site in use. */
    void refreshSource(String site) {
        String url = websiteConfig.getSourceUrl(site);
        // A site with no source URL gives null data and no download.
        byte[] data = url == null ? null : download(url);
        SourceInfo fresh = new SourceInfo(FileUtils.gunzip(data));
        if (!fresh.isEmpty()) {
            // The raw gzipped bytes are kept under the URL as key; this happens only for a source
            // that parsed with content.
            FileUtils.saveFile(this, url, data);
            // A source fetched for a site the user has since left is still kept but not applied.
            if (site.equals(getWebsiteInUse())) setSource(fresh);
        }
    }

    /** The body of url (as sent, still gzipped), or null. Blocks: not for the main thread. */
    static byte[] download(String url) {
        InputStream in = HttpHelper.openStream(url);
        try {
            // A missing stream or a read error both give null, which callers treat as no data.
            return in == null ? null : FileUtils.readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The website in use was switched to this one: its source and database are brought up to date. */
    public void fetchSource(final String site) {
        // refreshSource blocks on the network, so it goes to the executor; the two calls after it
        // only start async fetches and return at once.
        executor.execute(new Runnable() {
            public void run() { refreshSource(site); }
        });
        updateDatabaseIfNeeded();
        checkSourceUpdates(false);
    }

    /** The tags and sections of the site in use changed. */
    public void setSource(SourceInfo source) {
        // An empty source is ignored, so screens keep the old tags.
        if (source.isEmpty()) return;
        mangaSource = source;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("tagDataChanged"));
    }

    /** Fetches the comic database of the site in use when it has none; otherwise it is ready. */
    public void updateDatabaseIfNeeded() {
        String url = websiteConfig.getDbUrl(getWebsiteInUse());
        // A site without a database URL sends no status at all.
        if (url == null) return;
        // getComicDao opens the site in use's database; any row counts as ready, and the status
        // jumps straight to 2 without sending 1.
        if (getComicDao().count() > 0) {
            sendDbStatus(2);
        } else {
            sendDbStatus(0);
            // DatabaseResponseHandler takes over from here.
            HttpHelper.fetchBinary(url, new DatabaseResponseHandler(this));
        }
    }

    /** Replaces the comics of the site in use with the database file's (same form as an update feed). */
    public void importDatabase(InputStream in) {
        try {
            // The whole file is read into memory and decoded as UTF-8 text in the update feed's
            // form.
            UpdateInfo all = new UpdateInfo(new String(FileUtils.readAll(in), "UTF-8"));
            ComicDao dao = getComicDao();
            SQLiteDatabase db = dao.getDatabase();
            // The delete and the inserts share one transaction: if an insert throws,
            // endTransaction runs without success and rolls back, so the old rows survive.
            db.beginTransaction();
            try {
                db.delete(ComicDao.TABLENAME, null, null);
                for (Comic c : all.comics) dao.insertOrReplace(c);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // a broken file: the database stays as it was
        }
    }

    /**
     * Fetches the update feeds of the site in use and of the sites of the favourites; unless
     * forced, only those not fetched in the last hour.
     */
    public void checkSourceUpdates(boolean force) {
        // The site in use comes first, then each favourite's site once; for example, favourites on
        // A, B and A with A in use give [A, B].
        ArrayList<String> sites = new ArrayList<String>();
        sites.add(getWebsiteInUse());
        for (MangaInfo m : FavoriteStore.getFavorites()) {
            if (!sites.contains(m.getWebsite())) sites.add(m.getWebsite());
        }
        for (String site : sites) {
            String url = websiteConfig.getUpdatesUrl(site);
            // The time check works like this: a site last updated 90 min ago passes the one-hour
            // check, one at 30 min is skipped, and a last update of 0 (after clearDatabase) always
            // passes.
            if (url != null && (force || System.currentTimeMillis() - websiteConfig.getLastUpdate(site) > DateUtils.HOUR_IN_MILLIS)) {
                HttpHelper.fetchBinary(url, new UpdateFeedResponseHandler(this, site));
            }
        }
    }

    /** Marks the site's favourites that the feed shows with a new latest chapter, and tells the user. */
    public void notifyUpdates(UpdateInfo info, String site) {
        StringBuilder names = new StringBuilder();
        for (Comic c : info.comics) {
            MangaInfo m = FavoriteStore.find(c.getName(), site);
            // The second argument is true only when isOn is exactly FALSE, so a null counts as not
            // off; only favourites that update reports as changed are named.
            if (m != null && m.update(c.getLatest(), Boolean.FALSE.equals(c.isOn()))) {
                // Gives "A, B" for two names, with no leading separator.
                names.append(names.length() > 0 ? ", " : "").append(c.getName());
            }
        }
        if (names.length() > 0) {
            // Saved and broadcast once, after the loop, and only when something changed.
            FavoriteStore.save();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("updateMyManga"));
            // Posted to the main looper so the toast is made on the main thread, whichever thread
            // calls this.
            new Handler(Looper.getMainLooper()).post(new UpdateNotificationRunnable(this, names.toString()));
        }
    }

    public void showUpdateNotification(String names) {
        Toast.makeText(this, getString(R.string.favorites_updated, names), Toast.LENGTH_LONG).show();
    }

    /** Adds or replaces (by name) the feed's comics in a comic database. */
    public void refreshComics(UpdateInfo info, ComicDao dao) {
        SQLiteDatabase db = dao.getDatabase();
        db.beginTransaction();
        try {
            for (Comic c : info.comics) {
                // One query per feed comic; when several rows share a name, the first one's id is
                // taken.
                List<Comic> known = dao.queryBuilder().where(ComicDao.Properties.name.eq(c.getName())).list();
                // Reusing the stored id makes insertOrReplace overwrite that row; a name not found
                // is inserted with the comic's own id.
                if (!known.isEmpty()) c.setId(known.get(0).getId());
                dao.insertOrReplace(c);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Executor getExecutor() { return executor; }

    public static WebsiteConfig getWebsiteConfig() { return websiteConfig; }

    /** The name of the website in use (the first one of the config until the user picks one). */
    public static String getWebsiteInUse() {
        String site = PreferenceManager.getDefaultSharedPreferences(appContext).getString("websiteInUse", null);
        // A stored name that the config no longer lists is ignored, and the first source is used
        // instead.
        return site != null && websiteConfig.getSourceIndex(site) >= 0 ? site : websiteConfig.getFirstSourceName();
    }

    /** The user switched to the source named name, whose source file is at url. */
    public static void saveWebsite(String url, String name) {
        // commit writes synchronously, so a getWebsiteInUse right after sees the new name.
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("websiteInUse", name).commit();
    }

    /** The comic database of the website in use. */
    public static synchronized ComicDao getComicDao() {
        String site = getWebsiteInUse();
        // synchronized so two threads can't open two helpers for one site; a site switch reopens
        // the database here on the next call.
        if (comicDao == null || !site.equals(comicDaoSite)) {
            // An empty site name is passed as null instead of as a file name.
            SQLiteDatabase db = new ComicDbHelper(appContext, site.length() > 0 ? site : null, null).getWritableDatabase();
            comicDao = new ComicDaoMaster(db).newSession().getComicDao();
            comicDaoSite = site;
        }
        return comicDao;
    }

    /** Comics of the site in use whose name or author starts with text (search suggestions). */
    public static Cursor searchComics(String text) {
        // Prefix match on either column with at most 50 rows; for example "One" matches "One
        // Piece". The text goes as a bound argument, not into the SQL.
        return getComicDao().getDatabase().query(ComicDao.TABLENAME, null, "NAME LIKE ? OR AUTHOR LIKE ?",
                new String[]{text + "%", text + "%"}, null, null, null, "50");
    }

    /** Deletes the named website's comic database; it is fetched again when the site is used. */
    public static synchronized void clearDatabase(String site) {
        // The database is closed only when it is the cached one; the next getComicDao then opens a
        // fresh, empty file.
        if (site.equals(comicDaoSite)) {
            comicDao.getDatabase().close();
            comicDao = null;
            comicDaoSite = null;
        }
        appContext.deleteDatabase(site);
        // A last update of 0 makes the next checkSourceUpdates fetch this site's feed at once.
        websiteConfig.setLastUpdate(site, 0);
    }

    /**
     * Tells the screens how the comic database is: -1 failed, 0 loading, 1 loaded, 2 ready. Ready goes
     * before loaded, so the loaded message is not cleared as it shows. The last status stays in dbStatus
     * for a screen that listens from later on.
     */
    public static void sendDbStatus(int status) {
        // Sending 1 first sends 2 through this same method, then 1, so dbStatus keeps 2 because
        // status 1 is never stored.
        if (status == 1) sendDbStatus(2);
        Intent intent = new Intent("createDBBr").putExtra("createDBStatus", status);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (status != 1) dbStatus = intent;
    }

    public static String getHomeUrl() {
        String home = websiteConfig.getHomeUrl(getWebsiteInUse());
        // Never returns null, so callers can build URLs on it directly.
        return home != null ? home : "";
    }

    public static String getUserAgent() {
        // Uses the system http.agent property, or a generic Android agent when it is unset.
        return System.getProperty("http.agent", "Mozilla/5.0 (Linux; Android)");
    }

    /** The headers image requests to this website carry. */
    public static Map<String, String> getRequestHeaders(String site) {
        Map<String, String> headers = new HashMap<String, String>();
        String home = websiteConfig.getHomeUrl(site);
        // Referer is added only when the site has a home URL; User-Agent is always set.
        if (home != null && home.length() > 0) headers.put("Referer", home);
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    public static String getWebsiteName(String source) { return websiteConfig.getWebsiteName(source); }

    /** A chapter name as chapter lists write it: trimmed, single spaces. */
    public static String normalizeChapterName(String name) { return name.trim().replaceAll("\\s+", " "); }

    /** Mangas licensed where the user is: their detail carries a notice. */
    public static ArrayList<String> getLicensedMangas(Context ctx) {
        // Worked out once per config or country change for the current country code.
        if (licensedMangas == null) licensedMangas = websiteConfig.getLicensed(AndroidUtils.getCountryCode());
        return licensedMangas;
    }

    /** The user's country is known now: the licensed list is worked out again. */
    public static void checkReviewState() { licensedMangas = null; }
}
