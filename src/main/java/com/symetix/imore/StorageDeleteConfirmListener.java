package com.symetix.imore;

import android.app.ProgressDialog;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class StorageDeleteConfirmListener implements h {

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
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        ProgressDialog dialog = listener.activity.createProgressDialog();
        ExecutorService bgApiThreadPool = Executors.newSingleThreadExecutor();
        bgApiThreadPool.execute(new StorageDeleteTask(this, dialog));
        bgApiThreadPool.shutdown();
    }


}
