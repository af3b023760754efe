package com.priratia.xgfe.android.component.utils;

/**
 * Sizes of the items of a row of equal columns.
 */
public final class ViewSizeUtils {

    private ViewSizeUtils() {
    }

    /** The width of one of columns items across parentWidth, with spacing between neighbours. */
    public static int calcItemWidth(int parentWidth, int columns, int spacing) {
        return (parentWidth - spacing * (columns - 1)) / columns;
    }
}
