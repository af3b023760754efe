package com.priratia.xgfe.android.kmall;

/**
 * The styleable attribute arrays that the app's custom views read, in aapt's order.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class Attrs {
        /** symbolBackgroundColor, symbolColor, timeBackgroundColor, timeColor (indices 0-3). */
        public static final int[] TimeCounterViewBase = R.styleable.TimeCounterViewBase;

        private Attrs() {
        }
    }
}
