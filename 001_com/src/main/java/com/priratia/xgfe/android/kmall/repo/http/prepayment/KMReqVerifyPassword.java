/*
 * Gson request body carrying the already-encrypted payment password string under "signWord".
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;

/**
 * 验证支付密码请求参数
 */

public class KMReqVerifyPassword {
    // 支付密码加密串
    @SerializedName("signWord")
    public String signWord;

    public KMReqVerifyPassword(String signWord) {
        this.signWord = signWord;
    }
}
