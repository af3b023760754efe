/*
 * Carries named events both ways between JavaScript and the Mach. exec receives an event name and
 * optional JSON parameters from JS and hands them to the Mach's event listener. That listener is
 * this object, since the constructor registers it, unless another is set later. onReceiveEvent
 * then posts them on to the Mach's JS-event receiver. sendEvent goes the other way, posting the JS
 * function onReceiveEvent with the name and a JSON object of the parameters.
 */
package com.sankuai.waimai.mach.js.jsinterface;

import android.support.annotation.Keep;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.waimai.mach.utils.MachUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class SendEventJSInterface extends JavaScriptInterface implements Mach.MachEventListener {

    private static final String JS_RECEIVE_EVENT_FUNCTION_NAME = "onReceiveEvent";

    private WeakReference<Mach> mMachWr;

    public SendEventJSInterface(Mach mach) {
        mMachWr = new WeakReference<>(mach);
        // Registering here routes exec's call to the Mach's event listener back into
        // onReceiveEvent below.
        mach.setEventListener(this);
    }

    @Override
    public Value exec(Value[] values) {
        try {
            if (values != null) {
                // An empty array makes this index fail, and the catch below drops the call
                // silently, as it does for any parse error.
                String event_name = values[0].isNULL() ? null : values[0].string();

                if (event_name != null) {
                    // Parameters are optional; without a second value, or with a JS null, params
                    // stays null.
                    String event_params = values.length > 1 ? (values[1].isNULL() ? null : values[1].string()) : null;
                    Map params = event_params != null ? JsonUtils.toMap(event_params) : null;
                    Mach mach = getMachRef();
                    if (mach != null && mach.getEventListener() != null) {
                        mach.getEventListener().onReceiveEvent(event_name, params);
                    }
                }
            }
        } catch (Exception exp) {
        }
        return null;
    }

    @Override
    public void onReceiveEvent(final String event_name, final Map<String, Object> params) {
        // Delivered through MachUtils.post rather than inline, and the Mach is re-read when the
        // task runs in case it was released meanwhile.
        MachUtils.post(new Runnable() {
            @Override
            public void run() {
                Mach mach = getMachRef();

                if (mach != null && mach.getReceiveJsEventListener() != null) {
                    mach.getReceiveJsEventListener().onReceiveJsEvent(event_name, params);
                }
            }
        });
    }

    @Override
    public void sendEvent(String event_name, Map<String, Object> event_params) {
        Mach mach = getMachRef();

        if (mach == null || mach.getJSEngine() == null) {
            return;
        }

        // A null map becomes an empty JSON object, so JS always receives an object as the second
        // argument.
        Value[] params = new Value[] {new Value(event_name), new Value(event_params == null ?
                new JSONObject(Collections.EMPTY_MAP) : new JSONObject(event_params))};
        mach.getJSEngine().postJsFunction(JS_RECEIVE_EVENT_FUNCTION_NAME, params);
    }

    private Mach getMachRef() {
        return mMachWr != null ? mMachWr.get() : null;
    }
}
