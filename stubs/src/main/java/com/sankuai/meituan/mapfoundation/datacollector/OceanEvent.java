// Stand-in for the map foundation's ocean (analytics) event (outside code, not served).
package com.sankuai.meituan.mapfoundation.datacollector;

import java.util.Map;

public class OceanEvent {
    public final String channel;
    public final String pageInfo;
    public final String bid;
    public final String cid;
    public final Map<String, Object> extras;

    public OceanEvent(String channel, String pageInfo, String bid, String cid, Map<String, Object> extras) {
        this.channel = channel;
        this.pageInfo = pageInfo;
        this.bid = bid;
        this.cid = cid;
        this.extras = extras;
    }
}
