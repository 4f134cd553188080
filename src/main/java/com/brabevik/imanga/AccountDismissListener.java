/*
 * A listener that, whenever the account dialog is dismissed, asks the MenuFragment behind that
 * dialog to refresh its account entry.
 */
package com.brabevik.imanga;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnDismissListener {
    final AccountDialog accountDialog;

    AccountDismissListener(AccountDialog accountDialog) {
        this.accountDialog = accountDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Refreshes the account whenever the dialog closes, whatever closed it.
        accountDialog.owner.refreshAccount();
    }
}
