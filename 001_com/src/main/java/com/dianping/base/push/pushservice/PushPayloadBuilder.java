package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON of a push report: the step it reports (201 for a notification click), the app's
 * package, the time and the message's extras.
 */
public final class PushPayloadBuilder {
    private PushPayloadBuilder() {
    }

    public static String build(Context context, int step, JSONObject extras) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("step", step);
            payload.put("package", context.getPackageName());
            payload.put("time", System.currentTimeMillis());
            payload.put("extras", extras == null ? new JSONObject() : extras);
        } catch (JSONException e) {
            Logger2.error(PushPayloadBuilder.class.getSimpleName(), e.toString());
        }
        return payload.toString();
    }
}
