package com.brabevik.imanga;

import android.view.View;

/**
 * The header's continue button: opens the reader at the saved chapter and page.
 */
class ContinueClickListener implements View.OnClickListener {
    final ChapterGridAdapter adapter;

    ContinueClickListener(ChapterGridAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.continueReading();
    }
}
