/*
 * Wraps a React Native map as the bus's named params, reading the service id and the meta from its
 * keys.
 */
package com.meituan.android.sakbus.mrn.param;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;

/** A heartbeat call's arguments: the service it keeps alive and the call's meta. */
public class HeartbeatParam extends NamedParams {

    public ReadableMap map;

    public HeartbeatParam(ReadableMap map) {
        this.map = map;
        load();
    }

    @Override
    public RequestInfo createParams() {
        // Builds a MetaParam only when the meta key exists and is not null; otherwise, or with a
        // null map, there is no request info.
        return map != null && map.hasKey("meta") && !map.isNull("meta") ? new MetaParam(map.getMap("meta")) : null;
    }

    @Override
    public String getServiceId() {
        // Falls back to an empty id, never null.
        return map != null && map.hasKey("serviceId") && !map.isNull("serviceId") ? map.getString("serviceId") : "";
    }
}
