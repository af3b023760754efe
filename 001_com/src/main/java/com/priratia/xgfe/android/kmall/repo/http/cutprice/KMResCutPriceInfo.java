package com.priratia.xgfe.android.kmall.repo.http.cutprice;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

/**
 * The home's cut-price zone: its activities, a tab each. The sec-kill activity's goods come
 * separately (KMResCutPriceSeckill), asked for by its activity id.
 */
public class KMResCutPriceInfo extends KMResBase {
    /** activityType of the sec-kill activity. */
    public static final int ACTIVITY_TYPE_SEC_KILL = 1;

    public Data data;

    public static class Data {
        public List<CutPriceActivityInfo> activityList;
    }
}
