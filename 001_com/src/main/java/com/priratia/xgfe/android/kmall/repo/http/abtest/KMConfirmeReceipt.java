/*
 * Builds a request body from one order number and a list of order numbers, turning the list into a
 * single comma-joined string; Gson writes both fields under the orderNo and orderNoList keys.
 */
package com.priratia.xgfe.android.kmall.repo.http.abtest;

import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

public class KMConfirmeReceipt {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderNo")
    public String orderNo;
    @SerializedName("orderNoList")
    public String orderNoList;

    public KMConfirmeReceipt(String orderNo, String[] orderNoList) {
        Object[] objArr = {orderNo, orderNoList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a hot patch is set in changeQuickRedirect, PatchProxy runs it in place of this body
        // and the constructor returns early.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fcd123a921d4ca1d3e5eb5a4e95aba95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fcd123a921d4ca1d3e5eb5a4e95aba95");
            return;
        }
        this.orderNo = orderNo;
        if (ListUtils.isEmpty(orderNoList)) {
            this.orderNoList = "";
            return;
        }
        // For {"A1","B2"} this gives "A1,B2"; one entry gives that entry alone, with no comma.
        this.orderNoList = Joiner.on(",").join(orderNoList);
    }
}
