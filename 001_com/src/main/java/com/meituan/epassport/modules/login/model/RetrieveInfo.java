/*
 * Holds a mobile number, intercode and isWaiMaiLogin flag with no SMS code, and converts them into
 * a new string map of request parameters. createMobile fills a blank instance and reads the part
 * type from AccountGlobal's account params, while the four-argument constructor takes captcha and
 * part type from the caller.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RetrieveInfo extends BaseLoginInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mobile;
    private int intercode;
    private boolean isWaiMaiLogin;

    public RetrieveInfo() {
    }

    /**
     * Sets only mobile and intercode itself. captcha and partType go through the base constructor,
     * and isWaiMaiLogin stays false.
     */
    public RetrieveInfo(String mobile, int intercode, String captcha, int partType) {
        super(captcha, partType);
        if (PatchProxy.isSupport(new Object[]{mobile, new Integer(intercode), captcha, new Integer(partType)}, this, changeQuickRedirect, false, "3dd1e384b37e3f22cd274ebce34e42c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mobile, new Integer(intercode), captcha, new Integer(partType)}, this, changeQuickRedirect, false, "3dd1e384b37e3f22cd274ebce34e42c4");
            return;
        }
        this.intercode = intercode;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIntercode() {
        return intercode;
    }

    public void setIntercode(int intercode) {
        this.intercode = intercode;
    }

    public boolean isWaiMaiLogin() {
        return isWaiMaiLogin;
    }

    public void setWaiMaiLogin(boolean waiMaiLogin) {
        isWaiMaiLogin = waiMaiLogin;
    }

    /**
     * partType is read from AccountGlobal at call time. captcha stays null because this factory
     * takes no captcha.
     */
    public static RetrieveInfo createMobile(int intercode, String mobile, boolean isWaiMaiLogin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(intercode), mobile, new Byte(isWaiMaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5b4e0b9335a8d8bc20b438cf7ad0d306", 4611686018427387904L)) {
            return (RetrieveInfo) PatchProxy.accessDispatch(new Object[]{new Integer(intercode), mobile, new Byte(isWaiMaiLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5b4e0b9335a8d8bc20b438cf7ad0d306");
        }
        RetrieveInfo info = new RetrieveInfo();
        info.setIntercode(intercode);
        info.setMobile(mobile);
        info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
        info.setWaiMaiLogin(isWaiMaiLogin);
        return info;
    }

    /**
     * Each call returns a new HashMap in which intercode and part type appear as decimal strings,
     * for example intercode 5 gives "5". dynamic_bg_source is always present with a fixed empty
     * value.
     */
    public Map<String, String> createPostMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a59768f6a9d20d5298b103f0d3eeada6", 4611686018427387904L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a59768f6a9d20d5298b103f0d3eeada6");
        }

        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("mobile", getMobile());
        parameterMap.put("part_type", String.valueOf(getPartType()));
        parameterMap.put("intercode", String.valueOf(getIntercode()));
        parameterMap.put("dynamic_bg_source", "");
        // The key is absent when the flag is false; when true, its value repeats the key name.
        if (isWaiMaiLogin()) {
            parameterMap.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return parameterMap;
    }
}
