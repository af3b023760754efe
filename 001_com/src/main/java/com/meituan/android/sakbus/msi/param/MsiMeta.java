/*
 * Presents a meta JSON object as the RequestInfo that the other message wrappers in this package
 * return from getRequestInfo. The constructor stores the object and then calls load(). Each
 * override reads one string member from it through GsonUtils: the inherited path, body, method,
 * header and host values come from feStartTimestamp, sourcePackage, sourceType, sourceVersion and
 * traceId, in that order.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiMeta extends RequestInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(-7054130947929125072L);
    }

    public MsiMeta(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a PatchProxy redirect is registered, it replaces the constructor and the stored
        // reference is never set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4300089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4300089);
            return;
        }
        // The reference is kept, not copied, and must be set before load() because all five
        // overrides read it.
        this.json = json;
        load();
    }

    @Override
    public String createPath() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7785127)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7785127);
        }
        // The path slot carries the feStartTimestamp member, so code reading the request path from
        // this object receives that value.
        return GsonUtils.getString(this.json, "feStartTimestamp");
    }

    @Override
    public String createBody() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10346115)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10346115);
        }
        return GsonUtils.getString(this.json, "sourcePackage");
    }

    @Override
    public String createMethod() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10625326)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10625326);
        }
        return GsonUtils.getString(this.json, "sourceType");
    }

    @Override
    public String createHeader() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 4585293)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 4585293);
        }
        return GsonUtils.getString(this.json, "sourceVersion");
    }

    @Override
    public String createHost() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 16648161)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 16648161);
        }
        // The host slot carries traceId, the last of the five members mapped from meta.
        return GsonUtils.getString(this.json, "traceId");
    }
}
