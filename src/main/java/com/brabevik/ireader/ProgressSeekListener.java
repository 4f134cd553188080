package com.brabevik.ireader;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
  final MangaReader reader;
  
  ProgressSeekListener(final MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    int currentProgress = seekBar.getProgress();

    // Seek progress maps to a page, mirrored for right-to-left pages (the scroll column is not
    // mirrored): with 30 pages, progress 4 goes to page 25.
    int index = currentProgress;
    if (MangaReader.rightToLeft == true && !reader.scrollMode) {
      index = reader.getPageCount() - currentProgress - 1;
    }

    reader.goToPage(index);
  }
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }
  @Override
  public void onProgressChanged(SeekBar seekBar, int currentProgress,
          boolean fromUser) {
    // Only user drags show a preview; programmatic progress changes do not.
    if (fromUser) {
      reader.previewPage(currentProgress);
    }
  }
}
