/*
 * Posted once the interstitial's ad is playable, it tells the interstitial's listener that loading
 * has finished.
 */
package com.brabevik.ireader;

class InterstitialLoadedNotifier implements Runnable {
    final VungleInterstitialCheckTask owner;

    InterstitialLoadedNotifier(VungleInterstitialCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.interstitial.listener.onInterstitialLoaded();
    }
}
