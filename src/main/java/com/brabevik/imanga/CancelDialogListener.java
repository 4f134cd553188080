/*
 * Dialog button listener that only cancels the dialog it belongs to; onClick does not use the
 * stored DownloadFragment.
 */
package com.brabevik.imanga;

import android.content.DialogInterface;

// handler to cancel the dialog when clicked
class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadFragment fragment;

    CancelDialogListener(DownloadFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
