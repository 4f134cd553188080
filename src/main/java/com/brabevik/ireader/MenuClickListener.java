/*
 * Opens the reader's brightness popup on click; the clicked view is not used.
 */
package com.brabevik.ireader;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
  final MangaReader reader;
  
  MenuClickListener(final MangaReader reader) {
    this.reader = reader;            
  }
  
  @Override
  public void onClick(final View v) {
    reader.showBrightnessPopup();
  }
}
