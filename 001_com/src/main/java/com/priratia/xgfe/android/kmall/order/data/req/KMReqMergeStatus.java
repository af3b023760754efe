/*
 * Wraps a single orderNos string, which Gson writes under the key orderNos, as a request body.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class KMReqMergeStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderNos")
    public String orderNos;

    public KMReqMergeStatus(String orderNos) {
        this.orderNos = orderNos;
    }
}
