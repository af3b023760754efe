// Stand-in for the Yoda verification SDK's click report (outside code, not served): the analytics
// service can't be had, so a click is only logged with its parameters.
package com.meituan.android.yoda.model;

import android.util.Log;

import java.util.Map;

public final class StatisticsModel {
    private final Map<String, Object> params;

    private StatisticsModel(Map<String, Object> params) {
        this.params = params;
    }

    public static StatisticsModel create(Map<String, Object> params) {
        return new StatisticsModel(params);
    }

    public void reportClick() {
        Log.d("YodaStatistics", "click " + params);
    }
}
