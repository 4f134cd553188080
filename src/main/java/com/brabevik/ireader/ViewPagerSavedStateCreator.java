package com.brabevik.ireader;

import android.os.Parcel;

final class ViewPagerSavedStateCreator implements android.support.v4.a.c_2 {
    ViewPagerSavedStateCreator() {
    }

    @Override
    public Object a(Parcel in, ClassLoader loader) {
        return createState(in, loader);
    }

    @Override
    public Object[] a(int size) {
        return newArray(size);
    }

    public ViewPager.SavedState createState(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
