package com.priratia.xgfe.android.kmall.utils;

import android.view.View;

/** View helpers of the app's screens. */
public class ViewUtils {

    /** Turns the view off, so that it takes no more taps. */
    public static void disableView(View view) {
        view.setEnabled(false);
    }
}
