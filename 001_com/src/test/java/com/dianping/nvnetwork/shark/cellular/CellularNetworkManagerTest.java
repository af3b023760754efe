/*
 * Drives the cellular option from config to network hand-out. The active network is marked as
 * wifi. A callback on NetMonitorConfig records what the config switches on, and updateConfig
 * enables the option with a traffic limit of 1000 and the hint. The test then answers the system's
 * network request with a cellular network and reads it back from CellularNetworkManager. Finally
 * it pushes traffic to the limit and waits for the hint toast.
 */
package com.dianping.nvnetwork.shark.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dianping.nvnetwork.shark.monitor.NetMonitorConfig;
import com.priratia.xgfe.android.kmall.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cellular option: turned on by the monitor config, it hands out the cellular network beside wifi. */
@RunWith(RobolectricTestRunner.class)
public class CellularNetworkManagerTest {

    @Test
    public void configTurnsCellularOnAndTheManagerHandsOutTheCellularNetworkUntilTheDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifiCaps = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifiCaps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The active network gets wifi transport, so the cellular network is requested beside an
        // existing wifi link.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifiCaps);

        List<String> probeHosts = new ArrayList<>();
        // A one-element array, so the anonymous callback can write a value that the test reads.
        boolean[] optEnabled = new boolean[1];
        NetMonitorConfig config = NetMonitorConfig.getInstance();
        config.callback = new NetMonitorConfig.CellularOptCallback() {
            @Override
            public boolean isCellularEnabled() {
                return true;
            }

            @Override
            public void setProbeHost(String probeHost) {
                probeHosts.add(probeHost);
            }

            @Override
            public void setCellularOptEnabled(boolean cellularOpt) {
                optEnabled[0] = cellularOpt;
            }
        };
        NetMonitorConfig.setGlobalEnabled(false);
        // The limit of 1000 here is what addTraffic(1000) below reaches exactly.
        config.updateConfig(new JSONObject("{\"NetMonitor.enableCellularOpt\":true,\"NetMonitor.cellularMinApi\":21,"
                + "\"NetMonitor.cellularTrafficLimit\":1000,\"NetMonitor.enableShowHint\":true}"));
        assertTrue(optEnabled[0]);

        // starting the option asked the system for the cellular network; it comes up
        ConnectivityManager.NetworkCallback request = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        // 77 is only an id for a shadow Network; the capabilities given to it mark cellular
        // transport with internet access.
        Network cellular = ShadowNetwork.newInstance(77);
        NetworkCapabilities cellularCaps = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellularCaps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cellularCaps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(cellular, cellularCaps);
        // Calling onAvailable on the first registered callback plays the system's side of granting
        // the request.
        request.onAvailable(cellular);

        CellularNetworkManager manager = CellularNetworkManager.getInstance(app);
        assertSame(cellular, manager.getNetwork());
        assertEquals(CellularStatus.Status.DEFAULT, manager.getNetworkStatus());

        // saves are at most one in ten seconds, and the start saved the day's zero: let that be long ago
        manager.lastRequestTime = 0;
        // Adding exactly 1000 to the day's zero meets the limit of 1000. That alone takes the
        // network away and sets TRAFFIC_LIMIT_EXCEEDED.
        manager.addTraffic(1000);
        assertNull(manager.getNetwork());
        assertEquals(CellularStatus.Status.TRAFFIC_LIMIT_EXCEEDED, manager.getNetworkStatus());
        long end = System.currentTimeMillis() + 10000;
        // The toast is posted asynchronously. The loop idles the main looper every 20 ms, for up
        // to ten seconds, until one appears, and the assertion below fails if none did.
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the user is told once the traffic is saved", app.getString(R.string.multipath_hint), ShadowToast.getTextOfLatestToast());
        assertTrue("the reminder is no probe host", probeHosts.isEmpty());
    }
}
