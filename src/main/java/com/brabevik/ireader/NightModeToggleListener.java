/*
 * Flips night mode on click. It swaps the button icon and label, shows or hides the night overlay,
 * and saves the new state under night_mode_enabled.
 */
package com.brabevik.ireader;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zn.imanga.R;

class NightModeToggleListener implements View.OnClickListener {
  final MangaReader reader;
  final Drawable dayIcon;
  final TextView modeLabel;
  final Drawable nightIcon;
  
  NightModeToggleListener(final MangaReader reader, final Drawable dayIcon,
          final TextView modeLabel, final Drawable nightIcon) {
    this.reader = reader;
    this.dayIcon = dayIcon;
    this.modeLabel = modeLabel;
    this.nightIcon = nightIcon;
  }
  @Override
  public void onClick(final View v) {
    // The flag is flipped first, so the branch below reads the new mode.
    reader.nightMode = !reader.nightMode;
    if (!reader.nightMode) {
      reader.nightModeButton.setImageDrawable(dayIcon);
      modeLabel.setText(reader.getResources().getString(R.string.day));
      reader.hideNightMode();
    }
    else {
      reader.nightModeButton.setImageDrawable(nightIcon);
      modeLabel.setText(reader.getResources().getString(R.string.night));
      reader.showNightMode();
    }
    
    // Saved with commit, which writes synchronously, after the UI has changed.
    reader.preferences.edit().putBoolean("night_mode_enabled", reader.nightMode).commit();
  }
}
