/*
 * Toggles dark status bar icons on MIUI by calling the window's vendor setExtraFlags method
 * through reflection, after the base class has set the standard flags; any failure, including on
 * non-MIUI ROMs, is ignored.
 */
package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * 小米
 */
public class MiuiStatusBarImpl extends StatusBarManagerImpl {
    @Override
    public void setStatusBarMode(@NonNull Activity activity, @NonNull Style style) {
        super.setStatusBarMode(activity, style);

        boolean isDarkModel = style == StatusBarManager.Style.DARK;
        Class sysCls = activity.getWindow().getClass();
        try {
            Class layoutParamsCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int IS_MODE = layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(
                    layoutParamsCls);
            Method setExtraFuncMth = sysCls.getMethod("setExtraFlags", int.class, int.class);
            int targetN = isDarkModel ? IS_MODE : 0;
            // The second argument is the mask, so only the dark-mode bit changes: a value of
            // IS_MODE sets it and 0 clears it.
            setExtraFuncMth.invoke(activity.getWindow(), targetN, IS_MODE);
        } catch (Exception ignore) {

        }
    }
}
