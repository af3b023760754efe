/*
 * Maps a method-call JSON object onto MethodCall. The constructor stores the object and calls
 * load(). After that, methodName and serviceId are read as strings, the args array is converted to
 * an Object array by GsonUtils.toObjectArray, and meta becomes an MsiMeta. Unlike the sibling
 * wrappers, getRequestInfo tests the element with isJsonObject before converting it.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiRequest extends MethodCall {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(-2311764389144793947L);
    }

    public MsiRequest(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy redirect for this constructor runs the patched version and returns before
        // json is assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1393304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1393304);
            return;
        }
        // Must be stored before load(), since createArgs, createMethodName and the other overrides
        // read it.
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getRequestInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 15378625)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 15378625);
        }
        // A missing "meta", or one that is JSON null or not an object, gives no request info.
        JsonElement metaJson = this.json.get("meta");
        // Checking for null first is required because get returns a Java null for a missing key,
        // while a JSON null element fails isJsonObject.
        if (metaJson != null && metaJson.isJsonObject()) {
            return new MsiMeta(metaJson.getAsJsonObject());
        }
        return null;
    }

    @Override
    public Object[] createArgs() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9739409)) {
            return (Object[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9739409);
        }
        // Gson's getAsJsonArray casts the member, so a missing args key passes null to
        // toObjectArray, and a non-array value throws ClassCastException.
        return GsonUtils.toObjectArray(this.json.getAsJsonArray("args"));
    }

    @Override
    public String getServiceId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3925868)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3925868);
        }
        return GsonUtils.getString(this.json, "serviceId");
    }

    @Override
    public String createMethodName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 6987003)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 6987003);
        }
        return GsonUtils.getString(this.json, "methodName");
    }
}
