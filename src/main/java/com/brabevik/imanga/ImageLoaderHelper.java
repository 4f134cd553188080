/*
 * A static pass-through, so every caller shares the library's single loader.
 */
package com.brabevik.imanga;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader: the configured Universal Image Loader instance.
 */
class ImageLoaderHelper {

    static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
