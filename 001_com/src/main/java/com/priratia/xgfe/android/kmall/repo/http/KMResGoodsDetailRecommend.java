/*
 * Response wrapper whose data field holds a KMGoodsDetailRecommend on top of KMResBase. Its plain
 * getter and setter store and return that reference unchanged.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailRecommend;

/**
 * 商详推荐接口返回数据结构
 *
 */

@Keep
public class KMResGoodsDetailRecommend extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMGoodsDetailRecommend data;

    public KMGoodsDetailRecommend getData() {
        return data;
    }

    public void setData(KMGoodsDetailRecommend data) {
        this.data = data;
    }
}
