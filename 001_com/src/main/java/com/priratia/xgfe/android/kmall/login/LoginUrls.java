/*
 * Supplies the web addresses the login flow opens: fixed pages for registration, registration
 * audit and POI info, and a passport host that switches between an online and a test address
 * according to KMallEnv. All but getRegisterUrl first defer to a PatchProxy patch when one
 * applies.
 */
package com.priratia.xgfe.android.kmall.login;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;

public final class LoginUrls {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-2246835601058393271L);
    }

    public static String getRegisterAuditUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginUrls.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16012345)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16012345);
        }
        return "https://shop.example/m/registerAudit";
    }

    public static String getPoiInfoUrl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginUrls.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3877274)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3877274);
        }
        return "https://shop.example/m/poiInfo";
    }

    public static String getPassportHost() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginUrls.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9135444)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9135444);
        }
        // The environment is checked on each call, so a change in KMallEnv's online flag takes
        // effect at the next lookup.
        return KMallEnv.getInstance().isEnvOnline() ? "https://auth.example" : "https://auth-test.example";
    }

    /** The self-registration page that the older login page opens. */
    public static String getRegisterUrl() {
        // With no PatchProxy check, this address cannot be replaced by a patch the way the others
        // can.
        return "https://shop.example/m/register";
    }
}
