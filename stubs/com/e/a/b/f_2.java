// Stand-in for Universal Image Loader (DisplayImageOptions.Builder): the shrunk builder names, handed on to the real jar.
package com.e.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2 a(Drawable loading) { builder.showImageOnLoading(loading); return this; }
    public f_2 a(boolean inMemory) { builder.cacheInMemory(inMemory); return this; }
    public f_2 b(boolean onDisk) { builder.cacheOnDisk(onDisk); return this; }
    public f_2 c(boolean exif) { builder.considerExifParams(exif); return this; }
    public f_2 a(Bitmap.Config config) { builder.bitmapConfig(config); return this; }
    public f_2 a(com.e.a.b.a.e type) { builder.imageScaleType(ImageScaleType.valueOf(type.name())); return this; }

    /** Request headers for the download, read by HeaderImageDownloader. */
    public f_2 a(Map<String, String> headers) { builder.extraForDownloader(headers); return this; }

    /** Results are always posted to the main looper, whichever thread asked. */
    public d_2 a() { return new d_2(builder.handler(new Handler(Looper.getMainLooper())).build()); }
}
