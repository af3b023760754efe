/*
 * Holds two boxed ids, csuId and an optional activityId, set together by the constructor and
 * changeable through setters. activityId carries both Android and JSR-305 nullness marks, so
 * callers are warned to handle null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;

import javax.annotation.CheckForNull;

@SuppressWarnings("unused")
public class OpenDetailData {
    /**
     * Has no nullness mark, but as a Long it can still hold null.
     */
    public Long csuId;
    @Nullable
    public Long activityId;

    public OpenDetailData(Long csuId, @Nullable  Long activityId) {
        this.csuId = csuId;
        this.activityId = activityId;
    }

    public Long getCsuId() {
        return csuId;
    }

    public void setCsuId(Long csuId) {
        this.csuId = csuId;
    }

    @CheckForNull
    @Nullable
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(@Nullable Long activityId) {
        this.activityId = activityId;
    }
}
