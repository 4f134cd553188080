// Stand-in for the Vungle SDK (VunglePub), an ad service that is not rebuilt: no ad ever becomes playable.
package com.vungle.publisher;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    public static VunglePub getInstance() { return INSTANCE; }

    public void onPause() {
    }

    public void onResume() {
    }

    /** No ad ever plays, so no listener is ever called. */
    public void setEventListeners(EventListener... listeners) {
    }

    /** No ad is ever playable, so nothing plays. */
    public void playAd() {
    }

    public boolean isAdPlayable() { return false; }
}
