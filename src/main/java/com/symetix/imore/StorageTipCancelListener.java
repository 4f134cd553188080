/*
 * Handles the confirm button of SActivity's storage tip dialog: it closes the dialog and opens the
 * folder chooser, leaving choseStorageTipShown unset so the tip appears again on the next click.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class StorageTipCancelListener implements OnSweetClickListener {
    final SActivity activity;

    StorageTipCancelListener(SActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        activity.openStorageChooser();
    }
}
