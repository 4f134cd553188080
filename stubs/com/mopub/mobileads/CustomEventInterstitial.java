// Stand-in for the MoPub SDK (CustomEventInterstitial): the base of a mediated interstitial. Nothing creates one
// here (MoPub would, from its server's configuration).
package com.mopub.mobileads;

/**
 * Lacks the library's abstract loadInterstitial, showInterstitial and onInvalidate.
 */
public abstract class CustomEventInterstitial {
    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();

        void onInterstitialFailed(MoPubErrorCode errorCode);

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }
}
