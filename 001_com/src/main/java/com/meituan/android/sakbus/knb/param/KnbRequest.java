/*
 * Adapts a method-call JSON object to MethodCall: "methodName" names the method, "args" supplies
 * its arguments through JsonUtils2.toObjectArray, "serviceId" is read as text, and a nested "meta"
 * becomes a KnbMeta. Each getter reads the stored JSONObject when called, so the result reflects
 * the object at that moment, and the constructor stores it before calling the inherited load().
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.knb.utils.JsonUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbRequest extends MethodCall {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-5914989326007592075L);
    }

    public JSONObject json;

    public KnbRequest(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12542819)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12542819);
        } else {
            // With a patch active, this branch is bypassed and json remains null.
            this.json = json;
            load();
        }
    }

    @Override
    public RequestInfo createParams() {
        ChangeQuickRedirect changeQuickRedirect = KnbRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6419395)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6419395);
        }
        // optJSONObject filters out both a missing key and a non-object value, so either case
        // returns null.
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            return null;
        }
        return new KnbMeta(meta);
    }

    @Override
    public Object[] createArgs() {
        ChangeQuickRedirect changeQuickRedirect = KnbRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6219536)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6219536);
        }
        // optJSONArray yields null when "args" is missing or is not an array, as in {"args":"x"},
        // and that null is what reaches toObjectArray.
        return JsonUtils2.toObjectArray(json.optJSONArray("args"));
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect = KnbRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13009586)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13009586);
        }
        // A missing serviceId becomes an empty string, and {"serviceId":5} gives "5".
        return json.optString("serviceId");
    }

    @Override
    public String createMethodName() {
        ChangeQuickRedirect changeQuickRedirect = KnbRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13491264)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13491264);
        }
        // {"methodName":"open"} gives "open"; without the key the name is an empty string rather
        // than null.
        return json.optString("methodName");
    }
}
