package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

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

    /**
     * A fresh background for a category's corner mark: a red badge with rounded corners (each mark
     * gets its own, so one mark's state never changes another's).
     */
    public static Drawable getMarkBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.color_ff3b0a));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 6));
        return drawable;
    }
}
