/*
 * Wraps the activity-task response: a new-style flag and the activity as an untyped key-value map.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.Map;

/**
 * 活动任务
 *
 */
public class KMResPromotionActivityTask extends KMResBase{
    public Data data;

    public static class Data {
        public boolean isNewStyle;
        public Map<String, Object> activity;
    }
}
