/*
 * Runs three seconds after a banner click and asks the reader to show its full ad if it is ready.
 */
package com.brabevik.ireader;

class DelayedHideTask implements Runnable {
	final BannerClickTask parentTask;

	DelayedHideTask(final BannerClickTask parentTask) {
		this.parentTask = parentTask;
	}

	public void run() {
		parentTask.banner.reader.showFullAdIfReady();
	}
}
