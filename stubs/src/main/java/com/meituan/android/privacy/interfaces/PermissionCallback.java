// Stand-in for the privacy SDK's permission callback (outside code, not served): the result code of
// one permission request, above 0 when granted.
package com.meituan.android.privacy.interfaces;

public interface PermissionCallback {
    void onResult(String permission, int result);
}
