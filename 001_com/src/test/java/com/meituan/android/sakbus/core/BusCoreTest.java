/*
 * Tests `BusCore` on its own instance with hand-made proxies rather than the singleton. One test
 * sends lifecycle notices and checks they reach a headless server as `invokeAsync` calls, while a
 * notice for an id with no proxy produces nothing. The other checks that a call to an unknown
 * service fails with code 404, while a call to an id listed as expired gets no answer at all.
 */
package com.meituan.android.sakbus.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.proxy.HeadlessProxy;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusCoreTest {

    @Test
    public void lifecycleEventsReachTheHeadlessServiceAndUnknownIdsFail() {
        Application app = RuntimeEnvironment.getApplication();
        final List<HeadlessParam> calls = new ArrayList<>();
        // Stores every `HeadlessParam` it is invoked with and answers "ok". The other server
        // callbacks are empty, since only calls are checked.
        BusHeadlessServer server = new BusHeadlessServer() {
            @Override
            public void invokeAsync(HeadlessParam busParam, BusCallback callback) {
                calls.add(busParam);
                callback.onSuccess("ok");
            }

            @Override
            public void subscribe(EventParam eventParam) {
            }

            @Override
            public void unsubscribe(EventParam eventParam) {
            }

            @Override
            public void onStart(BaseParam baseParam) {
            }

            @Override
            public void onUpdate(BaseParam baseParam, String bundlePath) {
            }

            @Override
            public void onDestroy(BaseParam baseParam) {
            }

            @Override
            public BusParam selectParam(Context context, List<BusParam> params) {
                return null;
            }
        };
        // A new `BusCore` keeps these proxies out of the shared singleton, so no @After cleanup is
        // needed.
        BusCore core = new BusCore();
        // The client is null because the test only follows calls toward the server.
        core.proxies.put("s1", new HeadlessProxy("s1", server, null, new StatisticsSession("s1"), new HeartbeatTimer("s1")));

        // A foreground notice for "s1" arrives as one `invokeAsync` with methodName "foreground",
        // pageId "s1" and an empty args array.
        core.notifyForeground(app, "s1");
        // "s2" has no proxy, so this notice adds nothing and the call list stays at size 1.
        core.notifyDisappear(app, "s2");

        assertEquals(1, calls.size());
        assertEquals("foreground", calls.get(0).methodName);
        assertEquals("s1", calls.get(0).pageId);
        assertArrayEquals(new Object[0], calls.get(0).args);
    }

    @Test
    public void callsToAnUnknownServiceFailWith404AndExpiredOnesStaySilent() {
        final List<String> failures = new ArrayList<>();
        // Collects "success" or "<code> <message>" for every answer, so a silent call leaves no
        // entry.
        BusCallback callback = new BusCallback() {
            @Override
            public void onSuccess(String body) {
                failures.add("success");
            }

            @Override
            public void onFailure(String method, int code, String message) {
                failures.add(code + " " + message);
            }
        };
        BusCore core = new BusCore();
        // Marks "old" as expired before calling it.
        core.expiredServiceIds.add("old");
        core.callAsync(RuntimeEnvironment.getApplication(), call("gone"), callback);
        core.callAsync(RuntimeEnvironment.getApplication(), call("old"), callback);
        // Only the unknown id "gone" answers, with "404 proxy is null". The expired id "old" calls
        // neither `onSuccess` nor `onFailure`.
        assertEquals(Collections.singletonList("404 proxy is null"), failures);
    }

    /**
     * Builds a call to method "pay" with no arguments for the given service id. `build()` runs
     * before the call is handed to `callAsync`.
     */
    private static MethodCall call(final String serviceId) {
        MethodCall call = new MethodCall() {
            @Override
            public String createMethodName() {
                return "pay";
            }

            @Override
            public Object[] createArgs() {
                return new Object[0];
            }

            @Override
            public String getServiceId() {
                return serviceId;
            }
        };
        call.build();
        return call;
    }
}
