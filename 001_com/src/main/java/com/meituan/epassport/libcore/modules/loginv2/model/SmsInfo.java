/*
 * Holds the area code and mobile number for an SMS request. createInfo builds it and createPostMap
 * flattens it into a two-key string map. Unlike the login models, it has no second-verification
 * fields.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SmsInfo {

    private int interCode;
    private String mobile;

    public int getInterCode() {
        return interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public static SmsInfo createInfo(int interCode, String mobile) {
        SmsInfo smsInfo = new SmsInfo();
        smsInfo.setInterCode(interCode);
        smsInfo.setMobile(mobile);
        return smsInfo;
    }

    /**
     * interCode is sent as its decimal text, which is "0" if it was never set.
     */
    public Map<String, String> createPostMap() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("interCode", String.valueOf(getInterCode()));
        bodyMap.put("mobile", getMobile());
        return bodyMap;
    }
}
