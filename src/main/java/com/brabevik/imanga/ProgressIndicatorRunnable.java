/*
 * Delayed check on a TagMangaFragment: if no adapter has been set by the time this runs, the
 * progress bar is made visible with a LoadingDrawable as its indeterminate drawable.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.iviews.LoadingDrawable;

class ProgressIndicatorRunnable implements Runnable {
    final TagMangaFragment fragment;

    ProgressIndicatorRunnable(TagMangaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter == null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar
                    .setIndeterminateDrawable(new LoadingDrawable());
        }
    }
}
