/*
 * Adapts a service-call JSON object to ExtendedParams. Two nested objects go through
 * JsonUtils2.toMap, with "bizArgs" as the headers and "serverArgs" as the query; three string
 * fields fill the name, key and token; and "meta" is wrapped as a KnbMeta. Nothing is cached: each
 * getter reads the stored JSONObject when called. The constructor stores that object and only then
 * calls the inherited load().
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.knb.utils.JsonUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class KnbServiceCall extends ExtendedParams {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-525343480012578150L);
    }

    public JSONObject json;

    public KnbServiceCall(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11109398)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11109398);
        } else {
            // Not run when a patch takes over construction, so json then stays null.
            this.json = json;
            load();
        }
    }

    @Override
    public RequestInfo createParams() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13782797)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13782797);
        }
        // Returns null for a missing or non-object "meta", never an empty wrapper.
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            return null;
        }
        return new KnbMeta(meta);
    }

    @Override
    public Map<String, Object> createHeaders() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13648408)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13648408);
        }
        // optJSONObject gives null when "bizArgs" is absent or is not an object, such as
        // {"bizArgs":[1]}; that null is passed to toMap unchanged.
        return JsonUtils2.toMap(json.optJSONObject("bizArgs"));
    }

    @Override
    public Map<String, Object> createQuery() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14193431)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14193431);
        }
        // The same lookup applies to "serverArgs", which fills the query map; a string value there
        // also becomes null before it reaches toMap.
        return JsonUtils2.toMap(json.optJSONObject("serverArgs"));
    }

    @Override
    public String createName() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11687471)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11687471);
        }
        // Returns the "serviceName" text, or an empty string when it is missing.
        return json.optString("serviceName");
    }

    @Override
    public String createKey() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1146453)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1146453);
        }
        // "type" fills the key, and numbers are converted to text, so {"type":3} gives "3".
        return json.optString("type");
    }

    @Override
    public String createToken() {
        ChangeQuickRedirect changeQuickRedirect = KnbServiceCall.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11859366)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11859366);
        }
        // "serviceVersion" fills the token, and its absence gives an empty string, not null.
        return json.optString("serviceVersion");
    }
}
