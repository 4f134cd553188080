package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class HistoryShowcaseTask implements Runnable {
	HistoryShowcaseTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Needs a visible row to point at. Otherwise nothing is marked shown, so the hint can
		// appear later.
		if (fragment.listView.getChildCount() > 0) {
			// Flags are set before the showcase is built, so a failure inside the try still counts
			// as shown.
			EntranceAC.historyGuide = true;
			EntranceAC.setGuideShown(fragment.getSherlockActivity(), "G_HIS");
			try {
				View target = fragment.listView.getChildAt(0).findViewById(R.id.historyMangaCover);
				com.github.amlcurran.showcaseview.a.n viewTarget = new com.github.amlcurran.showcaseview.a.n(target);
				new com.github.amlcurran.showcaseview.q(fragment.getSherlockActivity(), true)
						.a(viewTarget)
						.a(fragment.getResources().getString(R.string.g_his_shown))
						.a(R.style.CustomShowcaseTheme4)
						.a();
			} catch (Exception e){}
		}
	}

	final HistoryFragment fragment;
}
