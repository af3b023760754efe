/*
 * Contract for a pluggable request monitor that RequestListenerProxy loads and forwards calls to.
 * It supplies on/off switches, a tuning Config, per-request start and end hooks, and metric
 * snapshots over a time window.
 */
package com.sankuai.meituan.common.net.request;

import java.util.Map;

public interface IRequestListener {
    /**
     * Public mutable fields holding defaults; headers stays null unless an implementation sets it.
     */
    class Config {
        public int batchSize = 40;
        public int intervalMs = 500;
        public float backoffFactor = 1.5f;
        public int maxHosts = 20;
        public int timeoutMs = 3000;
        public int priority = 0;
        public Map<String, Integer> headers;
    }

    Config getConfig();

    boolean isEnabled();

    boolean isLogEnabled();

    boolean isCacheEnabled();

    RequestHolder buildRequestInfo(NetRequest r, String tag);

    void onRequestStart(NetRequest req, String tag);

    void onRequestEnd(NetRequest req, String tag);

    boolean isSampled();

    Map<String, Object> getRequestHeaders(NetRequest req);

    Map<String, Object> getMetrics(String host, long now, long window);

    Map<String, Object> getStats(long now, long window);

    int getMaxRetries();

    long getTimeoutMs();
}
