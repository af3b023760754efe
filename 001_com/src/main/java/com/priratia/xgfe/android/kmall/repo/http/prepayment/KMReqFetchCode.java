/*
 * Gson request body with one field, the phone number, sent under the key "telephone".
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;

/**
 * 获取验证码请求参数
 */

public class KMReqFetchCode {

    // 用户手机号
    @SerializedName("telephone")
    public String telephone;

    public KMReqFetchCode(String telephone) {
        this.telephone = telephone;
    }
}
