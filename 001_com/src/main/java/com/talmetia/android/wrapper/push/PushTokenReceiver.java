/*
 * Fetches the push token through g.g and stores any non-empty result under "pushToken" in the
 * Registry "push" entry. It runs once from PushManager.initialize and again whenever a broadcast
 * with the RECEIVE_TOKEN action arrives, so a later token overwrites the stored one.
 */
package com.talmetia.android.wrapper.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.g;
import com.meituan.android.talmetia.Registry;

/**
 * Title: 接收PushToken
 */
public class PushTokenReceiver extends BroadcastReceiver {

    static {
        com.meituan.android.paladin.b.c(-588750064673342703L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            requestPushToken(context);
        }
    }

    public static void requestPushToken(final Context context) {
        g.g(context, new g.b() {
            @Override
            public void a(String pushToken) {
                // Null or empty tokens are skipped, which leaves any earlier stored token in
                // place.
                if (!TextUtils.isEmpty(pushToken)) {
                    // 记录推送token
                    Registry.instance.getEntry("push").put("pushToken", pushToken);
                }
            }
        });
    }

}
