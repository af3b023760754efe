/*
 * Pairs same-style header data with a goods entry as public fields, both null until assigned.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class FoodsTagCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SameStyleData sameStyleInfo;
    public OftenBuyGoodsData goods;
}
