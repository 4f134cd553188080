package com.brabevik.ireader;

import android.os.Parcel;

/**
 * Parcelable creator for VerticalPager.SavedState. The library's a() methods forward to
 * createState and newArray, passing the class loader through.
 */
final class VerticalSavedStateCreator implements android.support.v4.a.c_2 {
    VerticalSavedStateCreator() {
    }

    @Override
    public Object a(Parcel in, ClassLoader loader) {
        return createState(in, loader);
    }

    @Override
    public Object[] a(int size) {
        return newArray(size);
    }

    public VerticalPager.SavedState createState(Parcel in, ClassLoader loader) {
        return new VerticalPager.SavedState(in, loader);
    }

    public VerticalPager.SavedState[] newArray(int size) {
        return new VerticalPager.SavedState[size];
    }
}
