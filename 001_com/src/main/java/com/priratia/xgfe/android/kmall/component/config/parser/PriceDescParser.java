package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * The goods detail's price description under its list (the detail adapter's bottom row), from the config entry
 * of page "GoodsDetail", component "PriceDesc" (its content's "desc"); no entry gives an empty text, which hides
 * the row.
 */
public class PriceDescParser extends StringConfigParser {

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
        return "GoodsDetail";
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "PriceDesc";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
