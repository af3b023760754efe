package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

/**
 * Keeps the pictures picked so far: a picture already taken is a duplicate, one let go may be
 * picked again.
 */
public interface PictureDuplicateChecker<T> {
    /** True when {@code picture} is taken already; else it is taken now. */
    boolean isDuplicate(T picture);

    void remove(T picture);
}
