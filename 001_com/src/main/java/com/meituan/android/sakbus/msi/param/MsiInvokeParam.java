/*
 * Adapts an invoke call's JSON object to ExtendedParams. The constructor stores the object and
 * calls load(), and the overrides then read from it. The serviceName, type and serviceVersion
 * members become the name, key and token strings, and the bizArgs and serverArgs child objects
 * become the headers and query maps through GsonUtils.toMap. The meta member becomes an MsiMeta.
 * getChildObject is the shared lookup for the two map-valued members; it returns null for absent
 * or JSON-null children, and that null is passed on to toMap.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiInvokeParam extends ExtendedParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(3489111463243069909L);
    }

    public MsiInvokeParam(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the patched body runs and
        // returns before json is set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11986414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11986414);
            return;
        }
        // Assigned before load() because every getter here depends on json.
        this.json = json;
        load();
    }

    // Returns the child object under the key, or null when it is missing or JSON null.
    private JsonObject getChildObject(String key) {
        JsonElement jsonElement;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect2, 714134)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect2, 714134);
        }
        JsonObject jsonObject = this.json;
        // A null json and a missing key both end here; assigning jsonElement inside the condition
        // lets one test cover both.
        if (jsonObject == null || (jsonElement = jsonObject.get(key)) == null) {
            return null;
        }
        // Gson keeps an explicit JSON null as a JsonNull element rather than a Java null, so it
        // needs its own check.
        if (jsonElement instanceof JsonNull) {
            return null;
        }
        // Any other non-object value, such as a string or an array, makes getAsJsonObject throw
        // IllegalStateException; only objects and the two null cases are handled.
        return jsonElement.getAsJsonObject();
    }

    @Override
    public RequestInfo getRequestInfo() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9276123)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9276123);
        }
        // A missing meta, or one that is JSON null or not an object, gives null.
        JsonObject metaJson = this.json.get("meta") instanceof JsonObject ? this.json.getAsJsonObject("meta") : null;
        if (metaJson != null) {
            return new MsiMeta(metaJson);
        }
        return null;
    }

    @Override
    public java.util.Map<String, Object> createHeaders() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8553293)) {
            return (java.util.Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8553293);
        }
        // Headers are built from the bizArgs child; when it is missing or JSON null, toMap
        // receives null.
        JsonObject header = getChildObject("bizArgs");
        return GsonUtils.toMap(header);
    }

    @Override
    public java.util.Map<String, Object> createQuery() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12946428)) {
            return (java.util.Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12946428);
        }
        // Query parameters are built from serverArgs and follow the same null rules as the
        // headers.
        JsonObject query = getChildObject("serverArgs");
        return GsonUtils.toMap(query);
    }

    @Override
    public String createName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5472863)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5472863);
        }
        return GsonUtils.getString(this.json, "serviceName");
    }

    @Override
    public String createKey() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 5605157)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 5605157);
        }
        return GsonUtils.getString(this.json, "type");
    }

    @Override
    public String createToken() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3335998)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3335998);
        }
        return GsonUtils.getString(this.json, "serviceVersion");
    }
}
