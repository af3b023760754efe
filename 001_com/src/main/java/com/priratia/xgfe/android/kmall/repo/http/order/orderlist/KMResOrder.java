/*
 * Response wrapper for an order request that carries a single NWOrderItem in data alongside the
 * KMResBase fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResOrder extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NWOrderItem data;
}
