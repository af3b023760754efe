// Stand-in for the Oppo push channel of the push SDK (vendor push service, not served): it keeps
// the app's Oppo keys and registers no token, since no vendor push service can be reached.
package com.dianping.oppopush;

import android.content.Context;
import android.util.Log;

import com.dianping.base.push.pushservice.g;

public class OppoPushClient implements g.a {
    private final String appKey;
    private final String appSecret;

    public OppoPushClient(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public void a(Context context) {
        Log.i("OppoPushClient", "init " + appKey);
    }
}
