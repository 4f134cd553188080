/*
 * Runs on the UI thread after DeleteChapterImagesTask finishes. It closes the progress dialog,
 * animates the deleted chapter rows away, clears the selection and shows a toast.
 */
package com.brabevik.imanga;

import android.widget.Toast;

import com.zn.imanga.R;

class DeleteDoneNotifier implements Runnable {
    final DeleteChapterImagesTask task;

    DeleteDoneNotifier(DeleteChapterImagesTask deleteChapterImagesTask) {
        super();
        this.task = deleteChapterImagesTask;
    }

    @Override
    public void run() {
        this.task.progressDialog.dismiss();
        this.task.listener.activity.swipeAdapter.animateDismiss(this.task.listener.activity.selectedChapters);
        // Cleared only after animateDismiss has used the indexes.
        this.task.listener.activity.selectedChapters.clear();
        Toast.makeText(this.task.listener.activity.getApplicationContext(), this.task.listener.activity.getResources().getString(R.string.delete_done), Toast.LENGTH_SHORT).show();
    }
}
