/*
 * Declares a listener type combining MoPub's rewarded video listener with Vungle's EventListener,
 * with no members of its own.
 */
package com.brabevik.ireader;

import com.mopub.mobileads.CustomEventRewardedVideo;
import com.vungle.publisher.EventListener;

class VungleRewardedListener implements CustomEventRewardedVideo.CustomEventRewardedVideoListener, EventListener {
}
