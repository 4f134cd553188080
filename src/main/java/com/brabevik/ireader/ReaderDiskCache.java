package com.brabevik.ireader;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

public class ReaderDiskCache extends BaseDiskCache {
    public ReaderDiskCache(File cacheDir) {
        super(cacheDir, null);
    }

    @Override
    protected File getFile(String url) {
        File file;
        // Null, remote or missing paths map to the generated file name in the cache dir. An existing
        // local file is used in place.
        if (url == null || url.startsWith("http") || !(new File(url)).exists()){
            String fileName = fileNameGenerator.generate(url);
            File dir = this.cacheDir;
            // If cacheDir cannot be created, reserveCacheDir is used when it exists or can be made.
            // Otherwise cacheDir is still returned.
            if (!this.cacheDir.exists() && !this.cacheDir.mkdirs()) {
                if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                    dir = reserveCacheDir;
                }
            }
            file = new File(dir, fileName);
        }
        else file = new File(url);

        return file;
    }
}
