/*
 * Adapts an event JSON object to ValueParams: "eventName" becomes the value, "serviceId" is read
 * as text, and a nested "meta" object is wrapped as a KnbMeta. The JSONObject is kept and read on
 * each call rather than copied into fields, and the constructor stores it and then runs the
 * inherited load().
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbEvent extends ValueParams {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2885084193761800808L);
    }

    public JSONObject json;

    public KnbEvent(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15221065)) {
            // When a patch handles construction, the else branch is skipped, so json stays null
            // and load() is not called here.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15221065);
        } else {
            this.json = json;
            load();
        }
    }

    @Override
    public RequestInfo createParams() {
        ChangeQuickRedirect changeQuickRedirect = KnbEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 323061)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 323061);
        }
        // A missing or non-object "meta" yields null instead of an empty KnbMeta; {"meta":[]} is
        // one such case.
        JSONObject meta = json.optJSONObject("meta");
        if (meta == null) {
            return null;
        }
        return new KnbMeta(meta);
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect = KnbEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12798892)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12798892);
        }
        // A missing serviceId reads as an empty string, not null.
        return json.optString("serviceId");
    }

    @Override
    public String createValue() {
        ChangeQuickRedirect changeQuickRedirect = KnbEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4371723)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4371723);
        }
        // {"eventName":"pay"} gives "pay", and a message without an eventName gives an empty
        // string.
        return json.optString("eventName");
    }
}
