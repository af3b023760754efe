package com.priratia.xgfe.android.component.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

/** Null-safe comparison of data before it is shown again, and whether a view is still shown. */
public final class DataCompare {

    private DataCompare() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isSame(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean compare(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean isAttached(View view) {
        return view != null && ViewCompat.isAttachedToWindow(view);
    }
}
