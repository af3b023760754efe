/*
 * Wraps an event's JSON object as ValueParams, where the inherited value is the eventName string.
 * The constructor keeps the object and calls load(). getRequestInfo, getServiceId and createValue
 * all read from that same object: meta is turned into an MsiMeta, and serviceId and eventName are
 * read as strings through GsonUtils.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiEvent extends ValueParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(6312791547970625245L);
    }

    public MsiEvent(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered PatchProxy redirect for this id replaces the whole constructor, skipping
        // both the assignment and load().
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16615313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16615313);
            return;
        }
        // Stored ahead of load() so that overrides reached from it find the object rather than
        // null.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getRequestInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 13842148)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 13842148);
        }
        // Missing meta, or meta that is JSON null or not an object, gives null.
        JsonObject metaJson = this.json.get("meta") instanceof JsonObject ? this.json.getAsJsonObject("meta") : null;
        if (metaJson != null) {
            // The meta object is shared, not copied: MsiMeta keeps the same reference, so later
            // edits to it show through.
            return new MsiMeta(metaJson);
        }
        return null;
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3443022)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3443022);
        }
        return GsonUtils.getString(this.json, "serviceId");
    }

    @Override
    public String createValue() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8661882)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8661882);
        }
        return GsonUtils.getString(this.json, "eventName");
    }
}
