package com.jeremyfeinstein.slidingmenu.lib;

/**
 * Stand-in for SlidingMenu.OnOpenListener (shrunk to j): a() is onOpen().
 */
public interface j {
    void a();
}
