/*
 * Runs on the worker started by StorageDeleteConfirmListener. It deletes what the confirmed
 * position names, waits a second, then posts StorageDeleteDoneRunnable to update the screen. It
 * reads sizeList and the activity through the confirm listener.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

class StorageDeleteTask implements Runnable {

    final StorageDeleteConfirmListener confirm;
    final ProgressDialog dialog;


    StorageDeleteTask(StorageDeleteConfirmListener confirm, ProgressDialog dialog) {
        this.confirm = confirm;
        this.dialog = dialog;
    }

    public void run() {
        // Same position mapping as the click handler: n+3 clears everything, n+2 clears covers
        // only, and other positions clear one manga.
        if (confirm.position == OverallStorageManager.sizeList.size() + 3) {
            confirm.listener.activity.clearCache();
        } else if (confirm.position == OverallStorageManager.sizeList.size() + 2) {
            OverallStorageManager.clearCoverCache(confirm.listener.activity.getApplicationContext());
            // The covers are gone, so the size estimate is zeroed too.
            confirm.listener.activity.estimatedImageSize = 0;
        } else {
            // Manga row p maps to sizeList[p - 1]; the name, not the index, is what
            // clearMangaCache takes.
            String mangaName =
                    (String) OverallStorageManager.sizeList.get(confirm.position - 1).get("SizeWebsiteName");
            confirm.listener.activity.clearMangaCache(mangaName);
        }
        try {
            // Keeps the progress dialog up at least one second before completion is posted.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupted wait is only logged, and completion is still posted.
            e.printStackTrace();
        }
        // The views and the dialog belong to the UI thread, so the finish step is posted there.
        confirm.listener.activity.runOnUiThread(new StorageDeleteDoneRunnable(this));
    }

}
