// Stand-in for Universal Image Loader (ImageLoader): the shrunk names over the real ImageLoader.getInstance(),
// which must be init()ed with an ImageLoaderConfiguration (see HeaderImageDownloader) before use.
package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 b() { return INSTANCE; }

    /**
     * loadImage: each call gets its own answer. The real loadImage keys its requests by URI, so a second load of a
     * URI still in flight (both halves of a two-page scan load one file) would be cancelled.
     */
    public void a(String uri, com.e.a.b.a.f size, d_2 options, com.e.a.b.f.a_2 listener, com.e.a.b.f.b_2 progress) {
        NonViewAware target = new NonViewAware(uri, size, ViewScaleType.CROP) {
            @Override
            public int getId() {
                return System.identityHashCode(this);
            }
        };
        ImageLoader.getInstance().displayImage(uri, target, opts(options), bridge(listener), progress(progress));
    }

    public void displayImage(String uri, ImageView view, d_2 options, com.e.a.b.f.a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, opts(options), bridge(listener));
    }

    public DiskCache d() { return ImageLoader.getInstance().getDiskCache(); }

    public void e() { ImageLoader.getInstance().clearDiskCache(); }

    private static com.nostra13.universalimageloader.core.DisplayImageOptions opts(d_2 options) {
        return options == null ? null : options.a;
    }

    private static ImageLoadingProgressListener progress(final com.e.a.b.f.b_2 p) {
        return p == null ? null : new ImageLoadingProgressListener() {
            public void onProgressUpdate(String uri, View view, int current, int total) { p.a(uri, view, current, total); }
        };
    }

    private static ImageLoadingListener bridge(final com.e.a.b.f.a_2 l) {
        return l == null ? null : new ImageLoadingListener() {
            public void onLoadingStarted(String uri, View view) { l.a(uri, view); }
            public void onLoadingFailed(String uri, View view, FailReason reason) { l.a(uri, view, new com.e.a.b.a.b_2(reason)); }
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) { l.a(uri, view, bitmap); }
            public void onLoadingCancelled(String uri, View view) { l.b(uri, view); }
        };
    }
}
