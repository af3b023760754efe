// Stand-in for the risk SDK's switch of its shark interceptor (outside code, not served): the SDK
// is not in the app here, so it is on for no app.
package com.meituan.android.risk.mtretrofit;

import android.content.Context;

public final class a {

    private a() {
    }

    /** Whether the risk interceptor runs for the given app. */
    public static boolean a(Context context, a_2 app) {
        return false;
    }

    /** The apps the risk SDK knows. */
    public enum a_2 {
        MT
    }
}
