/*
 * Posted once the Vungle rewarded ad is playable, it reports load success to MoPub's rewarded
 * video manager for VungleRewardedVideo under the id vngl_id.
 */
package com.brabevik.ireader;

import com.mopub.mobileads.MoPubRewardedVideoManager;

class RewardedLoadSuccessNotifier implements Runnable {
    final VungleRewardedCheckTask owner;

    RewardedLoadSuccessNotifier(VungleRewardedCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(VungleRewardedVideo.class, "vngl_id");
    }
}
