/*
 * Checks that a served tunnel config turns net control on and shapes the concurrency controls.
 * After TunnelConfigManager.init reads COMMON_CONFIG from Horn, the net controller config is held
 * in memory and its switches are written to CIP storage. The control config built from it takes
 * the good-network limit, and the URL manager ranks requests using a core rule stored beforehand.
 * Set-up order matters: the stored rule and NetGlobals come first, and the config is served before
 * init so that init finds it. A second test checks the scheme stripping and prefix matching that
 * the whitelists use.
 */
package com.sankuai.meituan.kernel.net.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.NetKernelConfigs;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.utils.NetworkStateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The net kernel's tunnel config, served by Horn from this machine, and the controls it sets. */
@RunWith(RobolectricTestRunner.class)
public class TunnelConfigManagerTest {

    /**
     * Good, normal and weak networks get limits of 4, 6 and 2. The long-link section carries its
     * own limit of 9 and a VeryHigh whitelist holding api.example/home.
     */
    private static final String COMMON_CONFIG = "{\"enable_shark_netlimiter\":true,"
            + "\"net_controller_config\":{\"net_controller_enable\":true,"
            + "\"common_control_config\":{\"enable\":true,"
            + "\"def_long_link_config\":{\"limit_count\":9,\"very_high_whiteList\":[\"api.example/home\"]},"
            + "\"limit_config\":{\"goodLimitCount\":4,\"normalLimitCount\":6,\"weakLimitCount\":2,"
            + "\"goodConnDuration\":200,\"weakConnDuration\":800}}}}";

    /** Later tests (and app starts) find no kernel config of this one in Horn. */
    @After
    public void serveNoKernelConfig() throws Exception {
        // Serving an empty object leaves no kernel config in Horn for later tests or starts.
        NetKernelConfigs.serve("{}");
    }

    @Test
    public void servedConfigSwitchesNetControlOnAndSetsTheLimitsAndPriorities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetKernelConfigs.reset();
        // a core rule the app stored earlier: host, then a path part
        NetworkStateUtils.getCipStorage(app).setString("core_whitelist", "api.example*/goods");
        NetGlobals.init(app, null, false);
        Horn.init(app, new HornConfiguration() {
        });
        NetKernelConfigs.serve(COMMON_CONFIG);
        TunnelConfigManager.init(app, null);

        long end = System.currentTimeMillis() + 20000;
        // the config is in memory first, then its switches are written to storage
        while ((TunnelConfigManager.getNetControllerConfig() == null
                || !NetworkStateUtils.getCipStorage(app).getBoolean("net_control_enable_horn_key", false))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(TunnelConfigManager.getNetControllerConfig());
        assertTrue(TunnelConfigManager.isNetControlEnabled());
        assertTrue(TunnelConfigManager.isSharkNetLimiterEnabled(app));
        assertTrue("the switch is kept for the next start",
                NetworkStateUtils.getCipStorage(app).getBoolean("net_control_enable_horn_key", false));

        // no tunnel connection is timed, so the good network's limit applies
        ConcurrencyPriorityURLManager.ControlConfig control = TunnelConfigManager.buildControlConfig();
        assertEquals(4, control.limitCount);
        assertEquals(0, control.networkType);
        assertTrue(control.isCommonControl);

        ConcurrencyPriorityURLManager urls = ConcurrencyPriorityURLManager.getInstance(app);
        assertEquals(RequestPriority.VeryHigh, urls.resolvePriority(new NetRequest("https://api.example/v2/goods/list")));
        assertEquals("common control raises the rest while no control is applied",
                RequestPriority.High, urls.resolvePriority(new NetRequest("https://other.example/list")));
        assertEquals(RequestPriority.Medium, urls.resolvePriority(new NetRequest("http://")));
    }

    @Test
    public void whiteListsMatchByPrefixWithoutTheScheme() {
        assertEquals("a.example/x", ConcurrencyPriorityURLManager.stripScheme("https://a.example/x"));
        assertEquals("a.example/x", ConcurrencyPriorityURLManager.stripScheme("http://a.example/x"));
        // Any list entry may match as a plain prefix, and case counts, so "A.example" does not
        // match "a.example".
        assertTrue(ConcurrencyPriorityURLManager.startsWithAny("a.example/x/y", Arrays.asList("b.example", "a.example/x")));
        assertFalse(ConcurrencyPriorityURLManager.startsWithAny("A.example/x", Arrays.asList("a.example")));
    }
}
