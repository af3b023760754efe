// Stand-in for the MSI container SDK's permission manager (outside code, not served): only the answer to a
// request for privacy scenes.
package com.meituan.msi.privacy.permission;

public class PermissionManager {

    public interface PermissionCallback {
        /** status[i] answers authName[i]: above 0 granted, else refused. */
        void onResult(String requestId, String[] authName, int[] status, String requestType);
    }
}
