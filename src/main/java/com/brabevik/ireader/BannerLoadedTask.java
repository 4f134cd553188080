package com.brabevik.ireader;

/**
 * Run on the UI thread after a banner loads; shows the ad close button.
 */
class BannerLoadedTask implements Runnable {
	final ReaderBannerListener banner;

	BannerLoadedTask(final ReaderBannerListener banner) {
		this.banner = banner;
	}

	public void run() {
		banner.reader.showAdCloseButton();
	}
}
