/*
 * Static helpers that parse style colors, check whether notifications are enabled, and find where
 * an Activity's content area begins; each returns a fallback instead of throwing.
 */
package com.rentenia.android.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Window;

public class ToastUtils {



    static {
        com.meituan.android.paladin.b.c(-5506065836067560681L);
    }

    /**
     * 解析颜色值
     * @param colorStr #ffffff格式颜色值
     * @param defaultColor 解析失败时使用的默认颜色
     */
    public static int parseColorOrDefault(String colorStr, int defaultColor) {
        if (TextUtils.isEmpty(colorStr)) {
            return defaultColor;
        } else {
            try {
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names;
                // anything it rejects, such as #12, yields defaultColor.
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultColor;
            }
        }
    }



    /**
     * 判断是否开启通知权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Any exception reads as disabled, which makes KLToast.show send an Activity caller to the
        // snackbar.
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    public static int getContentTop(Activity activity) {
        int contentTop = 0;
        try {
            // Top of the content view in pixels relative to its parent; 0 if the view is missing
            // or the lookup throws.
            contentTop = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        } catch (Exception e) {
            //ignore
        }
        return contentTop;
    }
}
