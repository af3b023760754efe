/*
 * Static helpers that cache device and environment details for network headers. initDisplayMetrics
 * copies the display metrics once, and until then dipToPx and the screen getters return 0.
 * getUserAgent builds the agent string from the city name, the sanitized channel and the sanitized
 * device model. Each of these is cached on first use, so values read before NetGlobals.init are
 * kept for the rest of the process.
 */
package com.sankuai.meituan.kernel.net.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class NetInfoUtils {
    private static String channel;
    private static String model;
    private static String userAgent;

    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    private static int densityDpi;
    private static boolean channelLoaded;
    private static boolean metricsLoaded;

    /**
     * Keeps ASCII letters, digits and . _ - /, turns each space into an underscore and drops every
     * other character; for example "Pixel 7 (Pro)" becomes "Pixel_7_Pro".
     */
    private static String sanitize(String val) {
        StringBuilder sb = new StringBuilder();
        for (char c : val.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || c == '.' || c == '_' || c == '-' || c == '/') {
                sb.append(c);
            } else if (c == ' ') {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    public static void initDisplayMetrics(Context ctx) {
        // Runs only once; if resources are null the flag stays false and a later call tries again.
        if (!metricsLoaded && ctx.getResources() != null) {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
            densityDpi = metrics.densityDpi;
            metricsLoaded = true;
        }
    }

    public static String getUserAgent() {
        // Built only while empty, so later changes to city or channel do not show in the cached
        // string.
        if (TextUtils.isEmpty(userAgent)) {
            NetEnvInfo envInfo = NetGlobals.getInfo();
            String cityName = envInfo != null && envInfo.getCityName() != null ? envInfo.getCityName() : "";
            userAgent = "MApi 1.1 (com.sankuai.meituan " + cityName + " " + getChannel() + " " + getModel()
                        + "; Android " + Build.VERSION.RELEASE + ")";
        }
        return userAgent;
    }

    private static String getChannel() {
        if (!channelLoaded) {
            NetEnvInfo envInfo = NetGlobals.getInfo();
            // A null channel becomes an empty string before sanitizing; a channel that sanitizes
            // to "undefined" is replaced by the literal text "null".
            channel = sanitize(envInfo != null && envInfo.channel() != null ? envInfo.channel() : "");
            if (channel.equals("undefined")) {
                channel = "null";
            }
            channelLoaded = true;
        }
        return channel;
    }

    private static String getModel() {
        if (model == null) {
            model = sanitize(Build.MODEL);
        }
        return model;
    }

    public static int dipToPx(int len) {
        // Truncates toward zero: with density 2.75, 10 becomes 27; before initDisplayMetrics the
        // density is 0, so the result is 0.
        return (int) ((float) len * density);
    }

    public static int getDensityDpi() {
        return densityDpi;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
