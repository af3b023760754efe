// Stand-in for the MRN engine's JS memory probe (not in the first commit): a JavaScript engine can't
// run here, so there is no JS heap to measure or collect, and each request fails.
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.utils.ResultCallback;

public final class JSEngineMemory {
    private JSEngineMemory() {
    }

    public static void getMemoryUsage(ReactContext context, ResultCallback<Long> callback) {
        callback.onFailure(new UnsupportedOperationException("no JS engine runs here"));
    }

    public static void garbageCollect(ReactContext context, ResultCallback<Long> callback) {
        callback.onFailure(new UnsupportedOperationException("no JS engine runs here"));
    }
}
