/*
 * Wraps the "meta" object built by KnbEnvelope, KnbEvent, KnbHeader, KnbRequest or KnbServiceCall
 * and maps five of its string fields onto the RequestInfo getters. The mapping is fixed per
 * method: "feStartTimestamp" fills the path, "sourcePackage" the body, "sourceType" the method,
 * "sourceVersion" the header and "traceId" the host. Values come from the stored JSONObject at
 * call time, and the constructor stores it before calling the inherited load().
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbMeta extends RequestInfo {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(7223730146608092283L);
    }

    public JSONObject json;

    public KnbMeta(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10434857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10434857);
        } else {
            // Skipped when a patch handles construction, which leaves json null.
            this.json = json;
            load();
        }
    }

    @Override
    public String createPath() {
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4723051)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4723051);
        }
        // A numeric value is returned as its text, so {"feStartTimestamp":123} gives "123".
        return json.optString("feStartTimestamp");
    }

    @Override
    public String createBody() {
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9998007)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9998007);
        }
        // None of these five getters returns null, since optString falls back to an empty string
        // for a missing key.
        return json.optString("sourcePackage");
    }

    @Override
    public String createMethod() {
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12718995)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12718995);
        }
        // Non-string values are converted as well, so {"sourceType":2} gives "2".
        return json.optString("sourceType");
    }

    @Override
    public String createHeader() {
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12269691)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12269691);
        }
        // The value is passed through as text with no parsing or validation.
        return json.optString("sourceVersion");
    }

    @Override
    public String createHost() {
        ChangeQuickRedirect changeQuickRedirect = KnbMeta.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15970367)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15970367);
        }
        // The value of "traceId" is carried over as text.
        return json.optString("traceId");
    }
}
