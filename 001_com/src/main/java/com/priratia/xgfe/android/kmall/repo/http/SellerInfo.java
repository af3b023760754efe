/*
 * Plain holder of a seller's id, name and a selfSeller flag, with no behavior.
 */
package com.priratia.xgfe.android.kmall.repo.http;

public final class SellerInfo {

    public long sellerId;     /* 货主id*/
    public String sellerName; /* 货主名称*/
    public boolean selfSeller;
}
