/*
 * Opens the chapter tapped in the chapter grid, closes the popup and refreshes the grid so the
 * highlight moves.
 */
package com.brabevik.ireader;

import android.view.View;
import android.widget.AdapterView;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
  final MangaReader reader;
  
  ChapterItemClickListener(final MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onItemClick(final AdapterView<?> parent, final View view,
          final int position, final long id) {
    if (MangaReader.localMode == false) {
      reader.chapterIndex = position;
    }
    else {
      // Local chapters are listed in reverse, so the position is mirrored: with 10 chapters,
      // position 0 becomes index 9.
      reader.chapterIndex = reader.chapterCount - position - 1;
    }
    
    if (reader.popupWindow != null) {
      reader.popupWindow.dismiss();
    }
    reader.loadChapter(reader.chapterIndex);
    reader.chapterGridAdapter.notifyDataSetChanged();
  }
}
