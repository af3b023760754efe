/*
 * Holds the parameters of a fingerprint request that are read from JSON. initParamWithJSON copies
 * the "business" key into a public field, and the JSON constructor simply delegates to it. No code
 * here sets apiReturn, so it stays null until some other caller assigns it.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTFingerprint;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetFingerprintTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String business;
    public TTFingerprint apiReturn;

    static {
        b.c(-8700431478862160023L);
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        Object[] params = {json};
        ChangeQuickRedirect changeQuickRedirect = GetFingerprintTitans.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11173314)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11173314);
        } else if (json != null) {
            this.business = json.optString("business");
        }
    }

    public GetFingerprintTitans() {
    }

    /**
     * When PatchProxy dispatches the call, initParamWithJSON is skipped and the fields keep their
     * defaults unless the dispatch target sets them.
     */
    public GetFingerprintTitans(JSONObject json) {
        Object[] params = {json};
        ChangeQuickRedirect changeQuickRedirect = GetFingerprintTitans.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3233432)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3233432);
            return;
        }
        initParamWithJSON(json);
    }
}
