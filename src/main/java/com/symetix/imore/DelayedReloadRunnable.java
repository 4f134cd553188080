package com.symetix.imore;

class DelayedReloadRunnable implements Runnable {

    final SwitchDoneRunnable task;

    DelayedReloadRunnable(SwitchDoneRunnable task) {
        this.task = task;
    }

    /**
     * Runs 300 ms after a switch completes and closes the activity that performed it.
     */
    public void run() {
        task.activity.closeActivity();
    }

}
