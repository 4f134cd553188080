/*
 * Posted once a switch succeeds; it reaches the activity through the SwitchDoneRunnable that
 * scheduled it.
 */
package com.symetix.imore;

class DelayedCloseRunnable implements Runnable {

    final SwitchDoneRunnable done;

    DelayedCloseRunnable(SwitchDoneRunnable done) {
        this.done = done;
    }

    /**
     * Runs 300 ms after a switch completes and closes the activity that performed it.
     */
    public void run() {
        done.activity.closeActivity();
    }

}
