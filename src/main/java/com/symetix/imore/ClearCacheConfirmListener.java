/*
 * Handles the confirm button of a SweetAlert dialog: it closes the dialog with its animation and
 * then clears the database named by the stored name through SharedApplication.clearDatabase.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.brabevik.imanga.SharedApplication;

class ClearCacheConfirmListener implements OnSweetClickListener {
    final ManhuaSSManagerAC activity;
    final String name;

    ClearCacheConfirmListener(ManhuaSSManagerAC activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        SharedApplication.clearDatabase(name);
    }
}
