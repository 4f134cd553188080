/*
 * Dismisses a move task's progress dialog, then shows a long toast that fills the
 * moved-to-new-path string with the parent's source and destination paths.
 */
package com.symetix.imore;

import android.widget.Toast;

import com.zn.imanga.R;

class MovedToPathRunnable implements Runnable {

    final MoveDownloadTask owner;

    MovedToPathRunnable(MoveDownloadTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.dialog.dismiss();
        String msg = String.format(
                owner.parent.activity.getResources().getString(R.string.moved_to_new_path),
                owner.parent.sourcePath, owner.parent.destPath);
        Toast.makeText(owner.parent.activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
