/*
 * Tracks how many requests are in flight per traffic category and keeps time-stamped snapshots of
 * those counts, so callers can ask for peak concurrency over a time range or over one request's
 * lifetime. Start, restart and finish events classify a request's URL into a category and adjust
 * pendingCounts or pendingLimits depending on the tunnel. Each pending change stores a
 * StatsSnapshot keyed by the current millisecond. Query methods cut the snapshot map to a window,
 * copy it and reduce it to peak and total figures. The instance is a lazily created singleton
 * shared across threads.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import android.text.TextUtils;

import com.meituan.crashreporter.CrashReporter;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.NetRequestMonitor;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public class RequestStatsCollector {
    /**
     * Request id to wall-clock millis of the start event; the entry is removed again when
     * per-request stats are read.
     */
    public final Map<String, Long> startTimes = new ConcurrentHashMap<>();
    public final Map<String, Long> endTimes = new ConcurrentHashMap<>();
    /**
     * Keyed by the millisecond each snapshot was taken, so two events in the same millisecond keep
     * only the later snapshot; trimmed from the oldest end to getMaxRecordCount.
     */
    private final NavigableMap<Long, StatsSnapshot> snapshots = new ConcurrentSkipListMap<>();
    public final Map<String, Long> pendingCounts = new ConcurrentHashMap<>();
    public final Map<String, Long> pendingLimits = new ConcurrentHashMap<>();
    /**
     * Counts start events over the collector's life; snapshots store its value so totals can be
     * derived from differences.
     */
    private final AtomicLong requestCounter = new AtomicLong();
    private static volatile RequestStatsCollector instance;

    private RequestStatsCollector() {
        // Seeds every built-in category at zero; categories from external rules are added on their
        // first increment.
        pendingCounts.put("api", 0L);
        pendingCounts.put("img", 0L);
        pendingCounts.put("conf", 0L);
        pendingCounts.put("file", 0L);
        pendingCounts.put("pre_file", 0L);
        pendingCounts.put("report", 0L);
        pendingCounts.put("other", 0L);
        // Only api, file and pre_file get a limit counter; restarts and finishes in other
        // categories leave pendingLimits untouched.
        pendingLimits.put("api", 0L);
        pendingLimits.put("file", 0L);
        pendingLimits.put("pre_file", 0L);
    }

    public static RequestStatsCollector getInstance() {
        if (instance == null) {
            synchronized (RequestStatsCollector.class) {
                if (instance == null) {
                    instance = new RequestStatsCollector();
                }
            }
        }
        return instance;
    }

    private Map<String, Object> buildSnapshotStats(NavigableMap<Long, StatsSnapshot> snapshotMap) {
        Map<String, Object> result = new HashMap<>();
        if (snapshotMap == null) {
            return result;
        }
        // When no snapshot has a count above zero, the result is an empty map rather than zero
        // figures.
        StatsSnapshot peakSnapshot = findPeakSnapshot(snapshotMap);
        if (peakSnapshot == null) {
            return result;
        }
        long peakCount = peakSnapshot.getPeakCount();
        result.put("peakCount", peakCount);
        result.put("totalCount", computeTotalCount(snapshotMap));

        result.put("peakCategory", peakSnapshot.getPendingCounts());
        result.put("peakCategoryWithPending", peakSnapshot.getPendingLimits());
        result.put("peakExcludeHorn", peakSnapshot.isExcludeHorn());
        return result;
    }

    private StatsSnapshot findPeakSnapshot(NavigableMap<Long, StatsSnapshot> snapshots) {
        StatsSnapshot peakSnapshot = null;
        if (snapshots == null || snapshots.isEmpty()) {
            return null;
        }
        long peakCount = 0L;
        try {
            for (StatsSnapshot snapshot : snapshots.values()) {
                // The strict comparison keeps the earliest snapshot among equal peaks and never
                // picks one whose count is zero.
                boolean isFirstOrLarger = snapshot != null && snapshot.getPeakCount() > peakCount;
                if (isFirstOrLarger) {
                    peakCount = snapshot.getPeakCount();
                    peakSnapshot = snapshot;
                }
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, 0, e.getClass().getName(), false);
        }
        return peakSnapshot;
    }

    private long computeTotalCount(NavigableMap<Long, StatsSnapshot> snapshotMap) {
        if (snapshotMap == null) {
            return -1L;
        }
        try {
            Long last = snapshotMap.lastKey();
            Long first = snapshotMap.firstKey();
            if (last == null || first == null) {
                return -1L;
            }
            StatsSnapshot lastSnapshot = snapshotMap.get(last);
            StatsSnapshot firstSnapshot = snapshotMap.get(first);
            if (lastSnapshot == null || firstSnapshot == null) {
                return -1L;
            }
            // Counts requests started after the first snapshot plus those already pending in it;
            // e.g. first sequence 10 with 3 pending and last sequence 15 give 15 - 10 + 3 = 8. -1
            // signals no usable data.
            return lastSnapshot.getRequestSequence() - firstSnapshot.getRequestSequence() + firstSnapshot.getPeakCount();
        } catch (Throwable e) {
            CrashReporter.reportException(e, 0, e.getClass().getName(), false);
        }
        return -1L;
    }

    /**
     * Only with FFP traffic reporting enabled; then true if any non-empty entry contains the
     * substring "pre_".
     */
    private static boolean hasPreFileCategory(List<String> ips) {
        if (!TunnelConfigManager.isFfpTrafficReportEnabled()) {
            return false;
        }

        if (ips == null || ips.isEmpty()) {
            return false;
        }

        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip) && ip.contains("pre_")) {
                return true;
            }
        }
        return false;
    }

    private boolean isSharkOrCronet(String tunnel) {
        if (TextUtils.isEmpty(tunnel)) {
            return false;
        }
        return tunnel.equals("shark") || tunnel.equals("cronet");
    }

    private static boolean containsAnyKey(String url, List<String> keywordList) {
        return findMatchingKey(url, keywordList) != null;
    }

    /**
     * Returns the first keyword, in list order, found as a substring of the URL; an empty URL or
     * list gives null.
     */
    private static String findMatchingKey(String url, List<String> keywordList) {
        if (TextUtils.isEmpty(url) || keywordList == null || keywordList.isEmpty()) {
            return null;
        }
        for (String keyword : keywordList) {
            if (url.contains(keyword)) {
                return keyword;
            }
        }
        return null;
    }


    private void recordSnapshot(NetRequest request, boolean isStart, String tunnel) {
        try {
            // The same wall-clock value serves as the snapshot key and as the request's start or
            // end stamp, so a per-request range lines up with snapshot keys.
            long now = System.currentTimeMillis();
            if (isStart) {
                requestCounter.incrementAndGet();
                startTimes.put(request.getRequestId(), now);
            } else {
                endTimes.put(request.getRequestId(), now);
                // A timing entry is queued only when monitoring enables it and the matching start
                // time is still present.
                if (NetRequestMonitor.isTimingRecordEnabled()) {
                    Long start = startTimes.get(request.getRequestId());
                    if (start != null) {
                        RequestTimingQueue.record(tunnel, start, now, request);
                    }
                }
            }
            // Taken after the caller's pending change, so each snapshot includes this event.
            StatsSnapshot snapshot = new StatsSnapshot(pendingCounts, pendingLimits, requestCounter.get());
            snapshots.put(now, snapshot);
            long maxRecordCount = TunnelConfigManager.getMaxRecordCount();
            // Removes one oldest entry per call, so after the limit is lowered the map shrinks by
            // one per event; e.g. with a limit of 3 the fourth put drops the oldest.
            boolean isOverLimit = snapshots.size() > maxRecordCount;
            if (isOverLimit) {
                snapshots.pollFirstEntry();
            }
        } catch (Throwable ex) {
            CrashReporter.reportException(ex, 0, ex.getClass().getName(), false);
        }
    }

    /**
     * Keeps the count from going below zero. An unknown category returns without a snapshot or end
     * time, while a zero count still records the end.
     */
    private synchronized void decrementPending(NetRequest request, String category, String tunnel) {
        Long count = pendingCounts.get(category);
        if (count == null) {
            return;
        }

        if (count <= 0L) {
            recordSnapshot(request, false, tunnel);
            return;
        }

        pendingCounts.put(category, count - 1L);
        recordSnapshot(request, false, tunnel);
    }

    /**
     * An unseen category starts at 0, so its first start sets it to 1.
     */
    private synchronized void incrementPending(NetRequest request, String category) {
        Long count = pendingCounts.get(category);
        if (count == null) {
            count = 0L;
        }
        pendingCounts.put(category, count + 1L);
        recordSnapshot(request, true, null);
    }

    /**
     * Checks run in a fixed order and the first hit wins. With FFP reporting off, scheme "shark"
     * maps to api and a scheme containing "img" maps to img before any host list. With it on,
     * external keyword rules come first, then the img scheme check, and shark maps to api only
     * after the conf, img, file and report host lists miss. E.g. a URL matching a conf host over
     * shark gives api with FFP off but conf with it on.
     */
    public static String classifyCategory(String url, String scheme, List<String> ips) {
        boolean urlEmpty = TextUtils.isEmpty(url);
        if (urlEmpty) {
            return "other";
        }
        boolean noCounterConfig = TunnelConfigManager.getRequestCounterConfig() == null;
        if (noCounterConfig) {
            return "other";
        }

        boolean useLegacyRules = !TunnelConfigManager.isFfpTrafficReportEnabled();
        if (useLegacyRules) {
            if (!TextUtils.isEmpty(scheme)) {
                boolean isShark = scheme.equals("shark");
                if (isShark) {
                    return "api";
                }
                boolean isImg = scheme.contains("img");
                if (isImg) {
                    return "img";
                }
            }
        } else {
            HashMap<String, String> classRuleMap = TunnelConfigManager.getRequestCounterConfig().extCategory;
            if (classRuleMap != null && !classRuleMap.isEmpty()) {
                List<String> keywordList = new ArrayList<>(classRuleMap.keySet());
                // HashMap key order decides which rule wins when several keywords occur in one
                // URL.
                String matchedKey = findMatchingKey(url, keywordList);
                if (!TextUtils.isEmpty(matchedKey)) {
                    String matchedCategory = classRuleMap.get(matchedKey);
                    if (!TextUtils.isEmpty(matchedCategory)) {
                        return matchedCategory;
                    }
                }
            }
            if (!TextUtils.isEmpty(scheme) && scheme.contains("img")) {
                return "img";
            }
        }

        if (containsAnyKey(url, TunnelConfigManager.getRequestCounterConfig().confHostList)) {
            return "conf";
        }

        if (containsAnyKey(url, TunnelConfigManager.getRequestCounterConfig().imgHostList)) {
            return "img";
        }

        if (containsAnyKey(url, TunnelConfigManager.getRequestCounterConfig().fileHostList)) {
            // File hosts become pre_file only when hasPreFileCategory accepts the request's IP
            // list.
            if (hasPreFileCategory(ips)) {
                return "pre_file";
            } else {
                return "file";
            }
        }

        if (containsAnyKey(url, TunnelConfigManager.getRequestCounterConfig().reportHostList)) {
            return "report";
        }

        boolean allowSharkAsApi = TunnelConfigManager.isFfpTrafficReportEnabled();
        boolean hasScheme = !TextUtils.isEmpty(scheme);
        if (allowSharkAsApi && hasScheme) {
            boolean isShark2 = scheme.equals("shark");
            if (isShark2) {
                return "api";
            }
        }

        return "other";
    }

    Map<String, Object> getStatsInRange(String from, long minTime, long maxTime) {
        NavigableMap<Long, StatsSnapshot> range = snapshotsInRange(minTime, maxTime);
        return buildSnapshotStats(range);
    }

    public Map<String, Object> getStatsForRequest(NetRequest request) {
        NavigableMap<Long, StatsSnapshot> snapshotMap = snapshotsForRequest(request);
        if (snapshotMap == null) {
            return Collections.emptyMap();
        }
        return buildSnapshotStats(snapshotMap);
    }

    protected NavigableMap<Long, StatsSnapshot> snapshotsInRange(long minTime, long maxTime) {
        // Needs an increasing range; an empty snapshot map makes firstKey throw, which is reported
        // and gives null.
        if (minTime >= maxTime) {
            return null;
        }
        try {
            // Bounds widen outward to the nearest snapshots at or before minTime and at or after
            // maxTime, falling back to the map's ends; e.g. keys 100, 200, 300 with range 150 to
            // 250 select all three. At least two distinct snapshots are needed.
            Long minSnapshot = snapshots.floorKey(minTime);
            if (minSnapshot == null) {
                minSnapshot = snapshots.firstKey();
            }
            Long maxSnapshot = snapshots.ceilingKey(maxTime);
            if (maxSnapshot == null) {
                maxSnapshot = snapshots.lastKey();
            }
            boolean isValidRange = minSnapshot != null && maxSnapshot != null && minSnapshot < maxSnapshot;
            if (!isValidRange) {
                return null;
            }
            NavigableMap<Long, StatsSnapshot> subMap = snapshots.subMap(minSnapshot, true, maxSnapshot, true);
            // Copied so the returned map does not change as new snapshots arrive.
            return new ConcurrentSkipListMap<>(subMap);
        } catch (Throwable e) {
            CrashReporter.reportException(e, 0, e.getClass().getName(), false);
        }
        return null;
    }

    protected NavigableMap<Long, StatsSnapshot> snapshotsForRequest(NetRequest request) {
        try {
            // Removing both stamps makes this a one-shot read; a start and end in the same
            // millisecond give null.
            Long start = startTimes.remove(request.getRequestId());
            Long end = endTimes.remove(request.getRequestId());
            if (start == null || end == null || start >= end) {
                return null;
            }
            NavigableMap<Long, StatsSnapshot> subMap = snapshots.subMap(start, true, end, true);
            return new ConcurrentSkipListMap<>(subMap);
        } catch (Throwable e) {
            CrashReporter.reportException(e, 0, e.getClass().getName(), false);
        }
        return null;
    }

    public void onRequestFinished(NetRequest request, String scheme) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        // Stricter than start and restart: an empty URL or scheme is skipped here, while those
        // skip only null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(scheme)) {
            return;
        }
        String category = classifyCategory(url, scheme, request.getIps());
        if (isSharkOrCronet(scheme)) {
            synchronized (pendingLimits) {
                Long limit = pendingLimits.get(category);
                boolean shouldDecreaseLimit = limit != null && limit >= 1L;
                if (shouldDecreaseLimit) {
                    pendingLimits.put(category, limit - 1L);
                }
            }
        }
        // Runs for every tunnel, so any finished request decrements its category's pending count.
        decrementPending(request, category, scheme);
    }

    public void onRequestStart(NetRequest request, String scheme) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        boolean shouldSkip = url == null || scheme == null;
        if (shouldSkip) {
            return;
        }
        String category = classifyCategory(url, scheme, request.getIps());
        // Only shark and cronet starts count as pending here; other tunnels are counted at restart
        // instead.
        if (isSharkOrCronet(scheme)) {
            incrementPending(request, category);
        }
    }

    public void onRequestRestart(NetRequest request, String scheme) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        boolean shouldSkip = url == null || scheme == null;
        if (shouldSkip) {
            return;
        }
        String category = classifyCategory(url, scheme, request.getIps());
        // For shark and cronet a restart raises the limit counter and never the pending count; a
        // category with no limit counter returns here.
        if (isSharkOrCronet(scheme)) {
            synchronized (pendingLimits) {
                Long limit = pendingLimits.get(category);
                boolean hasLimitCounter = limit != null;
                if (!hasLimitCounter) {
                    return;
                }
                pendingLimits.put(category, limit + 1L);
            }
        }
        // Other tunnels count as pending from their restart event.
        boolean shouldIncrementPending = !isSharkOrCronet(scheme);
        if (shouldIncrementPending) {
            incrementPending(request, category);
        }
    }
}
