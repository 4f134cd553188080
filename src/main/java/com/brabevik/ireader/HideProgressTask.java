/*
 * Hides the reader's loading bar and gives it back the pg_active drawable, replacing the pg_done
 * one set when every page had loaded.
 */
package com.brabevik.ireader;

import android.view.View;

import com.zn.imanga.R;

class HideProgressTask implements Runnable {
    final PageLoadListener loader;

    HideProgressTask(PageLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.reader.loadingBar.setVisibility(View.GONE);
        this.loader.reader.loadingBar.setProgressDrawable(this.loader.reader.getResources().getDrawable(R.drawable.pg_active));
    }
}
