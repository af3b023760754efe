// Stand-in for the web container SDK's offline-update step reporter (outside code, not served), under the name the code
// gives it: there is no monitoring server here, so each step (scope, result code) is logged.
package com.sankuai.titans;

import android.util.Log;

public final class b {

    public static final String TAG = "TitansOfflineSteps";

    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    /**
     * One step of a scope's bundle update and its result (0 when it went through).
     */
    public void a(int step, String scope, int code) {
        Log.i(TAG, "step " + step + " " + scope + ": " + code);
    }
}
