/*
 * Request body for subscribing to an arrival notice; Gson writes the two codes under the keys
 * csuCode and skuCode.
 */
package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.req;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 订阅到货通知请求
 */

public class KMReqArrivalNotice {
    @SerializedName("csuCode")
    public long csuCode;

    @SerializedName("skuCode")
    public long skuCode;

    public KMReqArrivalNotice(long csuCode, long skuCode) {
        this.csuCode = csuCode;
        this.skuCode = skuCode;
    }
}
