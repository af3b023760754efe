/*
 * Turns a channel message's JSON object into ChannelParams. The constructor keeps the object and
 * calls load(). getRequestInfo wraps meta in an MsiMeta, createChannel wraps the error member in
 * an MsiErrorInfo, and getServiceId reads serviceId. The error's code, message and data are
 * therefore reached through the returned ServiceInfo2.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.ChannelParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiMessage extends ChannelParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(3120660382158426650L);
    }

    public MsiMessage(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect registered for this constructor takes over and returns before the
        // field is set or load() runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10368646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10368646);
            return;
        }
        // Kept ahead of load() so that the overrides, which all read json, never see it unset.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getRequestInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3025703)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3025703);
        }
        // Absent meta, or meta that is JSON null or not an object, yields null.
        JsonObject metaJson = this.json.get("meta") instanceof JsonObject ? this.json.getAsJsonObject("meta") : null;
        if (metaJson != null) {
            return new MsiMeta(metaJson);
        }
        return null;
    }

    @Override
    public ServiceInfo2 createChannel() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14814991)) {
            return (ServiceInfo2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14814991);
        }
        // Gson's getAsJsonObject casts the stored member, so an absent error key yields null and
        // the method returns null.
        JsonObject errorJson = this.json.getAsJsonObject("error");
        if (errorJson != null) {
            // The error object is passed by reference, so MsiErrorInfo reads the same data,
            // message and code values that the message holds.
            return new MsiErrorInfo(errorJson);
        }
        return null;
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 15412940)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 15412940);
        }
        return GsonUtils.getString(this.json, "serviceId");
    }
}
