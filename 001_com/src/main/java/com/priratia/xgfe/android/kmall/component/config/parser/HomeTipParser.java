package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * The text of a home dialog's tip, from the config entry of page "Home" and the component that the subclass names
 * (its content's "message").
 */
public abstract class HomeTipParser extends StringConfigParser {

    /**
     * A missing or empty message gives null, so the default is used.
     */
    @Override
    public String parseValue(JSONObject configContent) {
        if (configContent == null) {
            return null;
        }
        String value = configContent.optString("message");
        return value.isEmpty() ? null : value;
    }

    @NonNull
    @Override
    public String getPage() {
        return "Home";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
