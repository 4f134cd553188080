/*
 * Handles taps on the previous-page button: it plays the scale_down animation on that button, then
 * opens the next chapter when reading right to left, or otherwise toggles the reader controls.
 */
package com.brabevik.ireader;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zn.imanga.R;

class AnimatedToggleBarClickListener implements View.OnClickListener {
    final MangaReader reader;

    AnimatedToggleBarClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        Animation scaleDown = AnimationUtils.loadAnimation(reader.getApplicationContext(), R.anim.scale_down);
        reader.previousPageButton.startAnimation(scaleDown);
        if (MangaReader.rightToLeft)
            reader.openNextChapter();
        else MangaReader.toggleControlsFor(reader, false);
    }
}
