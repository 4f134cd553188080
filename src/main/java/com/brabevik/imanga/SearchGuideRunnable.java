/*
 * Lets a call to showSearchGuide be handed to anything that takes a Runnable and run later.
 */
package com.brabevik.imanga;

/**
 * Defers showSearchGuide until this runnable is run.
 */
class SearchGuideRunnable implements Runnable {
    final SearchAc activity;

    SearchGuideRunnable(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSearchGuide();
    }
}
