/*
 * Decodes one page image off the UI thread, then hands the bitmap to BitmapSetTask on the UI
 * thread, which sets it only if the view still shows the same position.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

class ImageLoadTask implements Runnable {
    final MangaReader reader;
    final String path;
    final String url;
    final ImageView imageView;
    final Integer position;

    ImageLoadTask(MangaReader reader, String path, String url, ImageView imageView, Integer position) {
        this.reader = reader;
        this.path = path;
        this.url = url;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        File imageFile = new File(path);
        // With no file at path, the image is decoded from url through decodeSampledBitmap, with a
        // smaller target for longer chapters: 300 up to 50 pages, 200 for 51 to 100, and 150 above
        // 100.
        if (!imageFile.exists()) {
            int thumbSize = 300;
             int pageCount = reader.getPageCount();
             if (pageCount > 50 && pageCount <= 100)
                 thumbSize = 200;
             else if (pageCount > 100)
                thumbSize = 150;
            bitmap = MangaReader.decodeSampledBitmap(url, thumbSize, thumbSize);
        }
        else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An existing file is decoded at full size in RGB_565, which uses two bytes per pixel
            // instead of four.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(path, options);
        }

        // A null bitmap, which decodeFile returns when decoding fails, leaves the view unchanged.
        reader.runOnUiThread(new BitmapSetTask(this, bitmap));
    }
}
