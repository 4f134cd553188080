/*
 * Moves the old download folder to the new path on a background thread. It first tries a plain
 * rename and, if that fails, copies and then deletes the source; the outcome is reported on the UI
 * thread through MoveDiskFullToast or MovedToPathRunnable.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

import com.brabevik.sync.FileUtils;

import java.io.File;
import java.io.IOException;

class MoveDownloadTask implements Runnable {
    final MoveDownloadConfirmListener parent;
    final ProgressDialog dialog;

    MoveDownloadTask(MoveDownloadConfirmListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        File source = new File(parent.sourcePath);
        File dest = new File(parent.destPath);

        // renameTo returns false when the move cannot be done as a rename, for example across
        // storage volumes.
        if (!source.renameTo(dest)) {
            boolean succeed = true;
            try {
                FileUtils.copyFile(source, dest);
            } catch (IOException e) {
                succeed = false;
            }
            // The source is removed only after the copy finishes without an IOException; otherwise
            // it is kept and the error toast is posted.
            if (succeed) {
                FileUtils.deleteRecursively(source);
            } else {
                parent.activity.runOnUiThread(new MoveDiskFullToast(this));
                return;
            }
        }
        // Posted once the move succeeded.
        parent.activity.runOnUiThread(new MovedToPathRunnable(this));
    }


}
