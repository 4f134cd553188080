/*
 * A callback interface whose one method receives the chosen colour as an int.
 */
package com.brabevik.iviews;

/**
 * Told the colour picked in the reader's colour picker; -1 means no tint.
 */
public interface TintChangeListener {
    void onTintChanged(int color);
}
