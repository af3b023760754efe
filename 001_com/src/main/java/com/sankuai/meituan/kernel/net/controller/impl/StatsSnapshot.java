/*
 * Captures copies of the pending counts and limits at one moment, plus the running request
 * sequence. Its peak count is the sum of the pending counts, optionally leaving out the conf
 * category.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.HashMap;
import java.util.Map;

public class StatsSnapshot {
    private final long peakCount;
    private final long requestSequence;
    private final Map<String, Long> pendingCounts;
    private final Map<String, Long> pendingLimits;
    private final boolean excludeHorn;

    public StatsSnapshot(Map<String, Long> pendingCounts, Map<String, Long> pendingLimits, long requestSequence) {
        // Maps are copied so later changes to the live counters leave this snapshot unchanged.
        this.pendingCounts = new HashMap<>(pendingCounts);
        this.requestSequence = requestSequence;
        // The exclusion switch is read once here, so peakCount and isExcludeHorn stay consistent
        // for this snapshot.
        this.excludeHorn = TunnelConfigManager.isPeakExcludeHorn();
        this.peakCount = sumPendingCounts(this.pendingCounts, excludeHorn);
        this.pendingLimits = new HashMap<>(pendingLimits);
    }

    /**
     * Skips null keys, and also the conf key when excludeHorn is set; e.g. api 2, conf 3, img 1
     * sum to 6, or 3 with the exclusion.
     */
    private static long sumPendingCounts(Map<String, Long> counts, boolean excludeHorn) {
        long sum = 0L;
        if (counts == null || counts.isEmpty()) {
            return sum;
        }
        for (String key : counts.keySet()) {
            boolean shouldSkip = true;
            if (key == null) {
                shouldSkip = true;
            } else if (!excludeHorn || !key.equals("conf")) {
                shouldSkip = false;
            }
            if (shouldSkip) {
                continue;
            }
            Long value = counts.get(key);
            if (value != null) {
                sum += value;
            }
        }
        return sum;
    }

    public boolean isExcludeHorn() {
        return excludeHorn;
    }

    public Map<String, Long> getPendingCounts() {
        return pendingCounts;
    }

    public Map<String, Long> getPendingLimits() {
        return pendingLimits;
    }

    public long getPeakCount() {
        return peakCount;
    }

    public long getRequestSequence() {
        return requestSequence;
    }
}
