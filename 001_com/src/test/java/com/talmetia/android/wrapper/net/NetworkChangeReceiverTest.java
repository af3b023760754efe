/*
 * Checks that a connectivity broadcast sent to the app's own package makes the receiver registered
 * for it refresh the network type and operator in the registry's runtime entry.
 */
package com.talmetia.android.wrapper.net;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void connectivityBroadcastUpdatesTheRuntimeEntry() {
        RegistryEntry runtime = Registry.instance.getEntry("runtime");
        // A marker value, so any update by the receiver shows whatever network type Robolectric
        // reports.
        runtime.put("networkType", "unset");
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's receiver gets the system's connectivity broadcast
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        // Broadcast delivery is posted to the main looper; idling it runs the receiver before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertNotEquals("unset", runtime.get("networkType", null));
        // Only the operator's presence is checked, since the test sets no operator value.
        assertNotNull(runtime.get("networkOperator", null));
    }
}
