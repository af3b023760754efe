// Stand-in for the live SDK's start (outside code, its decoders are devices): the SDK is ready once started,
// and the first live room of the process is the cold one.
package com.dianping.live.live.mrn;

import android.content.Context;

import com.dianping.live.live.utils.MLiveSdkHelper;

public class MLiveInitializer {
    public static boolean coldStart = true;
    private static final MLiveInitializer INSTANCE = new MLiveInitializer();
    private boolean ready;

    public static MLiveInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isReady(Context context) {
        return ready;
    }

    public void init(Context context, MLiveSdkHelper.MLiveInitCallback callback) {
        ready = true;
        coldStart = false;
        callback.onInitSuccess(0);
    }
}
