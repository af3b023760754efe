package com.priratia.xgfe.android.kmall.commonwidget.video;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * What the goods video controls report: a play/pause tap with the position it happened at (the
 * goods detail's video click, as the media controller sends it) and the playing position.
 */
public final class TimeReporter {

    private TimeReporter() {
    }

    public static void reportPlayToggle(Object source, long csuId, int position) {
        Map<String, Object> customs = new HashMap<>(2);
        customs.put("csu_id", csuId);
        customs.put("visit_time", position);
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", customs);
        ReportHelper.reportModuleClick(source, "b_kuailv_lq60u9mh_mc", "page_csu_detail", valLab);
    }

    /** No event is named for the position, so it goes to the log. */
    public static void reportProgress(Object source, long csuId, int position) {
        LogUtils2.logDebug("video {0} at {1} ms", csuId, position);
    }
}
