// Stand-in for the code-log SDK's reporter (outside code, not served): writes each report to the
// Android log under the tag "CodeLog", with the app id and union id of the ExtraLogInfo given at init.
package com.dianping.codelog;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

public final class b {
    private static volatile ExtraLogInfo extraLogInfo;

    private b() {
    }

    public static void g(Context context, ExtraLogInfo extra) {
        extraLogInfo = extra;
    }

    public static void a(Class<?> clazz, String content) {
        Log.i("CodeLog", line(clazz, null, content));
    }

    public static void b(Class<?> clazz, String tag, String content) {
        Log.e("CodeLog", line(clazz, tag, content));
    }

    public static void e(Class<?> clazz, String content) {
        Log.e("CodeLog", line(clazz, null, content));
    }

    private static String line(Class<?> clazz, String tag, String content) {
        ExtraLogInfo extra = extraLogInfo;
        String prefix = extra == null ? "" : "[" + extra.getAppId() + "/" + extra.getUnionId() + "] ";
        return prefix + (clazz == null ? "" : clazz.getName()) + (tag == null ? "" : " " + tag) + " " + content;
    }

    /** The application's context. */
    public static Context b() {
        return ActivityThread.currentApplication();
    }
}
