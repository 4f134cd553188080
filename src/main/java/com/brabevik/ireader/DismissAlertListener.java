package com.brabevik.ireader;

/**
 * Button handler that only calls pDialog.a() and changes no settings.
 */
class DismissAlertListener implements cn.pedant.SweetAlert.h {
    final ManhuaGestureImageRL gestureImage;

    DismissAlertListener(ManhuaGestureImageRL gestureImage) {
        this.gestureImage = gestureImage;
    }

    @Override
    public void a(cn.pedant.SweetAlert.d_2 pDialog) {
        pDialog.a();
    }
}
