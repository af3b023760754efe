package com.meituan.android.sakbus.recce;

import com.meituan.android.recce.common.bridge.eventCenter.EventCenter;
import com.meituan.android.recce.common.bridge.eventCenter.EventSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bus event subscribers that one Recce service registered, by event name and page id, so that
 * a page's unsubscribe removes its own and leaves the other listeners of the event.
 */
final class PageEventSubscribers {
    private final Map<String, List<EventSubscriber>> subscribers = new HashMap<>();

    synchronized void add(String eventName, String pageId, EventSubscriber subscriber) {
        EventCenter.getInstance().addSubscriber(eventName, subscriber);
        String key = eventName + '\u0000' + pageId;
        List<EventSubscriber> list = subscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(key, list);
        }
        list.add(subscriber);
    }

    void remove(String eventName, String pageId) {
        List<EventSubscriber> list;
        synchronized (this) {
            list = subscribers.remove(eventName + '\u0000' + pageId);
        }
        if (list != null) {
            for (EventSubscriber subscriber : list) {
                EventCenter.getInstance().removeSubscriber(subscriber);
            }
        }
    }
}
