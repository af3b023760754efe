package com.priratia.xgfe.android.kmall.goodsdetail.data;

/**
 * The media block of a goods detail.
 */
public class KMGoodsDetailMediaInfo {

    public String title;

    public String getTitle() {
        return title;
    }
}
