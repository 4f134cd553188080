/*
 * Runs on the UI thread: it dismisses the task's progress dialog, redraws the list and header from
 * the reloaded data, then confirms the deletion.
 */
package com.symetix.imore;

/**
 * UI-thread end of ReloadStorageTask: shows the rebuilt sizes.
 */
class ReloadStorageDoneRunnable implements Runnable {
    final ReloadStorageTask task;

    ReloadStorageDoneRunnable(ReloadStorageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        task.activity.adapter.notifyDataSetChanged();
        task.activity.updateStorageHeader(task.activity.storageTextView);
        task.activity.showDeleteDone();
    }
}
