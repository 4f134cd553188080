package com.brabevik.ireader;

import android.preference.PreferenceManager;

/**
 * Allows reading over mobile data for good, then starts the download that was waiting on this
 * choice.
 */
class AllowMobileReadListener implements cn.pedant.SweetAlert.h {
    final ManhuaGestureImageRL gestureImage;
    final String[] urls;

    AllowMobileReadListener(ManhuaGestureImageRL gestureImage, String[] strArr) {
        this.gestureImage = gestureImage;
        // urls must hold at least three entries. They are passed to startDownload in order.
        this.urls = strArr;
    }

    @Override
    public void a(cn.pedant.SweetAlert.d_2 pDialog) {
        pDialog.a();
        // commit() writes synchronously, so the setting is stored before the download starts.
        PreferenceManager.getDefaultSharedPreferences(this.gestureImage.context).edit().putBoolean("allowReadInMobile", true).commit();
        this.gestureImage.startDownload(this.urls[0], this.urls[1], this.urls[2]);
    }
}
