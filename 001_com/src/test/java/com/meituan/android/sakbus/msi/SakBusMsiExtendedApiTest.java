/*
 * Drives the mini-program bus APIs through an `MsiApiDispatcher` that has `SakBusMsiExtendedApi`
 * registered. Service "s1" is installed with an `MsiBridge` client on an `ApiContext` that shares
 * the dispatcher's event dispatcher, so service events after a subscribe land in that dispatcher's
 * event list as "onMessage". Each API takes its input wrapped under "params". The tests also cover
 * `callAsync`, `getEnv` and the failures for missing params and an unknown service.
 */
package com.meituan.android.sakbus.msi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.msi.bridgge.EnvInfo;
import com.meituan.android.sakbus.msi.bridgge.SakBusMsiExtendedApi;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.bean.ApiContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mini-program page calls the bus through the mtpay MSI APIs and hears service events as onMessage. */
@RunWith(RobolectricTestRunner.class)
public class SakBusMsiExtendedApiTest {
    private MsiApiDispatcher host;

    @Before
    public void openPageWithService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        host.register(new SakBusMsiExtendedApi());
        // The bridge shares `host.eventDispatcher`, whose `events` list the first test reads for
        // delivered events.
        BusTestService.install("s1", new MsiBridge(new ApiContext(activity, host.eventDispatcher)));
    }

    @After
    public void dropService() {
        BusCore.getInstance().proxies.remove("s1");
    }

    private static JsonObject params(String json) {
        // Wraps the request JSON under the "params" key, the shape each API reads.
        JsonObject args = new JsonObject();
        args.add("params", JsonParser.parseString(json));
        return args;
    }

    @Test
    public void subscribedEventsReachThePageAsOnMessage() throws Exception {
        // Subscribing succeeds, and the next service event is the last entry of `events` as
        // {"onMessage", payload}.
        ApiContext subscribed = host.invoke("subscribe", params("{\"serviceId\":\"s1\",\"eventName\":\"pay_result\"}"));
        assertEquals(ApiContext.STATUS_SUCCESS, subscribed.status);
        BusTestService.sendEvent("s1", "pay_result", "paid");
        Object[] event = host.eventDispatcher.events.get(host.eventDispatcher.events.size() - 1);
        assertEquals("onMessage", event[0]);
        assertEquals("pay_result", ((EventPayload) event[1]).eventName);
        assertEquals("paid", ((EventPayload) event[1]).data);
    }

    @Test
    public void callAsyncAndGetEnvAnswerFromTheBus() {
        // Args [7] reach the service, which answers "paid:7" inside an `ApiResponse2`.
        ApiContext call = host.invoke("callAsync", params("{\"serviceId\":\"s1\",\"methodName\":\"pay\",\"args\":[7]}"));
        assertEquals("paid:7", ((ApiResponse2) call.data).data);
        // `getEnv` needs no params and answers an `EnvInfo` whose os is "Android".
        assertEquals("Android", ((EnvInfo) host.invoke("getEnv", null).data).os);
    }

    @Test
    public void missingParamsAndUnknownServicesFail() {
        // An API called without params fails with 500 and "params is null".
        ApiContext heartbeat = host.invoke("heartbeat", null);
        assertEquals(500, heartbeat.status);
        assertEquals("params is null", heartbeat.errorMsg);
        // Unsubscribing from a service with no proxy fails with 500 and "unsubscribe proxy is
        // null".
        ApiContext unsubscribe = host.invoke("unsubscribe", params("{\"serviceId\":\"nope\",\"eventName\":\"pay_result\"}"));
        assertEquals(500, unsubscribe.status);
        assertEquals("unsubscribe proxy is null", unsubscribe.errorMsg);
    }
}
