// Stand-in for the test-environment switch (a developer tool, not in the first commit, not served): c(context)
// readies it, b(context, url) gives the test address for url once a developer has switched to the test
// environment. The switch's screen isn't here, so it is never on and b gives null: requests keep their address.
package com.sankuai.meituan.switchtestenv;

import android.content.Context;

public class a {

    public static void c(Context context) {
    }

    public static String b(Context context, String url) {
        return null;
    }

    /** Whether a developer has switched to the test environment: never, without the switch's screen. */
    public static boolean a(Context context) {
        return false;
    }
}
