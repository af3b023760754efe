/*
 * Parses a decimal int and falls back to a default for any input that does not parse.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NumberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseIntOrDefault(String num, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{num, new Integer(defaultValue)}, null, changeQuickRedirect, 14306292)) {
            return (int) PatchProxy.accessDispatch(new Object[]{num, new Integer(defaultValue)}, null, changeQuickRedirect, 14306292);
        }
        // Null, blank, surrounding spaces, non-digits and values outside int range all throw and
        // return defaultValue; "3000000000" and " 5" both give the default.
        try {
            return Integer.parseInt(num);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    static {
        PaladinLoader.register(7789046140372703338L);
    }
}
