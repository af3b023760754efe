/*
 * Wraps one CutPriceActivityInfo in a data field; getData returns it unchanged, and null when
 * unset.
 */
package com.priratia.xgfe.android.kmall.repo.http.cutprice;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResCutPriceSeckill {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CutPriceActivityInfo data;

    public CutPriceActivityInfo getData() {
        return this.data;
    }

    public void setData(CutPriceActivityInfo data) {
        this.data = data;
    }
}
