/*
 * Checks the network probe when its native library "Sdt" cannot be loaded. Building a NetProbe
 * logs that the library is unavailable and that its download failed. After that, the DNS and ping
 * probes return their UNKNOWN_RESULT objects, and probing counts as off even though the config
 * switch is on. Two more tests check that the DNS server lookup yields nothing for shadow networks
 * without link properties, and how ProbeState maps DNS and ping result codes to a quality label
 * and a weak-net flag.
 */
package com.sankuai.meituan.kernel.net.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.sankuai.meituan.kernel.net.probe.config.NetworkProbeConfig;
import com.sankuai.meituan.kernel.net.probe.entity.DnsProbeResult;
import com.sankuai.meituan.kernel.net.probe.entity.PingProbeResult;
import com.sankuai.meituan.kernel.net.probe.utils.DnsServerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The network probe: its config from Horn, its native probe library, and the quality it rates. */
@RunWith(RobolectricTestRunner.class)
public class NetProbeTest {

    @Test
    public void probesAnswerUnknownWhileTheNativeProbeLibraryCannotBeHad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Horn.init(app, new HornConfiguration() {
        });
        // A copy-on-write list lets the logger add messages from the probe's own work while the
        // test thread reads the list.
        List<String> logged = new CopyOnWriteArrayList<>();
        NetProbe probe = new NetProbe.Builder2().setLogger(logged::add).build(app);

        long end = System.currentTimeMillis() + 20000;
        // Polls up to 20 s for the download-failure message; the checks below need it to be logged
        // first.
        while (!logged.contains("so name Sdt download failed.") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged.toString(), logged.contains("so name Sdt is not available."));
        assertTrue(logged.contains("so name Sdt download failed."));
        assertTrue("probing is on by default", NetworkProbeConfig.getConfig().enable);
        assertFalse(ProbeLoader.isLoaded());
        // The config's enable flag is true, yet isEnabled reports false while the library is not
        // loaded.
        assertFalse(NetworkProbeConfig.isEnabled());
        assertSame(DnsProbeResult.UNKNOWN_RESULT, probe.probeDns("api.example"));
        assertSame(PingProbeResult.UNKNOWN_RESULT, probe.probePing("api.example"));
        // A DnsProbe built directly is expected to answer UNSUPPORTED_RESULT, a different object
        // from the UNKNOWN_RESULT that the NetProbe gives.
        assertSame(DnsProbeResult.UNSUPPORTED_RESULT, new DnsProbe("", 0, app).probe());
    }

    @Test
    public void dnsServerLookupSkipsNetworksWithoutLinkProperties() {
        // the shadow system hands out connected networks whose link properties are gone
        assertTrue(DnsServerUtils.getDnsServers(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void qualityFollowsTheDnsAndPingCodes() {
        // Every call passes the same 0.5, so only the DNS and ping codes change the outcome; codes
        // 0 and 0 rate Good and not weak.
        ProbeState.updateQuality(new DnsProbeResult(0, "h"), new PingProbeResult(0, "h"), 0.5);
        assertEquals("Good", ProbeState.getQuality());
        assertFalse(ProbeState.isWeakNet());

        ProbeState.updateQuality(new DnsProbeResult(-108, "h"), new PingProbeResult(0, "h"), 0.5);
        assertEquals("Bad", ProbeState.getQuality());
        assertTrue(ProbeState.isWeakNet());

        ProbeState.updateQuality(new DnsProbeResult(-103, "h"), new PingProbeResult(0, "h"), 0.5);
        assertEquals("offline counts as weak net too", "Offline", ProbeState.getQuality());
        assertTrue(ProbeState.isWeakNet());

        // When both probes report -1 the quality is Unknown, and the update time has been stamped
        // by the calls so far.
        ProbeState.updateQuality(new DnsProbeResult(-1, "h"), new PingProbeResult(-1, "h"), 0.5);
        assertEquals("Unknown", ProbeState.getQuality());
        assertTrue(ProbeState.getLastUpdateTime() > 0);
    }
}
