package com.brabevik.imanga;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnDismissListener {
    final AccountDialog fragment;

    AccountDismissListener(AccountDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Refreshes the account whenever the dialog closes, whatever closed it.
        fragment.owner.refreshAccount();
    }
}
