/*
 * Mirrors FitModeOffListener: when checked with the popup open, it switches to horizontal
 * right-to-left paging, clears the other two radios and saves.
 */
package com.brabevik.ireader;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.polites.android.GestureImageView;

class FitModeOnListener implements CompoundButton.OnCheckedChangeListener {
  final MangaReader reader;
  final RadioButton firstRadio;
  final RadioButton secondRadio;
  
  FitModeOnListener(MangaReader reader, RadioButton firstRadio, RadioButton secondRadio) {
    this.reader = reader;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      if (reader.popupWindow.isShowing()) {
        firstRadio.setChecked(false);
        secondRadio.setChecked(false);
        GestureImageView.verticalPaging = false;
        MangaReader.rightToLeft = true;
        // Unlike FitModeOffListener, this always passes true, whatever the previous direction was.
        reader.savePageOrientation(true);
      }
    }
  }
}
