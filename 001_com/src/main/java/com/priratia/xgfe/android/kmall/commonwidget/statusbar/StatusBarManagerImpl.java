/*
 * Default status bar handling: it lays content out behind the status bar, asks for dark icons on
 * Android M and later, and paints the bar a given color. Both public methods first return early if
 * the activity is finishing, destroyed or cannot be checked. Vendor subclasses extend
 * setStatusBarMode and must call it first; setStatusBarColor is final.
 */
package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 状态栏管理
 */
public class StatusBarManagerImpl implements StatusBarManager {

    @Override
    @CallSuper
    public void setStatusBarMode(@NonNull Activity activity, @NonNull Style style) {
        if (checkStateLoss(activity)) {
            return;
        }

        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            View decorView = activity.getWindow().getDecorView();
            // LIGHT and any other style keep the light-status-bar flag off, which gives light
            // icons; DARK adds it only on M and later, so older devices rely on a vendor subclass
            // for dark icons.
            if (style == Style.LIGHT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (style == Style.DARK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public final void setStatusBarColor(@NonNull Activity activity, int color, int alpha) {
        if (checkStateLoss(activity)) {
            return;
        }

        int statusColor = blendColor(color, alpha);

        // Translucent status is cleared and system bar backgrounds are enabled, because otherwise
        // the color set below does not show.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }

    private int blendColor(@ColorInt int color, int alpha) {
        // Replaces the alpha byte of color and keeps the RGB, so 0xFF336699 with alpha 0x80 gives
        // 0x80336699. A zero alpha or zero color returns color unchanged. Alpha is expected to be
        // in 0..255.
        if (alpha == 0 || color == 0) {
            return color;
        }

        int a = alpha;
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = (color & 0xff);

        color = a << 24 | r << 16 | g << 8 | b;
        return color;
    }

    /**
     * Returns true if the activity is finishing or destroyed, and also if the check itself throws.
     */
    private boolean checkStateLoss(@NonNull Activity activity) {
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return false;
            }
        } catch (Throwable e) {
            LogUtils2.logError("StatusBarManagerImpl checkStateLoss() error, {0}", e);
            return true;
        }

        return true;
    }
}
