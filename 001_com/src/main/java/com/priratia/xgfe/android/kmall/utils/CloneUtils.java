package com.priratia.xgfe.android.kmall.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copies of a page's state that can be edited and dropped without touching the original.
 */
public final class CloneUtils {

    private CloneUtils() {
    }

    /**
     * A deep copy of a Parcelable, written to a parcel and read back; null for null, for any other
     * object, or when the copy fails.
     */
    public static Object deepCopy(Object source) {
        if (!(source instanceof Parcelable)) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(source);
            parcel.setDataPosition(0);
            return parcel.readValue(source.getClass().getClassLoader());
        } catch (RuntimeException e) {
            AppLogger.e("deepCopy() error, {0}", e);
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
