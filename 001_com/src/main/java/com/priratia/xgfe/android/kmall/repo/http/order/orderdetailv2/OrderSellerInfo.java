/*
 * Names the seller of a split goods entry; with no @SerializedName, Gson matches the keys by field
 * name.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.meituan.robust.ChangeQuickRedirect;

public final class OrderSellerInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String sellerName;
    /**
     * Stays 0 when the key is absent, since a long cannot be null.
     */
    public long sellerId;
}
