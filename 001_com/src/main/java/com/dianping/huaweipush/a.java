// Stand-in for the Huawei push channel of the push SDK (vendor push service, not served): it is
// left to the Honor channel on Honor devices and registers no token, since no vendor push service
// can be reached.
package com.dianping.huaweipush;

import android.content.Context;
import android.util.Log;

import com.dianping.base.push.pushservice.g;

public class a implements g.a {
    /** True when the Honor channel serves this device. */
    public static boolean a_4;

    /** Starts the channel once the push SDK runs. */
    public static void j(Context context) {
        Log.i("HuaweiPush", a_4 ? "left to the honor channel" : "init");
    }

    @Override
    public void a(Context context) {
        j(context);
    }
}
