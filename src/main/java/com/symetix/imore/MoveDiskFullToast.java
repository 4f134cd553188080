package com.symetix.imore;

import android.widget.Toast;

import com.zn.imanga.R;

/**
 * Must run on the UI thread because it shows a Toast and closes the move's progress dialog.
 * MoveDownloadTask posts it there.
 */
class MoveDiskFullToast implements Runnable {
    final MoveDownloadTask task;

    MoveDiskFullToast(MoveDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.parent.activity.getApplicationContext(),
            task.parent.activity.getResources().getString(R.string.new_disk_full_when_moving), Toast.LENGTH_SHORT).show();
    }
}
