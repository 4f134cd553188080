/*
 * Handles the confirm tap on a SweetAlert dialog shown by EntranceAC. It closes the dialog, calls
 * openQqGroup on the activity, stores the current time under the preference key "adsfreeBeginTime"
 * and shows a short toast.
 */
package com.brabevik.imanga;

import android.content.SharedPreferences;
import android.widget.Toast;
import cn.pedant.SweetAlert.SweetAlertDialog;

class AdFreeClaimListener implements SweetAlertDialog.OnSweetClickListener {
    final EntranceAC activity;
    final SharedPreferences preferences;

    AdFreeClaimListener(EntranceAC entranceAC, SharedPreferences sharedPreferences) {
        super();
        this.activity = entranceAC;
        this.preferences = sharedPreferences;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
        this.activity.openQqGroup();
        sweetAlertDialog.dismiss();
        // commit() writes synchronously, so the start time (milliseconds since the epoch) is
        // stored before the toast appears.
        this.preferences.edit().putLong("adsfreeBeginTime", System.currentTimeMillis()).commit();
        Toast.makeText(this.activity.getApplicationContext(), "\u5df2\u9886\u53d65\u5929\u514d\u5e7f\u544a\u9605\u8bfb", 0).show();
    }
}
