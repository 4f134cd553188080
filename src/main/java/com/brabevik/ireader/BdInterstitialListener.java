package com.brabevik.ireader;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;

/**
 * Forwards each ad event to bdfull.listener. Any failure is reported as NETWORK_NO_FILL, and the
 * reason given is dropped.
 */
class BdInterstitialListener implements InterstitialAdListener {
	
	final BdFull bdfull;

	BdInterstitialListener(BdFull bdfull) {
		this.bdfull = bdfull;
	}

  @Override
  public void onAdReady() {
      // 广告获取成功的回调
	  this.bdfull.listener.onInterstitialLoaded();
  }

  @Override
  public void onAdPresent() {
      // 广告展现的回调
	  this.bdfull.listener.onInterstitialShown();
  }

  @Override
  public void onAdFailed(String reason) {
	  this.bdfull.listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
  }

  @Override
  public void onAdDismissed() {
      // 广告被关闭时的回调
	  this.bdfull.listener.onInterstitialDismissed();
  }

  @Override
  public void onAdClick(InterstitialAd ad) {
      // 广告被点击时的回调
	  this.bdfull.listener.onInterstitialClicked();
  }

}
