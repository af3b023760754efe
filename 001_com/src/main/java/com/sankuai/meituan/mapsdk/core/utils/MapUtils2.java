/*
 * Stateless helpers for map rendering. They map an int flag to a SymbolPlacement, read the
 * device's OpenGL ES version through MapCoreContext, clamp values and angles into ranges, locate a
 * normalized point in a 3x3 grid, and build prefixed storage keys.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.render.model.SymbolPlacement;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;

public final class MapUtils2 {

    /**
     * 0 and 1 map to SymbolUnder, any other value to SymbolAbove
     */
    public static SymbolPlacement getSymbolPlacement(int i) {
        // normalizeConvenient turns 0 into 1, so 0 lands on case 1, while 5 stays 5 and falls to
        // default.
        switch (normalizeConvenient(i)) {
            case 1:
                return SymbolPlacement.SymbolUnder;
            case 0:
            default:
                return SymbolPlacement.SymbolAbove;
        }
    }

    static {
        PaladinLoader.register(-2161536209244660005L);
    }

    public static String getGlEsVersion2() {
        String string;
        try {
            ActivityManager activityManager = (ActivityManager) MapCoreContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo deviceConfigurationInfo = activityManager.getDeviceConfigurationInfo();
            string = deviceConfigurationInfo.getGlEsVersion();
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    /**
     * clamp to [0, 1]
     */
    public static float limitToUnitInterval(float intervalVal) {
        // NaN fails both tests and is returned unchanged; every other input ends in [0, 1].
        if (intervalVal < 0.0f) {
            intervalVal = 0.0f;
        }
        if (intervalVal >= 1.0f) {
            return 1.0f;
        }

        return intervalVal;
    }

    /**
     * clamp to [0, 1]
     */
    public static float limitToUnitInterval2(float intervalVal) {
        if (intervalVal < 0.0f) {
            intervalVal = 0.0f;
        }
        if (intervalVal >= 1.0f) {
            return 1.0f;
        }

        return intervalVal;
    }

    /**
     * get grid index by x y
     */
    public static int getGridIndex(float x, float y) {
        // The 0.25 and 0.75 marks split [0, 1] into a 3x3 grid, checked row by row from the top. A
        // value on a mark belongs to the lower cell, negatives count as the first row or column,
        // and an x or y above 1 gives 8. For example, x = 0.5 and y = 0.9 return 4.
        float xLimitL = 0.25f;
        float xLimitU = 0.75f;
        float yLimitL = 0.25f;
        float yLimitU = 0.75f;
        float xUpperBound = 1.0f;
        float yUpperBound = 1.0f;

        if ((x <= xLimitL) && (y <= yLimitL)) {
            return 5; // top left
        }

        if ((x <= xLimitU) && (y <= yLimitL)) {
            return 3; // top
        }

        if ((x <= xUpperBound) && (y <= yLimitL)) {
            return 6; // top right
        }

        if ((x <= xLimitL) && (y <= yLimitU)) {
            return 1; // left
        }

        if ((x <= xLimitU) && (y <= yLimitU)) {
            return 0; // center
        }

        if ((x <= xUpperBound) && (y <= yLimitU)) {
            return 2; // right
        }

        if ((x <= xLimitL) && (y <= yUpperBound)) {
            return 7; // bottom left
        }

        if ((x <= xLimitU) && (y <= yUpperBound)) {
            return 4; // bottom
        }

        return 8; // bottom right
    }

    /**
     * clamp degree
     */
    public static double clampDegrees(double degrees) {
        // Adding 360 before the second modulo maps negatives into [0, 360), so -30 gives 330 and
        // 725 gives 5.
        return (degrees % 360.0 + 360.0) % 360.0;
    }

    /**
     * clamp in 0-360
     */
    public static float clampTo36(float degrees) {
        return (degrees % 360.0f + 360.0f) % 360.0f;
    }

    /**
     * make it positive
     */
    public static float negativeToPositive(float value) {
        float positive = 0;
        // The result is the absolute value shifted up by 1000, so -3 and 3 both give 1003.
        if (value <= 0) {
            positive = -value;
        } else {
            positive = value;
        }
        float positiveValue = 1000;
        return positive + positiveValue;

    }

    /**
     * clamp ont range
     */
    public static float clampInRange(float xValue, float minValue, float maxValue) {
        // If minValue exceeds maxValue the result is always minValue, so (5, 10, 0) gives 10.
        return Math.max(minValue, Math.min(maxValue, xValue));
    }

    /**
     * 0 and 1 both map to 1, other values stay
     */
    public static int normalizeConvenient(int xValue) {
        int defaultValue = 1;
        if (xValue != 0 && xValue != 1) {
            defaultValue = xValue;
        }

        return defaultValue;
    }

    /**
     * The two prefixes keep data and index keys for the same bizKey apart; a null bizKey is
     * concatenated as the text null.
     */
    public static String getDataKey(String bizKey) {
        return "mmr.v.d." + bizKey;
    }

    public static String getIndexKey(String bizKey) {
        return "mmr.v.i." + bizKey;
    }
}
