package com.priratia.xgfe.android.kmall.goodsdetail.data;

/**
 * The brand of a goods detail.
 */
public class KMGoodsDetailBrand {
}
