/*
 * Request holder for a subscription notice, carrying the csu and sku codes and the business type
 * passed to the constructor.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.req;

public class KMReqSubscribeNoticeInfo {
    public long csuCode;
    public long skuCode;
    public int businessType;

    public KMReqSubscribeNoticeInfo(long csuCode, long skuCode, int businessType) {
        this.csuCode = csuCode;
        this.skuCode = skuCode;
        this.businessType = businessType;
    }
}
