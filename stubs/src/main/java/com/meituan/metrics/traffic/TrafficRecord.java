// Stand-in for the metrics SDK's traffic record (outside code, not served): one request's URL,
// start time and byte counts.
package com.meituan.metrics.traffic;

import java.util.Map;

public class TrafficRecord {

    /** Where a record came from and what it carries besides its sizes. */
    public static class Detail {
        public String businessTag;
        public Object extra;
    }

    private final String url;
    private final long startTime;
    public long txBytes;
    public long rxBytes;
    private Detail detail;
    private MtLive mtLive;
    private Business business;
    private BgRecord trafficBgRecord;

    /** A live stream's traffic: its URL, live type and resolution. */
    public static class MtLive {
        public String url;
        public String liveType;
        public String resolution;
    }

    /** The business that made the traffic: its category and name. */
    public static class Business {
        public String categoryId;
        public String bizName;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }
    }

    /** The record as the background traffic report takes it. */
    public static class BgRecord {
        public String url;
        public long downBytes;
        public long upBytes;
        public String bizName;
        public String source;
        public Map<String, Object> extra;
    }

    public TrafficRecord(String url) {
        this.url = url;
        this.startTime = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public MtLive getMtLive() {
        return mtLive;
    }

    public void setMtLive(MtLive mtLive) {
        this.mtLive = mtLive;
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public BgRecord getTrafficBgRecord() {
        return trafficBgRecord;
    }

    public void setTrafficBgRecord(BgRecord trafficBgRecord) {
        this.trafficBgRecord = trafficBgRecord;
    }
}
