/*
 * Finishes list setup after the view exists. It wraps the fragment's adapter in an
 * AnimateDismissAdapter with DownloadDismissCallback, attaches it, warns about disk space, shows
 * or hides the empty message, then asks for the guide. It uses listView and emptyTextView, so it
 * must run after onCreateView.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.sync.DownloadDatabase;

class InitListRunnable implements Runnable {
    final DownloadFragment downloadFragment;

	InitListRunnable(DownloadFragment inFragment) {
        this.downloadFragment = inFragment;
	}

	@Override
	public void run() {
        downloadFragment.animationAdapter =
                new com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter(downloadFragment.adapter, new DownloadDismissCallback(downloadFragment));
        downloadFragment.animationAdapter.setAbsListView(downloadFragment.listView);
        downloadFragment.listView.setAdapter(downloadFragment.animationAdapter);

        downloadFragment.checkDiskSpace();
        // Emptiness is judged from DownloadDatabase.getCount(), not from the adapter.
        if (DownloadDatabase.getCount() == 0) {
            downloadFragment.emptyTextView.setVisibility(View.VISIBLE);
            // No row is bound, so the spinner that the adapter hides is hidden here.
            ActionBarHelper.setActionBarVisible(downloadFragment.getSherlockActivity(), false);
        } else {
            downloadFragment.emptyTextView.setVisibility(View.GONE);
        }

        // showGuide adds its own 500 ms delay so the rows exist by the time the guide looks for
        // them.
        downloadFragment.showGuide();
	}

}
