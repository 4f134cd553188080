package com.brabevik.imanga;

/**
 * Posted once the detail screen has focus when it was opened to continue reading: opens the
 * reader at the saved chapter and page.
 */
class ScrollToSavedRunnable implements Runnable {
    final ManhuaDetailAC activity;

    ScrollToSavedRunnable(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.continueReading();
    }
}
