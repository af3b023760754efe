// Stand-in for the analytics SDK's event record (com.meituan.android.common.statistics.entity, outside code).
package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * One analytics event: its name and level, the page (cid) and module (bid) it concerns, its extra
 * fields (lab) and, for list items, its index.
 */
public class EventInfo {
    public EventName nm;
    public EventLevel level = EventLevel.NORMAL;
    public String pageKey;
    public String val_cid;
    public String val_bid;
    public Map<String, Object> val_lab;
    public String index;
    public String channel;
}
