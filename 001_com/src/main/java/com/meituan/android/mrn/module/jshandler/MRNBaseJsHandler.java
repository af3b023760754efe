package com.meituan.android.mrn.module.jshandler;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

/**
 * Base of the bridge methods that MRN pages call in the KNB form: the call's arguments as one JSON
 * object, and the activity of the host that made the call.
 */
public abstract class MRNBaseJsHandler extends BaseJsHandler {

    /**
     * Null when the handler has been given no call.
     */
    public JSONObject getParamJSONObject() {
        return jsBean() == null ? null : jsBean().argsJson;
    }

    public Activity getCurrentActivity() {
        return jsHost() == null ? null : jsHost().getActivity();
    }
}
