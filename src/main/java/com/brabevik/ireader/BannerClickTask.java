/*
 * After a banner click, flags the fullscreen ad as shown, stamps the time, and three seconds later
 * runs DelayedHideTask.
 */
package com.brabevik.ireader;

class BannerClickTask implements Runnable {
	final ReaderBannerListener banner;

	BannerClickTask(final ReaderBannerListener banner) {
		this.banner = banner;
	}
	
	public void run() {
		banner.reader.fullscreenAdShown = true;
		banner.reader.lastAdShownTime = System.currentTimeMillis();
		banner.reader.bannerView.postDelayed(new DelayedHideTask(this), 3000L);
	}
}
