/*
 * Handles the cancel button of the delete dialog: it closes the dialog and asks the storage list's
 * adapter to redraw its rows, leaving the files untouched.
 */
package com.symetix.imore;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DeleteDialogDismissListener implements OnSweetClickListener {
    final MangaDeleteItemClickListener parent;

    DeleteDialogDismissListener(MangaDeleteItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        parent.activity.detailAdapter.notifyDataSetChanged();
    }

};
