/*
 * Alert click handler that only dismisses the dialog with its animation; it keeps the activity but
 * changes no state and triggers no refresh.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissOnlyListener implements OnSweetClickListener {

    final ManhuaSSManagerAC activity;

    DismissOnlyListener(ManhuaSSManagerAC activity) {
        this.activity = activity;
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }

}
