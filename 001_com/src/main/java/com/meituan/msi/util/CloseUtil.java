package com.meituan.msi.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams of the MSI container.
 */
public final class CloseUtil {

    private CloseUtil() {
    }

    /** Closes a stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that won't close
        }
    }
}
