package com.brabevik.imanga;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.parse.ParseUser;

class LogoutClickListener implements View.OnClickListener {
    final AccountDialog accountDialog;
    final AlertDialog dialog;

    LogoutClickListener(AccountDialog accountDialog, AlertDialog dialog) {
        this.accountDialog = accountDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logs out and clears the cached user before the dialog closes, so the owner no longer
        // holds the old account.
        ParseUser.logOut();
        com.parse.ui.c_2.a((Context) accountDialog.owner.getSherlockActivity());
        accountDialog.owner.currentUser = null;
        dialog.dismiss();
    }
}
