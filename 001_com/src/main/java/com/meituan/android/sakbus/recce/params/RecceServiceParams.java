/*
 * Wraps a Gson JsonObject as NamedParams, overriding only the request info, which comes from the
 * "meta" child as a RecceMeta, and the name, which comes from the "serviceId" string. It follows
 * the same root-then-load() order and PatchProxy check as the request variant.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceServiceParams extends NamedParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(2818893813998692030L);
    }

    public JsonObject root;

    public RecceServiceParams(JsonObject root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 219440)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 219440);
            return;
        }
        this.root = root;
        load();
    }

    @Override
    public RequestInfo createRequestInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7609966)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7609966);
        }
        // Requires root to be non-null. When the "meta" key is absent, getAsJsonObject returns
        // null, so no RecceMeta is made.
        JsonObject childObject = root.getAsJsonObject("meta");
        if (childObject != null) {
            return new RecceMeta(childObject);
        }
        return null;
    }

    @Override
    public String createName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10209516)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10209516);
        }
        // The id is read as a string, so a numeric id such as 42 comes back as "42".
        return JsonUtils2.getStringField(root, "serviceId");
    }
}
