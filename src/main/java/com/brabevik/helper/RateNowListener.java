package com.brabevik.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.brabevik.imanga.EntranceAC;

final class RateNowListener implements OnSweetClickListener {
    final Context context;
    final Editor editor;

    RateNowListener(Context context, Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Dismissing first means the dialog closes even when no app can open the link.
        sweetAlertDialog.dismissWithAnimation();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app opens the market link: nothing was rated, so the choice is not saved.
            return;
        }

        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.putLong("adsfreeBeginTime", System.currentTimeMillis());
            editor.commit();
            EntranceAC.adsFree = true;
        }
    }
}
