/*
 * Shows a one-time guide pointing at the first history row's cover. It does nothing while the list
 * has no rows; otherwise it marks the guide as shown before building it, so a failure while
 * building still counts as shown.
 */
package com.brabevik.imanga;

import android.view.View;

import com.zn.imanga.R;

class HistoryShowcaseTask implements Runnable {
	HistoryShowcaseTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.listView.getChildCount() > 0) {
			EntranceAC.historyGuide = true;
			EntranceAC.setGuideShown(fragment.getSherlockActivity(), "G_HIS");
			try {
				View target = fragment.listView.getChildAt(0).findViewById(R.id.historyMangaCover);
				com.github.amlcurran.showcaseview.targets.ViewTarget viewTarget = new com.github.amlcurran.showcaseview.targets.ViewTarget(target);
				new com.github.amlcurran.showcaseview.ShowcaseView.Builder(fragment.getSherlockActivity(), true)
						.setTarget(viewTarget)
						.setContentTitle(fragment.getResources().getString(R.string.g_his_shown))
						.setStyle(R.style.CustomShowcaseTheme4)
						.build();
			} catch (Exception e){}
		}
	}

	final HistoryFragment fragment;
}
