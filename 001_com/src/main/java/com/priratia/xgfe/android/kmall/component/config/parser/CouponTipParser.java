package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * The text of the home's coupon dialog: the message of the coupon the home was opened with, from the config entry of page "Home", component "CouponTip" (its content's
 * "message").
 */
public class CouponTipParser extends StringConfigParser {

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
        return "CouponTip";
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "";
    }
}
