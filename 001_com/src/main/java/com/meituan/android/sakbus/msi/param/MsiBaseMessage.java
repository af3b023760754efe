/*
 * Adapts a Gson JsonObject to the NamedParams contract: the constructor stores the object and then
 * calls the inherited load(), and each override reads one key from that same object when it is
 * called. getRequestInfo wraps the nested meta object in an MsiMeta, and getServiceId reads the
 * top-level serviceId string.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.NamedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiBaseMessage extends NamedParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(-5010796464381464168L);
    }

    public MsiBaseMessage(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a PatchProxy redirect is registered for this constructor, the patched code runs
        // instead and the field is never set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6868013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6868013);
            return;
        }
        // Set before load() because every override below reads json; calling load() first would
        // leave them seeing null if load() invokes them.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getRequestInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8740794)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8740794);
        }
        // Missing meta, or meta that is JSON null or not an object, gives null.
        JsonObject metaJson = this.json.get("meta") instanceof JsonObject ? this.json.getAsJsonObject("meta") : null;
        if (metaJson != null) {
            // A new MsiMeta is built on each call around the same meta object, so the result is
            // not cached.
            return new MsiMeta(metaJson);
        }
        return null;
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14138228)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14138228);
        }
        return GsonUtils.getString(this.json, "serviceId");
    }
}
