package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * The pages' status bar calls, on the ROM's strategy that StatusBarUtils picks.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * Lets the page draw under a transparent status bar; the page then puts its own bar view on
     * top.
     */
    public static void applyImmersion(@NonNull Activity activity) {
        StatusBarUtils.resetStatusBar(activity);
    }

    public static void setLightTextMode(@NonNull Activity activity) {
        StatusBarUtils.setLightStatusBar(activity);
    }

    public static void setDarkTextMode(@NonNull Activity activity) {
        StatusBarUtils.setDarkStatusBar(activity);
    }
}
