/*
 * Pushes per-service concurrency limits to CronetInnerService as flags 8 and 32 are switched on
 * and off, and reports network quality to callers. Each public transition method updates the
 * shared controlFlags under the instance lock. It then picks one ShortLinkConfig count map from
 * the state of the other flag: weak-net, conservation, non-weak-net, or a per-key minimum of the
 * first two. reportConcurrentCounts keeps only the services whose queue type carries the flag
 * being changed. The static methods read network status or change Babel report intervals, and
 * touch no instance state.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.dianping.nvnetwork.shark.monitor.NetworkStatus;
import com.meituan.android.common.babel.Babel;
import com.sankuai.meituan.common.net.cronet.CronetInnerService;
import com.sankuai.meituan.kernel.net.controller.ControlFlags;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;

import java.util.HashMap;
import java.util.Map;

public class ConcurrencyMonitor {

    /**
     * Holds which of flags 8 and 32 are applied; it is read and written only inside synchronized
     * (this) blocks.
     */
    private int controlFlags = 0;

    /**
     * Sends the non-weak-net counts for services whose queue type carries flag 64, and leaves
     * controlFlags unchanged.
     */
    public void enableBaseControl() {
        synchronized (this) {
            reportCountsFor(64);
        }
    }

    public void refreshCountsOnEnter() {
        synchronized (this) {
            controlFlags = ControlFlags.or(controlFlags, 32);
            // Flag 32 is set before the map is chosen. If flag 8 is already on, the services under
            // flag 32 get the smaller of both limits; otherwise they get the conservation counts
            // alone.
            if (ControlFlags.hasFlag(controlFlags, 8)) {
                reportConcurrentCounts(32, mergeCounts());
            } else {
                reportConcurrentCounts(32, loadConservationCounts());
            }
        }
    }

    public void refreshCountsOnExit() {
        synchronized (this) {
            controlFlags = ControlFlags.clearFlag(controlFlags, 32);
            // After flag 32 is cleared, its services fall back to the weak-net counts while flag 8
            // is still on, and to the non-weak-net defaults otherwise.
            if (ControlFlags.hasFlag(controlFlags, 8)) {
                reportConcurrentCounts(32, loadWeakNetCounts());
            } else {
                reportCountsFor(32);
            }
        }
    }

    public void applyWeakLimit() {
        synchronized (this) {
            controlFlags = ControlFlags.or(controlFlags, 8);
            // This mirrors refreshCountsOnEnter for flag 8: with flag 32 also on, the services
            // under flag 8 get the merged minimum.
            if (ControlFlags.hasFlag(controlFlags, 32)) {
                reportConcurrentCounts(8, mergeCounts());
            } else {
                reportConcurrentCounts(8, loadWeakNetCounts());
            }
        }
    }

    public void releaseWeakLimit() {
        synchronized (this) {
            controlFlags = ControlFlags.clearFlag(controlFlags, 8);
            // Defaults are restored only when controlFlags reaches 0; with flag 32 still on, the
            // services under flag 8 return to the conservation counts instead.
            if (ControlFlags.hasFlag(controlFlags, 32)) {
                reportConcurrentCounts(8, loadConservationCounts());
            } else if (controlFlags == 0) {
                reportCountsFor(8);
            }
        }
    }

    /**
     * The three loaders read the current config on each call and return an empty map when the
     * config or its field is null. reportConcurrentCounts then sends nothing.
     */
    private Map<String, Integer> loadConservationCounts() {
        Map<String, Integer> map = TunnelConfigManager.getShortLinkConfig() != null ? TunnelConfigManager.getShortLinkConfig().concurrentCountAtConservationScene : null;
        return map == null ? new HashMap<>() : map;
    }

    private Map<String, Integer> loadWeakNetCounts() {
        Map<String, Integer> map = TunnelConfigManager.getShortLinkConfig() != null ? TunnelConfigManager.getShortLinkConfig().concurrentCountAtWeakNet : null;
        return map == null ? new HashMap<>() : map;
    }

    private Map<String, Integer> loadDefaultCounts() {
        Map<String, Integer> map = TunnelConfigManager.getShortLinkConfig() != null ? TunnelConfigManager.getShortLinkConfig().concurrentCountAtNonWeakNet : null;
        return map == null ? new HashMap<>() : map;
    }

    /**
     * weakNetStatusType 2 uses the TCP RTT thresholds, 1 uses NetworkMonitor's status, and 3 gives
     * BAD when either source is BAD. Type 3 without a BAD, any other type, short link disabled or
     * a null config all give UNKNOWN.
     */
    public static NetworkStatus getCurrentState() {
        if (!TunnelConfigManager.isShortLinkEnabled()) {
            return NetworkStatus.UNKNOWN;
        }
        TunnelConfigManager.ShortLinkConfig config = TunnelConfigManager.getShortLinkConfig();
        if (config == null) {
            return NetworkStatus.UNKNOWN;
        }
        if (config.weakNetStatusType == 2) {
            return getRttState();
        } else if (config.weakNetStatusType == 1) {
            return NetworkMonitor.getInstance().getNetworkStatus();
        } else if (config.weakNetStatusType == 3) {
            NetworkStatus state1 = NetworkMonitor.getInstance().getNetworkStatus();
            NetworkStatus state2 = getRttState();
            if (state1 == NetworkStatus.BAD || state2 == NetworkStatus.BAD) {
                return NetworkStatus.BAD;
            }
        }
        return NetworkStatus.UNKNOWN;
    }

    private static NetworkStatus getRttState() {
        if (!TunnelConfigManager.isShortLinkEnabled()) {
            return NetworkStatus.UNKNOWN;
        }
        TunnelConfigManager.ShortLinkConfig config = TunnelConfigManager.getShortLinkConfig();
        if (config == null) {
            return NetworkStatus.UNKNOWN;
        }
        // The cast truncates, so an RTT under 1 becomes 0 and counts as UNKNOWN. With
        // goodNetTcpRtt 100 and badNetTcpRtt 300, an RTT of 99 is GOOD, 100 to 299 is MODERATE,
        // and 300 or more is BAD.
        long tcpRtt = (long) NetworkMonitor.getInstance().getTcpRtt();
        if (tcpRtt <= 0) {
            return NetworkStatus.UNKNOWN;
        }
        if (tcpRtt < config.goodNetTcpRtt) {
            return NetworkStatus.GOOD;
        }
        if (tcpRtt < config.badNetTcpRtt) {
            return NetworkStatus.MODERATE;
        }
        return NetworkStatus.BAD;
    }

    /**
     * This is a double-checked lazy singleton; the volatile field lets threads that skip the lock
     * see a fully built instance.
     */
    private static volatile ConcurrencyMonitor instance;

    public static ConcurrencyMonitor getInstance() {
        if (instance == null) {
            synchronized (ConcurrencyMonitor.class) {
                if (instance == null)
                    instance = new ConcurrencyMonitor();
            }
        }
        return instance;
    }

    /**
     * For each key of the conservation map, takes the smaller of its two values, with a missing
     * value read as Integer.MAX_VALUE; keys found only in the weak-net map are dropped. Example:
     * {a:4, b:6} and {a:2, c:3} give {a:2, b:6}.
     */
    private Map<String, Integer> mergeCounts() {
        Map<String, Integer> conservationCounts = loadConservationCounts();
        Map<String, Integer> weakNetCounts = loadWeakNetCounts();
        Map<String, Integer> res = new HashMap<>();
        if (conservationCounts != null && weakNetCounts != null) {
            for (String key : conservationCounts.keySet()) {
                Integer conservationCount = conservationCounts.get(key);
                Integer weakNetCount = weakNetCounts.get(key);
                conservationCount = conservationCount != null ? conservationCount : Integer.MAX_VALUE;
                weakNetCount = weakNetCount != null ? weakNetCount : Integer.MAX_VALUE;
                res.put(key, Math.min(conservationCount, weakNetCount));
            }
        }
        return res;
    }

    private void reportCountsFor(int controlFlag) {
        reportConcurrentCounts(controlFlag, loadDefaultCounts());
    }

    private int queueTypeOf(String serviceId) {
        TunnelConfigManager.ShortLinkConfig config = TunnelConfigManager.getShortLinkConfig();
        if (config == null) {
            return 0;
        }
        Map<String, Integer> queueTypeMap = config.queueTypeFeatureMap;
        if (queueTypeMap == null || queueTypeMap.isEmpty()) {
            return 0;
        }
        Integer i = queueTypeMap.get(serviceId);
        if (i == null) {
            return 0;
        } else {
            return i;
        }
    }

    /**
     * A null or empty input sends nothing. A non-empty map in which no service carries the flag
     * still sends an empty map. A service is kept only when its queue type, or 0 if it has none,
     * has controlFlag and its count is non-null.
     */
    private void reportConcurrentCounts(int controlFlag, Map<String, Integer> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        Map<String, Integer> res = new HashMap<>();
        for (String serviceId : map.keySet()) {
            int flag = queueTypeOf(serviceId);
            if (ControlFlags.hasFlag(flag, controlFlag)) {
                Integer i = map.get(serviceId);
                if (i != null) {
                    res.put(serviceId, i);
                }
            }
        }
        NetControllerLogger.debug("short_link:updateConcurrentCount:" + controlFlag + ",queueTypeCountMap:" + res);
        CronetInnerService cronetInnerService = CronetInnerService.getInstance();
        if (cronetInnerService != null) {
            cronetInnerService.reportCounts(res);
        }
    }

    /**
     * 开启策略侧控制，调整日志上报间隔
     *
     * @param controlType       controlReason
     * @param continuousControl 是否持续控制
     */
    public static void startControl(int controlType, boolean continuousControl) {
        // Only positive configured intervals are applied, so an interval with no config for
        // controlType stays as it was; continuousControl is only logged.
        if (!TunnelConfigManager.isBabelControlEnabled()) {
            return;
        }
        long nrtInterval = TunnelConfigManager.getBabelNrtInterval(controlType);
        if (nrtInterval > 0) {
            Babel.setNrtLogReportIntervalNew(nrtInterval);
        }
        long rtInterval = TunnelConfigManager.getBabelRtInterval(controlType);
        if (rtInterval > 0) {
            Babel.setRtLogReportIntervalNew(rtInterval);
        }
        NetControllerLogger.log("babel_control:startControl," + "持续管控：" +
                continuousControl + ",nrtInterval:" + nrtInterval + ",rtInterval:" + rtInterval);
    }

    public static void stopControl() {
        if (!TunnelConfigManager.isBabelControlEnabled()) {
            return;
        }
        Babel.resetNrtLogReportIntervalNew();
        Babel.resetRtLogReportIntervalNew();
        NetControllerLogger.debug("babel_control:stopControl");
    }
}
