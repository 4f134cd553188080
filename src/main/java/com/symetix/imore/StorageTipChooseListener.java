/*
 * Handles the not-show-again button of SActivity's storage tip dialog: it closes the dialog, opens
 * the folder chooser and then saves choseStorageTipShown as true, after which onPreferenceClick
 * skips the tip and opens the chooser directly.
 */
package com.symetix.imore;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class StorageTipChooseListener implements OnSweetClickListener {
    final SActivity activity;
    final SharedPreferences prefs;

    StorageTipChooseListener(SActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.prefs = preferences;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        activity.openStorageChooser();
        prefs.edit().putBoolean("choseStorageTipShown", true).commit();
    }
}
