/*
 * Request body that wraps a single push token string, filled through the constructor or
 * setPushToken and read back unchanged.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMReqPushToken {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推送token
     * */
    public String pushToken;

    /**
     * When a patch is registered, the assignment below is skipped and pushToken stays null.
     */
    public KMReqPushToken(String pushToken) {
        if (PatchProxy.isSupport(new Object[]{pushToken},this,changeQuickRedirect,15875777)) {
            PatchProxy.accessDispatch(new Object[]{pushToken},this,changeQuickRedirect,15875777);
            return;
        }
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
