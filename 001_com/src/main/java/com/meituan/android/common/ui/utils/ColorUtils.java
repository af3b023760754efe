/*
 * Parses a color string into an int color, returning the caller's default when the string is null
 * or empty or cannot be parsed.
 */
package com.meituan.android.common.ui.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ColorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseColor(String colorString, int defaultColor) {
        Object[] params = {colorString, Integer.valueOf(defaultColor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch is registered for this method, its dispatched result is returned in place
        // of the parsing below.
        if (PatchProxy.isSupport(params, null, redirect, true, "fd6db901a53aadb9d7d00d9b5409ef5e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, true, "fd6db901a53aadb9d7d00d9b5409ef5e")).intValue();
        } else if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        } else {
            // Color.parseColor throws on unknown names or malformed hex such as "#12345", so any
            // failure yields defaultColor.
            try {
                return Color.parseColor(colorString);
            } catch (Exception unused) {
                return defaultColor;
            }
        }
    }
}
