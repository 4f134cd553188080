package com.brabevik.ireader;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Button handler that only calls dialog.dismissWithAnimation() and changes no settings.
 */
class DismissAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final ManhuaGestureImageRL gestureImage;

    DismissAlertListener(ManhuaGestureImageRL gestureImage) {
        this.gestureImage = gestureImage;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
