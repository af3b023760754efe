// Stand-in for the analytics SDK's channel (com.meituan.android.common.statistics.channel.Channel, outside code).
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One business's analytics channel: the page, click, view and check events written to it are
 * kept in order (no analytics server is reachable), and tags are kept per name.
 */
public class Channel {
    private final String name;
    private final List<EventInfo> events = Collections.synchronizedList(new ArrayList<EventInfo>());
    private final Map<String, Map<String, Object>> tags = new ConcurrentHashMap<>();

    public Channel(String name) {
        this.name = name;
    }

    private void write(EventName nm, String pageKey, String bid, Map<String, Object> lab, String cid, String index) {
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.pageKey = pageKey;
        info.val_bid = bid;
        info.val_lab = lab;
        info.val_cid = cid;
        info.index = index;
        info.channel = name;
        events.add(info);
    }

    public void writePageView(String pageKey, String cid, Map<String, Object> lab) {
        write(EventName.PAGE_VIEW, pageKey, null, lab, cid, null);
    }

    public void writePageDisappear(String pageKey, String cid) {
        write(EventName.PAGE_DISAPPEAR, pageKey, null, null, cid, null);
    }

    public void writePageDisappear(String pageKey, String cid, Map<String, Object> lab) {
        write(EventName.PAGE_DISAPPEAR, pageKey, null, lab, cid, null);
    }

    public void writeModelClick(String pageKey, String bid, Map<String, Object> lab, String cid) {
        write(EventName.CLICK, pageKey, bid, lab, cid, null);
    }

    public void writeModelClick(String pageKey, String bid, Map<String, Object> lab, String cid, int index) {
        write(EventName.CLICK, pageKey, bid, lab, cid, String.valueOf(index));
    }

    public void writeModelView(String pageKey, String bid, Map<String, Object> lab, String cid) {
        write(EventName.MODEL_VIEW, pageKey, bid, lab, cid, null);
    }

    public void writeModelView(String pageKey, String bid, Map<String, Object> lab, String cid, int index) {
        write(EventName.MODEL_VIEW, pageKey, bid, lab, cid, String.valueOf(index));
    }

    public void writeSystemCheck(String pageKey, String bid, Map<String, Object> lab, String cid) {
        write(EventName.SYSTEM_CHECK, pageKey, bid, lab, cid, null);
    }

    /** Merges the values into the tag of that name. */
    public void updateTag(String tag, Map<String, Object> values) {
        if (tag == null || values == null) {
            return;
        }
        Map<String, Object> kept = tags.get(tag);
        Map<String, Object> merged = kept == null ? new HashMap<String, Object>() : new HashMap<>(kept);
        merged.putAll(values);
        tags.put(tag, merged);
    }

    public Map<String, Object> getTag(String tag) {
        Map<String, Object> kept = tag == null ? null : tags.get(tag);
        return kept == null ? null : new HashMap<>(kept);
    }

    /** The events written so far, oldest first. */
    public List<EventInfo> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
