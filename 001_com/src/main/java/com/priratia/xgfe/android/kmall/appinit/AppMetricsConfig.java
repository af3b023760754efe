/*
 * Extends the metrics library's config base: four overrides report whether the app runs in its
 * main process, and j supplies a session provider that reads the "lx" registry entry. The reporter
 * and the process flag are both fixed at construction.
 */
package com.priratia.xgfe.android.kmall.appinit;

import com.meituan.android.talmetia.Registry;
import com.meituan.metrics.config.a;
import com.meituan.metrics.h;
import com.sankuai.common.utils.ProcessUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.talmetia.android.wrapper.apm.ErrorReporter;
import com.talmetia.android.wrapper.apmreporter.MetricXErrorReporter;

public class AppMetricsConfig extends a {
    public ErrorReporter apmReporter;

    public boolean mainProcess;

    public AppMetricsConfig() {
        apmReporter = MetricXErrorReporter.getInstance();
        // Computed once; KmallApplication.getInstance() must already be set when this object is
        // built.
        mainProcess = ProcessUtils.isMainProcess(KmallApplication.getInstance());
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public h.b j() {
        return new h.b() {
            @Override
            public String a() {
                // Any Throwable from the lookup, including a missing "lx" entry, is reported under
                // "apmBuilder_getSession" and turned into an empty session instead of being
                // rethrown.
                try {
                    return Registry.instance.getEntry("lx").get("session", "");
                } catch (Throwable e) {
                    if (apmReporter != null) {
                        apmReporter.reportError("apmBuilder_getSession", e);
                    }
                    return "";
                }
            }
        };
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public boolean r() {
        return mainProcess;
    }

    @Override
    public boolean s() {
        return mainProcess;
    }

    @Override
    public boolean t() {
        return mainProcess;
    }

    @Override
    public boolean v() {
        return mainProcess;
    }
}
