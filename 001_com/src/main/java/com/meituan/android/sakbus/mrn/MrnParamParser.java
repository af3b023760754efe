/*
 * As a client listener, each service callback becomes one device event whose name is a fixed
 * prefix plus the service id, or the given event name, with a string as data, all sent through
 * emit. The static parse methods turn a React Native map into a JSONObject with toJson and hand it
 * to the web bridge's parser of the matching kind.
 */
package com.meituan.android.sakbus.mrn;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.android.sakbus.core.param.ChannelParams;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.android.sakbus.knb.KnbEventBridge;
import com.meituan.android.sakbus.protocol.client.ExtendedClientListener;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The React Native side of the bus: reads a bridge call's map into the bus's params (the same
 * message keys as the web and Recce bridges) and sends a service's client events to JavaScript as
 * device events, under the names the other bridges use.
 */
public class MrnParamParser implements ExtendedClientListener {

    /**
     * Public and mutable; emit checks it for null and for a live catalyst instance before every
     * send.
     */
    public ReactContext reactContext;

    public MrnParamParser(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /** Events go out only while a JavaScript instance runs; otherwise they are logged and dropped. */
    private void emit(String eventName, String data) {
        // Logged before the check, so dropped events still appear in the log.
        LogDispatcher.log("mrn event[" + eventName + "]");
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("eventName", eventName);
        event.putString("data", data);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, event);
    }

    @Override
    public void onReady(String id) {
        // Each event name is a prefix joined to the id with no separator, e.g. id "a1" gives
        // "bus_event_load_error_a1"; the data is empty here.
        emit("bus_event_load_error_" + id, "");
    }

    @Override
    public void onMessage(String eventName, String data) {
        emit(eventName, data);
    }

    @Override
    public void onClose(String id) {
        emit("bus_event_load_finished_" + id, "");
    }

    /**
     * Intents produce no event.
     */
    @Override
    public void onIntent(String id, Intent intent) {
    }

    @Override
    public void onStart(String id) {
        emit("bus_event_closed_" + id, "");
    }

    @Override
    public void onRequest(String id, String data, int errorCode, String errorMessage) {
        // Code and message are flattened into one string, e.g. 3 and "x" give
        // "errorCode:3,errorMsg:x".
        emit("bus_event_render_error_" + id, "errorCode:" + errorCode + ",errorMsg:" + errorMessage);
    }

    @Override
    public void onError(String id, int errorCode, String errorMessage) {
        // Uses the labels code and message, where onRequest uses errorCode and errorMsg.
        emit("bus_event_render_finished_" + id, "code:" + errorCode + ",message:" + errorMessage);
    }

    /** A null map gives null, which the bus answers with its parameter error. */
    static JSONObject toJson(ReadableMap map) {
        if (map == null) {
            return null;
        }
        // Walks the keys in iterator order, copying each by its reported type; nested maps and
        // arrays recurse through the two toJson overloads.
        JSONObject json = new JSONObject();
        ReadableMapKeySetIterator keys = map.keySetIterator();
        try {
            while (keys.hasNextKey()) {
                String key = keys.nextKey();
                switch (map.getType(key)) {
                    case Boolean:
                        json.put(key, map.getBoolean(key));
                        break;
                    case Number:
                        // Every number arrives as a double, so 3 from JavaScript becomes 3.0 in
                        // the JSON.
                        json.put(key, map.getDouble(key));
                        break;
                    case String:
                        json.put(key, map.getString(key));
                        break;
                    case Map:
                        json.put(key, toJson(map.getMap(key)));
                        break;
                    case Array:
                        json.put(key, toJson(map.getArray(key)));
                        break;
                    default:
                        // Null values, and any type not listed above, become JSONObject.NULL so
                        // the key is still present.
                        json.put(key, JSONObject.NULL);
                }
            }
        } catch (JSONException ignored) {
            // put refuses only non-finite numbers, which JavaScript doesn't send
        }
        // A throw inside the loop ends it, so only the keys copied before it are returned.
        return json;
    }

    /**
     * Copies elements in index order with the same type rules as the map overload.
     */
    static JSONArray toJson(ReadableArray array) {
        JSONArray json = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Boolean:
                    json.put(array.getBoolean(i));
                    break;
                case Number:
                    // Boxed to Double so the put(Object) overload is used, which does not declare
                    // JSONException, unlike put(double).
                    json.put(Double.valueOf(array.getDouble(i)));
                    break;
                case String:
                    json.put(array.getString(i));
                    break;
                case Map:
                    // A nested map goes through the map overload, which turns a null map into
                    // null.
                    json.put(toJson(array.getMap(i)));
                    break;
                case Array:
                    json.put(toJson(array.getArray(i)));
                    break;
                default:
                    json.put(JSONObject.NULL);
            }
        }
        return json;
    }

    /**
     * Each parse method converts first and passes the result, null for a null map, to the bridge
     * parser of the same kind.
     */
    public static ExtendedParams parseRequestParam(ReadableMap map) {
        return KnbEventBridge.parseRequestParams(toJson(map));
    }

    public static ValueParams parseSubscribeParam(ReadableMap map) {
        return KnbEventBridge.parseSubscribeParams(toJson(map));
    }

    public static ChannelParams parseCloseParam(ReadableMap map) {
        return KnbEventBridge.parseCloseParams(toJson(map));
    }

    public static MethodCall parseAsyncParam(ReadableMap map) {
        return KnbEventBridge.parseCallAsyncParams(toJson(map));
    }

    public static NamedParams parseBootParam(ReadableMap map) {
        return KnbEventBridge.parseBootParams(toJson(map));
    }
}
