/*
 * Button handler for a DlChAc dialog that only cancels its dialog. The stored activity is never
 * read here.
 */
package com.brabevik.imanga;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DlChAc activity;

    CancelClickListener(DlChAc dlChAc) {
        super();
        this.activity = dlChAc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
