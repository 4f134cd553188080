// Stand-in for Universal Image Loader (DisplayImageOptions): holds the real, final options object.
package com.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions a;

    d_2(DisplayImageOptions options) { this.a = options; }
}
