/*
 * Holds the storage row position that was tapped. When the user confirms, it hands that position
 * and a progress dialog to StorageDeleteTask on a background thread. The task reaches the activity
 * through listener, and position decides what it deletes.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class StorageDeleteConfirmListener implements OnSweetClickListener {

    final StorageDeleteItemClickListener listener;
    final int position;

    StorageDeleteConfirmListener(StorageDeleteItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * Closes the confirmation, shows progress, and runs StorageDeleteTask on a new single-thread worker
     * so deletion stays off the UI thread.
     */
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        ProgressDialog dialog = listener.activity.createProgressDialog();
        ExecutorService bgApiThreadPool = Executors.newSingleThreadExecutor();
        bgApiThreadPool.execute(new StorageDeleteTask(this, dialog));
        // shutdown lets the one submitted task finish and then ends the worker, so each
        // confirmation leaves no idle thread behind.
        bgApiThreadPool.shutdown();
    }


}
