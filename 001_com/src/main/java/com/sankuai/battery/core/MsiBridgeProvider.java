/*
 * Counts bridge calls by name and hands them out as an accumulated power dimension. b increments a
 * per-name counter when sampling allows. getDimension sums all counters, keeps the top five names
 * as extra data and clears the map, so each dimension covers only calls since the previous read or
 * reset. Every change to counts happens under its monitor.
 */
package com.sankuai.battery.core;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.PowerDimension;
import com.meituan.metrics.PowerDimensionProvider;
import com.meituan.metrics.m0;
import com.meituan.android.paladin.b;
import com.sankuai.battery.utils.BatteryUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MsiBridgeProvider implements m0 {

    static {
        b.c(-7843609415194289723L);
    }

    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    @Override
    public PowerDimension getDimension() {
        // Quick exit outside the lock; a call racing in is simply counted in the next read.
        if (counts.isEmpty()) {
            return null;
        }
        synchronized (counts) {
            int total = 0;
            for (AtomicInteger value : counts.values()) {
                total += value.get();
            }
            Map<String, Object> extra = BatteryUtils.sortedTopCounts(counts, 5);
            // Clearing under the same lock that b uses means no increment lands between the sum
            // and the clear.
            counts.clear();
            return new PowerDimension("bridgeCount", total, extra);
        }
    }

    @Override
    public PowerDimensionProvider.Type getType() {
        return PowerDimensionProvider.Type.ACCUMULATED;
    }

    @Override
    public void b(String name, Map<String, Object> params) {
        // With no config loaded every call counts; otherwise shouldSample decides per call from
        // msiBridgeCount.
        if (BatteryMonitor.config == null || BatteryUtils.shouldSample(BatteryMonitor.config.msiBridgeCount)) {
            synchronized (counts) {
                String bridgeName = name;
                // With params present, the key is the scope value, or "unknown" if it is missing,
                // joined to the name, so scope page and name toast give page_toast; with null
                // params the bare name is used.
                if (params != null) {
                    Object p = params.get("scope");
                    bridgeName = p == null ? "unknown" : p.toString();
                    bridgeName += "_" + name;
                }

                AtomicInteger atomicInteger = counts.get(bridgeName);
                if (atomicInteger == null) {
                    atomicInteger = new AtomicInteger(0);
                    counts.put(bridgeName, atomicInteger);
                }
                atomicInteger.incrementAndGet();
                XLog.d("MsiBridgeProvider", "didCallBridgeWithName:", bridgeName, "，count:", atomicInteger.get());
            }
        } else {
            XLog.d("MsiBridgeProvider", "didCallBridgeWithName 开关未开");
        }
    }

    @Override
    public void reset() {
        if (counts.isEmpty()) {
            return;
        }
        synchronized (counts) {
            counts.clear();
        }
    }
}
