package com.meituan.android.common.kitefly;

import java.util.Map;

/**
 * One log of the reporting pipeline: its value (the message), the tag and report channel it is
 * grouped and sent under, the token of the sender, extra fields and the time it was made.
 */
public class Log {
    public String value;
    public String tag;
    public String reportChannel;
    public String token;
    public Map<String, Object> optional;
    public long ts;
    /** The measured number of a metric log, and its details text. */
    public Double numValue;
    public String details;
    /** Whether the log is also kept locally, reported by the new pipeline, sent on the general channel. */
    public boolean lv4LocalStatus;
    public boolean newLogStatus = true;
    public boolean generalChannelStatus;
    /** 0 for a real-time log, 1 for one sent later from the database. */
    public int status;
    /** Extra environment fields; a log carrying them is never merged with others. */
    public Map<String, Object> envMaps;

    private Log(Builder builder) {
        this.value = builder.value;
        this.tag = builder.tag;
        this.reportChannel = builder.reportChannel;
        this.token = builder.token;
        this.optional = builder.optional;
        this.ts = builder.ts == 0 ? System.currentTimeMillis() : builder.ts;
        this.numValue = builder.numValue;
        this.details = builder.details;
        this.lv4LocalStatus = builder.lv4LocalStatus;
        this.newLogStatus = builder.newLogStatus;
        this.generalChannelStatus = builder.generalChannelStatus;
        this.status = builder.status;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "Log{tag=" + tag + ", reportChannel=" + reportChannel + ", token=" + token
                + ", value=" + value + ", optional=" + optional + ", ts=" + ts + "}";
    }

    public static class Builder {
        private String value;
        private String tag;
        private String reportChannel;
        private String token;
        private Map<String, Object> optional;
        private long ts;
        private Double numValue;
        private String details;
        private boolean lv4LocalStatus;
        private boolean newLogStatus = true;
        private boolean generalChannelStatus;
        private int status;

        public Builder() {
        }

        public Builder(String value) {
            this.value = value;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder reportChannel(String reportChannel) {
            this.reportChannel = reportChannel;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            this.optional = optional;
            return this;
        }

        public Builder ts(long ts) {
            this.ts = ts;
            return this;
        }

        public Builder value(double value) {
            this.numValue = value;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder lv4LocalStatus(boolean lv4LocalStatus) {
            this.lv4LocalStatus = lv4LocalStatus;
            return this;
        }

        public Builder newLogStatus(boolean newLogStatus) {
            this.newLogStatus = newLogStatus;
            return this;
        }

        public Builder generalChannelStatus(boolean generalChannelStatus) {
            this.generalChannelStatus = generalChannelStatus;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Log build() {
            return new Log(this);
        }
    }
}
