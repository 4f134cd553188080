/*
 * Retry button for a page that failed to load. It clears the error state, calls loadPage again
 * with the view's stored arguments and a final true, hides the failure face and message, and shows
 * the progress view.
 */
package com.brabevik.ireader;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ManhuaGestureImageRL gestureImage;

    RetryClickListener(ManhuaGestureImageRL gestureImage) {
        this.gestureImage = gestureImage;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a page has been requested, since its chapter and path must be known to reload.
        if (this.gestureImage.chapterName != null && this.gestureImage.pagePath != null) {
            this.gestureImage.setErrorState(false);
            this.gestureImage.loadPage(this.gestureImage.startIndex, this.gestureImage.pageIndex, this.gestureImage.chapterName, this.gestureImage.pagePath, this.gestureImage.pageUrl, this.gestureImage.doublePages, true);
            this.gestureImage.messageTextView.setVisibility(View.INVISIBLE);
            this.gestureImage.failedImageView.setVisibility(View.INVISIBLE);
            this.gestureImage.failedImageView.setImageBitmap(null);
            this.gestureImage.progressView.setVisibility(View.VISIBLE);
        }
    }
}
