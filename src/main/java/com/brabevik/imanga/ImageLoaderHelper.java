package com.brabevik.imanga;

/**
 * The app's image loader: the configured Universal Image Loader instance.
 */
class ImageLoaderHelper {

    static com.e.a.b.g_2 getInstance() {
        return com.e.a.b.g_2.b();
    }
}
