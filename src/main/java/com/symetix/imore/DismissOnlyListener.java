package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissOnlyListener implements SweetAlertDialog.OnSweetClickListener {

    final ManhuaSSManagerAC activity;

    DismissOnlyListener(ManhuaSSManagerAC activity) {
        this.activity = activity;
    }

    /**
     * Only closes the dialog; the held activity is never used here.
     */
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }

}
