package android.support.v4.a;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Stand-in for ParcelableCompatCreatorCallbacks under its shrunk name (a.c_2): a(Parcel,
 * ClassLoader) is createFromParcel and a(int) newArray, so it can be handed to ParcelableCompat.
 */
public interface c_2<T> extends ParcelableCompatCreatorCallbacks<T> {
    T a(Parcel in, ClassLoader loader);

    T[] a(int size);

    @Override
    default T createFromParcel(Parcel in, ClassLoader loader) {
        return a(in, loader);
    }

    @Override
    default T[] newArray(int size) {
        return a(size);
    }
}
