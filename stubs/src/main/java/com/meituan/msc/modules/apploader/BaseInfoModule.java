// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the module that hands the mini program's JS the remote settings and the device's base info.
// No remote setting is read here: each scope's settings are empty.
package com.meituan.msc.modules.apploader;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoModule {
    private final String appId;

    public BaseInfoModule(String appId) {
        this.appId = appId;
    }

    /** The remote settings of that scope ("service", "page"): none here. */
    public JSONObject getHornConfig(String scope) {
        return new JSONObject();
    }

    /** The app and device facts the mini program reads as its system info. */
    public Object baseInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("appId", appId);
            info.put("platform", "android");
            info.put("system", "Android " + Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }
}
