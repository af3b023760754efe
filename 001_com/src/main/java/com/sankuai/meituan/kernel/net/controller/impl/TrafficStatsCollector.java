/*
 * Keeps running byte counters for network traffic, both per request category and overall, so that
 * the traffic between any two moments can be read back later. init registers the collector with
 * Metrics. Each TrafficRecord then reaches onTrafficRecord, which adds its bytes to a copy of the
 * latest snapshot and stores that copy under the current time. getTrafficStats subtracts the
 * snapshot at the start of a range from the one at its end, for each category and for the total,
 * and also reports the busiest fixed-length slice of that range. Both histories are trimmed to a
 * configured number of snapshots, so ranges older than the kept history return nothing.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.crashreporter.ExceptionReporter;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.listener.TrafficRecordListener;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.retrofit2.ext.RequestContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class TrafficStatsCollector implements TrafficRecordListener {

    private static volatile TrafficStatsCollector instance;
    /**
     * Cumulative totals across all categories, keyed by arrival time in milliseconds. Within each
     * TimeWindow, windowLength holds received bytes, windowEnd holds sent bytes and windowStart
     * holds their sum. The sorted skip-list map is what makes the ceiling and floor lookups in
     * computeTraffic possible.
     */
    private final NavigableMap<Long, TimeWindow> totalHistory = new ConcurrentSkipListMap<>();
    /**
     * Same layout as totalHistory, but one map per category string from
     * RequestStatsCollector.classifyCategory. init seeds seven of them, and any other category
     * gets its map on first use.
     */
    public final Map<String, NavigableMap<Long, TimeWindow>> categoryHistory = new ConcurrentHashMap<>();


    private TrafficStatsCollector() {
    }

    /**
     * onTrafficRecord adds bytes to this copy rather than to the stored object, so older snapshots
     * keep their own values and differences between them stay correct.
     */
    private TimeWindow copy(TimeWindow source) {
        if(source == null) {
            return null;
        } else {
            TimeWindow copied = new TimeWindow();
            copied.windowEnd = source.windowEnd;
            copied.windowLength = source.windowLength;
            copied.windowStart = source.windowStart;
            return copied;
        }
    }

    /**
     * Gives back the host names only when detail.extra is a RequestContext. A null record, a null
     * detail, any other extra type, or an exception raised while reading all give null.
     */
    private List<String> getRequestTags(TrafficRecord record) {
        if(record == null) {
            return null;
        }
        try {
            TrafficRecord.Detail detail = record.getDetail();
            if(detail == null) {
                return null;
            } else {
                Object source = detail.extra;
                if(!(source instanceof RequestContext)) {
                    return null;
                } else {
                    return ((RequestContext)source).getHostNames();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static TrafficStatsCollector getInstance() {
        if (instance == null) {
            synchronized (TrafficStatsCollector.class) {
                if (instance == null) {
                    instance = new TrafficStatsCollector();
                }
            }
        }
        return instance;
    }

    // Difference between the cumulative snapshots at the start and end of the interval
    private TimeWindow computeTraffic(long startTime, long endTime, NavigableMap<Long, TimeWindow> history) {
        // Example: snapshots with totals 500 at t=100, 800 at t=200 and 1200 at t=300. The range
        // (150, 300) picks the 200 snapshot through ceiling and the 300 snapshot through floor,
        // giving 1200 − 800 = 400.
        if(startTime >= endTime) {
            return null;
        } else {
            try {
                Entry<Long, TimeWindow> startFveTimeWindow = history.ceilingEntry(startTime);
                Entry<Long, TimeWindow> endFveTimeWindow = history.floorEntry(endTime);
                // Null when the history is empty or every snapshot lies on one side of the range.
                // When no snapshot falls inside the range, the ceiling entry is later than the
                // floor entry, the differences come out negative, and Math.max turns them into 0.
                if(startFveTimeWindow != null && endFveTimeWindow != null) {
                    TimeWindow result = new TimeWindow();
                    result.windowEnd = Math.max(endFveTimeWindow.getValue().windowEnd - startFveTimeWindow.getValue().windowEnd, 0L);
                    result.windowLength = Math.max(endFveTimeWindow.getValue().windowLength - startFveTimeWindow.getValue().windowLength, 0L);
                    result.windowStart = Math.max(endFveTimeWindow.getValue().windowStart - startFveTimeWindow.getValue().windowStart, 0L);
                    return result;
                } else {
                    return null;
                }
            } catch (Throwable e) {
                ExceptionReporter.report(e, 0, e.getClass().getName(), false);
                return null;
            }
        }
    }

    private String getBusinessType(TrafficRecord record) {
        if(record == null) {
            return null;
        }
        TrafficRecord.Detail detail = record.getDetail();
        if(detail == null) {
            return null;
        } else {
            String businessTag = detail.businessTag;
            if (TextUtils.isEmpty(businessTag)) {
                return null;
            }
            // Only the tag "shark" is passed on to classifyCategory; every other tag, and an empty
            // one, becomes null.
            if(businessTag.equals("shark")) {
                return "shark";
            } else {
                return null;
            }
        }
    }

    // Slides fixed-length sub-intervals over the range and keeps the one with the largest total
    private TimeWindow computePeakTraffic(long startTime, long endTime) {
        if(endTime <= startTime) {
            return null;
        }
        long peakDurationMils = TunnelConfigManager.getFfpPeakDurationMils();
        // A configured slice length of zero or less turns off peak reporting, and getTrafficStats
        // then omits the peak keys.
        if(peakDurationMils <= 0) {
            return null;
        } else {
            TimeWindow result = new TimeWindow();
            // maxTotal starts at 0, so only a slice with a positive total replaces result. With no
            // traffic at all, an all-zero window is returned and the peak keys are still reported,
            // as 0.
            long maxTotal = 0L;
            long currentStart = startTime;
            while(currentStart < endTime) {
                // Example: with a slice length of 1000 and the range 0–2500, the slices are
                // [0,1000], [1000,2000] and [2000,2500]; the last slice is cut short at endTime.
                long currentEnd = currentStart+peakDurationMils;
                TimeWindow current = this.computeTraffic(currentStart,Math.min(currentEnd,endTime), this.totalHistory);
                if(current != null && current.windowStart > maxTotal) {
                    maxTotal = current.windowStart;
                    result.windowEnd = current.windowEnd;
                    result.windowLength = current.windowLength;
                    result.windowStart = current.windowStart;
                }
                currentStart = currentEnd;
            }
            return result;
        }
    }

    /**
     * The check-then-put is not atomic; in practice it runs inside the synchronized
     * onTrafficRecord.
     */
    private NavigableMap<Long, TimeWindow> getOrCreateHistory(String category) {
        NavigableMap<Long, TimeWindow> history =this.categoryHistory.get(category);
        if(history == null) {
            history = new ConcurrentSkipListMap<>();
            this.categoryHistory.put(category, history);
        }
        return history;
    }

    private void addSnapshot(TimeWindow snapshot, NavigableMap<Long, TimeWindow> history) {
        try {
            // A second snapshot in the same millisecond replaces the first, and no bytes are lost
            // because the newer snapshot already includes the older one. Only one oldest entry is
            // removed per insert, so once the size limit is reached the map stays at that size.
            history.put(System.currentTimeMillis(), snapshot);
            if(history.size() > TunnelConfigManager.getFfpMaxRecordCount()) {
                history.pollFirstEntry();
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, 0, e.getClass().getName(), false);
        }
    }

    @Override
    public synchronized void onTrafficRecord(TrafficRecord trafficRecord) {
        if(trafficRecord != null) {
            try {
                String category = RequestStatsCollector.classifyCategory(trafficRecord.getUrl(), this.getBusinessType(trafficRecord), this.getRequestTags(trafficRecord));
                NavigableMap<Long, TimeWindow> categoryMap = this.getOrCreateHistory(category);
                TimeWindow lastWindow = categoryMap.lastEntry() != null ? copy(categoryMap.lastEntry().getValue()) : null;
                if(lastWindow == null) {
                    lastWindow = new TimeWindow();
                }
                lastWindow.windowLength += trafficRecord.rxBytes;
                lastWindow.windowEnd += trafficRecord.txBytes;
                lastWindow.windowStart += trafficRecord.rxBytes + trafficRecord.txBytes;
                this.addSnapshot(lastWindow, categoryMap);

                lastWindow = totalHistory.lastEntry() != null ? this.copy(this.totalHistory.lastEntry().getValue()) : null;
                if(lastWindow == null) {
                    lastWindow = new TimeWindow();
                }
                lastWindow.windowLength += trafficRecord.rxBytes;
                lastWindow.windowEnd += trafficRecord.txBytes;
                lastWindow.windowStart += trafficRecord.rxBytes + trafficRecord.txBytes;
                this.addSnapshot(lastWindow, this.totalHistory);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Keys are built from "<category>_traffic_", "total_traffic_" and "peak_traffic_", each
     * followed by rxBytes, txBytes or total. A category whose difference is null is left out
     * instead of being reported as 0.
     */
    public Map<String, Object> getTrafficStats(long startTime, long endTime) {
        HashMap<String, Object> result = new HashMap<>();

        for (Entry<String, NavigableMap<Long, TimeWindow>> entry : this.categoryHistory.entrySet()) {
            String category = entry.getKey();
            TimeWindow categoryWindow = this.computeTraffic(startTime, endTime, entry.getValue());
            if (categoryWindow != null) {
                result.put(category + "_traffic_rxBytes", categoryWindow.windowLength);
                result.put(category + "_traffic_txBytes", categoryWindow.windowEnd);
                result.put(category + "_traffic_total", categoryWindow.windowStart);
            }
        }

        TimeWindow totalWindow = this.computeTraffic(startTime, endTime, this.totalHistory);
        if(totalWindow != null) {
            result.put("total_traffic_rxBytes", totalWindow.windowLength);
            result.put("total_traffic_txBytes", totalWindow.windowEnd);
            result.put("total_traffic_total", totalWindow.windowStart);
        }

        TimeWindow peakWindow = this.computePeakTraffic(startTime, endTime);
        if(peakWindow != null) {
            result.put("peak_traffic_rxBytes", peakWindow.windowLength);
            result.put("peak_traffic_txBytes", peakWindow.windowEnd);
            result.put("peak_traffic_total", peakWindow.windowStart);
        }
        return result;
    }

    /**
     * Calling this again replaces the seven seeded maps with empty ones, which drops their
     * history; totalHistory is left as it is.
     */
    public void init(Context context) {
        Metrics.getInstance().addTrafficRecordListener(this);
        this.categoryHistory.put("api", new ConcurrentSkipListMap<>());
        this.categoryHistory.put("img", new ConcurrentSkipListMap<>());
        this.categoryHistory.put("conf", new ConcurrentSkipListMap<>());
        this.categoryHistory.put("file", new ConcurrentSkipListMap<>());
        this.categoryHistory.put("pre_file",new ConcurrentSkipListMap<>());
        this.categoryHistory.put("report",new ConcurrentSkipListMap<>());
        this.categoryHistory.put("other",new ConcurrentSkipListMap<>());
    }
}
