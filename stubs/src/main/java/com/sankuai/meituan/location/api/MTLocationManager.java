// Stand-in for the location SDK's manager (outside code and a device, not served): keeps the
// registered listeners; this stand-in has no location source, so no fix reaches them.
package com.sankuai.meituan.location.api;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MTLocationManager {
    private static final MTLocationManager INSTANCE = new MTLocationManager();

    private final List<MTLocationListener> listeners = new CopyOnWriteArrayList<>();

    public static MTLocationManager instance() {
        return INSTANCE;
    }

    public void requestMTLocationUpdates(MTLocationRequest request, MTLocationListener listener, Looper looper) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
