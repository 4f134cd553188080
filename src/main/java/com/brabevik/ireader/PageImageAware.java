/*
 * Gives each page-load target its own id so that two loads of one image URI run side by side. The
 * loader's cache key and the target size are still taken from the URI and the size passed in.
 */
package com.brabevik.ireader;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * The target of one page load, with no view: each load gets its own answer. A plain NonViewAware
 * is keyed by its URI, so a second load of a URI still in flight (both halves of a two-page scan
 * load one file) would be cancelled.
 */
class PageImageAware extends NonViewAware {
    PageImageAware(String imageUri, ImageSize imageSize) {
        super(imageUri, imageSize, ViewScaleType.CROP);
    }

    @Override
    public int getId() {
        // The identity hash normally differs between instances, so two targets with equal URI and
        // size are not treated as one load.
        return System.identityHashCode(this);
    }
}
