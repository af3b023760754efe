package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付页域名白名单: the hosts a pay page may open, as {"hostWhiteList":["a.com", ".b.com"]}. No entry
 * gives an empty list, which lets every host through.
 */
public class HostWhiteListParser extends ConfigParser<String[]> {

    @Override
    public String[] parseValue(JSONObject configContent) {
        JSONArray hosts = configContent == null ? null : configContent.optJSONArray("hostWhiteList");
        if (hosts == null) {
            return null;
        }
        String[] result = new String[hosts.length()];
        for (int i = 0; i < hosts.length(); i++) {
            result[i] = hosts.optString(i);
        }
        return result;
    }

    @NonNull
    @Override
    public String getPage() {
        return "Pay";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "HostWhiteList";
    }

    @NonNull
    @Override
    public String[] getDefaultValue() {
        return new String[0];
    }
}
