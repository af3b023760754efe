/*
 * Adapts a header JSON object to NamedParams by exposing only its "serviceId" string and its
 * nested "meta" object, which is wrapped in a new KnbMeta on each call. The constructor keeps the
 * JSONObject and calls the inherited load() after storing it.
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbHeader extends NamedParams {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-617676977704729725L);
    }

    public JSONObject json;

    public KnbHeader(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbHeader.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5461767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5461767);
            return;
        }
        // Order matters here: load() comes after this assignment so that the overrides it may call
        // see the message.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo createParams() {
        ChangeQuickRedirect changeQuickRedirect = KnbHeader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13650560)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13650560);
        }
        // Returns null, not an exception, when "meta" is absent or is not an object.
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            return null;
        }
        return new KnbMeta(meta);
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect = KnbHeader.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10877473)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10877473);
        }
        // A missing serviceId reads as an empty string, not null.
        return json.optString("serviceId");
    }
}
