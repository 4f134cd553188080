package com.symetix.imore;

import android.app.ProgressDialog;

class SwitchSourceTask implements Runnable {

    final SwitchSourceConfirmListener task;
    final ProgressDialog dialog;

    SwitchSourceTask(SwitchSourceConfirmListener task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    /**
     * Runs on the worker. Dismissal is posted to the UI thread, because dialogs may only be
     * touched there.
     */
    public void run() {
        task.adapter.activity.switchToSource(task.sectionIndex, task.itemIndex, task.position);
        task.adapter.activity.runOnUiThread(new DismissProgressRunnable(this));
    }

}
