// Stand-in for the Vivo push channel of the push SDK (vendor push service, not served): it
// registers no token, since no vendor push service can be reached.
package com.dianping.vivopush;

import android.content.Context;
import android.util.Log;

import com.dianping.base.push.pushservice.g;

public class VivoPushClient implements g.a {

    @Override
    public void a(Context context) {
        Log.i("VivoPushClient", "init");
    }
}
