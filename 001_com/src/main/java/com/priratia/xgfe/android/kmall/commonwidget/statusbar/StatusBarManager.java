package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * One ROM's way of styling the status bar.
 */
public interface StatusBarManager {

    /**
     * LIGHT: light text and icons; DARK: dark text and icons.
     */
    enum Style {
        LIGHT,
        DARK
    }

    void setStatusBarMode(@NonNull Activity activity, @NonNull Style style);

    /**
     * Colours the bar with color, its alpha replaced by alpha (0 keeps the colour as it is).
     */
    void setStatusBarColor(@NonNull Activity activity, int color, int alpha);
}
