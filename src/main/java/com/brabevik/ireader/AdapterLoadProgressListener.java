package com.brabevik.ireader;

import android.view.View;

import com.e.a.b.f.b_2;

/**
 * Feeds download progress into the holder's circular bar.
 */
class AdapterLoadProgressListener implements b_2 {
    final PageAdapter adapter;
    final PageViewHolder holder;

    AdapterLoadProgressListener(PageAdapter adapter, PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(String imageUri, View view, int i, int i1) {
        // Fraction from 0 to 1: 300 of 1200 gives 0.25.
        float value = (float)i/(float)i1;
        holder.progressBar.setProgress(value);
    }
}
