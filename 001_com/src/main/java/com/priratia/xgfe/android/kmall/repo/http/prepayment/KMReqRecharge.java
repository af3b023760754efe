/*
 * Gson request body for a recharge: the amount as a string, plus nullable rule and activity ids
 * serialized under "amount", "ruleId" and "activityId".
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;

/**
 * 预付款/充值/请求参数
 */

public class KMReqRecharge {
    // 充值金额
    @SerializedName("amount")
    public String amount;
    // 规则ID
    @SerializedName("ruleId")
    public Long ruleId;
    // 活动ID
    @SerializedName("activityId")
    public Long activityId;

    public KMReqRecharge(String amount, Long ruleId, Long activityId) {
        this.amount = amount;
        this.ruleId = ruleId;
        this.activityId = activityId;
    }
}
