/*
 * Looks up the registered debug implementations once, at class load, and keeps one for every
 * caller; getOfflineDebug returns null if none was found.
 */
package com.sankuai.titans.offline.debug.adapter;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

public class OfflineDebugManager {
    private static IOfflineDebug sOfflineDebug;
    static {
        b.c(620136977814322421L);
        // 取第一个注册的调试实现
        List<IOfflineDebug> services = ServiceLoaderManager.loadAll(IOfflineDebug.class, null);
        // A null or empty lookup result leaves the field null.
        if (services != null && services.size() > 0) {
            sOfflineDebug = services.get(0);
        }
    }

    public static IOfflineDebug getOfflineDebug() {
        return sOfflineDebug;
    }
}
