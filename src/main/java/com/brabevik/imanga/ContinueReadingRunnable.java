package com.brabevik.imanga;

/**
 * Posted once the detail screen has focus when it was opened to continue reading: opens the
 * reader at the saved chapter and page.
 */
class ContinueReadingRunnable implements Runnable {
    final ManhuaDetailAC activity;

    ContinueReadingRunnable(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.continueReading();
    }
}
