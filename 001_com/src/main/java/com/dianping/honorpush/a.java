// Stand-in for the Honor push channel of the push SDK (vendor push service, not served): it tells
// an Honor device apart and registers no token, since no vendor push service can be reached.
package com.dianping.honorpush;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dianping.base.push.pushservice.g;

public class a implements g.a {

    /** Whether this device is an Honor one, whose push goes through this channel. */
    public static boolean e(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    /** Starts the channel once the push SDK runs. */
    public static void i(Context context) {
        Log.i("HonorPush", "init, honor device: " + e(context));
    }

    @Override
    public void a(Context context) {
        i(context);
    }
}
