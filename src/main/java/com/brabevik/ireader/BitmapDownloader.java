/*
 * Runs off the UI thread to fetch one page image over HTTP, decode it and hand it to the page
 * view. The result goes into loadedBitmap, and a -1 message to the view's handler signals that it
 * is ready, so the field must be set before the message is sent. The whole decoded bitmap is then
 * saved to path. In double-page mode, an existing file at path skips the download and posts
 * CachedPageLoadTask to the view instead, and only the half chosen by secondPage is shown.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.brabevik.imanga.SharedApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapDownloader implements Runnable {
    final ManhuaGestureImageRL gestureImage;
    final String path;
    final String referer;
    final String url;

    BitmapDownloader(ManhuaGestureImageRL gestureImage, String path, String url, String referer) {
        this.gestureImage = gestureImage;
        this.path = path;
        this.url = url;
        this.referer = referer;
    }

    @Override
    public void run() {
        ProgressInputStream progressStream = null;
        // Single-page mode downloads the page even when the file already exists.
        if (this.gestureImage.doublePages && new File(this.path).exists()) {
            this.gestureImage.post(new CachedPageLoadTask(this));
        } else {
            Bitmap bitmap = null;
            Bitmap pageBitmap;
            InputStream inputStream = null;
            try {
                // Characters in the allowed list, '%' among them, are left as they are, so an
                // already escaped URL is not escaped twice. Spaces and non-ASCII text are
                // percent-encoded.
                HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(this.url, "@#&=*+-_.,:!?()/~'%")).openConnection();
                if (this.referer != null && this.referer.length() > 0) {
                    connection.setRequestProperty("Referer", this.referer);
                }
                connection.setRequestProperty("User-Agent", SharedApplication.getUserAgent());
                connection.connect();
                inputStream = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length, and that value goes
                // to the progress stream unchanged.
                int length = connection.getContentLength();
                progressStream = new ProgressInputStream(inputStream, 4096, length);
                progressStream.setProgressListener(new DownloadProgressListener(this));
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 takes 2 bytes per pixel rather than 4 and has no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeStream(progressStream, null, options);
                if (inputStream != null) {
                    inputStream.close();
                }
                if (progressStream != null) {
                    progressStream.close();
                }
                if (bitmap != null && this.gestureImage.doublePages && ManhuaGestureImageRL.isDoublePage(bitmap)) {
                    pageBitmap = ManhuaGestureImageRL.cropHalf(!this.gestureImage.secondPage, bitmap);
                } else {
                    pageBitmap = bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
                pageBitmap = null;
            } finally {
                try {
                    if (progressStream != null) {
                        progressStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.gestureImage.loadedBitmap = pageBitmap;
            this.gestureImage.handler.sendEmptyMessage(-1);
            ManhuaGestureImageRL.saveBitmap(bitmap, this.path);
            // The uncropped bitmap is recycled only on API 10 and below, and only when a half was
            // cropped from it, after it has been saved.
            if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 || bitmap == null || !this.gestureImage.doublePages || !ManhuaGestureImageRL.isDoublePage(bitmap))) {
                bitmap.recycle();
            }
        }
    }
}
