/*
 * Finishes a delete on the UI thread, where DeleteMangaTask posts it: it closes the progress
 * dialog, sets the manga's size to zero, redraws the list and shows a short toast.
 */
package com.symetix.imore;

import android.widget.Toast;

import com.zn.imanga.R;

class DeleteDoneRunnable implements Runnable {
    final DeleteMangaTask task;

    DeleteDoneRunnable(DeleteMangaTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        // The row is kept and shown as 0 MB; a Float is stored because SourceDetailAdapter casts
        // this value to Float.
        task.parent.parent.activity.mangaList.get(task.parent.position).put("SizeMangaToken", (float) 0);
        task.parent.parent.activity.detailAdapter.notifyDataSetChanged();
        Toast.makeText(task.parent.parent.activity.getApplicationContext(),
            task.parent.parent.activity.getResources().getString(R.string.delete_done), Toast.LENGTH_SHORT).show();
    }
}
