// Stand-in for the MMP mini-program SDK's environment (not in the first commit): the application context
// and the container screen that started last.
package com.meituan.mmp.main;

import android.app.ActivityThread;
import android.content.Context;

public class MMPEnvHelper {
    private static volatile Context context;
    private static volatile java.lang.ref.WeakReference<android.app.Activity> container;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** A container screen starts: the MMP environment takes its application context. */
    public static void onMMPContainerCreate(Context activity) {
        setContext(activity);
        if (activity instanceof android.app.Activity) {
            container = new java.lang.ref.WeakReference<>((android.app.Activity) activity);
        }
    }

    /** The container screen that started last, while it lives. */
    public static android.app.Activity getContainerActivity() {
        java.lang.ref.WeakReference<android.app.Activity> ref = container;
        return ref == null ? null : ref.get();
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

    private static final java.util.Map<Integer, Object[]> PENDING = new java.util.HashMap<>();
    private static int nextRequestCode = 0x4D50;

    /** Keeps an API call that waits for an activity result; the request code to start it with. */
    public static synchronized int awaitResult(com.meituan.mmp.lib.api.ApiFunction<?, ?> function, IApiCallback callback) {
        int requestCode = nextRequestCode++;
        PENDING.put(requestCode, new Object[]{function, callback});
        return requestCode;
    }

    /** The container screen's activity result: handed to the API call that waits for it; false when none does. */
    public static boolean onContainerActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        Object[] pending;
        synchronized (MMPEnvHelper.class) {
            pending = PENDING.remove(requestCode);
        }
        if (pending == null) {
            return false;
        }
        ((com.meituan.mmp.lib.api.ApiFunction<?, ?>) pending[0]).onActivityResult(resultCode, data, (IApiCallback) pending[1]);
        return true;
    }
}
