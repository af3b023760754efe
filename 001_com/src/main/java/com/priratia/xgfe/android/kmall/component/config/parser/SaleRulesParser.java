package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * The pay result page's after-sale rules line, from the config entry of page "Pay", component
 * "SaleRules" (its content's "desc"); no entry gives an empty line.
 */
public class SaleRulesParser extends StringConfigParser {

    @Override
    public String parseValue(JSONObject configContent) {
        if (configContent == null) {
            return null;
        }
        String value = configContent.optString("desc");
        return value.isEmpty() ? null : value;
    }

    @NonNull
    @Override
    public String getPage() {
        return "Pay";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "SaleRules";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
