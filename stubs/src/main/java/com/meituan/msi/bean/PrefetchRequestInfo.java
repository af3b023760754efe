// Stand-in for the MSI container SDK's request context under the name some APIs give it (not in the
// first commit); it is ApiContext. Its permission request answers with the system's current state (the
// SDK's own prompt can't be had here).
package com.meituan.msi.bean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.privacy.permission.PermissionManager;
import com.meituan.msi.provider.FileProvider;

public class PrefetchRequestInfo extends ApiContext {
    /** The container hosting the page, as its host sets it; null when none told. */
    public ContainerInfo containerInfo;

    public PrefetchRequestInfo(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }

    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    /** The container's files: it is the file provider, over the app's context when there is no page. */
    public FileProvider getFileManager() {
        FileProvider provider = getFileProvider();
        return provider != null ? provider : new FileProvider(MsiContext.getContext());
    }

    public void onError(int code, String msg, ApiErrorInfo info) {
        onError(code, msg);
        errorInfo = info;
    }

    /**
     * Asks for privacy scenes under the caller's token: each status is the privacy guard's (1 granted,
     * -1 refused). "MultiImgPicker" is the SDK's own scene (granted); "Storage" is writing to storage;
     * "Media.Location" is the system's media location permission.
     */
    public void requestPermissions(String[] names, String token, PermissionManager.PermissionCallback callback) {
        Context context = getActivity() != null ? getActivity() : MsiContext.getContext();
        int[] status = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if ("MultiImgPicker".equals(name)) {
                status[i] = Privacy.GRANTED;
                continue;
            }
            if ("Storage".equals(name)) {
                name = "Storage.write";
            } else if ("Media.Location".equals(name)) {
                name = Manifest.permission.ACCESS_MEDIA_LOCATION;
            }
            status[i] = Privacy.createPermissionGuard().checkPermission(context, name, token);
        }
        callback.onResult(String.valueOf(System.nanoTime()), names, status, "request");
    }

    /** The call's arguments; JSON null when it has none. */
    public JsonElement s() {
        return params == null ? JsonNull.INSTANCE : params;
    }

    /**
     * The native component that the call names by its "mapId": the page's view that carries that id as its tag
     * (a component's view is tagged with its id when the page inserts it); null when the page shows none.
     */
    public Object q() {
        JsonElement id = params == null ? null : params.get("mapId");
        if (id == null || !id.isJsonPrimitive() || getActivity() == null) {
            return null;
        }
        return getActivity().getWindow().getDecorView().findViewWithTag(id.getAsString());
    }

    /** The call's type, as the page gives it in its "type" argument; 0 when it gives none. */
    public int I() {
        JsonElement type = params == null ? null : params.get("type");
        return type != null && type.isJsonPrimitive() && type.getAsJsonPrimitive().isNumber() ? type.getAsInt() : 0;
    }
}
