// Stand-in for the analytics SDK's AppUtil (com.meituan.android.common.statistics.utils, outside code).
package com.meituan.android.common.statistics.utils;

public class AppUtil {
    /** The key that names one page object: its class and identity. */
    public static String generatePageInfoKey(Object page) {
        return page == null ? "" : page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
