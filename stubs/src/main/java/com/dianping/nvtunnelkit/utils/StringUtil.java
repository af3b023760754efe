// Stand-in for the tunnel kit's string helper (outside code, not served).
package com.dianping.nvtunnelkit.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
