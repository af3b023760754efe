/*
 * Response wrapper extending KMResBase whose data tells whether a city is open, with its id and
 * name.
 */
package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 新开城返回数据
 */

public class KMResOpenCity extends KMResBase {
    public static class Data {
        public boolean openStatus; // 城市是否已开通
        public long cityId;
        public String cityName;
    }

    public Data data;
}
