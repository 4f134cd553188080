/*
 * Hides the bottom toolbar once its hide animation ends.
 */
package com.brabevik.ireader;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
  final MangaReader reader;
  
  ViewHideAnimationListener(final MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onAnimationStart(Animation animation) {
  }
  @Override
  public void onAnimationEnd(Animation animation) {
    // INVISIBLE keeps the toolbar's layout space, unlike GONE.
    reader.bottomToolBar.setVisibility(View.INVISIBLE);
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
