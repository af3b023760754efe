/*
 * Response wrapper whose data field holds a KMGoodsDetailSameKind on top of KMResBase. Its plain
 * getter and setter store and return that reference unchanged.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;

/**
 * 商详的同类接口返回数据结构
 */
@Keep
public class KMResGoodsDetailSameKind extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public KMGoodsDetailSameKind data;

    public KMGoodsDetailSameKind getData() {
        return data;
    }

    public void setData(KMGoodsDetailSameKind data) {
        this.data = data;
    }
}
