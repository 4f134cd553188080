/*
 * Handles confirmation of deleting selected downloads in DownloadFragment. When the
 * "dlDeleteImagesAswell" preference is on (default false), a non-cancellable progress dialog is
 * shown and DeleteDownloadsTask deletes the files on a worker thread. Otherwise the selected rows
 * only animate out of the list and a toast confirms. In both cases the confirm dialog is
 * cancelled.
 */
package com.brabevik.imanga;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.zn.imanga.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DeleteDownloadsConfirmListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    DeleteDownloadsConfirmListener(DownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PreferenceManager.getDefaultSharedPreferences(this.fragment.getSherlockActivity()).getBoolean("dlDeleteImagesAswell", false)) {
            // The ContextThemeWrapper gives the progress dialog the Sherlock light theme.
            ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(this.fragment.getSherlockActivity(), R.style.Theme_Sherlock_Light));
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle(R.string.deleting);
            progressDialog.setMessage(this.fragment.getResources().getString(R.string.waiting_pls));
            // The user cannot close the dialog while files are being deleted.
            progressDialog.setCancelable(false);
            progressDialog.show();
            ExecutorService worker = Executors.newSingleThreadExecutor();
            worker.execute(new DeleteDownloadsTask(this, progressDialog));
            // shutdown() lets the task already submitted run to the end, then frees the thread. It
            // does not cancel the task.
            worker.shutdown();
        } else {
            // The selection is cleared only after animateDismiss has used it.
            this.fragment.animationAdapter.animateDismiss(this.fragment.selectedPositions);
            this.fragment.selectedPositions.clear();
            Toast.makeText(this.fragment.getSherlockActivity().getApplicationContext(), this.fragment.getResources().getString(R.string.delete_done), Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, right after the work has started or finished.
        dialog.cancel();
    }
}
