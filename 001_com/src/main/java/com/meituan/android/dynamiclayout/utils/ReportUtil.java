/*
 * Holder class whose only content is a package-private checked exception that passes its message
 * straight to Exception.
 */
package com.meituan.android.dynamiclayout.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class ReportUtil {
    static class TextIsArgumentException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextIsArgumentException(String message) {
            super(message);
        }
    }
}
