/*
 * Pager fixed to vertical swiping. It sets the axis flag that every ViewPager position and scroll
 * calculation reads, and supplies its own saved-state subclass so that a restore recreates state
 * of this type.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;

/**
 * The pager swiped up and down.
 */
public class VerticalPager extends ViewPager {
    public VerticalPager(Context context) {
        this(context, null);
    }

    public VerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides the false default of the field, so children are laid out down the view and
        // drags are read on the Y axis.
        this.vertical = true;
    }

    @Override
    SavedState newSavedState(Parcelable superState) {
        // onSaveInstanceState calls this hook, so the saved state is built as this subclass.
        return new VerticalPager.SavedState(superState);
    }

    public static class SavedState extends ViewPager.SavedState {
        /**
         * Android rebuilds this type from a parcel through this creator, which is built from
         * VerticalSavedStateCreator.
         */
        public static final Parcelable.Creator<VerticalPager.SavedState> CREATOR = ParcelableCompat.newCreator(new VerticalSavedStateCreator());

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
        }
    }
}
