/*
 * Handles the page view's messages. what == -1 means a load finished, and any value of 0 or more
 * is download progress in hundredths. On -1, a null loadedBitmap shows the failure face and
 * message, with the no_network text when offline. Otherwise the bitmap is scaled down and shown in
 * MATRIX mode. In both cases the progress and loading views are then removed.
 */
package com.brabevik.ireader;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brabevik.helper.NetworkUtils;
import com.zn.imanga.R;

class ImageResultHandler extends Handler {
    final ManhuaGestureImageRL gestureImage;

    ImageResultHandler(ManhuaGestureImageRL gestureImage) {
        this.gestureImage = gestureImage;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void handleMessage(Message msg) {
        if (msg.what == -1) {
            if (this.gestureImage.loadedBitmap == null) {
                if (this.gestureImage.failedImageView != null) {
                    this.gestureImage.failedImageView.setImageResource(R.drawable.failed_face);
                    this.gestureImage.failedImageView.setVisibility(View.VISIBLE);
                }
                if (this.gestureImage.messageTextView != null) {
                    if (!NetworkUtils.isNetworkAvailable(this.gestureImage.context)) {
                        this.gestureImage.messageTextView.setText(R.string.no_network);
                    }
                    this.gestureImage.messageTextView.setVisibility(View.VISIBLE);
                }
            } else if (this.gestureImage.imageView != null) {
                this.gestureImage.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                // The scaled result replaces loadedBitmap before display.
                this.gestureImage.loadedBitmap = MangaReader.scaleDownBitmap(this.gestureImage.loadedBitmap);
                this.gestureImage.imageView.setImageBitmap(this.gestureImage.loadedBitmap);
            }
            if (this.gestureImage.imageView != null) {
                this.gestureImage.imageView.setVisibility(View.VISIBLE);
            }
            if (this.gestureImage.progressContainer != null) {
                this.gestureImage.progressContainer.setVisibility(View.GONE);
                if (this.gestureImage.progressView != null) {
                    this.gestureImage.progressView.setVisibility(View.GONE);
                }
                this.gestureImage.removeView(this.gestureImage.progressContainer);
                // progressView is nulled after removal, so later progress messages fail the null
                // check below and are ignored.
                this.gestureImage.progressView = null;
            }
            if (this.gestureImage.loadingView != null) {
                this.gestureImage.loadingView.setVisibility(View.GONE);
                this.gestureImage.removeView(this.gestureImage.loadingView);
            }
            // Clearing the field means a later -1 with no new assignment shows the failure state.
            this.gestureImage.loadedBitmap = null;
            return;
        }
        if (msg.what >= 0 && this.gestureImage.progressView != null) {
            // For example, what 45 sets progress 0.45f. Negative values other than -1 are ignored.
            this.gestureImage.progressView.setProgress(msg.what / 100.0f);
        }
    }
}
