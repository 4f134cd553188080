/*
 * Connects a Baidu interstitial to the MoPub custom-event flow. loadInterstitial keeps the
 * listener and, when it is given one, the Activity, then builds the ad and starts loading it with
 * a listener wrapping this object. showInterstitial needs both the ad and an Activity.
 * onInvalidate detaches the listener and drops the ad, so a later show does nothing.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.mopub.mobileads.CustomEventInterstitial;

import java.util.Map;

/**
 * MoPub custom event (made by MoPub from its server's configuration) that fills an interstitial
 * from Baidu; server extra "adPlaceId" names the Baidu placement.
 */
public class BdFull extends CustomEventInterstitial {
    CustomEventInterstitialListener listener;
    InterstitialAd interstitialAd;
    Activity activity;

    protected void loadInterstitial(Context context, CustomEventInterstitialListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = listener;
        // A context that is not an Activity leaves this null, so showInterstitial never shows this
        // ad.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.interstitialAd = new InterstitialAd(context, serverExtras.get("adPlaceId"));
        this.interstitialAd.setListener(new BdInterstitialListener(this));
        this.interstitialAd.loadAd();
    }

    protected void showInterstitial() {
        if (this.interstitialAd != null && this.activity != null) {
            this.interstitialAd.showAd(this.activity);
        }
    }

    protected void onInvalidate() {
        if (this.interstitialAd != null) {
            this.interstitialAd.setListener(null);
            this.interstitialAd = null;
        }
    }
}
