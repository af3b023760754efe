/*
 * Gson request body carrying the entered verification code under the key "verifyCode".
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;

/**
 * 验证码校验请求参数
 */

public class KMReqVerifyCode {

    @SerializedName("verifyCode")
    public String verifyCode;

    public KMReqVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
