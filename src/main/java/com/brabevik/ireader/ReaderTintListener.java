/*
 * Applies a new image tint. It stores the color in the shared imageTintColor, repaints the pages
 * around the current one and saves the color.
 */
package com.brabevik.ireader;

class ReaderTintListener implements com.brabevik.iviews.TintChangeListener {
  final MangaReader reader;
  
  ReaderTintListener(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onTintChanged(int color) {
    // -1 means no tint
    if (color == -1) {
      // Stored as 0, so the preference never holds -1.
      MangaReader.imageTintColor = 0;
    }
    else {
      MangaReader.imageTintColor = color;
    }
    // Paged mode refreshes the current page and both neighbours, so indices -1 or past the end may
    // be passed.
    if (reader.scrollMode == false) {
      final int index = reader.getCurrentPageIndex();
      reader.applyBackgroundToPage(index);
      reader.applyBackgroundToPage(index + 1);
      reader.applyBackgroundToPage(index - 1);
    }
    else {
      final int start = reader.linearLayoutManager.findFirstVisibleItemPosition();
      final int end = reader.linearLayoutManager.findLastVisibleItemPosition();
      // Scroll mode repaints the visible range widened by one on each side, but never below 0:
      // visible 4..7 repaints 3..8.
      final int loopStart = start > 0 ? start - 1 : start;
      
      for (int i = loopStart; i <= end + 1; i++) {
        reader.tintPage(i);
      }
    }
    reader.preferences.edit().putInt("imageTintColor", MangaReader.imageTintColor).commit();
  }
}
