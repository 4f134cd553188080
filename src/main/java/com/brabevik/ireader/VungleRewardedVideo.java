/*
 * Serves MoPub rewarded videos from the Vungle SDK singleton, held in a static field shared by all
 * instances. The first checkAndInitializeSdk call fetches the singleton and registers the event
 * listener. loadWithSdkInitialized then records the ids from the extras and starts a polling task
 * that runs at once and every second after. hasVideoAvailable and showVideo go straight to the
 * SDK, and onInvalidate stops the polling.
 */
package com.brabevik.ireader;

import android.app.Activity;
import android.os.Handler;

import com.mopub.common.BaseLifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.vungle.publisher.VunglePub;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * MoPub custom event for Vungle rewarded videos (network id "vngl_id"): polls each second until a
 * video is playable and then reports it loaded to MoPub.
 */
public class VungleRewardedVideo extends CustomEventRewardedVideo {
    /**
     * Static, so SDK set-up and listener registration happen once per process; non-null means
     * initialized.
     */
    static VunglePub manager;
    ScheduledExecutorService executor;
    Handler handler;
    boolean loadPending;
    MediationSettingsData settings;

    protected BaseLifecycleListener getLifecycleListener() {
        return new ReaderLifecycleListener();
    }

    protected String getAdNetworkId() {
        return "vngl_id";
    }

    protected boolean checkAndInitializeSdk(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (manager != null) {
            // Returns true only on the call that does the set-up, and false on every later call.
            return false;
        }
        manager = VunglePub.getInstance();
        manager.setEventListeners(new VungleRewardedListener());
        return true;
    }

    protected void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.settings = new MediationSettingsData();
        // appId and pid come from the server extras and userId from the local extras; a missing
        // key leaves that field null.
        this.settings.appId = serverExtras.get("appId");
        this.settings.placementId = serverExtras.get("pid");
        this.settings.userId = (String) localExtras.get("userId");
        MoPubLog.d("Vungle rewarded video " + this.settings.appId + "/" + this.settings.placementId + " loading.");
        this.handler = new Handler();
        this.loadPending = true;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        // Unlike the interstitial there is no initial delay, so the first check runs immediately.
        this.executor.scheduleWithFixedDelay(new VungleRewardedCheckTask(this), 0, 1, TimeUnit.SECONDS);
    }

    protected boolean hasVideoAvailable() {
        // Returns false before initialization instead of failing on a null manager.
        return manager != null && manager.isAdPlayable();
    }

    protected void showVideo() {
        if (hasVideoAvailable()) {
            // Does nothing when no video is playable.
            manager.playAd();
        }
    }

    protected void onInvalidate() {
        this.loadPending = false;
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
    }
}
