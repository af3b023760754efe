// Stand-in for the Xiaomi push channel of the push SDK (vendor push service, not served): it keeps
// the app's Xiaomi keys and registers no token, since no vendor push service can be reached.
package com.dianping.xiaomipush;

import android.content.Context;
import android.util.Log;

import com.dianping.base.push.pushservice.g;

public class XiaomiPushClient implements g.a {
    private final String appId;
    private final String appKey;

    public XiaomiPushClient(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void a(Context context) {
        Log.i("XiaomiPushClient", "init " + appId);
    }
}
