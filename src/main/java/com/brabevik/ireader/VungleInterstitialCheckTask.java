/*
 * Checks whether the Vungle interstitial ad is playable. Once it is, the task stops the
 * interstitial's executor, posts InterstitialLoadedNotifier to its handler and clears loadPending;
 * until then each run does nothing.
 */
package com.brabevik.ireader;

import android.util.Log;

class VungleInterstitialCheckTask implements Runnable {
    final VungleInterstitial interstitial;

    VungleInterstitialCheckTask(VungleInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // Check whether the ad is ready.
        if (interstitial.vungleAd.isAdPlayable()) {

            Log.d("MoPub", "Vungle interstitial ad successfully loaded.");

            interstitial.executor.shutdownNow();

            // Notifying through the handler runs the listener callback on the handler's thread,
            // not the executor's.
            interstitial.handler.post(new InterstitialLoadedNotifier(this));

            interstitial.loadPending = false;

        }
    }
}
