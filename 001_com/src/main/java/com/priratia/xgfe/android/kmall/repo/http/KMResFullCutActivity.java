/*
 * Response wrapper extending KMResBase whose data holds a full-cut activity's state code,
 * description and title.
 */
package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 满减活动信息
 */

public class KMResFullCutActivity extends KMResBase {
    public static class Data {
        public int state; // 满减活动状态
        public String fullCutDesc; // 满减描述
        public String fullCutTitle; // 满减首行描述
    }

    public Data data;
}
