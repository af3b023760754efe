/*
 * Provides the app's distribution channel name, read from the installed package by the Walle
 * channel reader.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.meituan.robust.ChangeQuickRedirect;

public final class KMallChannelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * channel 实际获取逻辑，
     */
    public static String getChannel(Context context) {
        if (!"release".equals("release")) {
            return "release";
        }
        // When no channel can be read from the package, the reader returns the given default,
        // "unknown".
        return WalleChannelReader.getChannel(context, "unknown");
    }
}
