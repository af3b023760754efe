package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The monitor's report rules: {"reportPeriod": seconds, "rules": [{"business", "module", "normal",
 * "appVersions": [...], "report": bool}]}. The first rule whose given fields all match a report decides
 * whether it goes out; a report no rule matches goes out.
 */
class RuleParserImpl {

    private final String appVersion;
    private volatile int reportPeriod;
    private volatile JSONArray rules = new JSONArray();

    RuleParserImpl(String appVersion, String rawRules) {
        this.appVersion = appVersion;
        if (rawRules != null) {
            parseRules(rawRules);
        }
    }

    /** Malformed rules leave the earlier ones in place. */
    void parseRules(String rawData) {
        try {
            JSONObject root = new JSONObject(rawData);
            JSONArray parsed = root.optJSONArray("rules");
            rules = parsed != null ? parsed : new JSONArray();
            reportPeriod = root.optInt("reportPeriod", 0);
        } catch (Exception e) {
            // keep the earlier rules
        }
    }

    int getReportPeriod() {
        return reportPeriod;
    }

    boolean shouldReport(String business, String module, boolean normal) {
        JSONArray current = rules;
        for (int i = 0; i < current.length(); i++) {
            JSONObject rule = current.optJSONObject(i);
            if (rule != null && matches(rule, business, module, normal)) {
                return rule.optBoolean("report", true);
            }
        }
        return true;
    }

    private boolean matches(JSONObject rule, String business, String module, boolean normal) {
        if (rule.has("business") && !TextUtils.equals(rule.optString("business"), business)) {
            return false;
        }
        if (rule.has("module") && !TextUtils.equals(rule.optString("module"), module)) {
            return false;
        }
        if (rule.has("normal") && rule.optBoolean("normal") != normal) {
            return false;
        }
        JSONArray versions = rule.optJSONArray("appVersions");
        if (versions != null) {
            for (int i = 0; i < versions.length(); i++) {
                if (TextUtils.equals(versions.optString(i), appVersion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
