/*
 * Builds an AlertDialog whose only content is a logout button, then shows it. The button is wired
 * to LogoutClickListener and the dismissal to AccountDismissListener. Both listeners reach the
 * menu fragment through owner.
 */
package com.brabevik.imanga;

import android.app.AlertDialog;
import android.widget.Button;

import com.zn.imanga.R;

/**
 * The signed-in account of the left menu: a dialog offering to log out. When it closes, the menu
 * refreshes its account entry.
 */
class AccountDialog {
    final MenuFragment owner;

    AccountDialog(MenuFragment owner) {
        this.owner = owner;
    }

    void show() {
        Button logoutButton = new Button(owner.getSherlockActivity());
        logoutButton.setText(R.string.logout);
        AlertDialog dialog = new AlertDialog.Builder(owner.getSherlockActivity())
                .setView(logoutButton)
                .create();
        // The dialog is created before this listener so that the listener can be given the dialog.
        logoutButton.setOnClickListener(new LogoutClickListener(this, dialog));
        dialog.setOnDismissListener(new AccountDismissListener(this));
        dialog.show();
    }
}
