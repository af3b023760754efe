/*
 * Response wrapper whose data field holds a KMGoodsDetailSimilar on top of KMResBase. Its plain
 * getter and setter store and return that reference unchanged.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;

/**
 * 商详的相似接口返回
 *
 */
@Keep
public class KMResGoodsDetailSimilar extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public KMGoodsDetailSimilar data;

    public KMGoodsDetailSimilar getData() {
        return data;
    }

    public void setData(KMGoodsDetailSimilar data) {
        this.data = data;
    }

}
