/*
 * Adds an AccessToken, a NeedChangeModel and an AccountInfo to the NeedVerify already held by
 * DataBaseModel; NormalResponse and MobileSwitchResponse extend it to get all four.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class TokenBaseModel extends DataBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each getter returns the stored object itself and returns null when nothing was set.
     */
    private AccessToken accessToken;
    private NeedChangeModel needChange;
    private AccountInfo bizAcct;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public NeedChangeModel getNeedChange() {
        return needChange;
    }

    public void setNeedChange(NeedChangeModel needChange) {
        this.needChange = needChange;
    }

    public AccountInfo getBizAcct() {
        return bizAcct;
    }

    public void setBizAcct(AccountInfo bizAcct) {
        this.bizAcct = bizAcct;
    }
}
