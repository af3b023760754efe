/*
 * Adapts an error JSON object, such as the one KnbEnvelope builds from its "error" member, to the
 * ServiceInfo2 getters by reading three string fields. It keeps the JSONObject and reads it on
 * each call, and stores it before the inherited load() runs.
 */
package com.meituan.android.sakbus.knb.param;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class KnbError extends ServiceInfo2 {

    // Robust hotfix hook: when a patch supports a method, the call is forwarded to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-4669994593747531921L);
    }

    public JSONObject json;

    public KnbError(JSONObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect = KnbError.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3712629)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3712629);
            return;
        }
        // Assigned before load() so that any override load() reaches finds the object; a patched
        // constructor skips both steps.
        this.json = json;
        load();
    }

    @Override
    public String createServiceName() {
        ChangeQuickRedirect changeQuickRedirect = KnbError.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6782271)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6782271);
        }
        // The error's "code" serves as the service name; a missing code becomes an empty string,
        // and {"code":404} gives "404".
        return json.optString("code");
    }

    @Override
    public String createToken() {
        ChangeQuickRedirect changeQuickRedirect = KnbError.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3471963)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3471963);
        }
        // The "data" field fills the token; if data is an object or array, optString returns its
        // JSON text rather than null.
        return json.optString("data");
    }

    @Override
    public String createVersion() {
        ChangeQuickRedirect changeQuickRedirect = KnbError.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5495589)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5495589);
        }
        // The "message" field fills the version slot, and it is empty when absent.
        return json.optString("message");
    }
}
