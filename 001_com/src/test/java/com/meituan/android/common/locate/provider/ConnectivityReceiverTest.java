/*
 * Checks that ConnectivityReceiver keeps its static isVpnConnected flag in step with the
 * connection_state extra of broadcasts carrying its own action string, and leaves the flag alone
 * for any other action. Broadcasts go through the application, and the main looper is idled so
 * each one is delivered before the next assertion.
 */
package com.meituan.android.common.locate.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /**
     * setPackage limits delivery to this app. Idling the main looper runs the queued onReceive at
     * once, so the static flag can be read right after this returns.
     */
    private static void send(String action, String state) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra("connection_state", state);
        app.sendBroadcast(intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void manifestReceiverTracksVpnState() {
        String action = "com.meituan.android.common.locate.provider.ConnectivityReceiver";
        send(action, "CONNECTED");
        assertTrue(ConnectivityReceiver.isVpnConnected);
        send(action, "DISCONNECTING");
        assertFalse(ConnectivityReceiver.isVpnConnected);
        send(action, "CONNECTED");
        // CONNECTED is sent first so the IDLE check proves a change: the flag must go from true
        // back to false.
        send(action, "IDLE");
        assertFalse("idle means no VPN", ConnectivityReceiver.isVpnConnected);
    }

    @Test
    public void otherActionsAreIgnored() {
        // Reset first, so a false result comes from onReceive ignoring the action and not from
        // state left by the other test.
        ConnectivityReceiver.isVpnConnected = false;
        // Calls onReceive directly with a foreign action, bypassing broadcast delivery entirely.
        new ConnectivityReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("other").putExtra("connection_state", "CONNECTED"));
        assertFalse(ConnectivityReceiver.isVpnConnected);
    }
}
