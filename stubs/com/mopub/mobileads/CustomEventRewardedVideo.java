// Stand-in for the MoPub SDK (CustomEventRewardedVideo): the base of a mediated rewarded video. Nothing creates
// one here (MoPub would, from its server's configuration).
package com.mopub.mobileads;

/**
 * Declares none of the library's abstract methods.
 */
public abstract class CustomEventRewardedVideo {
    public interface CustomEventRewardedVideoListener {
    }
}
