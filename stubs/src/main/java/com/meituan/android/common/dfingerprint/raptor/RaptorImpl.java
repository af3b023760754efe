// Stand-in for the device-fingerprint SDK's monitoring reporter (outside code, not served): keeps the
// app context the guard's native side reports with; no monitoring server is reached.
package com.meituan.android.common.dfingerprint.raptor;

import android.content.Context;

public class RaptorImpl {
    public final Context context;

    public RaptorImpl(Context context) {
        this.context = context;
    }
}
