// Stand-in for the MoPub SDK (MoPubRewardedVideoManager): no rewarded video is ever shown, so none pays out.
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {
    /**
     * Does nothing; the library tells its rewarded video listener.
     */
    public static void onRewardedVideoLoadSuccess(Class<?> customEventClass, String thirdPartyId) {
    }
}
