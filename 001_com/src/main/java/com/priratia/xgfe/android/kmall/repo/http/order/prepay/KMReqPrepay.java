package com.priratia.xgfe.android.kmall.repo.http.order.prepay;

import com.google.gson.annotations.SerializedName;

/**
 * 余额支付请求: the order paid from the balance and the pay password, sent as signWord as the
 * pay-password pages send it.
 */
public class KMReqPrepay {

    @SerializedName("orderId")
    public long orderId;

    @SerializedName("signWord")
    public String signWord;

    public KMReqPrepay(long orderId, String signWord) {
        this.orderId = orderId;
        this.signWord = signWord;
    }
}
