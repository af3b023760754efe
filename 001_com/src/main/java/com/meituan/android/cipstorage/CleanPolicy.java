package com.meituan.android.cipstorage;

import org.json.JSONObject;

/**
 * The cleaning settings of one storage strategy, named by CipsEnvironment's strategy name. The storage
 * SDK's policy server can't be had, so no feature config is served: each is read as its default.
 */
public class CleanPolicy {
    public final String strategyName;

    public CleanPolicy(String strategyName) {
        this.strategyName = strategyName;
    }

    public JSONObject getJsonConfig(String key, JSONObject defaultValue) {
        return defaultValue;
    }
}
