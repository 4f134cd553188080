package com.symetix.imore;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

import com.brabevik.imanga.SharedApplication;

/**
 * Dismisses first, then passes the name given at construction to SharedApplication.clearDatabase
 * on the callback's thread.
 */
class ClearCacheConfirmListener implements h {
    final ManhuaSSManagerAC activity;
    final String name;

    ClearCacheConfirmListener(ManhuaSSManagerAC activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        SharedApplication.clearDatabase(name);
    }
}
