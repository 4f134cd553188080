// Stand-in for Universal Image Loader (DiskCacheUtils): findInCache over the real disk cache.
package com.e.a.c;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public final class a_2 {
    public static File a(String uri, DiskCache cache) { return DiskCacheUtils.findInCache(uri, cache); }
}
