/*
 * Payload of the updateWebFSPStatus call: page path, a type string and a nested render status.
 * WebFSPStatusDispatcher turns pagePath, tType, renderRate, traceId and triggerMetrics into its
 * map. Both toString methods shape what XLog.d receives when these objects are logged.
 */
package com.sankuai.meituan.feedbackblock;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class WebFSPStatusParams {
    static final int TRIGGER_METRICS_FEEDBACK_BLOCK = 2;

    public WebFSPStatus webFSPStatus;
    public String pagePath;
    public String tType;

    static {
        b.c(-3314647325318784807L);
    }

    /**
     * Strings are printed in single quotes, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "WebFSPStatusParams{" +
                "webFSPStatus=" + webFSPStatus +
                ", pagePath='" + pagePath + '\'' +
                ", tType='" + tType + '\'' +
                '}';
    }

    @MsiSupport
    public static class WebFSPStatus {
        public long renderTimeStamp;
        public double renderRate;
        public boolean isReachBottom;
        public List<Integer> gridCoverage;
        /**
         * Nullable fields may be absent. The dispatcher omits traceId when it is empty or null.
         */
        @Nullable
        public String arriveFType;
        @Nullable
        public String traceId;
        /**
         * Boxed so that absence can be told apart from 0. The dispatcher leaves out the key when
         * this is null.
         */
        @Nullable
        public Integer triggerMetrics;

        @Override
        public String toString() {
            return "WebFSPStatus{" +
                    "renderTimeStamp=" + renderTimeStamp +
                    ", renderRate=" + renderRate +
                    ", isReachBottom=" + isReachBottom +
                    ", gridCoverage=" + gridCoverage +
                    ", arriveFType=" + arriveFType +
                    ", traceId=" + traceId +
                    ", triggerMetrics=" + triggerMetrics +
                    '}';
        }
    }
}
