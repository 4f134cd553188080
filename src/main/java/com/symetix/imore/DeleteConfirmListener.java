/*
 * Starts deleting one downloaded manga once the user confirms. It closes the confirm dialog, shows
 * a blocking progress dialog and hands that dialog, together with itself, to a DeleteMangaTask on
 * a background thread; DeleteDoneRunnable later closes the dialog on the UI thread.
 */
package com.symetix.imore;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.zn.imanga.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DeleteConfirmListener implements OnSweetClickListener {
    final MangaDeleteItemClickListener parent;
    final int position;
    final String mangaName;

    DeleteConfirmListener(MangaDeleteItemClickListener parent, int position, String mangaName) {
        this.parent = parent;
        this.position = position;
        this.mangaName = mangaName;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        // Wrapping the activity in the Sherlock Light theme gives the progress dialog that theme.
        ProgressDialog progress = new ProgressDialog(new ContextThemeWrapper(parent.activity, R.style.Theme_Sherlock_Light));
        progress.setIndeterminate(true);
        progress.setTitle(R.string.deleting);
        progress.setMessage(parent.activity.getResources().getString(R.string.waiting_pls));
        // It cannot be cancelled, so it stays up until the task's completion step dismisses it.
        progress.setCancelable(false);
        progress.show();
        // A new single-thread executor is created for each confirmation; its thread ends after the task.
        final ExecutorService eService = Executors.newSingleThreadExecutor();
        eService.execute(new DeleteMangaTask(this, progress));
        // shutdown only refuses new submissions; the delete already queued still runs.
        eService.shutdown();
    }
}
