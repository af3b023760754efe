// Stand-in for the MSI container SDK's runtime (outside code, not served): the app's context, as
// MsiContext holds it.
package com.meituan.msi;

import android.content.Context;

public final class MsiRuntime {
    private MsiRuntime() {
    }

    public static Context getContext() {
        return MsiContext.getContext();
    }
}
