/*
 * Selects page animation type 0 when its radio is checked while the popup shows, and unchecks the
 * three other animation radios. The Second, Third and Fourth listeners do the same for types 1, 2
 * and 3.
 */
package com.brabevik.ireader;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class LayoutModeFirstListener implements CompoundButton.OnCheckedChangeListener {
  final MangaReader reader;
  final RadioButton optionRadio1;
  final RadioButton optionRadio2;
  final RadioButton optionRadio3;
  
  LayoutModeFirstListener(final MangaReader reader, final RadioButton optionRadio1,
          final RadioButton optionRadio2, final RadioButton optionRadio3) {
    this.reader = reader;
    this.optionRadio1 = optionRadio1;
    this.optionRadio2 = optionRadio2;
    this.optionRadio3 = optionRadio3;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Both conditions must hold; a check made while the popup is hidden changes neither the type
    // nor the other radios.
    if (isChecked && reader.popupWindow.isShowing()) {
      reader.setPageAnimType(0);
      optionRadio1.setChecked(false);
      optionRadio2.setChecked(false);
      optionRadio3.setChecked(false);
    }
  }
}
