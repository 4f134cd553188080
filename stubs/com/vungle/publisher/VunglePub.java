// Stand-in for the Vungle SDK (VunglePub), an ad service that is not rebuilt: no ad ever becomes playable.
package com.vungle.publisher;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    public static VunglePub getInstance() { return INSTANCE; }

    /** onPause */
    public void c() {
    }

    /** onResume */
    public void d() {
    }

    /** No ad ever plays, so no listener is ever called. */
    public void setEventListeners(e_2... listeners) {
    }

    /** No ad is ever playable, so nothing plays. */
    public void playAd() {
    }

    /** isAdPlayable */
    public boolean e() { return false; }
}
