/*
 * Serves the DOMStorage domain of the Chrome DevTools protocol for the mini-program's storage.
 * Methods marked ChromeDevtoolsMethod receive the JSON-RPC request and its params, then read or
 * write the SharedPreferences files whose names StorageModule derives from the AppConfig. The
 * StorageDispatcher keeps track of which requests have subscribed through enable or register and
 * tells them when an item is removed. The nested classes are the JSON shapes that JsonMapper turns
 * into results or builds from params.
 */
package com.meituan.mmp.dev.devtools.inspector.storage;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcException;
import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcRequest;
import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcResult;
import com.meituan.mmp.dev.devtools.inspector.protocol.ChromeDevtoolsDomain;
import com.meituan.mmp.dev.devtools.inspector.protocol.ChromeDevtoolsMethod;
import com.meituan.mmp.dev.devtools.json.JsonMapper;
import com.meituan.mmp.dev.devtools.json.annotation.JsonProperty;
import com.meituan.mmp.lib.api.storage.StorageModule;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DOMStorage implements ChromeDevtoolsDomain {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The context and config together choose which preferences file each method opens.
     */
    public Context context;
    public AppConfig config;
    public JsonMapper jsonMapper;

    /**
     * The dispatcher keeps the subscriber list that enable, disable and register change, and it
     * sends the removal events.
     */
    public StorageDispatcher dispatcher;

    public DOMStorage(Context context, AppConfig appConfig, StorageDispatcher dispatcher) {
        Object[] args = {context, appConfig, dispatcher};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3cd7c05e02a57cc505944fc5c3d542f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3cd7c05e02a57cc505944fc5c3d542f3");
            return;
        }
        this.context = context;
        this.dispatcher = dispatcher;
        this.config = appConfig;
        // The mapper is used here only to convert the storageId of a removal request into a
        // StorageId.
        jsonMapper = new JsonMapper();
    }


    /**
     * This has the same effect as enable, but it returns this so that it can be chained when the
     * domain is set up.
     */
    public DOMStorage register(JsonRpcRequest request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ca4b6b10c9b30beceacf25f5a9c6f441", 4611686018427387904L)) {
            return (DOMStorage) PatchProxy.accessDispatch(args, this, redirect, false, "ca4b6b10c9b30beceacf25f5a9c6f441");
        }
        dispatcher.subscribe(request);

        return this;
    }

    @ChromeDevtoolsMethod
    public void enable(JsonRpcRequest req, JSONObject params) {
        Object[] args = {req, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f29a8e53980da7713d6e49d0603a4233", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f29a8e53980da7713d6e49d0603a4233");
            return;
        }
        // Once subscribed, this request's client receives later item-removed notifications until
        // disable unsubscribes it.
        dispatcher.subscribe(req);
    }

    @ChromeDevtoolsMethod
    public void disable(JsonRpcRequest req, JSONObject params) {
        Object[] args = {req, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f89b2e9acb4c536f1bc41965f039bf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8f89b2e9acb4c536f1bc41965f039bf8");
            return;
        }
        dispatcher.unsubscribe(req);
    }

    @ChromeDevtoolsMethod
    public void clear(JsonRpcRequest request, JSONObject params) {
        Object[] args = {request, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "64d004f241b6f732c8f005b3f8db1a40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "64d004f241b6f732c8f005b3f8db1a40");
            return;
        }
        // The params are not read. Only the file named by getStorageName(config) is emptied,
        // whatever storageId the client sent.
        MMPEnvHelper.getSharedPreferences(context, StorageModule.getPreferencesName(StorageModule.getStorageName(config))).edit().clear().apply();
    }

    private static class GetItemsResult implements JsonRpcResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each inner list is one entry exactly as StorageModule.getAllEntries returns it, and it
         * is serialized as a nested array.
         */
        @JsonProperty(required = true) public List<List<Object>> entries;
    }

    @ChromeDevtoolsMethod
    public JsonRpcResult getDOMStorageItems(JsonRpcRequest request, JSONObject params) throws JSONException {
        Object[] args = {request, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0863f9bd9a82c19ead11c79ae6966706", 4611686018427387904L)) {
            return (JsonRpcResult) PatchProxy.accessDispatch(args, this, redirect, false, "0863f9bd9a82c19ead11c79ae6966706");
        }
        GetItemsResult result = new GetItemsResult();
        // The params are ignored, so the same entries come back for any storageId.
        result.entries = StorageModule.getAllEntries(context, config);
        return result;
    }

    @ChromeDevtoolsMethod
    public void setDOMStorageItem(JsonRpcRequest request, JSONObject params) throws JSONException, JsonRpcException {
        Object[] args = {request, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "95dbf23fb7d7320d47cc0ec92e8a657b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "95dbf23fb7d7320d47cc0ec92e8a657b");
            return;
        }
        // getString throws JSONException if "key" is missing, whereas opt returns null for a
        // missing "value".
        String key = params.getString("key");
        Object value = params.opt("value");
        // The value goes through toStorageValue and is then stored as a string in the file chosen
        // by getStorageName(config).
        MMPEnvHelper.getSharedPreferences(context, StorageModule.getPreferencesName(StorageModule.getStorageName(config))).edit().putString(key, StorageModule.toStorageValue(value).toString()).apply();
    }

    public static class RemoveItemResult implements JsonRpcResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        @JsonProperty(required = true) public String key;
        @JsonProperty(required = true) public StorageId storageId;
    }

    @ChromeDevtoolsMethod
    public RemoveItemResult removeDOMStorageItem(JsonRpcRequest request, JSONObject params) throws JSONException {
        Object[] args = {request, params};
        ChangeQuickRedirect redirect = DOMStorage.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1b13b23da8b95f558c73f313eb55c936", 4611686018427387904L)) {
            return (RemoveItemResult) PatchProxy.accessDispatch(args, this, redirect, false, "1b13b23da8b95f558c73f313eb55c936");
        }
        String key = params.getString("key");
        // The user-scoped file is touched only when the config has a non-empty user id; for
        // example, with an empty user id only the app file below loses the key.
        if (!TextUtils.isEmpty(config.getUserId())) {
            MMPEnvHelper.getSharedPreferences(context, StorageModule.getPreferencesName(StorageModule.getUserStorageName(config))).edit().remove(key).apply();
        }
        // The key is always removed from the app-scoped file, so a key that was present in both
        // places is cleared from both.
        MMPEnvHelper.getSharedPreferences(context, StorageModule.getPreferencesName(StorageModule.getAppStorageName(config))).edit().remove(key).apply();
        RemoveItemResult result = new RemoveItemResult();
        result.key = key;
        // getJSONObject throws JSONException if storageId is absent, but by then both preference
        // edits have already been applied.
        result.storageId = jsonMapper.convertValue(params.getJSONObject("storageId"), StorageId.class);

        // Subscribers are notified only after the key has been removed from the files, so they
        // never see a stale entry.
        dispatcher.notifyItemRemoved(key);

        return result;
    }

    /**
     * Identifies a storage area by its security origin and a local-storage flag; both fields are
     * required in JSON.
     */
    public static class StorageId {
        public static ChangeQuickRedirect changeQuickRedirect;
        @JsonProperty(required = true) public String securityOrigin;
        @JsonProperty(required = true) public boolean isLocalStorage;
    }

    /**
     * Payload for an item update that carries the key, its old and new values and a type string,
     * all required.
     */
    public static class StorageItemUpdated {
        public static ChangeQuickRedirect changeQuickRedirect;
        @JsonProperty(required = true) public StorageId storageId;
        @JsonProperty(required = true) public String key;
        @JsonProperty(required = true) public Object oldValue;
        @JsonProperty(required = true) public Object newValue;
        @JsonProperty(required = true) public String type;
    }

    /**
     * Params that hold only the StorageId of the area a client asks to clear.
     */
    public static class ClearStorageParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        @JsonProperty(required = true) public StorageId storageId;
    }
}
