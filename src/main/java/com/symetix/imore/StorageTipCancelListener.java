package com.symetix.imore;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

/**
 * Also opens the chooser, but unlike StorageTipChooseListener it leaves "choseStorageTipShown"
 * unset, so the tip appears again next time.
 */
class StorageTipCancelListener implements h {
    final SActivity activity;

    StorageTipCancelListener(SActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        activity.openStorageChooser();
    }
}
