// Stand-in for the web container SDK's event center (outside code, not served; here because it sends through the program's
// bridge): an event with its action reaches every open page that uses the bridge.
package com.sankuai.titans.protocol.utils;

import com.dianping.titans.js.JsHandlerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishCenter {

    private static final PublishCenter INSTANCE = new PublishCenter();

    public static PublishCenter getInstance() {
        return INSTANCE;
    }

    public void publish(String action, JSONObject data) {
        try {
            JSONObject event = data == null ? new JSONObject() : new JSONObject(data.toString());
            event.put("action", action);
            JsHandlerFactory.publish(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
