package com.brabevik.imanga;

/**
 * Defers showSearchGuide until this runnable is run.
 */
class SearchAcRunnable implements Runnable {
    final SearchAc activity;

    SearchAcRunnable(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSearchGuide();
    }
}
