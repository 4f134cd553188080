package com.brabevik.ireader;

import com.e.a.a.a.a.a_2;

import java.io.File;

public class ReaderDiskCache extends a_2 {
    public ReaderDiskCache(File cacheDir) {
        super(cacheDir, null);
    }

    @Override
    protected File a(String url) {
        File file;
        // Null, remote or missing paths map to the name d.a(url) in the cache dir. An existing
        // local file is used in place.
        if (url == null || url.startsWith("http") || !(new File(url)).exists()){
            String fileName = d.a(url);
            File dir = this.b;
            // If b cannot be created, c is used when it exists or can be made. Otherwise b is
            // still returned.
            if (!this.b.exists() && !this.b.mkdirs()) {
                if (c != null && (c.exists() || c.mkdirs())) {
                    dir = c;
                }
            }
            file = new File(dir, fileName);
        }
        else file = new File(url);

        return file;
    }
}
