// Stand-in for the MMP mini-program SDK's environment (not in the first commit): the application context.
package com.meituan.mmp.main;

import android.app.ActivityThread;
import android.content.Context;

public class MMPEnvHelper {
    private static volatile Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** A container screen starts: the MMP environment takes its application context. */
    public static void onMMPContainerCreate(Context activity) {
        setContext(activity);
    }

    /** Makes sure the environment has its context before a container uses it. */
    public static void ensureFullInited() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
    }

    /** The context the host set, else the running application. */
    public static Context getContext() {
        Context set = context;
        return set != null ? set : ActivityThread.currentApplication();
    }
}
