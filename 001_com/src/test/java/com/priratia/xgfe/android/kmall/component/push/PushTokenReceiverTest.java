package com.priratia.xgfe.android.kmall.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.talmetia.Registry;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push SDK's token broadcast, handed to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenReceiverTest {
    // the token manager builds the app's API client, which keeps the host it was built with
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void forget() {
        UserManager.getInstance().clearUserData();
        PushTokenManager.instance = null;
    }

    private static void sdkRegisters(String token, String action) {
        Context app = KmallApplication.getInstance();
        // where the push SDK keeps the token it registered
        app.getSharedPreferences("dppush", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        PushTokenManager.instance = null;
        new PushTokenReceiver().onReceive(app, new Intent(action));
    }

    @Test
    public void aBuyersNewTokenIsReportedAndKept() {
        UserManager.getInstance().loginAsBuyer("42", "token-1");
        sdkRegisters("push-1", "com.dianping.dpmtpush.RECEIVE_TOKEN");

        assertEquals("push-1", PushTokenManager.getInstance().lastReportedToken);
        assertEquals("push-1", Registry.instance.getEntry("push").get("pushToken", ""));
    }

    @Test
    public void withoutABuyerTheTokenIsKeptButNotReportedAndOtherActionsAreIgnored() {
        sdkRegisters("push-2", "com.dianping.dpmtpush.RECEIVE_TOKEN");
        assertNull(PushTokenManager.getInstance().lastReportedToken);
        assertEquals("push-2", Registry.instance.getEntry("push").get("pushToken", ""));

        UserManager.getInstance().loginAsBuyer("42", "token-1");
        sdkRegisters("push-3", "com.dianping.dpmtpush.RECEIVE_STATUS");
        assertNull(PushTokenManager.getInstance().lastReportedToken);
        assertEquals("push-2", Registry.instance.getEntry("push").get("pushToken", ""));
    }
}
