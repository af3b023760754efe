// Stand-in for the code-log SDK's reporter (outside code, not served): writes the report to the
// Android log under the tag "CodeLog".
package com.dianping.codelog;

import android.util.Log;

public final class b {

    private b() {
    }

    public static void b(Class<?> clazz, String tag, String content) {
        Log.e("CodeLog", (clazz == null ? "" : clazz.getName()) + " " + tag + " " + content);
    }
}
