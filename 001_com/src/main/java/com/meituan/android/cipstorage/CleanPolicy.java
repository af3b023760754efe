package com.meituan.android.cipstorage;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    /** The clean rules by folder path; the policy server serves none, so there are none. */
    public Map<String, CleanRule> getCleanRules() {
        return Collections.emptyMap();
    }

    /** How one folder is cleaned: the strategy on a device low on storage, the one otherwise, and names kept. */
    public static class CleanRule {
        public final boolean enabled;
        public final CIPSStrategy.CleanStrategy lflsStrategy;
        public final CIPSStrategy.CleanStrategy normalStrategy;
        public final List<String> whiteList;

        public CleanRule(boolean enabled, CIPSStrategy.CleanStrategy lflsStrategy,
                         CIPSStrategy.CleanStrategy normalStrategy, List<String> whiteList) {
            this.enabled = enabled;
            this.lflsStrategy = lflsStrategy;
            this.normalStrategy = normalStrategy;
            this.whiteList = whiteList;
        }
    }
}
