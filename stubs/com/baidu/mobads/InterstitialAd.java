// Stand-in for the Baidu Mobads SDK (InterstitialAd), an ad service that is not rebuilt: it never fills; each
// loadAd() reports a failure to the listener on the main looper.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private InterstitialAdListener listener;

    /**
     * The ad place id is ignored; the real SDK requests its ads for that slot.
     */
    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) { this.listener = listener; }

    /** Never filled, so there is nothing to show. */
    public void showAd(android.app.Activity activity) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed("no fill");
        });
    }
}
