/*
 * When it runs, an adapter already attached to the grid leaves the bar unchanged, so a finished
 * load never brings it back.
 */
package com.brabevik.imanga;

import android.view.View;

/**
 * Shows the catalogue's progress bar while no catalogue is on screen.
 */
class ProgressShowTask implements Runnable {
    final RecommendFragment fragment;

    ProgressShowTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gridView.getAdapter() == null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
