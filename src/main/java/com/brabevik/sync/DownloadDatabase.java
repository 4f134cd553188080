/*
 * Keeps the download queue as a static, lazily loaded list shared by the screens and a single
 * background engine thread. Screens insert, reorder or clear items and call commit to save.
 * startDownload launches work once; work repeatedly takes the first item with a waiting chapter,
 * runs downloadChapter on it and saves the list. Progress flows back through the volatile
 * listener, while running, stopRequested and loadingItem are the flags the screens poll.
 * pauseDownload only sets a flag that work and downloadChapter check between pages.
 */
package com.brabevik.sync;

import android.content.Context;

import com.brabevik.imanga.SharedApplication;
import com.brabevik.model.PageList;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads: one live list of DownloadItem kept in downloads.json, and the engine that
 * downloads them. The engine runs on its own thread: it takes the first active chapter that is not
 * done (downloads in list order, chapters in their order), fetches its page list if it is not
 * cached, stores each missing page as the reader's page file, and tells the listener after each
 * page. A page that can't be fetched marks its chapter failed and inactive.
 */
public class DownloadDatabase {
    static final String FILE = "downloads.json";
    static ArrayList<DownloadItem> items;
    static volatile DownloadListener listener;
    /**
     * There is one thread, so at most one chapter downloads at a time and its pages are fetched in
     * order.
     */
    static final ExecutorService engine = Executors.newSingleThreadExecutor();
    static volatile boolean running, stopRequested;
    /**
     * The item the engine is working on, or null when idle; isLoading reads it.
     */
    static volatile DownloadItem loadingItem;

    public static synchronized ArrayList<DownloadItem> getDownloadItems() {
        // The list is loaded from disk on the first call only, and the same object is returned
        // afterwards, so callers see each other's changes.
        if (items == null) items = FileUtils.loadList(FILE, new TypeToken<ArrayList<DownloadItem>>() {}.getType());
        return items;
    }

    public static int getCount() { return getDownloadItems().size(); }

    /** The download at position, or null. */
    public static DownloadItem getItem(int position) {
        ArrayList<DownloadItem> all = getDownloadItems();
        return position >= 0 && position < all.size() ? all.get(position) : null;
    }

    public static int indexOf(String name, String website) {
        ArrayList<DownloadItem> all = getDownloadItems();
        for (int i = 0; i < all.size(); i++) {
            DownloadItem item = all.get(i);
            // A null website matches any website, so the first item with that name is found.
            if (item.name != null && item.name.equals(name) && (website == null || website.equals(item.website))) return i;
        }
        return -1;
    }

    public static DownloadItem findItem(String name, String website) { return getItem(indexOf(name, website)); }

    /** Whether its page folder belongs to a download. */
    public static boolean isKept(String name, String website) { return indexOf(name, website) >= 0; }

    public static void insert(DownloadItem item) { getDownloadItems().add(item); }

    /** Saves the list. */
    public static void commit() { FileUtils.saveList(FILE, getDownloadItems()); }

    public static void replaceAll(ArrayList<DownloadItem> list) {
        // The list object is cleared and refilled rather than replaced, so references already
        // handed out stay valid.
        getDownloadItems().clear();
        if (list != null) getDownloadItems().addAll(list);
        commit();
        startDownload();
    }

    /** Forgets every download (their files stay). */
    public static void clearAll() {
        pauseDownload();
        getDownloadItems().clear();
        commit();
    }

    /** Drops entries that can't be shown (no name), before the list leaves the device. */
    public static void dropUnnamed(ArrayList<DownloadItem> list) {
        for (Iterator<DownloadItem> it = list.iterator(); it.hasNext(); ) {
            DownloadItem item = it.next();
            if (item == null || item.getName() == null) it.remove();
        }
    }

    public static void setListener(DownloadListener listener) { DownloadDatabase.listener = listener; }

    /** The download at position still has chapters to download. */
    public static boolean isDownloading(int position) {
        DownloadItem item = getItem(position);
        return item != null && item.isDownloading();
    }

    public static boolean isDownloading(DownloadItem item) { return item.isDownloading(); }

    /** The engine is on the download at position now. */
    public static boolean isLoading(int position) {
        DownloadItem item = loadingItem;
        return item != null && item == getItem(position);
    }

    public static boolean isRunning() { return running; }

