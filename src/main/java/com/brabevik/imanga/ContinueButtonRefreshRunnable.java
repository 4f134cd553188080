/*
 * Runnable that reapplies the continue-button state to whichever button the activity currently
 * holds as continueButton.
 */
package com.brabevik.imanga;

class ContinueButtonRefreshRunnable implements Runnable {
    final ManhuaDetailAC activity;

    ContinueButtonRefreshRunnable(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateContinueButton(activity.continueButton);
    }
}
