/*
 * Reports launch milestones of the app framework: most callbacks write a log line and mark a named
 * event in LaunchMetrics, in whatever order the framework invokes them. The first-render callback
 * e does more. Once privacy consent is given, it marks home_fp and reports the time since process
 * start for auto tests. It always sets the update-check flag. When snapshot data is present, it
 * hands that data to UpdateCheckState and tags the render as with or without a runtime HTML
 * snapshot.
 */
package com.priratia.xgfe.android.kmall.home;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.mmp.lib.MPLaunchListener;
import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.autotest.AutoTestReporter;

import java.util.HashMap;

public class LaunchListener implements MPLaunchListener {
    static {
        b.c(8981564763340022932L);
    }

    @Override
    public void a(String bundleName) {
        LogUtils2.logInfo("LaunchListener framework_init_begin");
        LaunchMetrics.markEvent("framework_init_begin");
    }

    @Override
    public void c(String bundleName) {
        LogUtils2.logInfo("LaunchListener framework_init_end");
        LaunchMetrics.markEvent("framework_init_end");
    }

    @Override
    public void d(String jsFile) {
        LogUtils2.logInfo("LaunchListener framework_js_loaded");
        LaunchMetrics.markEvent("framework_js_loaded");
    }

    @Override
    public void e(String url, String bundleName, HashMap<String, Object> snapshotData) {
        // Only the home_fp event and the auto-test timing wait for privacy consent; the
        // update-check flag below is set whether or not consent was given.
        if (PrivacyHelper.getInstance().isPrivacyAgreed()) {
            LogUtils2.logInfo("LaunchListener home_fp");
            LaunchMetrics.markEvent("home_fp");
            // The difference of two millisecond readings, e.g. 5200 now minus 1200 at process
            // start reports 4000.
            AutoTestReporter.reportHomeFPLog(SystemClock.elapsedRealtime() - TimeUtil.processStartElapsedTimeMillis());
        }
        UpdateCheckState.getInstance().setUpdateCheckFlag(true);

        if (snapshotData != null) {
            UpdateCheckState.getInstance().setExtras(snapshotData);
            // Missing keys fall back to false and the empty string, so a map without these entries
            // is logged with those defaults and tagged as no snapshot.
            boolean usedRenderCache = snapshotData.containsKey("usedRenderCache") ? (boolean) snapshotData.get("usedRenderCache") : false;
            String snapshotTemplateType = snapshotData.containsKey("snapshotTemplateType") ? (String) snapshotData.get("snapshotTemplateType") : "";
            LogUtils2.logInfo("onFirstRender usedRenderCache: {0},  snapshotTemplateType:{1}", usedRenderCache, snapshotTemplateType);
            try {
                // Only the template type snapshot_template_html_runTime, in any letter case,
                // counts as a snapshot; any other value, including empty, marks
                // home_fp_no_snapshot.
                if (!TextUtils.isEmpty(snapshotTemplateType) && "snapshot_template_html_runTime".equalsIgnoreCase(snapshotTemplateType)) {
                    LaunchMetrics.markEvent("home_fp_has_snapshot");
                } else {
                    LaunchMetrics.markEvent("home_fp_no_snapshot");
                }
            } catch (Exception e) {
                // 埋点异常单独处理，不影响正常业务
                LogUtils2.logError("home_fp埋点error：{0}", e);
            }
        }
    }

    @Override
    public void f(String bundleName) {
        LogUtils2.logInfo("LaunchListener business_js_loaded");
        LaunchMetrics.markEvent("business_js_loaded");
    }

    @Override
    public void b(String bundleName, String error) {

    }
}
