/*
 * Base response model carrying one NeedVerify value through getNeedVerity and setNeedVerity;
 * TokenBaseModel and its subclasses inherit it.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class DataBaseModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NeedVerify needVerify;

    public NeedVerify getNeedVerity() {
        return needVerify;
    }

    public void setNeedVerity(NeedVerify needVerity) {
        this.needVerify = needVerity;
    }
}
