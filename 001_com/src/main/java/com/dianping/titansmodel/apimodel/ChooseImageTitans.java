package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * Arguments of chooseImage as read from the JS call.
 */
public final class ChooseImageTitans implements InitAPIModel {
    public String type;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (json != null) {
            this.type = json.optString("type");
        }
    }
}
