/*
 * A babel log record, filled in through Builder. Type, message, extra fields and time are set on
 * the builder, and build copies them into a new Log.
 */
package com.meituan.android.common.babel;

import java.util.Map;

/**
 * One log of the babel reporter: its type, message, extra fields, time and level.
 */
public class Log {
    public String type;
    public String log;
    public Map<String, Object> optional;
    public long ts;
    public int level;

    private Log(Builder builder) {
        this.type = builder.type;
        this.log = builder.log;
        this.optional = builder.optional;
        this.ts = builder.ts;
        this.level = builder.level;
    }

    public static class Builder {
        private String type;
        private String log;
        private Map<String, Object> optional;
        /**
         * Stays 0 unless set.
         */
        private long ts;
        /**
         * Builder has no level setter, so every Log built through it has level 4.
         */
        private int level = 4;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder log(String log) {
            this.log = log;
            return this;
        }

        /**
         * The map is kept as given, not copied, so later changes to it show in the built Log.
         */
        public Builder optional(Map<String, Object> optional) {
            this.optional = optional;
            return this;
        }

        public Builder ts(long ts) {
            this.ts = ts;
            return this;
        }

        public Log build() {
            return new Log(this);
        }
    }
}
