/*
 * Shows short toasts for the sign-in screens.
 */
package com.meituan.epassport.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the sign-in screens.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        // A null context skips the toast silently instead of throwing.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
