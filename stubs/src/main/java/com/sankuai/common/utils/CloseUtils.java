// Stand-in for the common utility library's CloseUtils (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

import java.io.Closeable;

public class CloseUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // quietly: a failed close is not the caller's concern
            }
        }
    }
}
