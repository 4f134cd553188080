/*
 * Shows the one-time download guide, pointing at the first manga cover, when the list has more
 * than one child. The flag is set in memory and saved through EntranceAC.setGuideShown before the
 * guide is built. So even a failed build counts as shown, and showGuide skips later attempts.
 */
package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class DownloadShowcaseRunnable implements Runnable {
    final DownloadFragment downloadFragment;

	DownloadShowcaseRunnable(DownloadFragment inFragment) {
        this.downloadFragment = inFragment;
	}

	@Override
	public void run() {
        if (downloadFragment.listView.getChildCount() > 1) {
            EntranceAC.downloadGuide = true;
            EntranceAC.setGuideShown(downloadFragment.getSherlockActivity(), "dlGuide");

            try {
                // With the list at the top, child 0 is the storage header and child 1 is the first
                // manga row. Any exception while building the guide is swallowed.
                View coverView = downloadFragment.listView.getChildAt(1).findViewById(R.id.dlMangaCover);
                if (coverView != null) {
                    com.github.amlcurran.showcaseview.targets.ViewTarget targetCover = new com.github.amlcurran.showcaseview.targets.ViewTarget(coverView);
                    new com.github.amlcurran.showcaseview.ShowcaseView.Builder(downloadFragment.getSherlockActivity(), true)
                            .setTarget(targetCover)
                            .setContentTitle(downloadFragment.getResources().getString(R.string.g_dl_shown))
                            .setStyle(R.style.CustomShowcaseTheme4)
                            .build();
                }
            } catch (Exception e) {};
        }	
	}

}
