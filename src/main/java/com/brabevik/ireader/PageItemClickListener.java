/*
 * Jumps to the page tapped in the page grid and then closes the popup.
 */
package com.brabevik.ireader;

import android.view.View;
import android.widget.AdapterView;

class PageItemClickListener implements AdapterView.OnItemClickListener {
  final MangaReader reader;
  
  PageItemClickListener(final MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onItemClick(final AdapterView<?> parent, final View view,
          final int position, final long id) {
      
    int finalIndex = position;
    // In two-page mode each grid cell covers two pages, so cell 3 maps to page 6.
    if (MangaReader.twoPageMode == true) {
      // two page mode
      finalIndex = position * 2;
    }
    
    // Right-to-left paging mirrors the index outside scroll mode: with 20 pages, 6 becomes 13.
    if (MangaReader.rightToLeft && !reader.scrollMode) {
      finalIndex = reader.getPageCount() - finalIndex - 1;
    }
    
    reader.goToPage(finalIndex);
    if (reader.popupWindow != null) {
      reader.popupWindow.dismiss();
    }
  }
}
