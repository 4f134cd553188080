package com.brabevik.ireader;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Closing the interstitial shown at the end of a scrolled chapter opens the next chapter; the other
 * events leave the reader unchanged.
 */
class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
  final MangaReader reader;
  
  MoPubInterstitialListener(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public void onInterstitialLoaded(final MoPubInterstitial moPubInterstitial) {
  }
  @Override
  public void onInterstitialFailed(final MoPubInterstitial moPubInterstitial,
          final MoPubErrorCode errorCode) {
  }
  @Override
  public void onInterstitialShown(final MoPubInterstitial moPubInterstitial) {
  }
  @Override
  public void onInterstitialClicked(final MoPubInterstitial moPubInterstitial) {
  }
  @Override
  public void onInterstitialDismissed(final MoPubInterstitial moPubInterstitial) {
    if (reader.stoppedAtEnd) reader.openNextChapter();
  }
}
