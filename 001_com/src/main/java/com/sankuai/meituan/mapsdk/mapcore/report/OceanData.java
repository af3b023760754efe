package com.sankuai.meituan.mapsdk.mapcore.report;

import org.json.JSONObject;

import java.util.Map;

/**
 * One analytics (ocean) event of the map: its kind, channel, page (cid), element (bid) and extras.
 */
public class OceanData {

    /** Type_MC events go to the MC channel and the ocean channel; Type_MV events only to the ocean channel. */
    public enum DataType {
        Type_MC,
        Type_MV
    }

    public final DataType type;
    public final String channel;
    public final String cid;
    public final String bid;
    public final Map<String, Object> extras;

    public OceanData(DataType type, String channel, String cid, String bid, Map<String, Object> extras) {
        this.type = type;
        this.channel = channel;
        this.cid = cid;
        this.bid = bid;
        this.extras = extras;
    }

    /** "" rather than null on failure, as ReportMetrics does. */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type == null ? null : type.name());
            jsonObject.put("channel", channel);
            jsonObject.put("cid", cid);
            jsonObject.put("bid", bid);
            jsonObject.put("extras", extras == null ? null : new JSONObject(extras));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }
}
