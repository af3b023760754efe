/*
 * Static front for the IRequestListener found through ServiceLoaderManager, so callers never check
 * whether one is installed. Each forwarding method fetches the listener via getListener. When none
 * is loaded it returns a fixed fallback: false for switches, 0 retries, a -1 timeout, an empty map
 * for metrics, null for headers, config, stats and request info, and no-op hooks. isDegraded and
 * getMaxBodySize go to NetControllerCenterService instead, and isDisabled is always false.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestListenerProxy {

    static {
        b.c(1022080867904782840L);
    }

    private static volatile boolean initialized = false;
    private static volatile IRequestListener listener = null;

    /**
     * Only this method falls back to Collections.emptyMap, which is immutable, so writing into the
     * result throws UnsupportedOperationException.
     */
    public static Map<String, Object> getMetrics(String host, long now, long window) {
        IRequestListener l = getListener();
        if (l != null) {
            return l.getMetrics(host, now, window);
        }
        return Collections.emptyMap();
    }

    public static Map<String, Object> getRequestHeaders(NetRequest req) {
        IRequestListener l = getListener();
        if (l != null) {
            return l.getRequestHeaders(req);
        }
        return null;
    }

    public static int getMaxRetries() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.getMaxRetries();
        }
        return 0;
    }

    /**
     * Returns -1 when no listener is installed, while getMaxRetries returns 0 in that case.
     */
    public static long getTimeoutMs() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.getTimeoutMs();
        }
        return -1;
    }

    /**
     * Loading runs once under the class lock. initialized becomes true even when nothing was
     * found, so a missing listener stays null for the life of the process and is never looked up
     * again. listener is written before initialized, and both are volatile, so a reader that sees
     * true also sees the listener.
     */
    private static IRequestListener getListener() {
        if (!initialized) {
            synchronized (RequestListenerProxy.class) {
                if (!initialized) {
                    List<IRequestListener> listeners = ServiceLoaderManager.loadAll(IRequestListener.class, "mt_common_net_request_listener_service");
                    if (listeners != null && !listeners.isEmpty()) {
                        // When several listeners are registered, only the first one returned is
                        // used.
                        listener = listeners.get(0);
                    }
                    initialized = true;
                }
            }
        }
        return listener;
    }

    public static IRequestListener.Config getConfig() {
        IRequestListener l = getListener();
        if (l != null) {
           return l.getConfig();
        }
        return null;
    }

    public static Map<String, Object> getStats(long now, long window) {
        IRequestListener l = getListener();
        if (l != null) {
            return l.getStats(now, window);
        }
        return null;
    }

    public static boolean isEnabled() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.isEnabled();
        }
        return false;
    }

    public static boolean isLogEnabled() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.isLogEnabled();
        }
        return false;
    }

    public static boolean isCacheEnabled() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.isCacheEnabled();
        }
        return false;
    }

    /**
     * Without a listener, both lifecycle hooks silently do nothing, so start and end calls stay
     * paired only when one is installed.
     */
    public static void onRequestStart(NetRequest req, String tag) {
        IRequestListener l = getListener();
        if (l != null) {
            l.onRequestStart(req, tag);
        }
    }

    public static void onRequestEnd(NetRequest req, String tag) {
        IRequestListener l = getListener();
        if (l != null) {
            l.onRequestEnd(req, tag);
        }
    }

    public static boolean isSampled() {
        IRequestListener l = getListener();
        if (l != null) {
            return l.isSampled();
        }
        return false;
    }

    public static RequestHolder buildRequestInfo(NetRequest r, String tag) {
        IRequestListener l = getListener();
        if (l != null) {
            return l.buildRequestInfo(r, tag);
        }
        return null;
    }

    /**
     * Goes through NetControllerCenterService rather than the listener; its base class returns
     * false here and 65000 from getMaxBodySize.
     */
    public static boolean isDegraded() {
        return NetControllerCenterService.getInstance().isDegraded();
    }

    public static boolean isDisabled() {
        return false;
    }

    public static int getMaxBodySize() {
        return NetControllerCenterService.getInstance().getMaxBodySize();
    }
}
