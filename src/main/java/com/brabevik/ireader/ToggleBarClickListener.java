/*
 * Click handler that opens the next chapter when reading right to left, and otherwise toggles the
 * reader controls.
 */
package com.brabevik.ireader;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {
    final MangaReader reader;

    ToggleBarClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        if (MangaReader.rightToLeft)
            reader.openNextChapter();
        else MangaReader.toggleControlsFor(reader, false);
    }
}
