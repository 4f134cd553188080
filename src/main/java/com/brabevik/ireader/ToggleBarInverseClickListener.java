/*
 * Click handler with the reverse rule to ToggleBarClickListener: it opens the next chapter when
 * reading left to right, and otherwise toggles the controls.
 */
package com.brabevik.ireader;

import android.view.View;

class ToggleBarInverseClickListener implements View.OnClickListener {
    final MangaReader reader;

    ToggleBarInverseClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        if (!MangaReader.rightToLeft)
            reader.openNextChapter();
        else MangaReader.toggleControlsFor(reader, false);
    }
}
