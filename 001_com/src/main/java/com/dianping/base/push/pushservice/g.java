package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * The push SDK's entry point, with the members the app calls. The token is the one the push
 * channel registered for this device and the SDK keeps; no push server can be reached from here,
 * so it stays empty until a channel hands one in.
 */
public final class g {

    private static final String PREFS = "dppush";
    private static final String KEY_TOKEN = "token";

    /** Receives the push token. */
    public interface b {
        void a(String pushToken);
    }

    private g() {
    }

    /** The push token kept for this device ("" when none was registered). */
    public static String f(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }

    /** Hands the kept push token to the callback. */
    public static void g(Context context, b callback) {
        callback.a(f(context));
    }
}
