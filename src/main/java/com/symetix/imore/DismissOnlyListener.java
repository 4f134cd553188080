package com.symetix.imore;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

class DismissOnlyListener implements h {

    final ManhuaSSManagerAC activity;

    DismissOnlyListener(ManhuaSSManagerAC activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog; the held activity is never used here.
     */
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
    }

}
