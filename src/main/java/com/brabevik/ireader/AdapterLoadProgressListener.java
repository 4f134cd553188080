/*
 * Reports download progress for one page in the scrolling list by turning the loader's byte counts
 * into a fraction and setting it on that holder's circular progress bar.
 */
package com.brabevik.ireader;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class AdapterLoadProgressListener implements ImageLoadingProgressListener {
    final PageAdapter adapter;
    final PageViewHolder holder;

    AdapterLoadProgressListener(PageAdapter adapter, PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Both counts are cast to float before dividing, so 512 of 2048 gives 0.25 where integer
        // division would give 0.
        float value = (float)current/(float)total;
        holder.progressBar.setProgress(value);
    }
}
