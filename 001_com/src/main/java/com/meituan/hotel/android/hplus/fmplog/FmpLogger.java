/*
 * Has methods that do nothing: isEnabled always returns false, and init and log have empty bodies,
 * so callers get no logging and no error.
 */
package com.meituan.hotel.android.hplus.fmplog;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class FmpLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-4301254870944106560L);
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void init(Context context) {
    }

    public static void log(String str, float f, long j, String str2) {
    }
}
