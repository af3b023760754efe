/*
 * Identifies the device's vendor family from Build.BRAND and Build.MANUFACTURER, using
 * case-insensitive substring checks on the brand and whole-string case-insensitive comparisons on
 * the manufacturer.
 */
package com.sankuai.meituan.preloaded.channel;

import android.os.Build;

public class DeviceBrand {
    static {
        com.meituan.android.paladin.b.c(-8743978064283798399L);
    }

    /**
     * The brand is lowercased and searched for substrings, so any brand merely containing a listed
     * name matches; an exception is printed and reported as false.
     */
    public static boolean isOppoFamily() {
        try {
            return Build.BRAND.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("realme") || Build.BRAND.toLowerCase().contains("oneplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isVivo() {
        try {
            return Build.BRAND.toLowerCase().contains("vivo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean isHonor() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // A manufacturer match alone is not enough: a device whose brand equals the excluded value
        // is rejected.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isManufacturer(String manufacturer) {
        // Build.MANUFACTURER is the receiver, so a null argument simply gives false.
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }

    public static boolean isXiaomi() {
        return isManufacturer("Xiaomi");
    }
}
