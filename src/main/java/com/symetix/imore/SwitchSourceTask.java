/*
 * Worker job: calls the activity's switchToSource with the confirmed category, slot and row, then
 * posts DismissProgressRunnable to the UI thread to close the spinner.
 */
package com.symetix.imore;

import android.app.ProgressDialog;

class SwitchSourceTask implements Runnable {

    final SwitchSourceConfirmListener confirm;
    final ProgressDialog dialog;

    SwitchSourceTask(SwitchSourceConfirmListener confirm, ProgressDialog dialog) {
        this.confirm = confirm;
        this.dialog = dialog;
    }

    public void run() {
        confirm.adapter.activity.switchToSource(confirm.sectionIndex, confirm.itemIndex, confirm.position);
        confirm.adapter.activity.runOnUiThread(new DismissProgressRunnable(this));
    }

}
