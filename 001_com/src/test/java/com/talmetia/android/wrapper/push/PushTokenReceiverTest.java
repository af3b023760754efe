package com.talmetia.android.wrapper.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.talmetia.Registry;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTokenReceiverTest {
    // the broadcast also reaches the app's own token receiver, whose API client keeps the host it was built with
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void tokenBroadcastKeepsTheSdkTokenButNeverAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        Registry.instance.getEntry("push").put("pushToken", "earlier");

        // no token registered yet: the one kept earlier stays
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("earlier", Registry.instance.getEntry("push").get("pushToken", ""));

        // the push channel registered a token: the manifest's receiver records it
        app.getSharedPreferences("dppush", Context.MODE_PRIVATE).edit().putString("token", "tk-42").commit();
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tk-42", Registry.instance.getEntry("push").get("pushToken", ""));
    }
}
