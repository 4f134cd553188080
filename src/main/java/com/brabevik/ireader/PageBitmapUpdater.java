/*
 * Runs on the adapter's handler after a page load completes. It crops the item's half in two-page
 * mode, scales the bitmap down and sizes the image view to screen width at the bitmap's aspect
 * ratio. It shows the bitmap only if the holder still belongs to the same position. It then may
 * move the download into the page's cache file, and installs the tap listener.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

class PageBitmapUpdater implements Runnable {
    final PageImageLoadListener listener;
    final String url;
    final Bitmap bitmap;

    PageBitmapUpdater(PageImageLoadListener listener, String url, Bitmap bitmap) {
        this.listener = listener;
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // listener.url is the page's own path, so only a load from that path outside local mode is
        // moved; a load from the existing cache file is not.
        boolean shouldSave = listener.url.equals(url) && !MangaReader.localMode;
        Bitmap pageBitmap = bitmap;
        if (MangaReader.twoPageMode)
        {
            // Even positions get the half read first, as in the pager.
            pageBitmap = ManhuaGestureImageRL.cropHalf(listener.position % 2 == 0, bitmap);
        }

        Bitmap scaled = MangaReader.scaleDownBitmap(pageBitmap);
        // Height follows the aspect ratio at screen width: an 800 x 1200 bitmap on a 1080-wide
        // screen gets 1080 * 1200 / 800 = 1620. Multiplying first keeps integer precision.
        int newHeight = listener.adapter.screenSize[0] * scaled.getHeight() / scaled.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        params.gravity = Gravity.CENTER;
        // A holder bound to another page since this load began keeps that page's image.
        if (listener.holder.getAdapterPosition() == listener.position) {
            listener.holder.photoView.setLayoutParams(params);
            listener.holder.photoView.setImageBitmap(scaled);
        }
        if (shouldSave) {
            // The loader's disk-cache file for this URI is renamed to the page's cache file, which
            // PageAdapter's file check finds on the next bind.
            File cacheFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if (cacheFile != null)
                cacheFile.renameTo(listener.file);
        }
        // Taps then go to PhotoTapListener, which forwards them only when the image is zoomed in.
        listener.holder.photoView.setOnViewTapListener(new PhotoTapListener(this));
    }

}
