/*
 * Starts moving the whole download folder from the old storage path to the new one after the user
 * confirms in SActivity. It closes the confirm dialog, shows a progress dialog that cannot be
 * cancelled, and runs a MoveDownloadTask with itself and that dialog on a background thread; the
 * task reads the paths and the activity from this listener and posts its result back to the UI
 * thread.
 */
package com.symetix.imore;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.zn.imanga.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class MoveDownloadConfirmListener implements OnSweetClickListener {
    final SActivity activity;
    final String sourcePath;
    final String destPath;

    MoveDownloadConfirmListener(SActivity activity, String sourcePath, String destPath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.destPath = destPath;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();

        ProgressDialog progress = new ProgressDialog(new ContextThemeWrapper(activity, R.style.Theme_Sherlock_Light));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setTitle(R.string.moving_manga_download);
        progress.setMessage(activity.getResources().getString(R.string.moving_manga_download_msg));
        progress.show();

        // A new single-thread executor is created for each confirmation; its thread ends after the task.
        final ExecutorService eService = Executors.newSingleThreadExecutor();
        eService.execute(new MoveDownloadTask(this, progress));
        // shutdown accepts no further tasks but lets the queued move finish.
        eService.shutdown();
    }
}
