/*
 * Adapts request lifecycle callbacks to RequestStatsCollector bookkeeping and to NetController's
 * control logic, and exposes config values taken from TunnelConfigManager. Start, restart and end
 * events always update the stats collector first. Only restart and end can then reach
 * NetController, and only when the tunnel qualifies and net control is on. getConfig builds a
 * Config from the short-link auto-release settings once and serves that cached object from then
 * on.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import com.sankuai.meituan.common.net.request.IRequestListener;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestHolder;
import com.sankuai.meituan.kernel.net.controller.NetController;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.Collections;
import java.util.Map;

public class RequestListenerImpl implements IRequestListener {
    /**
     * Built lazily by getConfig; volatile so the unlocked read sees a fully assigned Config.
     */
    private static volatile Config cachedListenerConfig;

    @Override
    public void onRequestEnd(NetRequest request, String tunnel) {
        if (request == null) {
            return;
        }

        RequestStatsCollector.getInstance().onRequestFinished(request, tunnel);

        // Forwards when short-link control is on, when no tunnel is named, or when the tunnel is
        // "shark"; any other tunnel stops here after stats are recorded.
        if (!TunnelConfigManager.isShortLinkEnabled() && tunnel != null && !tunnel.equals("shark")) {
            return;
        }
        if (!isEnabled()) {
            return;
        }

        NetController.getInstance().onResponse(request, tunnel);
    }

    @Override
    public Map<String, Object> getMetrics(String from, long minTime, long maxTime) {
        if (!TunnelConfigManager.isPeakEnabled()) {
            return Collections.emptyMap();
        }
        return RequestStatsCollector.getInstance().getStatsInRange(from, minTime, maxTime);
    }

    @Override
    public RequestHolder buildRequestInfo(NetRequest request, String tunnel) {
        if (request == null) {
            return null;
        }

        // The restart is counted before the gating below, so stats see every restart even when
        // null is returned.
        RequestStatsCollector.getInstance().onRequestRestart(request, tunnel);

        if (!TunnelConfigManager.isShortLinkEnabled() && tunnel != null && !tunnel.equals("shark")) {
            return null;
        }
        if (!isEnabled()) {
            return null;
        }

        return NetController.getInstance().onRequest(request, tunnel);
    }

    @Override
    public Config getConfig() {
        if (cachedListenerConfig != null) {
            return cachedListenerConfig;
        }
        // Locks on the Config class; the second null check stops two threads from both building a
        // config.
        synchronized (Config.class) {
            if (cachedListenerConfig != null) {
                return cachedListenerConfig;
            }
            TunnelConfigManager.ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
            // A missing short-link or auto-release config returns null without caching, so later
            // calls try again; once cached, config changes are no longer picked up.
            if (shortLinkConfig == null) {
                return null;
            }
            TunnelConfigManager.AutoReleaseConfig autoReleaseConfig = shortLinkConfig.autoReleaseConcurrentConfig;
            if (autoReleaseConfig == null) {
                return null;
            }
            Config config = new Config();
            // Fields are copied one to one from the auto-release settings, and headers takes the
            // ddConcurrentCountMap reference itself.
            config.batchSize = autoReleaseConfig.maxRequestConcurrentCnt;
            config.backoffFactor = autoReleaseConfig.autoReleaseConcurrentRatio;
            config.intervalMs = autoReleaseConfig.autoReleaseConcurrentInterval;
            config.timeoutMs = autoReleaseConfig.concurrentTimeout;
            config.maxHosts = autoReleaseConfig.concurrentCountChangeLimit;
            config.priority = autoReleaseConfig.concurrentUpdateDelayMils;
            config.headers = shortLinkConfig.ddConcurrentCountMap;
            cachedListenerConfig = config;
            return cachedListenerConfig;
        }
    }

    @Override
    public boolean isEnabled() {
        return TunnelConfigManager.isNetControlEnabled();
    }

    @Override
    public long getTimeoutMs() {
        return ConcurrencyPriorityURLManager.lastControlTime;
    }

    @Override
    public boolean isSampled() {
        return TunnelConfigManager.isUseQuic();
    }

    @Override
    public boolean isLogEnabled() {
        return TunnelConfigManager.isLongLinkColorEnabled();
    }

    @Override
    public void onRequestStart(NetRequest request, String tunnel) {
        RequestStatsCollector.getInstance().onRequestStart(request, tunnel);
    }

    @Override
    public Map<String, Object> getRequestHeaders(NetRequest request) {
        // The collector removes the request's recorded start and end times, so a second call for
        // the same request yields an empty map.
        return RequestStatsCollector.getInstance().getStatsForRequest(request);
    }

    @Override
    public boolean isCacheEnabled() {
        return TunnelConfigManager.isShortLinkEnabled();
    }

    @Override
    public int getMaxRetries() {
        return TunnelConfigManager.getLongLinkQueueMaxTime();
    }

    @Override
    public Map<String, Object> getStats(long minTime, long maxTime) {
        return TrafficStatsCollector.getInstance().getTrafficStats(minTime, maxTime);
    }
}
