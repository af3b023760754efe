// Stand-in for the MSI container SDK's request context under the name some APIs give it (not in the
// first commit); it is ApiContext. Its permission request answers with the system's current state (the
// SDK's own prompt can't be had here).
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Context;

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
                name = android.Manifest.permission.ACCESS_MEDIA_LOCATION;
            }
            status[i] = Privacy.createPermissionGuard().checkPermission(context, name, token);
        }
        callback.onResult(String.valueOf(System.nanoTime()), names, status, "request");
    }
}
