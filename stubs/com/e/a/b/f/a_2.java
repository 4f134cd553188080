// Stand-in for Universal Image Loader (ImageLoadingListener), bridged to the real listener by g_2.
package com.e.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.e.a.b.a.b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
