/*
 * Switches between system brightness and the app's saved brightness, then saves the choice and
 * syncs the checkbox.
 */
package com.brabevik.ireader;

import android.view.View;
import android.widget.CheckBox;

class BrightnessToggleListener implements View.OnClickListener {
  final MangaReader reader;
  final CheckBox brightnessBox;
  
  BrightnessToggleListener(final MangaReader reader, final CheckBox brightnessBox) {
    this.reader = reader;
    this.brightnessBox = brightnessBox;
  }
  @Override
  public void onClick(View v) {
    // The flag is reread from preferences before it is flipped, so the stored value, not the
    // in-memory one, decides the new state.
    reader.systemBrightness = reader.preferences.getBoolean("useBrightnessSystem", false);
    reader.systemBrightness = !reader.systemBrightness;
    reader.preferences.edit().putBoolean("useBrightnessSystem", reader.systemBrightness).commit();
    this.brightnessBox.setChecked(reader.systemBrightness);
    // The saved percent (default 50) becomes a 0..1 fraction, and the second argument is true only
    // when system brightness is off.
    reader.setWindowBrightness(reader.preferences.getInt("brightnessFloatValue", 50) / 100f, !reader.systemBrightness);
  }
}
