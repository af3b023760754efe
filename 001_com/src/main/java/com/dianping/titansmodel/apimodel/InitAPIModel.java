/*
 * Contract for parameter models that fill their public fields from a JSONObject after
 * construction.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

public interface InitAPIModel {
    void initParamWithJSON(JSONObject json);
}
