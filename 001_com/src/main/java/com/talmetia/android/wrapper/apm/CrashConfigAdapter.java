/*
 * Supplies crash-reporter settings from the shared registry and the process utilities. Each lookup
 * catches any failure, passes the throwable to the optional ErrorReporter under a per-method tag,
 * and returns an empty string instead.
 */
package com.talmetia.android.wrapper.apm;

import com.meituan.android.talmetia.Registry;
import com.meituan.crashreporter.CrashReporterConfig;
import com.sankuai.common.utils.ProcessUtils;

public class CrashConfigAdapter extends CrashReporterConfig {

    static {
        com.meituan.android.paladin.b.c(5981382258922545786L);
    }

    /**
     * May be null, and every use checks for null first, so a missing reporter only drops the error
     * report; the fallback value is returned either way.
     */
    private ErrorReporter reporter;

    public CrashConfigAdapter(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public String e() {
        // Set before the try so that a failed lookup still returns the empty string.
        String appName = "";
        try {
            appName = Registry.instance.getEntry("service").get("perfAppName", "");
        } catch (Throwable t) {
            if (null != reporter) {
                reporter.reportError("crashBuilder_getAppNameForFlashBack", t);
            }

        }
        return appName;
    }

    @Override
    public String p() {
        try {
            return ProcessUtils.getCurrentProcessName();
        } catch (Throwable t) {
            if (null != reporter) {
                reporter.reportError("crashBuilder_getProcessName", t);
            }
            return "";
        }
    }

    @Override
    public String s() {
        try {
            return Registry.instance.getEntry("user").get("userId", "");
        } catch (Throwable t) {
            if (null != reporter) {
                reporter.reportError("crashBuilder_getUserId", t);
            }
            return "";
        }
    }

    /**
     * Always returns the empty string; the subclass built in MetricXAdapter.buildCrashConfig falls
     * back to this value when its injected option is empty.
     */
    @Override
    public String l() {
        return "";
    }

}
