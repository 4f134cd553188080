/*
 * Image loader callbacks for one page view. On success, the bitmap, or one half of it in
 * double-page mode, goes into loadedBitmap, the full bitmap is saved to path, and -1 is sent to
 * the view's handler. On failure, -1 is sent with loadedBitmap unchanged. Start and cancel do
 * nothing.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ManhuaGestureImageRL gestureImage;
    final String path;

    ImageLoadListener(ManhuaGestureImageRL gestureImage, String path) {
        this.gestureImage = gestureImage;
        this.path = path;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.gestureImage.handler.sendEmptyMessage(-1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap == null || !this.gestureImage.doublePages || !ManhuaGestureImageRL.isDoublePage(bitmap)) {
            this.gestureImage.loadedBitmap = bitmap;
        } else {
            this.gestureImage.loadedBitmap = ManhuaGestureImageRL.cropHalf(!this.gestureImage.secondPage, bitmap);
        }
        ManhuaGestureImageRL.saveBitmap(bitmap, this.path);
        this.gestureImage.handler.sendEmptyMessage(-1);
        // The full bitmap is recycled only when a half was cropped from it, and only after saving
        // and after the message is sent.
        if (!(bitmap == null || !this.gestureImage.doublePages || !ManhuaGestureImageRL.isDoublePage(bitmap))) {
            bitmap.recycle();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
