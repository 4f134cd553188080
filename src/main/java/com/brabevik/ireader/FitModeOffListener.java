/*
 * Switches to horizontal left-to-right paging when its radio is checked while the settings popup
 * is open. It also unchecks the two other radios and saves the orientation.
 */
package com.brabevik.ireader;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.polites.android.GestureImageView;

class FitModeOffListener implements CompoundButton.OnCheckedChangeListener {
  final MangaReader reader;
  final RadioButton firstRadio;
  final RadioButton secondRadio;
  
  FitModeOffListener(MangaReader reader, RadioButton firstRadio, RadioButton secondRadio) {
    this.reader = reader;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if(isChecked) {
      // the direction before switching is passed on
      final boolean wasRightToLeft = MangaReader.rightToLeft;
      // Checks made while the popup is hidden are ignored, so setting the radios before showing it
      // saves nothing.
      if (reader.popupWindow.isShowing()) {
        firstRadio.setChecked(false);
        secondRadio.setChecked(false);
        GestureImageView.verticalPaging = false;
        MangaReader.rightToLeft = false;
        // Passes the direction held before this change, not the new false value.
        reader.savePageOrientation(wasRightToLeft);
      }
    }
    
  }
}
