/*
 * Static helpers that convert sizes and colours for rendering. init() caches the display density,
 * the screen size and a width scale equal to screen width in pixels divided by 375. The conversion
 * methods read these cached values, so until init runs they return 0. parseDimension turns strings
 * ending in dp or px, or bare numbers in design units, into pixels, and parseDimensionOrZero
 * returns 0 wherever parseDimension would throw.
 */
package com.sankuai.waimai.mach.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class UiUtil {

    private static float density;
    private static float widthScale;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        // !(density > 0) is true for 0 and for NaN, so the values are read only until a positive
        // density is stored, and later calls with another Context change nothing.
        if (!(density > 0)) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
            // A screen 1080 px wide gives 2.88, so a design value of 100 becomes 288 px.
            widthScale = dm.widthPixels / 375f;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    public static int designToPxInt(float dpValue) {
        // The cast truncates toward zero, so 10 × 2.88 = 28.8 becomes 28.
        return dpValue == 0 ? 0 : (int) (dpValue * widthScale);
    }


    public static float designToPxFloat(float dpValue) {
        return dpValue != 0 ? dpValue * widthScale : 0;
    }


    public static float dpToPx(float dpValue) {
        return dpValue != 0 ? dpValue * density : 0;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    public static int parseColor(String color) {
        int value = 0;
        try {
            // On any exception the method returns 0, which is fully transparent black.
            value = Color.parseColor(color);
        } catch (Exception e) {
        }
        return value;
    }

    public static class ParseValueException extends Exception {
        public ParseValueException(Exception e) {
            super(e);
        }
    }

    public static float parseDimension(String data) throws ParseValueException {
        float value = 0;
        if (!TextUtils.isEmpty(data)) {
            if (data.endsWith("dp")) {
                try {
                    // The two-character suffix is stripped, so "12dp" at density 3 gives 36.
                    value = dpToPx(Float.parseFloat(data.substring(0, data.length() - 2)));
                } catch (Exception e) {
                    throw new ParseValueException(e);
                }
            } else if (data.endsWith("px")) {
                try {
                    value = Float.parseFloat(data.substring(0, data.length() - 2));
                } catch (Exception e) {
                    throw new ParseValueException(e);
                }
            } else {
                // A malformed bare number escapes as NumberFormatException, not
                // ParseValueException, so RenderNode hands it ("100%", "auto") to Yoga's parser.
                value = designToPxFloat(Float.parseFloat(data));
            }
        }
        return value;
    }

    /**
     * Also catches NumberFormatException, which escapes parseDimension unwrapped for bare numbers;
     * empty or null input gives 0.
     */
    public static float parseDimensionOrZero(String data) {
        float value = 0;
        try {
            value = parseDimension(data);
        } catch (ParseValueException | NumberFormatException ignored) {
        }
        return value;
    }
}
