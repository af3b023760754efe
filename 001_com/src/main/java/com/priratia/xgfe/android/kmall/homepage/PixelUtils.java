package com.priratia.xgfe.android.kmall.homepage;

/** Sizes of the home's design (375 units wide) on this screen. */
public final class PixelUtils {

    private PixelUtils() {
    }

    /** A design size times the screen's scale, rounded to the nearest pixel. */
    public static int scaleSize(int designSize, float scale) {
        return (int) (designSize * scale + 0.5f);
    }
}
