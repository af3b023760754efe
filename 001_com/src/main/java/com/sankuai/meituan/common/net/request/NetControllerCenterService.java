/*
 * Supplies network control switches and limits from a service-loaded implementation, falling back
 * to this class itself. The fallback returns fixed defaults: every switch off, no queue cap, a
 * body limit of 65000, and null from encodeRequest and getNetStats. RequestListenerProxy reads
 * isDegraded and getMaxBodySize through it.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetControllerCenterService {

    static {
        b.c(-2862675294127181432L);
    }

    private static volatile boolean initialized = false;
    private static volatile NetControllerCenterService instance = null;

    /**
     * The lookup runs once under the class lock. initialized is written after instance, and both
     * are volatile, so a reader that sees true also sees the instance. An empty lookup result is
     * not retried.
     */
    public static NetControllerCenterService getInstance() {
        if (!initialized) {
            synchronized (NetControllerCenterService.class) {
                if (!initialized) {
                    List<NetControllerCenterService> services = ServiceLoaderManager.loadAll(NetControllerCenterService.class, "mt_net_controller_center_service_key");
                    if (services != null && !services.isEmpty()) {
                        instance = services.get(0);
                    } else {
                        instance = new NetControllerCenterService();
                    }
                    initialized = true;
                }
            }
        }
        return instance;
    }

    public boolean isSwitchEnabled() {
        return false;
    }

    public boolean isDegraded() {
        return false;
    }

    public boolean isPreferHttp2() {
        return false;
    }

    public boolean isHttpsOnly() {
        return false;
    }

    public boolean isBackupEnabled() {
        return false;
    }

    public int getMaxQueueSize() {
        // Integer.MAX_VALUE in the base class puts no practical cap on the queue.
        return Integer.MAX_VALUE;
    }

    public int getMaxBodySize() {
        return 65000;
    }

    /**
     * The base implementation returns null, so it produces no encoded form for any input.
     */
    public String encodeRequest(NetRequest req, byte[] body, HashMap<String, String> params, HashMap<String, String> headers, int flags) {
        return null;
    }

    public Map<String, Object> getNetStats(String tag, long st, long ed) {
        return null;
    }
}
