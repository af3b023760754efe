// Stand-in for the web container SDK's offline config manager (outside code, not served): keeps when each scope was
// last checked for a bundle update.
package com.dianping.titans.offline.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OfflineConfigManager {

    private static final Map<String, Long> LAST_UPDATE = new ConcurrentHashMap<>();

    public static void setLastUpdateByScope(String scope) {
        LAST_UPDATE.put(scope, System.currentTimeMillis());
    }
}
