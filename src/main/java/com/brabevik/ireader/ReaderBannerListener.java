/*
 * Receives banner ad events. Load, failure and click are each posted to the UI thread as a task,
 * which shows or hides the close button or schedules the fullscreen ad. Expand and collapse do
 * nothing.
 */
package com.brabevik.ireader;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class ReaderBannerListener implements MoPubView.BannerAdListener {
  final MangaReader reader;
  
  ReaderBannerListener(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onBannerLoaded(final MoPubView banner) {
    // Each task holds this listener in order to reach the reader.
    reader.runOnUiThread(new BannerLoadedTask(this));
  }
  @Override
  public void onBannerFailed(final MoPubView banner, final MoPubErrorCode errorCode) {
    reader.runOnUiThread(new BannerFailedTask(this));
  }
  @Override
  public void onBannerExpanded(final MoPubView banner) {}
  @Override
  public void onBannerCollapsed(final MoPubView banner) {}
  @Override
  public void onBannerClicked(final MoPubView banner) {
    reader.runOnUiThread(new BannerClickTask(this));
  }
}
