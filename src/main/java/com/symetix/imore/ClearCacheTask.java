package com.symetix.imore;

import android.app.ProgressDialog;

import java.io.File;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.FileUtils;

class ClearCacheTask implements Runnable {

    final OverallStorageManager activity;
    final ProgressDialog dialog;

    ClearCacheTask(OverallStorageManager activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs on a worker. It clears covers, document subdirectories, the download database and the
     * index caches, then posts completion to the UI thread.
     */
    public void run() {
        OverallStorageManager.clearCoverCache(activity.getApplicationContext());
        activity.estimatedImageSize = 0;

        File docDir = new File(FileUtils.getStorageDir(activity.getApplicationContext()));
        File[] tempFiles = docDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable.
        if (tempFiles != null) {
            for (int i = 0; i < tempFiles.length; i++) {
                // Top-level plain files are kept; only directories are deleted.
                if (!tempFiles[i].isFile())
                    FileUtils.deleteRecursively(tempFiles[i]);
            }
        }
        DownloadDatabase.clearAll();
        activity.clearCache();
        activity.runOnUiThread(new ClearCacheDoneRunnable(this));
    }

}
