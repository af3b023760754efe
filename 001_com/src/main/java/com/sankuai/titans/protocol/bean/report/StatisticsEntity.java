/*
 * Report record built through a nested Builder: set name, values, time and detail on the builder,
 * and build copies them into final fields. newBuilder goes the other way, seeding a builder from
 * an existing entity so a changed copy can be built while the original keeps its fields. The value
 * map is passed by reference, not copied, so later changes to that map show in every entity
 * holding it.
 */
package com.sankuai.titans.protocol.bean.report;

import com.meituan.android.paladin.b;

import java.util.Map;

public class StatisticsEntity {

    private final String mName;
    private final Map<String, Object> mValueMap;
    private final Long mTime;
    private final String mDetail;

    static {
        b.c(3637761406849773331L);
    }

    /**
     * Package-private, so outside this package entities come from Builder.build, which checks the
     * name first.
     */
    StatisticsEntity(Builder builder) {
        mName = builder.mName;
        mValueMap = builder.mValueMap;
        mTime = builder.mTime;
        mDetail = builder.mDetail;
    }


    public String detail() {
        return mDetail;
    }

    public String name() {
        return mName;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public Long time() {
        return mTime;
    }

    @Override
    public String toString() {
        return "StatisticsEntity{" +
                "name='" + mName + '\'' +
                ", valueMap=" + mValueMap +
                ", time=" + mTime +
                ", detail='" + mDetail + '\'' +
                '}';
    }

    public Map<String, Object> valueMap() {
        return mValueMap;
    }

    public static final class Builder {
        private String mName;
        private Map<String, Object> mValueMap;
        /**
         * Time defaults to 1 unless time() is called; passing null leaves it null, and build does
         * not reject that.
         */
        private Long mTime = 1L;
        private String mDetail;

        public Builder() {
        }

        public StatisticsEntity build() {
            // Only null is rejected here; any string, even an empty one, is accepted.
            if (mName == null) {
                throw new IllegalStateException("name is empty");
            }
            return new StatisticsEntity(this);
        }

        public Builder(StatisticsEntity sED) {
            this.mName = sED.mName;
            this.mValueMap = sED.mValueMap;
            this.mTime = sED.mTime;
            this.mDetail = sED.mDetail;
        }

        public Builder detail(String detail) {
            this.mDetail = detail;
            return this;
        }

        public Builder name(String name) {
            this.mName = name;
            return this;
        }

        public Builder time(Long time) {
            this.mTime = time;
            return this;
        }

        public Builder valueMap(Map<String, Object> valueMap) {
            this.mValueMap = valueMap;
            return this;
        }
    }
}
