// Stand-in for the maker's SDK version service (outside code, not served): no server marks an SDK
// version unavailable here, so a check never calls onUnavailable.
package com.meituan.android.sdkmanager;

import android.app.Activity;

public final class SdkManager {
    private final String sdkName;

    private SdkManager(String sdkName) {
        this.sdkName = sdkName;
    }

    public static SdkManager forSdk(String sdkName) {
        return new SdkManager(sdkName);
    }

    public void check(Activity activity, String version, Callback callback) {
    }

    public abstract static class Callback {
        protected abstract void onUnavailable(String sdkName);
    }
}
