/*
 * Adapts a React Native meta map to the bus's request info, each create method returning the
 * string of one fixed key.
 */
package com.meituan.android.sakbus.mrn.param;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.sakbus.core.param.RequestInfo;

/** A bridge call's "meta": where the call comes from, read as the web bridge's meta is. */
public class MetaParam extends RequestInfo {

    public ReadableMap map;

    public MetaParam(ReadableMap map) {
        this.map = map;
        load();
    }

    private String text(String key) {
        // A missing or JSON-null key gives an empty string rather than null; the map itself must
        // not be null, which HeartbeatParam ensures before building this.
        return map.hasKey(key) && !map.isNull(key) ? map.getString(key) : "";
    }

    @Override
    public String createPath() {
        return text("feStartTimestamp");
    }

    @Override
    public String createBody() {
        return text("sourcePackage");
    }

    @Override
    public String createMethod() {
        return text("sourceType");
    }

    @Override
    public String createHeader() {
        return text("sourceVersion");
    }

    @Override
    public String createHost() {
        return text("traceId");
    }
}
