// Stand-in for the privacy SDK's grant listener (outside code, not served): told the outcome of each
// request for the permission it was registered for, 2 when the permission was granted.
package com.meituan.android.privacy.interfaces;

public interface PermissionGrantListener {
    void onResult(String requestKey, int resultCode);
}
