/*
 * Rebuilds ViewPager.SavedState from a parcel using the given class loader, and creates typed
 * arrays of the requested size filled with nulls.
 */
package com.brabevik.ireader;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class ViewPagerSavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
    ViewPagerSavedStateCreator() {
    }

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
