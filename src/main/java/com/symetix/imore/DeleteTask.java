package com.symetix.imore;

import android.app.ProgressDialog;

class DeleteTask implements Runnable {

    final DeleteConfirmListener2 task;
    final ProgressDialog dialog;


    DeleteTask(DeleteConfirmListener2 task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void run() {
        // Same position mapping as the click handler: n+3 clears everything, n+2 clears covers
        // only, and other positions clear one manga.
        if (task.position == OverallStorageManager.sizeList.size() + 3) {
            task.listener.activity.clearCache();
        } else if (task.position == OverallStorageManager.sizeList.size() + 2) {
            OverallStorageManager.clearCoverCache(task.listener.activity.getApplicationContext());
            // The covers are gone, so the size estimate is zeroed too.
            task.listener.activity.estimatedImageSize = 0;
        } else {
            String mangaName =
                    (String) OverallStorageManager.sizeList.get(task.position - 1).get("SizeWebsiteName");
            task.listener.activity.clearMangaCache(mangaName);
        }
        try {
            // Keeps the progress dialog up at least one second before completion is posted.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        task.listener.activity.runOnUiThread(new StorageDeleteDoneRunnable(this));
    }

}
