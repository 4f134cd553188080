package com.brabevik.imanga;

import android.content.DialogInterface;

// handler to cancel the dialog when clicked
class CancelDialogListener implements DialogInterface.OnClickListener {
    final DownloadFragment dialog;

    CancelDialogListener(DownloadFragment dialog){
        this.dialog = dialog;
    }

    /**
     * Cancels only the clicked dialog; the stored fragment is not touched.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
