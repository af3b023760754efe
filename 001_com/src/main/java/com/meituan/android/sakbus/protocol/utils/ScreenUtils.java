/*
 * Caches the display's pixel width, height and density in static fields, loaded on the first
 * getScreenWidth call that has a non-null Context.
 */
package com.meituan.android.sakbus.protocol.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static Float density = null;
    
    /**
     * 获取屏幕的宽度（单位：px）
     *
     * @return 屏幕宽
     */

    public static int getScreenWidth(Context context) {
        // Zero means not yet loaded. A null context returns the cached value, which is 0 before
        // any load. A display reporting 0 width would repeat the query on every call.
        if (screenWidth == 0 && null != context) {
            initScreenMetrics(context);
        }
        return screenWidth;
    }


    /**
     * 初始化屏幕参数
     */
    private static void initScreenMetrics(Context context) {
        if (null != context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
            density = dm.density;
        }
    }
}
