/*
 * No inflate method here, unlike the library's.
 */
package com.actionbarsherlock.view;

/**
 * Stand-in for ActionBarSherlock's MenuInflater: the app only passes it on.
 */
public class MenuInflater {
    final android.view.MenuInflater inflater;

    public MenuInflater(android.view.MenuInflater inflater) {
        this.inflater = inflater;
    }
}