    /** Nothing is waiting to be downloaded: every download is done or paused. */
    public static boolean isPaused() {
        ArrayList<DownloadItem> all = getDownloadItems();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isDownloading()) return false;
        }
        return true;
    }

    /** Starts the engine for what is queued. */
    public static synchronized void startDownload() {
        // Clearing the stop flag lets an engine that is still running carry on instead of
        // stopping.
        stopRequested = false;
        // Only one work task is submitted while running is true. This method is static
        // synchronized, so it shares its lock with the finally block of work.
        if (!running) {
            running = true;
            engine.execute(new Runnable() {
                public void run() { work(); }
            });
        }
    }

    /** The engine stops before its next page. */
    public static void pauseDownload() { stopRequested = true; }

    static void work() {
        try {
            while (!stopRequested) {
                DownloadItem item = null;
                ChapterQueueItem chapter = null;
                ArrayList<DownloadItem> all = getDownloadItems();
                // The loop stops at the first item whose nextChapter is non-null; if no item has
                // one, chapter stays null and the outer loop ends.
                for (int i = 0; chapter == null && i < all.size(); i++) {
                    item = all.get(i);
                    chapter = item.nextChapter();
                }
                if (chapter == null) break;
                loadingItem = item;
                // downloadChapter either finishes the chapter, returns early on a pause or cancel,
                // or marks the chapter failed and inactive, so the next pass never picks the same
                // failed chapter again.
                downloadChapter(item, chapter);
                // Saving after each chapter keeps done and pageCount, so progress survives a
                // restart.
                commit();
            }
        } catch (RuntimeException e) {
            // a download removed under the engine: it stops, and the next start looks again
        } finally {
            loadingItem = null;
            synchronized (DownloadDatabase.class) {
                running = false;
            }
        }
    }

    static void downloadChapter(DownloadItem item, ChapterQueueItem chapter) {
        Context ctx = SharedApplication.appContext;
        try {
            // The page list is looked up in the cache first and fetched only when it is missing,
            // with getHomeUrl() as referer. It is then reread from the cache, so both paths parse
            // the same stored bytes.
            String json = FileUtils.readLocalFile(ctx, chapter.url);
            if (json == null) {
                FileUtils.saveFile(ctx, chapter.url, fetch(chapter.url, SharedApplication.getHomeUrl()));
                json = FileUtils.readLocalFile(ctx, chapter.url);
            }
            PageList pages = new PageList(json);
            // An empty or unreadable page list counts as a failure of the chapter.
            if (pages.size() == 0) throw new IOException("no pages in " + chapter.url);
            chapter.pageCount = pages.size();
            for (int i = 0; i < pages.size(); i++) {
                // The check runs before each page, so a pause or cancel lets the page in progress
                // finish first.
                if (stopRequested || !chapter.active) return;
                File file = new File(FileUtils.getCachePath(item.website, item.name,
                        FileUtils.getPageFileName(chapter.name, String.valueOf(i)), ctx));
                // A page file already on disk is skipped without fetching, which is how an
                // interrupted chapter resumes.
                if (!file.exists() && !FileUtils.writeBytes(file, fetch(pages.getPagePath(i), pages.getReferer(i)))) {
                    throw new IOException("can't write " + file);
                }
                // done counts pages from the start of the chapter; with 20 pages, storing page
                // index 4 sets done to 5.
                chapter.done = i + 1;
                DownloadListener current = listener;
                try {
                    if (current != null) {
                        current.onProgress(item.chapters.indexOf(chapter), chapter.done, chapter.pageCount);
                        current.onDownloadProgress(item.getProgress()[0], getDownloadItems().indexOf(item));
                    }
                } catch (RuntimeException e) {
                    // a screen that went away: the download goes on
                }
            }
        } catch (IOException e) {
            chapter.failed = true;
            chapter.active = false;
        }
    }

    static byte[] fetch(String url, String referer) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // The limits are thirty seconds to connect and sixty to read; a timeout surfaces as an
        // IOException and fails the chapter.
        con.setConnectTimeout(30000);
        con.setReadTimeout(60000);
        if (referer != null && referer.length() > 0) con.setRequestProperty("Referer", referer);
        con.setRequestProperty("User-Agent", SharedApplication.getUserAgent());
        try {
            // Any status other than 200 becomes an IOException, so the chapter is marked failed.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException(url + ": " + con.getResponseCode());
            InputStream in = con.getInputStream();
            return FileUtils.readAll(in);
        } finally {
            con.disconnect();
        }
    }
}
