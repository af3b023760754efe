/*
 * Exposes a string key and a page number for a goods-list request.
 */
package com.priratia.xgfe.android.kmall.homepage.data.req;

public interface IGoodsListReq {
    String getKey();
    int getPage();
}
