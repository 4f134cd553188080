/*
 * When the account dialog's logout view is clicked, logs the current Parse user out, resets the
 * stored login UI state, clears the owning screen's cached currentUser and closes the dialog.
 */
package com.brabevik.imanga;

import android.app.AlertDialog;
import android.view.View;

import com.parse.ParseUser;
import com.parse.ui.LoginUiState;

class LogoutClickListener implements View.OnClickListener {
    final AccountDialog accountDialog;
    final AlertDialog dialog;

    LogoutClickListener(AccountDialog accountDialog, AlertDialog dialog) {
        this.accountDialog = accountDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ParseUser.logOut();
        LoginUiState.reset(accountDialog.owner.getSherlockActivity());
        // Cleared so the owner no longer holds the logged-out user.
        accountDialog.owner.currentUser = null;
        dialog.dismiss();
    }
}
