// Stand-in for the MRN engine's update-server addresses (not in the first commit): the environments a
// bundle update check can run against, and the host of the one the debug page chose.
package com.meituan.android.mrn.engine;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class ServerUrls {
    public static final String ENV_PRODUCT = "product";
    public static final String ENV_TEST = "test";
    /** The MRN preferences and the key under which the debug page keeps the chosen environment. */
    static final String CHANNEL = "mrn";
    static final String KEY_ENVIRONMENT = "mrn_check_update_environment";

    private ServerUrls() {
    }

    public static List<String> getEnvironments() {
        return Arrays.asList(ENV_PRODUCT, ENV_TEST);
    }

    /** The chosen environment's host; the product host unless the test environment is chosen. */
    public static String getCheckUpdateHost(Context context) {
        return ENV_TEST.equals(getServer(context)) ? "https://ddapi.fe.test.example/" : "https://dd.example/";
    }

    /** The chosen environment's name ("product" unless the test one is chosen), which callers map to a host. */
    public static String getServer(Context context) {
        return context.getSharedPreferences(CHANNEL, Context.MODE_PRIVATE).getString(KEY_ENVIRONMENT, ENV_PRODUCT);
    }
}
