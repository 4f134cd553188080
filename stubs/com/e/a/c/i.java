// Stand-in for Universal Image Loader (StorageUtils): the cache directories of the real loader.
package com.e.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class i {
    public static File a(Context context) { return StorageUtils.getCacheDirectory(context); }

    public static File b(Context context) { return StorageUtils.getIndividualCacheDirectory(context); }
}
