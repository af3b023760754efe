/*
 * Response model for a multi-spec list request: the shared base response plus a nested Data
 * payload whose single field is a goods card, all set through public fields.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class KMResMultiSpecList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public KMGoodsCard goodsCard;
    }

}
