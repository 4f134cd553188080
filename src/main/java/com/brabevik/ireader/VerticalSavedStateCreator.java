/*
 * Implements the support library's parcelable creator callbacks. createFromParcel builds each
 * state from the parcel, and newArray returns a typed array of the requested size filled with
 * nulls.
 */
package com.brabevik.ireader;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Parcelable creator for VerticalPager.SavedState, passing the class loader through.
 */
final class VerticalSavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalPager.SavedState> {
    VerticalSavedStateCreator() {
    }

    @Override
    public VerticalPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new VerticalPager.SavedState(in, loader);
    }

    @Override
    public VerticalPager.SavedState[] newArray(int size) {
        return new VerticalPager.SavedState[size];
    }
}
