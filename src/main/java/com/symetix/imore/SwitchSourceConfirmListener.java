/*
 * Confirm handler for the switch-source alert: it swaps the alert for a non-cancelable spinner
 * dialog and runs SwitchSourceTask on a one-thread executor, so the switch runs off the UI thread.
 */
package com.symetix.imore;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.zn.imanga.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SwitchSourceConfirmListener implements OnSweetClickListener {

    final SourceListAdapter adapter;
    /**
     * Holds the category number from onTitleViewClick, not a header position; itemIndex is the
     * slot in that category and position the list row.
     */
    final int sectionIndex;
    final int itemIndex;
    final int position;

    SwitchSourceConfirmListener(SourceListAdapter adapter, int sectionIndex, int itemIndex, int position) {
        this.adapter = adapter;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        this.position = position;
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        final ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(adapter.activity, R.style.Theme_Sherlock_Light));
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        dialog.setTitle(R.string.switching);
        dialog.setMessage(adapter.activity.getResources().getString(R.string.waiting_pls));
        dialog.show();
        final ExecutorService bgApiThreadPool = Executors.newSingleThreadExecutor();
        bgApiThreadPool.execute(new SwitchSourceTask(this, dialog));
        // Lets the queued task finish and then ends the executor's thread; each confirm creates a
        // new executor.
        bgApiThreadPool.shutdown();
    }


}
