package com.meituan.android.common.unionid.oneid.model;

import org.json.JSONObject;

/** The device facts the union id is asked for, as one JSON object. */
public interface IDeviceInfo {
    JSONObject getDeviceInfo();
}
