/*
 * Relays activity pause and resume to the shared VungleRewardedVideo manager, after MoPub's base
 * lifecycle handling has run.
 */
package com.brabevik.ireader;

import android.app.Activity;

import com.mopub.common.BaseLifecycleListener;

final class ReaderLifecycleListener extends BaseLifecycleListener {

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        VungleRewardedVideo.manager.onPause();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        VungleRewardedVideo.manager.onResume();
    }
}
