/*
 * Checks whether the shared Vungle manager has a playable ad. Once it does, the task stops the
 * video's executor, posts RewardedLoadSuccessNotifier to its handler and clears loadPending;
 * otherwise a run does nothing.
 */
package com.brabevik.ireader;

import com.mopub.common.logging.MoPubLog;

class VungleRewardedCheckTask implements Runnable {
    final VungleRewardedVideo video;

    VungleRewardedCheckTask(VungleRewardedVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Check whether the ad is ready.
        if (VungleRewardedVideo.manager.isAdPlayable()) {

            MoPubLog.d( "Vungle interstitial ad successfully loaded.");

            video.executor.shutdownNow();

            // The success report goes through the handler, so it runs on the handler's thread.
            video.handler.post(new RewardedLoadSuccessNotifier(this));

            video.loadPending = false;

        }
    }
}
