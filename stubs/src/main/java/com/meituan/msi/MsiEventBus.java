// Stand-in for the MSI container SDK's event bus (outside code, not served): hands an event published on a
// name and channel to the listeners subscribed to that name and channel.
package com.meituan.msi;

import com.google.gson.JsonObject;
import com.meituan.msi.event.MsiEventListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsiEventBus {

    private static final Map<String, List<MsiEventListener>> LISTENERS = new ConcurrentHashMap<>();

    public static void subscribe(String eventName, String channel, MsiEventListener listener) {
        LISTENERS.computeIfAbsent(eventName + "@" + channel, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public static void unsubscribe(String eventName, String channel, MsiEventListener listener) {
        List<MsiEventListener> listeners = LISTENERS.get(eventName + "@" + channel);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** sticky is the container's choice to keep the event for late subscribers; this stand-in keeps none. */
    public static void publish(String eventName, String channel, JsonObject data, boolean sticky) {
        List<MsiEventListener> listeners = LISTENERS.get(eventName + "@" + channel);
        if (listeners == null) {
            return;
        }
        for (MsiEventListener listener : listeners) {
            listener.onEvent(eventName, channel, data, null);
        }
    }
}
