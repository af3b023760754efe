package com.sankuai.meituan.mapsdk.mapcore.report;

import java.util.Map;

/**
 * An analytics event: channel, page (cid), element (bid) and its values.
 */
public class ReportEvent {
    public final String channel;
    public final String cid;
    public final String bid;
    public final Map<String, Object> params;

    public ReportEvent(String channel, String cid, String bid, Map<String, Object> params) {
        this.channel = channel;
        this.cid = cid;
        this.bid = bid;
        this.params = params;
    }
}
