/*
 * Posted to the UI thread after a source switch; closes the progress dialog only while it is still
 * showing.
 */
package com.symetix.imore;

class DismissProgressRunnable implements Runnable {

    final SwitchSourceTask task;

    DismissProgressRunnable(SwitchSourceTask task) {
        this.task = task;
    }

    public void run() {
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }

}
