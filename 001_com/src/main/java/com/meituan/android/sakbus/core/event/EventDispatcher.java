/*
 * Routes bus event names to actions on a proxy, choosing the action by the proxy's concrete
 * subtype and, for some events, by fields read from a JSONObject payload. Event names that match
 * no case fall through the switch and do nothing. A proxy matching none of a branch's expected
 * subtypes is ignored for that event. The event name must be non-null, since switching on a null
 * string throws NullPointerException.
 */
package com.meituan.android.sakbus.core.event;

import android.content.Intent;

import com.meituan.android.sakbus.core.proxy.BusProxy;
import com.meituan.android.sakbus.core.proxy.ComponentProxy;
import com.meituan.android.sakbus.core.proxy.HeadlessProxy;
import com.meituan.android.sakbus.core.proxy.PageProxy;

import org.json.JSONObject;

public class EventDispatcher {

    public static void dispatch(BusProxy busProxy, String eventName, Object attrs) {
        switch (eventName) {
            // Only a PageProxy that receives an Intent payload forwards it; any other payload or
            // proxy type is dropped.
            case "bus_event_activity_result_":
                if (busProxy instanceof PageProxy && attrs instanceof Intent) {
                    ((PageProxy) busProxy).sendPageIntent((Intent) attrs);
                }
                break;
            // Render success is reported as code 200 with "success"; components and pages use
            // different report-and-finish calls.
            case "bus_event_render_finished_":
                if (busProxy instanceof ComponentProxy) {
                    ((ComponentProxy) busProxy).reportAndFinish(200, "success");
                } else if (busProxy instanceof PageProxy) {
                    ((PageProxy) busProxy).reportPageErrorAndFinish(200, "success");
                }
                break;
            case "bus_event_subscribe_result_":
                // Both values default to empty strings, so a non-JSONObject payload reaches the
                // else branch with an empty name; optString also returns an empty string for
                // missing keys.
                String clientEventName = "";
                String clientEventData = "";

                if (attrs instanceof JSONObject) {
                    JSONObject subscribeData = (JSONObject) attrs;
                    clientEventName = subscribeData.optString("eventName");
                    clientEventData = subscribeData.optString("eventData");
                }

                // Any client event whose name begins with the ready prefix starts the proxy,
                // whatever its subtype; other names reach headless proxies only.
                if (clientEventName.startsWith("bus_event_ready_")) {
                    busProxy.start();
                } else {
                    if (busProxy instanceof HeadlessProxy) {
                        ((HeadlessProxy) busProxy).reportClient(clientEventName, clientEventData);
                    }
                }
                break;
            case "bus_event_render_error_":
                // A non-JSON payload or missing keys leave code 0 and an empty message, and these
                // are still reported.
                int code = 0;
                String msg = "";

                if (attrs instanceof JSONObject) {
                    JSONObject subscribeData = (JSONObject) attrs;
                    code = subscribeData.optInt("code");
                    msg = subscribeData.optString("message");
                }

                if (busProxy instanceof ComponentProxy) {
                    ((ComponentProxy) busProxy).reportKernelError(code, msg);
                } else if (busProxy instanceof PageProxy) {
                    ((PageProxy) busProxy).reportPageError(code, msg);
                }
                break;
            case "bus_event_closed_":
                if (busProxy instanceof PageProxy) {
                    ((PageProxy) busProxy).notifyPageReady();
                }
                break;
            // Load finishing disconnects the client while a load error reconnects it; both calls
            // apply to every proxy type.
            case "bus_event_load_finished_":
                busProxy.disconnectClient();
                break;

            case "bus_event_load_error_":
                busProxy.connectClient();
                break;
        }
    }

}
