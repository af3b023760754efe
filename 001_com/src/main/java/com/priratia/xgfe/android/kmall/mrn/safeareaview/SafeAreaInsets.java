package com.priratia.xgfe.android.kmall.mrn.safeareaview;

/** The screen's safe-area insets on each edge, in pixels. */
public final class SafeAreaInsets {
    public final float top;
    public final float right;
    public final float bottom;
    public final float left;

    public SafeAreaInsets(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
}
