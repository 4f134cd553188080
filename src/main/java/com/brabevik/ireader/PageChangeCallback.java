/*
 * Implemented by whoever needs to follow which page of the pager is current.
 */
package com.brabevik.ireader;

/**
 * Told the new pager position each time another page becomes the primary item.
 */
public interface PageChangeCallback {
    void onPageChanged(int position);
}
