/*
 * Request body naming the cart item to swap out and the item to swap in, both as long codes set by
 * the constructor.
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import com.meituan.robust.ChangeQuickRedirect;

public class KMReqSwitchCartCsu {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 要切换的原始活动商品
     */
    public long originCsuCode;
    /**
     * 要切换的目标商品
     */
    public long targetCsuCode;

    public KMReqSwitchCartCsu(final long originCsuCode, final long targetCsuCode) {
        this.originCsuCode = originCsuCode;
        this.targetCsuCode = targetCsuCode;
    }
}
