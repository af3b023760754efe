// Stand-in for the MSI container SDK's cross-process helper (outside code, not served): the target
// process is the app's main process, named after its package.
package com.meituan.msi.util.ipc;

import com.meituan.msi.MsiRuntime;

public final class IpcUtils {
    private IpcUtils() {
    }

    public static String getTarget() {
        return MsiRuntime.getContext().getPackageName();
    }
}
