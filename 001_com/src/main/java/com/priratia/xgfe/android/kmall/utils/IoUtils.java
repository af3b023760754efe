/*
 * Closes a Closeable and swallows anything close() throws, logging it instead of passing it on.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;

/**
 * Function: io 操作util
 */

public final class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-8407481893295288290L);
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, 8388047)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, 8388047);
            return;
        }
        // Null is accepted and ignored, so a field that was never assigned can be passed straight
        // in.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                LogUtils2.logError("FileUtils safeClose() error, {0}", t);
            }
        }
    }

}
