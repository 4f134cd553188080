package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class ShowcaseGuideRunnable implements Runnable {
    final DownloadFragment downloadFragment;

	ShowcaseGuideRunnable(DownloadFragment inFragment) {
        this.downloadFragment = inFragment;
	}

	@Override
	public void run() {
        // More than one child means at least one item row besides the header.
        if (downloadFragment.listView.getChildCount() > 1) {
            // Marked shown before building the showcase, so a failure below doesn't bring the
            // guide back.
            EntranceAC.downloadGuide = true;
            EntranceAC.setGuideShown(downloadFragment.getSherlockActivity(), "dlGuide");

            try {
                View coverView = downloadFragment.listView.getChildAt(1).findViewById(R.id.dlMangaCover);
                if (coverView != null) {
                    com.github.amlcurran.showcaseview.a.n targetCover = new com.github.amlcurran.showcaseview.a.n(coverView);
                    new com.github.amlcurran.showcaseview.q(downloadFragment.getSherlockActivity(), true)
                            .a(targetCover)
                            .a(downloadFragment.getResources().getString(R.string.g_dl_shown))
                            .a(R.style.CustomShowcaseTheme4)
                            .a();
                }
            } catch (Exception e) {};
        }	
	}

}
