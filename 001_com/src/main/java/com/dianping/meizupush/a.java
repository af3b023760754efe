package com.dianping.meizupush;

import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.g;

/** The Meizu push channel: started with the push SDK, it starts MZPushService with the app's Meizu id and key. */
public class a implements g.a {
    private final String appId;
    private final String appKey;

    public a(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void a(Context context) {
        context.startService(new Intent(context, MZPushService.class)
                .putExtra("appId", appId).putExtra("appKey", appKey));
    }
}
