// Stand-in for Universal Image Loader (BaseDiskCache): the real cache with its protected fields and getFile()
// under the shrunk names (b = cacheDir, c = reserveCacheDir, d = fileNameGenerator, a(String) = getFile).
package com.e.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

public abstract class a_2 extends BaseDiskCache {
    protected final File b;
    protected final File c;
    protected final Names d;

    public a_2(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
        this.b = cacheDir;
        this.c = reserveCacheDir;
        this.d = new Names();
    }

    protected File a(String imageUri) { return super.getFile(imageUri); }

    @Override
    protected final File getFile(String imageUri) { return a(imageUri); }

    /** FileNameGenerator: a(uri) = generate(uri). */
    protected class Names {
        public String a(String imageUri) { return fileNameGenerator.generate(imageUri); }
    }
}
