/*
 * Exercises the debug environment switcher through its process-wide instance, so both tests share
 * its listener and current environment. Setting an environment passes it to the registered
 * listener. The environment's host list then matches a request URL to a host entry, which supplies
 * a replacement scheme, a replacement host and extra headers. An environment that extends another
 * takes over that one's type and hosts once doExtend is called.
 */
package com.rentenia.android.debug.switchenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnvSwitcherTest {

    @Test
    public void switchedEnvironmentRedirectsItsHostsAndTellsTheListener() {
        KLEnvHost api = new KLEnvHost("api.example.com", "http", "api.test.example.com",
                new HashMap<>(Collections.singletonMap("swimlane", "dev-1")));
        ArrayList<KLEnvHost> hosts = new ArrayList<>(Collections.singletonList(api));
        KLEnvInfo test = new KLEnvInfo("test", "test", hosts, null);
        List<KLEnvInfo> heard = new ArrayList<>();
        // The listener only records each environment it is given, so heard.get(0) is the first one
        // set after registration.
        EnvSwitcher.getInstance().setListener(heard::add);

        EnvSwitcher.getInstance().setEnvInfo(test);

        assertSame(test, heard.get(0));
        KLEnvHost matched = EnvSwitcher.getInstance().getEnvInfo().matchUrl("https://api.example.com/order/list?page=1");
        assertSame(api, matched);
        // Traced: scheme https becomes http and host api.example.com becomes api.test.example.com,
        // while the path and query stay unchanged.
        assertEquals("http://api.test.example.com/order/list?page=1",
                EnvSwitcher.rewriteUrl("https://api.example.com/order/list?page=1", matched));
        assertEquals("swimlane", matched.getListHeaders().get(0).name());
        assertEquals("dev-1", matched.getListHeaders().get(0).value());
        // hosts the environment doesn't name, and empty urls, stay as they are
        assertNull(test.matchUrl("https://cdn.example.com/a.png"));
        assertNull(test.matchUrl(""));
    }

    @Test
    public void anEnvironmentWithAnEmptyHostListTakesTheHostsOfTheOneItExtends() {
        KLEnvHost api = new KLEnvHost("api.example.com", "http", "api.test.example.com", null);
        KLEnvInfo test = new KLEnvInfo("test", "test", new ArrayList<>(Collections.singletonList(api)), null);
        KLEnvInfo dev = new KLEnvInfo("dev", null, new ArrayList<>(), "test");

        // dev has a null type and an empty host list, so after extending test it reports test's
        // type and matches test's api host.
        dev.doExtend(test);

        assertEquals("test", dev.getType());
        assertSame(api, dev.matchUrl("https://api.example.com/order/list"));
    }
}
