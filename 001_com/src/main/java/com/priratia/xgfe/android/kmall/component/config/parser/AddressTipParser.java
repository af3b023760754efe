package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * The text of the home's address dialog: the message telling the buyer to check the receiving address, from the config entry of page "Home", component "AddressTip" (its content's
 * "message").
 */
public class AddressTipParser extends StringConfigParser {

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
    public String getComponentName() {
        return "AddressTip";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
