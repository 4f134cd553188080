/*
 * Deletes a manga's download folder off the UI thread. It builds the folder path from the website
 * and manga names, removes the folder recursively, waits one second and then posts
 * DeleteDoneRunnable to the activity's UI thread.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

import com.brabevik.sync.FileUtils;

import java.io.File;

class DeleteMangaTask implements Runnable {
    final DeleteConfirmListener parent;
    final ProgressDialog dialog;

    DeleteMangaTask(DeleteConfirmListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String mangaPath = null;
        // The position was captured when the row was tapped; if the list no longer reaches it, no
        // folder is deleted.
        if (parent.parent.activity.mangaList.size() > parent.position) {
            mangaPath = FileUtils.buildMangaPath(parent.parent.websiteName, parent.mangaName,
                parent.parent.activity.getApplicationContext());
            FileUtils.deleteRecursively(new File(mangaPath));
        }
        try {
            // Keeps the progress dialog up for at least a second, even when the deletion is quick.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        parent.parent.activity.runOnUiThread(new DeleteDoneRunnable(this));
    }
}
