package com.brabevik.imanga;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.parse.ParseUser;

class LogoutClickListener implements View.OnClickListener {
    final AccountDialog fragment;
    final AlertDialog dialog;

    LogoutClickListener(AccountDialog fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Logs out and clears the cached user before the dialog closes, so the owner no longer
        // holds the old account.
        ParseUser.logOut();
        com.parse.ui.c_2.a((Context) fragment.owner.getSherlockActivity());
        fragment.owner.currentUser = null;
        dialog.dismiss();
    }
}
