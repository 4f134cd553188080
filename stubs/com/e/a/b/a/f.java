// Stand-in for Universal Image Loader (ImageSize): the real target size under the shrunk name.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class f extends ImageSize {
    public f(int width, int height) { super(width, height); }
}
