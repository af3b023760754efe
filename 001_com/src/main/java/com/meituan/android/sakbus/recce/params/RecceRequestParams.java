/*
 * Adapts a Gson JsonObject into the request parameters of ExtendedParams. Each create method reads
 * one part of the stored root: "meta" becomes a RecceMeta, "bizArgs" the headers, "serverArgs" the
 * query, and "serviceName", "type" and "serviceVersion" the name, key and token strings. Nothing
 * is copied up front, so each result reflects root as it is when that method runs. Every method
 * first offers the call to PatchProxy and, if a redirect is installed, returns its result instead.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.sakbus.core.param.ExtendedParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class RecceRequestParams extends ExtendedParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(7506720629852217156L);
    }

    public JsonObject root;

    /**
     * root is assigned before load() is called, so any create method that load() reaches sees the
     * given object. When the patch redirect handles construction, root stays null.
     */
    public RecceRequestParams (JsonObject root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 4125292)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 4125292);
            return;
        }
        this.root = root;
        load();
    }

    /**
     * Returns null when root is null, the key is absent, or its value is JSON null. Any other
     * value that is not an object makes Gson's getAsJsonObject throw.
     */
    private JsonObject getChildObject(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 9041723)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 9041723);
        }
        if (root == null) {
            return null;
        }
        JsonElement element = root.get(key);
        if (element == null) {
            return null;
        }
        if (element instanceof JsonNull) {
            return null;
        }
        return element.getAsJsonObject();
    }

    @Override
    public RequestInfo createRequestInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15012427)) {
            return (RequestInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15012427);
        }
        JsonObject childObject = root.getAsJsonObject("meta");
        if (childObject != null) {
            return new RecceMeta(childObject);
        }
        return null;
    }

    @Override
    public Map<String, Object> createHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4589386)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4589386);
        }
        // Values stay Gson JsonElement instances, so {"bizArgs":{"a":1}} yields a map from "a" to
        // the JsonPrimitive 1. A missing or null "bizArgs" gives an empty map.
        return JsonUtils2.jsonObjectToMap(getChildObject("bizArgs"));
    }

    @Override
    public Map<String, Object> createQuery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15844862)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15844862);
        }
        return JsonUtils2.jsonObjectToMap(getChildObject("serverArgs"));
    }

    @Override
    public String createName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3257043)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3257043);
        }
        return JsonUtils2.getStringField(root, "serviceName");
    }

    @Override
    public String createKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5699146)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5699146);
        }
        return JsonUtils2.getStringField(root, "type");
    }

    @Override
    public String createToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3731198)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3731198);
        }
        return JsonUtils2.getStringField(root, "serviceVersion");
    }
}
