/*
 * Cancel handler for the switch-source alert: it dismisses the alert with animation and refreshes
 * the activity's list, so checkboxes are redrawn from the activity's state.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DismissAndRefreshListener implements OnSweetClickListener {

    final SourceListAdapter adapter;

    DismissAndRefreshListener(SourceListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
