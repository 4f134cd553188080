package com.brabevik.ireader;

import android.graphics.Bitmap;

import com.brabevik.helper.DiskSpaceUtils;
import com.brabevik.imanga.SharedApplication;
import com.brabevik.sync.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * Stores a loaded page at loader.pageFile. loader.pageUrl is the key looked up in the loader's disk
 * cache.
 */
class SaveBitmapTask implements Runnable {
    final PageLoadListener loader;
    final Bitmap bitmap;

    SaveBitmapTask(PageLoadListener loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File cache = DiskCacheUtils.findInCache(this.loader.pageUrl, ImageLoader.getInstance().getDiskCache());
        boolean copied;
        // A cached file is moved by renaming, with no re-encoding. Without one, or when the rename
        // fails (another storage volume), the bitmap is encoded through saveBitmap.
        if (cache != null) {
            copied = cache.renameTo(new File(this.loader.pageFile))
                    || ManhuaGestureImageRL.saveBitmap(this.bitmap, this.loader.pageFile);
        } else {
            copied = ManhuaGestureImageRL.saveBitmap(this.bitmap, this.loader.pageFile);
        }
        // On failure, less than 5 free (as getAvailableSpace reports) sets lowDiskSpace and warns
        // once per reader. More free space clears the flag.
        if (!copied) {
            if (DiskSpaceUtils.getAvailableSpace(FileUtils.getStorageDir(SharedApplication.appContext)) < 5) {
                MangaReader.lowDiskSpace = true;
                if (!this.loader.reader.diskWarningShown) {
                    this.loader.reader.runOnUiThread(new DiskFullToastTask(this));
                    this.loader.reader.diskWarningShown = true;
                }
            } else {
                MangaReader.lowDiskSpace = false;
            }
        } else if (this.loader.reader.thumbnailGridView != null && this.loader.reader.thumbnailGridView.isShown()) {
            this.loader.reader.updateThumbnail(this.loader.pageIndex, this.loader.pageFile);
        }
    }
}
