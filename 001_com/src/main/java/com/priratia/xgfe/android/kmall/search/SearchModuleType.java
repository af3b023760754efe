package com.priratia.xgfe.android.kmall.search;

import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchBeforeRecommend;

/**
 * The kinds of the search page's recommendation modules (and of their goods): often bought, for
 * new customers, ranks.
 */
public final class SearchModuleType {

    public static final int OFTEN_BUY = KMResSearchBeforeRecommend.RankData.MODULE_TYPE_OFTEN_BUY;
    public static final int NEW_CUSTOMER = KMResSearchBeforeRecommend.RankData.MODULE_TYPE_NEW_CUSTOMER;
    public static final int RANK = KMResSearchBeforeRecommend.RankData.MODULE_TYPE_RANK;

    private SearchModuleType() {
    }

    /** The module (or goods) of that type is the buyer's often-bought list. */
    public static boolean isOftenBuy(int moduleType) {
        return moduleType == OFTEN_BUY;
    }
}
