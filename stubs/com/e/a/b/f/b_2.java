// Stand-in for Universal Image Loader (ImageLoadingProgressListener), bridged to the real listener by g_2.
package com.e.a.b.f;

import android.view.View;

public interface b_2 {
    void a(String imageUri, View view, int current, int total);
}
