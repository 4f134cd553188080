package com.brabevik.imanga;

/**
 * Sets EntranceAC.lrDrawerGuide, so that guide counts as shown.
 */
class SetFlagRunnable implements Runnable {
    final EntranceHost host;

    SetFlagRunnable(EntranceHost host) {
        this.host = host;
    }

    public void run() {
        EntranceAC.lrDrawerGuide = true;
    }
}
