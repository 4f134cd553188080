/*
 * Handles confirmation of deleting the chapters selected in DlChAc. With image deletion on, it
 * shows a progress dialog the user cannot cancel and runs DeleteChapterImagesTask on a one-thread
 * executor. Otherwise it animates the rows away and clears the selection at once. Either way the
 * confirm dialog is cancelled.
 */
package com.brabevik.imanga;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.zn.imanga.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DeleteImagesConfirmListener implements DialogInterface.OnClickListener {
    final DlChAc activity;

    DeleteImagesConfirmListener(DlChAc dlChAc) {
        super();
        this.activity = dlChAc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Files are deleted only when "dlDeleteImagesAswell" is on, which defaults to false.
        // Otherwise the chapters only leave the list.
        if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("dlDeleteImagesAswell", false)) {
            // The ContextThemeWrapper gives the progress dialog the Sherlock light theme.
            ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(this.activity, R.style.Theme_Sherlock_Light));
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle(R.string.deleting);
            progressDialog.setMessage(this.activity.getResources().getString(R.string.waiting_pls));
            // The dialog stays until DeleteDoneNotifier dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            ExecutorService worker = Executors.newSingleThreadExecutor();
            worker.execute(new DeleteChapterImagesTask(this, progressDialog));
            // shutdown() lets the submitted task finish and then frees the thread.
            worker.shutdown();
        } else {
            this.activity.swipeAdapter.animateDismiss(this.activity.selectedChapters);
            // The selection is cleared only after animateDismiss has read it.
            this.activity.selectedChapters.clear();
        }
        dialog.cancel();
    }
}
