// Stand-in for the Recce SDK's event center (outside code, not served): the native side listens by event name
// to what the bundles post.
package com.meituan.android.recce.common.bridge.eventCenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<EventSubscriber, String> subscribers = new LinkedHashMap<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubscriber(String eventName, EventSubscriber subscriber) {
        subscribers.put(subscriber, eventName);
    }

    public synchronized void removeSubscriber(EventSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /** Drops every listener of the event. */
    public synchronized void removeEvents(String eventName) {
        subscribers.values().removeIf(eventName::equals);
    }

    /** What a bundle posts: each listener of the event hears it. */
    public void post(String eventName, String data) {
        List<EventSubscriber> listeners = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EventSubscriber, String> entry : subscribers.entrySet()) {
                if (entry.getValue().equals(eventName)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        for (EventSubscriber listener : listeners) {
            listener.onEvent(data);
        }
    }
}
