/*
 * Selects page animation type 3 when its radio is checked while the popup shows, then unchecks the
 * three other radios it was given.
 */
package com.brabevik.ireader;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class LayoutModeFourthListener implements CompoundButton.OnCheckedChangeListener {
  final MangaReader reader;
  final RadioButton optionRadio1;
  final RadioButton optionRadio2;
  final RadioButton optionRadio3;
  
  LayoutModeFourthListener(final MangaReader reader, final RadioButton optionRadio1,
          final RadioButton optionRadio2, final RadioButton optionRadio3) {
    this.reader = reader;
    this.optionRadio1 = optionRadio1;
    this.optionRadio2 = optionRadio2;
    this.optionRadio3 = optionRadio3;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // A check made while the popup is hidden is ignored, so neither the type nor the radios
    // change.
    if (isChecked && reader.popupWindow.isShowing()) {
      reader.setPageAnimType(3);
      optionRadio1.setChecked(false);
      optionRadio2.setChecked(false);
      optionRadio3.setChecked(false);
    }
  }
}
