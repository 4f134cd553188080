/*
 * Holds one local comic's folder path, cover path, last page and a time, all set once by the
 * constructor.
 */
package com.brabevik.sync;

import java.io.File;

/**
 * A comic read from a folder on the device: the folder, its cover image and the page last read.
 */
public class LocalComic {
    String path, coverPath, lastPage;
    long time;

    public LocalComic(String path, String coverPath, String lastPage, long time) {
        this.path = path;
        this.coverPath = coverPath;
        this.lastPage = lastPage;
        this.time = time;
    }

    public String getPath() { return path; }

    /** May be null: the folder has no cover. */
    public String getCoverPath() { return coverPath; }

    /**
     * The name is the folder path's last segment: "/sdcard/comics/Blue" gives "Blue".
     */
    public String getName() { return new File(path).getName(); }
}
