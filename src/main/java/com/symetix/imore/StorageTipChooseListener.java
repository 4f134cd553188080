package com.symetix.imore;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

/**
 * After opening the chooser it records "choseStorageTipShown", so later clicks skip the tip.
 */
class StorageTipChooseListener implements h {
    final SActivity activity;
    final SharedPreferences prefs;

    StorageTipChooseListener(SActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.prefs = preferences;
    }

    @Override
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        activity.openStorageChooser();
        // Saved with commit(), so the flag is written before this returns.
        prefs.edit().putBoolean("choseStorageTipShown", true).commit();
    }
}
