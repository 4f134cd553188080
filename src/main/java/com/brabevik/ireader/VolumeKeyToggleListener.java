/*
 * Toggles the clicked CheckedTextView and stores its new state as the reader's volume-key paging
 * flag, in memory and under the volumnKeyOn preference.
 */
package com.brabevik.ireader;

import android.view.View;
import android.widget.CheckedTextView;

class VolumeKeyToggleListener implements View.OnClickListener {
    final MangaReader reader;

    VolumeKeyToggleListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a CheckedTextView, or this cast throws.
        CheckedTextView checkable = (CheckedTextView)v;
        checkable.toggle();
        reader.volumeKeyPaging = checkable.isChecked();
        reader.preferences.edit().putBoolean("volumnKeyOn", reader.volumeKeyPaging).commit();
    }
}
