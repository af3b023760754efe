/*
 * Tests `SakBusCore` service lookup and access rules. One test writes the shared Horn config,
 * starts a core with uuid "u1" and polls until the pay 1.0.0 page lookup returns servers. It then
 * checks the one allowed server, an empty list for a missing type, and the error strings for an
 * unknown service and a null version. The others check that an uninitialised core refuses lookups,
 * and how `matchesFilter` weighs a blacklist, a whitelist, a range and the uuid.
 */
package com.meituan.android.sakbus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.config.AccessRuleConfig;
import com.meituan.android.sakbus.protocol.server.param.BusParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SakBusCoreTest {

    @Test
    public void servicesFromHornConfigAreFoundByNameVersionAndType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config files must exist before `init` and `Horn.init` read them.
        BusTestService.writeHornConfig();

        SakBusCore core = new SakBusCore();
        core.init(app);
        // With uuid "u1", pay-blocked's blacklist excludes it, so pay 1.0.0 pages yield only
        // pay-page. pay-next belongs to version 2.0.0 and is not asked for.
        core.uuid = "u1";
        Horn.init(app, new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });

        SakBusCore.ServiceLookupResult result = core.findAvailableServers("pay", "1.0.0", "page");
        // Polls as `BusTestService.startBus` does: up to 200 rounds of 100 ms, idling the main
        // looper and asking again each round.
        for (int i = 0; i < 200 && result.getServers() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            result = core.findAvailableServers("pay", "1.0.0", "page");
        }
        assertNull(result.getError());
        List<BusParam> servers = result.getServers();
        assertEquals(1, servers.size());
        assertEquals("pay-page", servers.get(0).getName());
        assertEquals("3.2", servers.get(0).getVersion());
        // `getValue()` gives "full", the `pageAdapterType` from pay-page's `serverParams`.
        assertEquals("full", servers.get(0).getValue());

        // pay 1.0.0 has no headless type, which gives an empty list rather than null.
        assertTrue(core.findAvailableServers("pay", "1.0.0", "headless").getServers().isEmpty());
        assertEquals("serviceName:other,config is null", core.findAvailableServers("other", "1.0.0", "page").getError());
        // Any of the three lookup keys being null gives this single error message.
        assertEquals("serviceName or serviceVersion or type is null", core.findAvailableServers("pay", null, "page").getError());
    }

    @Test
    public void lookupsAreRefusedWhileTheBusIsDisabled() {
        // A core that never ran `init` answers every lookup with null servers and the "enabled is
        // false" error.
        SakBusCore.ServiceLookupResult result = new SakBusCore().findAvailableServers("pay", "1.0.0", "page");
        assertNull(result.getServers());
        assertEquals("sakbus enabled is false", result.getError());
    }

    @Test
    public void accessRulesPutTheBlacklistBeforeTheWhitelistAndNeedAUuidForARange() {
        SakBusCore core = new SakBusCore();
        AccessRuleConfig ab = new AccessRuleConfig();
        // No rule and no uuid counts as a match.
        assertTrue(core.matchesFilter(null, null));
        ab.whiteList = Collections.singletonList("u1");
        ab.blackList = Collections.singletonList("u1");
        // "u1" is on both lists and is refused, so the blacklist wins over the whitelist.
        assertFalse(core.matchesFilter(ab, "u1"));
        ab.blackList = null;
        // With the whitelist still ["u1"], no blacklist and range [[0, 0]], "u1" passes while an
        // empty uuid does not.
        ab.range = Collections.singletonList(Arrays.asList(0, 0));
        assertTrue(core.matchesFilter(ab, "u1"));
        assertFalse(core.matchesFilter(ab, ""));
    }
}
