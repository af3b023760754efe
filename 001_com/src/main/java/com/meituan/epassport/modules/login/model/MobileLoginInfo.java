/*
 * Carries SMS-code login input, namely mobile, interCode, smsCode and the isWaiMaiLogin flag, and
 * converts it into a new string map of request parameters. createMobile builds an instance through
 * setters and reads the part type from AccountGlobal's account params at call time. The
 * five-argument constructor instead takes the captcha and part type from the caller.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MobileLoginInfo extends BaseLoginInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobile;
    private int interCode;
    private String smsCode;
    private boolean isWaiMaiLogin;

    public MobileLoginInfo() {
    }

    /**
     * Sets mobile, interCode and smsCode after the base constructor has stored captcha and
     * partType. isWaiMaiLogin stays false here.
     */
    public MobileLoginInfo(String mobile, int interCode, String smsCode, String captcha, int partType) {
        super(captcha, partType);
        if (PatchProxy.isSupport(new Object[]{mobile, new Integer(interCode), smsCode, captcha, new Integer(partType)}, this, changeQuickRedirect, false, "d03fd2b03b17f8f3c9a5ea5be07c5594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile, new Integer(interCode), smsCode, captcha, new Integer(partType)}, this, changeQuickRedirect, false, "d03fd2b03b17f8f3c9a5ea5be07c5594");
            return;
        }
        this.interCode = interCode;
        this.mobile = mobile;
        this.smsCode = smsCode;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public boolean isWaiMaiLogin() {
        return isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    /**
     * Always builds a fresh HashMap; unlike AccountLoginInfo, it cannot fill a caller-supplied
     * map.
     */
    public Map<String, String> createPostMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b37c5dbe6e4b6773275a5b07497ebf3", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b37c5dbe6e4b6773275a5b07497ebf3");
        }
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("mobile", getMobile());
        parameterMap.put("sms_code", getSmsCode());
        // Both numbers become decimal strings, for example interCode 5 gives "5".
        parameterMap.put("intercode", String.valueOf(getInterCode()));
        parameterMap.put("part_type", String.valueOf(getPartType()));
        // This key is written on every call with a fixed empty value, whatever the fields hold.
        parameterMap.put("dynamic_bg_source", "");
        // Only a true flag adds the key, and its value repeats the key name.
        if (isWaiMaiLogin()) {
            parameterMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return parameterMap;
    }

    /**
     * captcha stays null because no captcha argument exists here. partType comes from
     * AccountGlobal when the call is made.
     */
    public static MobileLoginInfo createMobile(int interCode, String mobile, String smsCode, boolean isWaiMaiLogin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interCode), mobile, smsCode, new Byte(isWaiMaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "15ea898a56804ab6118f652018466176", 4611686018427387904L)) {
            return (MobileLoginInfo) PatchProxy.accessDispatch(new Object[]{new Integer(interCode), mobile, smsCode, new Byte(isWaiMaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "15ea898a56804ab6118f652018466176");
        }
        MobileLoginInfo info = new MobileLoginInfo();
        info.setInterCode(interCode);
        info.setMobile(mobile);
        info.setSmsCode(smsCode);
        info.setWaiMaiLogin(isWaiMaiLogin);
        info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        return info;
    }
}
