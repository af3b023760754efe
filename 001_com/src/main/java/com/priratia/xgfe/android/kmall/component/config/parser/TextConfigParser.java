package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * A config entry's text: its content's value under {@link #getKey()}. A missing or empty value gives
 * null, so the default, an empty text, is used.
 */
public abstract class TextConfigParser extends StringConfigParser {

    /** The key of this parser's text in the entry's content. */
    @NonNull
    protected abstract String getKey();

    @Override
    public String parseValue(JSONObject configContent) {
        if (configContent == null) {
            return null;
        }
        String value = configContent.optString(getKey());
        return value.isEmpty() ? null : value;
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
