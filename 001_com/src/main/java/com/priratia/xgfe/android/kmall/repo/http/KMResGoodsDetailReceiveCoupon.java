/*
 * Response whose data object carries a single couponBuyerId, on top of the fields of KMResBase.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class KMResGoodsDetailReceiveCoupon extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;
    @Keep
    public class Data {
        public long couponBuyerId;
    }
}
