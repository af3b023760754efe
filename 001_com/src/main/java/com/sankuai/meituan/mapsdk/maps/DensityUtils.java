/*
 * Converts dp values to pixels using a screen density that is either an override set through
 * setDensity or, when none is set, read fresh from the map core context's display metrics, falling
 * back to the system resources if that context is null. setDensity, getDensity and isDensitySet
 * share two static fields, a flag and the override value. getDensityDpi works on its own, reading
 * densityDpi from the window manager's default display.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

public class DensityUtils {
    static {
        PaladinLoader.register(-5058576479091532540L);
    }
    /**
     * Override value; -1 while no override is set, and read only when densityChanged is true.
     */
    private static float density = -1;

    private static boolean densityChanged = false;

    public static int getDensityDpi(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        return densityDpi;
    }

    public static float getDensity() {
        if (densityChanged) {
            return density;
        } else {
            // Without an override the density is re-read on every call, so later changes in the
            // context's metrics are picked up.
            Context context = MapCoreContext.getContext();
            if (context != null) {
                return context.getResources().getDisplayMetrics().density;
            } else {
                return Resources.getSystem().getDisplayMetrics().density;
            }
        }
    }

    public static void setDensity(float density) {
        //最大比例为10
        if (density <= 0) {
            DensityUtils.densityChanged = false;
            DensityUtils.density = -1;
        } else {
            DensityUtils.densityChanged = true;
            DensityUtils.density = Math.min(density, 10.0f);
        }

        MapLogger.i("DensityUtils#setDensity: sDensityChanged=" + densityChanged + ", sDensity=" + DensityUtils.density);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * DensityUtils.getDensity() + 0.5f);
    }

    public static boolean isDensitySet() {
        return densityChanged;
    }
}
