/*
 * Reports JS-to-native call counts, kept in a static map shared by all instances, as an
 * accumulated power dimension. getDimension sums every count, keeps the five largest via
 * BatteryUtils plus any configured whitelist names present, then clears the map so each report
 * covers only calls since the previous one; reset clears without reporting. Constructing an
 * instance sets the static active flag.
 */
package com.sankuai.battery.core;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JsNativeCallProvider implements PowerDimensionProvider {
    static {
        PaladinLoader.record(3838033156967286779L);
    }

    private static final Map<String, AtomicInteger> callCounts = new ConcurrentHashMap<>();
    private static volatile boolean active = false;

    public JsNativeCallProvider() {
        active = true;
    }

    @Override
    public PowerDimension getDimension() {
        // Returns null when nothing was counted, so no dimension is emitted.
        if (callCounts.isEmpty()) return null;
        // Summing, selecting and clearing run under the map's lock, the same lock reset takes, so
        // the two never interleave.
        synchronized (callCounts) {
            int total = 0;
            for (AtomicInteger cnt : callCounts.values()) total += cnt.get();
            // 取调用次数前5
            Map<String, Object> top = BatteryUtils.sortedTopCounts(callCounts, 5);
            List<String> wl;
            // 白名单中的项总是上报
            if (BatteryMonitor.config.jsNativeCallCount != null && (wl = BatteryMonitor.config.jsNativeCallCount.whitelist) != null && !wl.isEmpty()) {
                // Whitelisted names are added even when outside the top five; with six counted
                // names and the sixth whitelisted, top holds six entries.
                for (String reason : wl) {
                    if (callCounts.containsKey(reason)) {
                        top.put(reason, callCounts.get(reason));
                    }
                }
            }
            callCounts.clear();
            return new PowerDimension("jsNativeCallCount", total, top);
        }
    }

    @Override
    public void reset() {
        if (callCounts.isEmpty()) {
            return;
        }
        synchronized (callCounts) {
            callCounts.clear();
        }
    }

    @Override
    public Type getType() {
        return Type.ACCUMULATED;
    }
}
