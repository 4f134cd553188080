/*
 * Click handler that opens the reader's colour picker.
 */
package com.brabevik.ireader;

import android.view.View;

class ReaderOptionClickListener implements View.OnClickListener {
    final MangaReader reader;

    ReaderOptionClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        reader.showColorPicker();
    }
}
