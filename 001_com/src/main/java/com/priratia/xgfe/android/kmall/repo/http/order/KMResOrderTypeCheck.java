/*
 * Response model for an order-type check: its payload is a single boolean, separateOrder, held in
 * the nested Data object.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

@Keep
public class KMResOrderTypeCheck extends KMResBase {

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean separateOrder;
    }

    /**
     * Payload of this response, which carries separateOrder.
     */
    public Data data;

    public static ChangeQuickRedirect changeQuickRedirect;
}
