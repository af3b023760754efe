/*
 * Picks one StatusBarManager strategy for the running ROM when the class loads (MIUI first, then
 * Flyme, otherwise the default) and routes every static helper through it.
 */
package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.priratia.xgfe.android.kmall.utils.RomUtils;

/**
 * 设置状态栏类
 */
public final class StatusBarUtils {

    /**
     * It is public and non-final, so it can be replaced at runtime; each helper reads it on every
     * call.
     */
    public static StatusBarManager strategy;

    static {
        if (RomUtils.isMiui()) {
            strategy = new MiuiStatusBarImpl();
        } else if (RomUtils.isFlyme()) {
            strategy = new MeizuStatusBarImpl();
        } else {
            strategy = new StatusBarManagerImpl();
        }
    }

    public static void setDarkStatusBar(@NonNull Activity activity) {
        strategy.setStatusBarMode(activity, StatusBarManager.Style.DARK);
    }

    public static void setLightStatusBar(@NonNull Activity activity) {
        strategy.setStatusBarMode(activity, StatusBarManager.Style.LIGHT);
    }

    /**
     * Color 0 with alpha 0 passes through blendColor unchanged, so the bar color becomes 0.
     */
    public static void resetStatusBar(@NonNull Activity activity) {
        strategy.setStatusBarColor(activity, 0, 0);
    }
}
