/*
 * Response model for a change check: the nested data holds an integer change flag and a
 * description string, read as public fields; the flag starts at 0 and the description at null
 * until assigned.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMPoiChangeResult extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否有变化
         */
        public int poiChanged;
        /**
         * 变化描述
         */
        public String changedDesc;
    }
}
