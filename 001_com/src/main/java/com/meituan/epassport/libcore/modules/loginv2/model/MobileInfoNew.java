/*
 * Holds the mobile-number and SMS-code login data, plus the second-verification fields from
 * BaseInfoNew, and turns it into an eight-key string map for a request body. The map constructor
 * reads the same keys that createPostMap writes, so new MobileInfoNew(info.createPostMap())
 * rebuilds the same values.
 */
package com.meituan.epassport.libcore.modules.loginv2.model;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MobileInfoNew extends BaseInfoNew {

    // 设置一个默认的区号
    public static final String DEFAULT_INTER_CODE = "86";
    private String mobile;
    private int interCode;
    private String smsCode;
    private String verifyType;
    private boolean rememberPassword;

    /**
     * The inherited fields start as false and two empty strings, whereas the map constructor reads
     * them from the map.
     */
    public MobileInfoNew(int interCode, String mobile, String smsCode, String verifyType, boolean rememberPassword) {
        super(false, "", "");
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.verifyType = verifyType;
        this.rememberPassword = rememberPassword;
    }

    // 默认值false
    public MobileInfoNew(int interCode, String mobile, String smsCode) {
        super(false, "", "");
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.verifyType = "SMS";
        this.rememberPassword = false;
    }

    public MobileInfoNew(Map<String, String> data) {
        // Boolean.valueOf returns true only for "true" in any letter case, so a missing or other
        // value reads as false. The two codes stay null when their keys are absent.
        super(Boolean.valueOf(data.get("secondVerify")), data.get("requestCode"), data.get("responseCode"));
        // A missing interCode key falls back to 86, while a present non-numeric value throws
        // NumberFormatException; for example, {"interCode": "852"} yields 852.
        interCode = Integer.valueOf(data.get("interCode") == null ? DEFAULT_INTER_CODE : data.get("interCode"));
        mobile = data.get("mobile");
        smsCode = data.get("smsCode");
        // Absent keys leave mobile, smsCode and verifyType null, with no "SMS" default like the
        // three-argument constructor has.
        verifyType = data.get("verifyType");
        rememberPassword = Boolean.valueOf(data.get("rememberPassword"));
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getInterCode() {
        return interCode;
    }

    public void setInterCode(int interCode) {
        this.interCode = interCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public Map<String, String> createPostMap() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("interCode", String.valueOf(getInterCode()));
        bodyMap.put("mobile", getMobile());
        bodyMap.put("smsCode", getSmsCode());
        bodyMap.put("verifyType", getVerifyType());
        bodyMap.put("rememberPassword", String.valueOf(isRememberPassword()));
        bodyMap.put("secondVerify", String.valueOf(isSecondVerify()));
        bodyMap.put("requestCode", getRequestCode());
        bodyMap.put("responseCode", getResponseCode());
        return bodyMap;
    }
}
