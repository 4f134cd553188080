package com.symetix.imore;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

/**
 * Redraws the detail list when this callback fires.
 */
class DeleteDialogDismissListener implements h {
    final MangaDeleteItemClickListener parent;

    DeleteDialogDismissListener(MangaDeleteItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(d_2 sweetAlertDialog) {
        sweetAlertDialog.a();
        parent.activity.detailAdapter.notifyDataSetChanged();
    }

};
