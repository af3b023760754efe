/*
 * Classifies the device's ROM by substring tests on Build.MANUFACTURER, upper-cased with
 * Locale.CHINA. Each public check accepts either of two marker strings, so a value containing the
 * ROM marker or the maker marker counts.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

/**
 * Function:rom 判定
 */

public final class RomUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5822545533351340839L);
    }

    @NonNull
    private static String getManufacturer() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 5748136)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 5748136);
        }
        // Build.MANUFACTURER may be null. It is mapped to "", which matches no marker and makes
        // every check return false. Surrounding whitespace is trimmed.
        String string = Build.MANUFACTURER;
        if (string == null) {
            string = "";
        } else {
            string = string.trim();
        }
        return string;
    }

    /**
     * @return 设备是否是小米的
     */
    public static boolean isMiui() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 6321741)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 6321741);
        }
        boolean is = false;
        is = getManufacturer().toUpperCase(Locale.CHINA).contains("MIUI");
        // The second marker is tested only when the first fails, and getManufacturer is read again
        // for it.
        if (!is) {
            is = getManufacturer().toUpperCase(Locale.CHINA).contains("XIAOMI");
        }
        return is;
    }

    /**
     * @return 设备是否是魅族的
     */
    public static boolean isFlyme() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 3083237)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 3083237);
        }
        boolean is = false;
        is = getManufacturer().toUpperCase(Locale.CHINA).contains("FLYME");
        if (!is) {
            is = getManufacturer().toUpperCase(Locale.CHINA).contains("MEIZU");
        }
        return is;
    }

}
