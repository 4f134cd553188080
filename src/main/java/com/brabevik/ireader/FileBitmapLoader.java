package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a page from a local file and always signals the handler with -1, even on failure.
 */
class FileBitmapLoader implements Runnable {
    final ManhuaGestureImageRL gestureImage;
    final String path;

    FileBitmapLoader(ManhuaGestureImageRL gestureImage, String path) {
        this.gestureImage = gestureImage;
        this.path = path;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(this.path, options);
        if (bitmap == null) {
            // A cached page that fails to decode is deleted (a local file is the user's own and
            // stays), and loadedBitmap keeps its previous value.
            if (!MangaReader.localMode) {
                new File(this.path).delete();
            }
        } else {
            if (this.gestureImage.doublePages && ManhuaGestureImageRL.isDoublePage(bitmap)) {
                // In double-page mode, when isDoublePage accepts the bitmap, only one half is kept.
                // secondPage chooses which half.
                bitmap = ManhuaGestureImageRL.cropHalf(!this.gestureImage.secondPage, bitmap);
            }
            this.gestureImage.loadedBitmap = bitmap;
        }
        this.gestureImage.handler.sendEmptyMessage(-1);
    }
}
