/*
 * Finishes a cache clear on the UI thread: closes the progress dialog, zeroes the disk-cache size
 * and every sizeList map's SizeWebsiteToken entry when the list exists, then redraws the list and
 * reports completion.
 */
package com.symetix.imore;

class ClearCacheDoneRunnable implements Runnable {

    final ClearCacheTask task;

    ClearCacheDoneRunnable(ClearCacheTask task) {
        this.task = task;
    }

    public void run() {
        task.dialog.dismiss();
        task.activity.diskCacheSize = 0;
        if (OverallStorageManager.sizeList != null) {
            for (int i = 0; i < OverallStorageManager.sizeList.size(); i++) {
                OverallStorageManager.sizeList.get(i).put("SizeWebsiteToken", 0F);
            }
        }
        task.activity.adapter.notifyDataSetChanged();
        task.activity.showDeleteDone();
    }

}
