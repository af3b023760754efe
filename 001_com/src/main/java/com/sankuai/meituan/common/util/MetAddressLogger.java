/*
 * Builds a "source->target" message and, only when a stored flag is on, prints it on one build
 * type and sends it to Logan if asked. The flag comes from the "met_address_channel" CIP storage
 * and is cached after the first successful read, so callers only ever call logTransition.
 */
package com.sankuai.meituan.common.util;

import com.dianping.networklog.Logan;
import com.meituan.android.base.BuildConfig;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.ContextHolder;

public class MetAddressLogger {
    private static Boolean logUpdateEnabled;
    private static CIPStorageCenter cipStorage;

    static {
        b.c(-8764601091630955830L);
    }

    /**
     * Reads "log_update_enable" once and caches it. If storage can't be obtained, the flag stays
     * null, each call retries, and the result is false. Later changes in storage aren't seen by
     * this process.
     */
    private static boolean isLogUpdateEnabled() {
        if (logUpdateEnabled == null) {
            if (cipStorage == null) {
                cipStorage = CIPStorageCenter.instance(ContextHolder.getContext(), "met_address_channel");
            }
            if (cipStorage != null) {
                logUpdateEnabled = cipStorage.getBoolean("log_update_enable", false);
            }
        }
        return logUpdateEnabled != null && logUpdateEnabled;
    }

    public static void logTransition(String source, String target, boolean writeToLogan) {
        if (isLogUpdateEnabled()) {
            // For source "home" and target "city", the message is "home->city".
            String message = source + "->" + target;
            // Console output only when com.meituan.android.base.BuildConfig.BUILD_TYPE equals "meituaninternaltest";
            // the Logan write depends on writeToLogan alone.
            if ("meituaninternaltest".equals(BuildConfig.BUILD_TYPE)) {
                System.out.println(message);
            }
            if (writeToLogan) {
                Logan.w(message, 3);
            }
        }
    }
}
