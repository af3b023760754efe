/*
 * Wraps one JSON message and exposes it through the ChannelParams overrides: a nested "meta"
 * object becomes a KnbMeta, a nested "error" object becomes a KnbError, and "serviceId" is read as
 * text. The JSONObject itself is kept, and each override reads it when called, building a new
 * child wrapper each time rather than caching one.
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.ChannelParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbEnvelope extends ChannelParams {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-7740167684723418866L);
    }

    /**
     * Left null when a hotfix patch takes over the constructor, because that branch returns before
     * the assignment.
     */
    public JSONObject json;

    public KnbEnvelope(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbEnvelope.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6128465)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6128465);
            return;
        }
        // Set json before load(). Every override here reads it, and a null json makes each one
        // throw NullPointerException.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo createParams() {
        ChangeQuickRedirect changeQuickRedirect = KnbEnvelope.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16113189)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16113189);
        }
        // optJSONObject gives null when "meta" is missing or is not an object, as in {"meta":"x"},
        // so such a message yields no RequestInfo instead of throwing.
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            return null;
        }
        return new KnbMeta(meta);
    }

    @Override
    public ServiceInfo2 createChannel() {
        ChangeQuickRedirect changeQuickRedirect = KnbEnvelope.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2236106)) {
            return (ServiceInfo2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2236106);
        }
        // The same rule applies to "error": a message such as {"serviceId":"a"} produces no
        // KnbError.
        JSONObject error = json.optJSONObject("error");
        if (error == null) {
            return null;
        }
        return new KnbError(error);
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect = KnbEnvelope.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2859999)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2859999);
        }
        // optString turns a missing key into an empty string and a number into its text, so
        // {"serviceId":7} gives "7".
        return json.optString("serviceId");
    }
}
