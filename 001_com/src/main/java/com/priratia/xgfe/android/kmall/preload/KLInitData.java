/*
 * Holds a common parameter object and a user info object. The constructor creates both empty, so
 * neither field starts null unless a hot patch takes over construction.
 */
package com.priratia.xgfe.android.kmall.preload;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.customapis.CommonParamsApi;
import com.priratia.xgfe.android.kmall.msi.userinfo.KLUserInfo;

@Keep
public class KLInitData {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5056559160254517286L);
    }

    @SuppressWarnings("unused")
    public CommonParamsApi.MMPParam commonParams;

    @SuppressWarnings("unused")
    public KLUserInfo.ExtraInfo userInfo;

    public KLInitData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12422363)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12422363);
            return;
        }
        commonParams = new CommonParamsApi.MMPParam();
        userInfo = new KLUserInfo.ExtraInfo();
    }

}
