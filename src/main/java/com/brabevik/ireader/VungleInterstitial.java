/*
 * Loads a MoPub interstitial through the Vungle SDK singleton. If an ad is already playable it
 * reports loaded at once. Otherwise it starts a one-second polling task on its own executor and
 * posts a 30-second timeout to a handler. onInvalidate clears loadPending and stops the executor,
 * which ends the polling and turns the timeout into a no-op.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.os.Handler;

import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.vungle.publisher.VunglePub;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * MoPub custom event that fills an interstitial from Vungle: it polls each second until an ad is
 * playable, and reports no fill after 30 seconds.
 */
public class VungleInterstitial extends CustomEventInterstitial {
    VunglePub vungleAd;
    ScheduledExecutorService executor;
    Handler handler;
    CustomEventInterstitialListener listener;
    /**
     * True while a load is waiting; the timeout reports failure only if it is still set.
     */
    boolean loadPending;

    protected void loadInterstitial(Context context, CustomEventInterstitialListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = listener;
        this.vungleAd = VunglePub.getInstance();
        // The Handler binds to the calling thread's looper, so the timeout runs on the thread that
        // started the load.
        this.handler = new Handler();
        if (this.vungleAd.isAdPlayable()) {
            listener.onInterstitialLoaded();
            return;
        }
        this.loadPending = true;
        // Each load that is not filled at once gets a new single-thread executor, and the check
        // task is handed this object.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.executor.scheduleWithFixedDelay(new VungleInterstitialCheckTask(this), 1, 1, TimeUnit.SECONDS);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                if (loadPending) {
                    // Invalidates before reporting, so the polling stops before MoPub hears of the
                    // failure.
                    onInvalidate();
                    VungleInterstitial.this.listener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
            }
        }, 30000);
    }

    protected void showInterstitial() {
        if (this.vungleAd.isAdPlayable()) {
            this.vungleAd.playAd();
            // onInterstitialShown is reported only when an ad was playable; otherwise the call
            // does nothing.
            this.listener.onInterstitialShown();
        }
    }

    protected void onInvalidate() {
        this.loadPending = false;
        if (this.executor != null) {
            // shutdownNow cancels the periodic task; the null check covers a load that was filled
            // at once and never made an executor.
            this.executor.shutdownNow();
        }
    }
}
