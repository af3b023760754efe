package com.priratia.xgfe.android.kmall.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Text that a row shows only when there is some.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /**
     * Shows text in view, or hides the view (GONE) when text is null or empty.
     */
    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
