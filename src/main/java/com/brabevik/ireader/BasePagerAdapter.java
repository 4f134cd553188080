/*
 * Sets out what the reader's own pager needs from an adapter to build and track its pages.
 * Subclasses give the count, create and remove the page object at a position, and match a view to
 * its object. The update, primary-item and state hooks do nothing by default, and saveState
 * returns null, so a subclass overrides only what it needs.
 */
package com.brabevik.ireader;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of the reader's own ViewPager: creates, shows and drops the page objects by position.
 */
public abstract class BasePagerAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
