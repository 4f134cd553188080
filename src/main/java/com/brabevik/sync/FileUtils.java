/*
 * Maps app data to files and does the byte-level I/O for it. Page paths are built in steps from
 * the storagePath preference: storage root, then website folder, then manga folder, then page file
 * name. Cached JSON goes through cacheFile, readCache and saveFile, with gunzip turning the stored
 * bytes into text. readAll and copy underlie every read and writeBytes every write, while loadList
 * and saveList use Gson for stored lists such as downloads and favourites.
 */
package com.brabevik.sync;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brabevik.helper.AndroidUtils;
import com.brabevik.imanga.SharedApplication;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The app's files. Page images of downloads and reading live under the storage root (preference
 * "storagePath") as <root>/<website>/<manga>/<chapter>_<page>.jpg. Fetched JSON (catalogue, manga
 * detail, chapter page lists, source configs) is cached as the raw gzipped response, keyed by its
 * URL, in the "index" cache directory; a key that is an absolute path is that file itself.
 */
public class FileUtils {

    public static String getDefaultStoragePath(Context ctx) {
        File base = ctx.getExternalFilesDir(null);
        // It prefers the external app files directory and falls back to internal files when that
        // is unavailable; either way the folder is named "symetix".
        return new File(base != null ? base : ctx.getFilesDir(), "symetix").getPath();
    }

    /** The storage root: downloads, page images and their cache. */
    public static String getStorageDir(Context ctx) {
        // The preference is read on every call, so changing it moves all later page paths.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("storagePath", getDefaultStoragePath(ctx));
    }

    public static String getMangaCacheDir(String site, Context ctx) { return new File(getStorageDir(ctx), site).getPath(); }

    public static String buildMangaPath(String site, String manga, Context ctx) {
        return new File(getMangaCacheDir(site, ctx), manga).getPath();
    }

    /** The file of one page image; the name comes from getPageFileName. */
    public static String getCachePath(String site, String manga, String pageName, Context ctx) {
        return new File(buildMangaPath(site, manga, ctx), pageName).getPath();
    }

    /** "<chapter>_<page>.jpg", with path separators in the chapter name replaced. */
    public static String getPageFileName(String chapterName, String pageIndex) {
        // For example, chapter "Vol 1/Ch 2" and page "3" give "Vol 1_Ch 2_3.jpg"; a null chapter
        // name becomes "null" through String.valueOf.
        return String.valueOf(chapterName).replace('/', '_') + "_" + pageIndex + ".jpg";
    }

    /** Where the fetched JSON is cached. */
    public static String getPrimaryCacheDir(Context ctx) { return new File(ctx.getCacheDir(), "index").getPath(); }

    /** The external cache directory (the primary one when there is none). */
    public static String getSecondaryCacheDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        return dir != null ? dir.getPath() : getPrimaryCacheDir(ctx);
    }

    /** A directory of the app's own data, such as the keyword store. */
    public static String getStoreDir(Context ctx, String storeName) {
        File dir = new File(ctx.getFilesDir(), String.valueOf(storeName));
        // The directory is created on each call; mkdirs does nothing if it already exists.
        dir.mkdirs();
        return dir.getPath();
    }

    static File cacheFile(Context ctx, String key) {
        // A key starting with "/" is used as a file path. Any other key, such as a URL, is stored
        // under the index directory in a file named by AndroidUtils.md5Hex of the key.
        return key.startsWith("/") ? new File(key) : new File(getPrimaryCacheDir(ctx), AndroidUtils.md5Hex(key));
    }

    /** The cached raw bytes for key, or null. */
    public static byte[] readCache(Context ctx, String key) {
        return key == null ? null : readBytes(cacheFile(ctx, key));
    }

    public static void saveFile(Context ctx, String key, byte[] data) {
        // A null key or null data writes nothing, and a failed write is not reported.
        if (key != null && data != null) writeBytes(cacheFile(ctx, key), data);
    }

    /** The cached file of url (a chapter page list, a source config), unzipped; null when not cached. */
    public static String readLocalFile(Context ctx, String url) { return gunzip(readCache(ctx, url)); }

    public static boolean isExternalStorageReady() {
        File root = new File(getStorageDir(SharedApplication.appContext));
        // It creates the root if it is missing; ready means the root exists as a directory and is
        // writable.
        return (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    /** Unzips gzipped bytes to UTF-8 text; null for null or bad data. */
    public static String gunzip(byte[] data) {
        try {
            // Bad or truncated gzip data surfaces as an IOException and gives null.
            return data == null ? null : new String(readAll(new GZIPInputStream(new ByteArrayInputStream(data))), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } finally {
            // The stream it was given is closed even if copying fails, so callers don't close it
            // themselves.
            in.close();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // Bytes are copied in 16384-byte chunks until read returns -1.
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes through a temporary file, so a reader never sees half a file; false on failure. */
    public static boolean writeBytes(File file, byte[] data) {
        // The temp file sits next to the target, so renameTo stays within one directory.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // The result is whether the rename succeeded.
            return tmp.renameTo(file);
        } catch (IOException e) {
            // On failure the partial temp file is removed and the target is left as it was.
            tmp.delete();
            return false;
        }
    }

    /** A list kept as JSON in the app's files directory; empty when there is none yet. */
    static <T> ArrayList<T> loadList(String name, Type type) {
        ArrayList<T> list = null;
        try {
            // A missing file gives null bytes, and new String then throws, which the catch turns
            // into an empty list.
            String json = new String(readBytes(new File(SharedApplication.appContext.getFilesDir(), name)), "UTF-8");
            list = new Gson().fromJson(json, type);
        } catch (Exception e) {
            // none yet, or unreadable: start empty
        }
        // Gson yields null for empty text, which also becomes an empty list.
        return list != null ? list : new ArrayList<T>();
    }

    static void saveList(String name, List<?> list) {
        String json;
        // Serialising happens while holding the list's monitor; the file is written after the lock
        // is released.
        synchronized (list) {
            json = new Gson().toJson(list);
        }
        writeBytes(new File(SharedApplication.appContext.getFilesDir(), name), json.getBytes(Charset.forName("UTF-8")));
    }

    /** Copies a file, or a directory with all it holds. */
    public static void copyFile(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            // An existing directory is reused, and a failure to create one stops the copy.
            if (!dst.isDirectory() && !dst.mkdirs()) throw new IOException("can't create " + dst);
            String[] names = src.list();
            // src.list() is null when the directory can't be listed, and then nothing is copied.
            for (int i = 0; names != null && i < names.length; i++) {
                copyFile(new File(src, names[i]), new File(dst, names[i]));
            }
        } else {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /** Deletes a file, or a directory with all it holds; false if something stayed. */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) deleteRecursively(children[i]);
        // Children are deleted first, since a non-empty directory can't be deleted; a file that is
        // already gone also counts as success.
        return file.delete() || !file.exists();
    }
}
