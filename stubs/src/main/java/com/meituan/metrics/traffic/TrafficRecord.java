// Stand-in for the metrics SDK's traffic record (outside code, not served): one request's URL,
// start time and byte counts.
package com.meituan.metrics.traffic;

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
}
