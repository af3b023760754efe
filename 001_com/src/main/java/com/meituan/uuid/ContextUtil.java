package com.meituan.uuid;

import android.content.Context;

/**
 * The context that the uuid code keeps: the application's, so no activity is held.
 */
public class ContextUtil {
    public static Context wrap(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app == null ? context : app;
    }
}
