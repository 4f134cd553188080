/*
 * Opens the reader's orientation dialog on click; the clicked view plays no part.
 */
package com.brabevik.ireader;

import android.view.View;

class ReadButtonClickListener implements View.OnClickListener {
  final MangaReader reader;
  
  ReadButtonClickListener(final MangaReader reader) {
    this.reader = reader;            
  }
  @Override
  public void onClick(final View v) {
    reader.showOrientationDialog();
  }
}
