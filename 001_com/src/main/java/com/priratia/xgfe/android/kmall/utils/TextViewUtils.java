package com.priratia.xgfe.android.kmall.utils;

import android.widget.TextView;

public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Sets {@code text} on {@code view}; null text shows as empty and a null view is skipped.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
    }
}
