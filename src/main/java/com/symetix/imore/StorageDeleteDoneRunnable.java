/*
 * Follows StorageDeleteTask's branches on the UI thread. It updates the cached sizes the adapter
 * reads before notifying the adapter.
 */
package com.symetix.imore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UI-thread end of StorageDeleteTask: zeroes the size of the cleared row, then redraws the list and the
 * header.
 */
class StorageDeleteDoneRunnable implements Runnable {
    final StorageDeleteTask task;

    StorageDeleteDoneRunnable(StorageDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        OverallStorageManager activity = task.confirm.listener.activity;
        int count = OverallStorageManager.sizeList.size();
        // With n = sizeList.size(): n+3, the index row, zeroes diskCacheSize; 1 to n reset that
        // manga's entry; n+2, the covers row, changes no size here.
        if (task.confirm.position == count + 3) {
            activity.diskCacheSize = 0;
        } else if (task.confirm.position <= count) {
            // Row p reads sizeList[p - 1]: with n = 4, position 2 resets sizeList[1], setting its
            // size to 0 and emptying its manga list.
            HashMap<String, Object> website = OverallStorageManager.sizeList.get(task.confirm.position - 1);
            website.put("SizeWebsiteToken", 0F);
            ((ArrayList<?>) website.get("SizeWebsiteMangas")).clear();
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateStorageHeader(activity.storageTextView);
        activity.showDeleteDone();
    }
}
