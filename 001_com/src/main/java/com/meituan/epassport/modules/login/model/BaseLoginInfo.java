/*
 * Shared base of the login request models, holding the captcha and part type that subclasses get
 * either through the two-argument constructor or through setters afterwards. Being Serializable,
 * it lets subclass instances be serialized together with their own non-transient fields.
 */
package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public abstract class BaseLoginInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String captcha;
    private int partType;

    /**
     * Leaves captcha null and partType 0; the subclass factories use this and then set partType
     * through setPartType.
     */
    public BaseLoginInfo() {

    }

    public BaseLoginInfo(String captcha, int partType) {
        if (PatchProxy.isSupport(new Object[]{captcha, new Integer(partType)}, this, changeQuickRedirect, false, "d220cb72740ca266598115700fcc17a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{captcha, new Integer(partType)}, this, changeQuickRedirect, false, "d220cb72740ca266598115700fcc17a5");
            return;
        }
        this.captcha = captcha;
        this.partType = partType;
    }

    public int getPartType() {
        return partType;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

}
