package com.actionbarsherlock.a;

/**
 * Stand-in for ActionBarSherlock's MenuInflater (shrunk to a.g): the app only passes it on.
 */
public class g {
    final android.view.MenuInflater inflater;

    public g(android.view.MenuInflater inflater) {
        this.inflater = inflater;
    }
}
