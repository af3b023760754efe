package com.sankuai.meituan.mapsdk.mapcore.report;

import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The map SDK's report entry: one background thread for the reports, the remote switch that says
 * whether a code is reported for a map key, and raptor metrics through the report manager.
 */
public final class MapReport {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private MapReport() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /** The map config's raptor tracking switch for the code; on where the config says nothing. */
    public static boolean shouldReport(String mapKey, long code) {
        return MapConfig.isReportRaptorTrack(mapKey, code, true);
    }

    public static void reportRaptor(Map<String, String> tags, Map<String, Float> values) {
        ReportBean bean = new ReportBean();
        bean.payload = new ReportMetrics(tags, values);
        ReportManager.getInstance().reportBean(bean);
    }
}
