// Stand-in for the privacy SDK's permission guard (outside code, not served).
package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.content.Context;

public interface IPermissionGuard {
    int checkPermission(Context context, String permission, String businessId);

    void requestPermission(Activity activity, String permission, String businessId, PermissionCallback callback);

    void registerPermissionGrantListener(String permission, PermissionGrantListener listener);
}
