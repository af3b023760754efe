package com.meituan.android.fmp.horn;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.fmp.FmpMonitor;

import org.json.JSONObject;

/**
 * The FMP switches, read from the horn config "android_fmp_toggle_" + the host's horn token. A
 * switch is on unless the config turns it off.
 */
public class FmpHornConfig {
    public static final String TYPE_PREFIX = "android_fmp_toggle_";

    public static boolean isOpenApiEnabled() {
        return isOn("openApi");
    }

    public static boolean isNotifyEnabled() {
        return isOn("notify");
    }

    public static boolean isMetricsReportEnabled() {
        return isOn("metricsReport");
    }

    public static boolean isOn(String key) {
        FmpMonitor monitor = FmpMonitor.getInstance();
        if (monitor.provider == null) {
            return true;
        }
        String config = Horn.accessCache(TYPE_PREFIX + monitor.provider.getEnvironment());
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            return new JSONObject(config).optBoolean(key, true);
        } catch (Exception e) {
            return true;
        }
    }
}
