// Stand-in for the MMP mini-program SDK's environment (not in the first commit): the application context.
package com.meituan.mmp.main;

import android.app.ActivityThread;
import android.content.Context;

public class MMPEnvHelper {
    private static volatile Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context the host set, else the running application. */
    public static Context getContext() {
        Context set = context;
        return set != null ? set : ActivityThread.currentApplication();
    }
}
