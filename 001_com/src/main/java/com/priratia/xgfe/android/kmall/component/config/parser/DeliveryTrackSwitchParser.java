package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * Whether the order list looks an order's delivery up (the driver on the map) before offering the
 * service phone. No served config names it: its page, component and key are this parser's own;
 * off until the config turns it on.
 */
public class DeliveryTrackSwitchParser extends ConfigParser<Boolean> {

    @Override
    public Boolean parseValue(JSONObject configContent) {
        return configContent != null && configContent.optBoolean("open", false);
    }

    @NonNull
    @Override
    public String getComponentName() {
        return "DeliveryTrackSwitch";
    }

    @NonNull
    @Override
    public String getPage() {
        return "OrderList";
    }

    @NonNull
    @Override
    public Boolean getDefaultValue() {
        return false;
    }
}
