/*
 * Handles the dialog's later button: resetting "date_firstlaunch" to now restarts the day wait
 * while the launch count stays, so the prompt returns once the days pass again.
 */
package com.brabevik.helper;

import android.content.SharedPreferences.Editor;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

final class RateLaterListener implements OnSweetClickListener {
    final Editor editor;

    RateLaterListener(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (editor != null) {
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.commit();
        }

        sweetAlertDialog.dismissWithAnimation();
    }
}
