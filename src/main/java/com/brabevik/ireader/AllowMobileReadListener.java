package com.brabevik.ireader;

import android.preference.PreferenceManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Allows reading over mobile data for good, then starts the download that was waiting on this
 * choice: one page's retry, or the reader's page fetch.
 */
class AllowMobileReadListener implements SweetAlertDialog.OnSweetClickListener {
    final ManhuaGestureImageRL gestureImage;
    final String[] urls;
    final MangaReader reader;

    AllowMobileReadListener(ManhuaGestureImageRL gestureImage, String[] urls) {
        this.gestureImage = gestureImage;
        // urls must hold at least three entries. They are passed to startDownload in order.
        this.urls = urls;
        this.reader = null;
    }

    AllowMobileReadListener(MangaReader reader) {
        this.gestureImage = null;
        this.urls = null;
        this.reader = reader;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // commit() writes synchronously, so the setting is stored before the download starts.
        PreferenceManager.getDefaultSharedPreferences(this.reader != null ? this.reader : this.gestureImage.context).edit().putBoolean("allowReadInMobile", true).commit();
        if (this.reader != null) {
            this.reader.fetchPages();
        } else {
            this.gestureImage.startDownload(this.urls[0], this.urls[1], this.urls[2]);
        }
    }
}
