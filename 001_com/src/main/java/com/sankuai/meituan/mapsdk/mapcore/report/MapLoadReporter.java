package com.sankuai.meituan.mapsdk.mapcore.report;

import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

/** A map's load time, from its view's creation to its first loaded frame, to the log and the load-time metric. */
public final class MapLoadReporter {
    private MapLoadReporter() {
    }

    public static void reportMapLoadTime(Platform platform, String mapKey, long startTime, long endTime, String businessTag) {
        long cost = endTime - startTime;
        MapLogger.info("map load time: " + cost + "ms, platform " + platform + ", key " + mapKey + ", business " + businessTag);
        if (MTMap.reportLoadTimeMetric) {
            ReportSender.reportMetric(MTMap.loadTimeMetricTarget, cost);
        }
    }
}
