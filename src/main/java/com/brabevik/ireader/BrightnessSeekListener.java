/*
 * Drives the brightness slider. While it is dragged, it sets the window brightness, or the night
 * overlay alpha in night mode. When it is released, it saves the value to preferences.
 */
package com.brabevik.ireader;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
  final MangaReader reader;
  
  BrightnessSeekListener(final MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The release limits (min 10 by day, max 95 at night) differ from the drag limits (min 5, max
    // 90), so letting go at 3 shows 5% but saves 10.
    int brightness = seekBar.getProgress();
    if (!reader.nightMode) {
      if (brightness < 10) {
        brightness = 10;
      }
      
      reader.preferences.edit().putInt("brightnessFloatValue", brightness).commit();
    }
    else {
      if (brightness > 95) {
        brightness = 95;
      }
      // Night mode saves a 0..1 float, while day mode saves the whole percent as an int.
      reader.preferences.edit().putFloat("night_mode_alpha", brightness / 100f).commit();
    }
  }
  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!reader.nightMode) {
      if (progress < 5) {
        progress = 5;
      }
      reader.setWindowBrightness(progress / 100f, true);
    }
    else {
      if (progress > 90) {
        progress = 90;
      }
      reader.setNightModeAlpha(progress / 100f); // alpha
    }
  }
}
