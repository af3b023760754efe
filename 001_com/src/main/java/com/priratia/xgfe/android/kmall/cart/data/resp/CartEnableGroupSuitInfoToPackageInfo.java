/*
 * Final map of createKMPackageInfo's stream: it converts a suit info through its own
 * createKMPackageInfo. It dereferences its argument, so the stream must hand it only non-null suit
 * infos.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

public final class CartEnableGroupSuitInfoToPackageInfo implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupSuitInfoToPackageInfo();

    @Override
    public Object apply(Object obj) {
        return ((CartSuitGoodsData.SuitInfo) obj).createKMPackageInfo();
    }
}
