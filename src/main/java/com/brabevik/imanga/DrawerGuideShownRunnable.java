/*
 * When run, sets the static flag EntranceAC.lrDrawerGuide to true, marking that guide as shown.
 */
package com.brabevik.imanga;

class DrawerGuideShownRunnable implements Runnable {
    final EntranceHost host;

    DrawerGuideShownRunnable(EntranceHost host) {
        this.host = host;
    }

    public void run() {
        EntranceAC.lrDrawerGuide = true;
    }
}
