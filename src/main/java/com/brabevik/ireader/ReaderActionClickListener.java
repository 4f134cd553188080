/*
 * Click handler that opens the reader's read-settings popup.
 */
package com.brabevik.ireader;

import android.view.View;

class ReaderActionClickListener implements View.OnClickListener {
    final MangaReader reader;

    ReaderActionClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
   public void onClick(View v) {
        reader.showReadSettingPopup();
    }
}
