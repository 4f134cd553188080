package com.brabevik.ireader;

/**
 * Run on the UI thread after a banner fails; hides the ad close button.
 */
class BannerFailedTask implements Runnable {
	final ReaderBannerListener banner;

	BannerFailedTask(final ReaderBannerListener banner) {
		this.banner = banner;
	}

	public void run() {
		banner.reader.hideAdCloseButton();
	}
}
