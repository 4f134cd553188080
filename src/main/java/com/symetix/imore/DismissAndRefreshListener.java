package com.symetix.imore;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

class DismissAndRefreshListener implements h {

    final SourceListAdapter adapter;

    DismissAndRefreshListener(SourceListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Cancelling a switch redraws the list so the tapped checkbox returns to its bound state.
     */
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
