/*
 * Calls the React Native bus module `MRNBusBridgeAdapter` directly and records how each promise is
 * settled. Service "m1" is installed with an `MrnParamParser` client on the same context and
 * removed after each test. `Arguments.createMap` is shadowed to build Java maps, so answers can be
 * read back as `ReadableMap`. The tests cover call and subscriptions on a live service, rejections
 * for an unknown service, `requestService` with no current activity, and `getEnv`.
 */
package com.meituan.android.sakbus.mrn.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.mrn.MrnParamParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A React Native page talks to a headless bus service through the MrnBusBridgeAdapter module. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MRNBusBridgeAdapterTest.ShadowArguments.class)
public class MRNBusBridgeAdapterTest {
    /** React Native's native maps need its JNI library, which the JVM hasn't: answers are Java maps here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        /**
         * Every map the module creates for an answer is a `JavaOnlyMap`, which needs no native
         * library and can be read back in the test.
         */
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    private ReactApplicationContext context;
    private MRNBusBridgeAdapter module;
    private BusTestService service;

    /** Records how a call was settled. */
    static class RecordingPromise implements Promise {
        /**
         * `resolved` is set only by `resolve`, and `value` holds what it got. Every reject
         * overload funnels into `code` and, where given, `message`. The two that carry only a
         * `Throwable` record nothing, and `resolved` stays false on any reject.
         */
        Object value;
        String code;
        String message;
        boolean resolved;

        @Override public void resolve(Object v) { resolved = true; value = v; }
        @Override public void reject(String c, String m) { code = c; message = m; }
        @Override public void reject(String c) { code = c; }
        @Override public void reject(String c, Throwable e) { code = c; }
        @Override public void reject(Throwable e) { }
        @Override public void reject(String c, String m, Throwable e) { reject(c, m); }
        @Override public void reject(Throwable e, WritableMap u) { }
        @Override public void reject(String c, WritableMap u) { reject(c); }
        @Override public void reject(String c, Throwable e, WritableMap u) { reject(c); }
        @Override public void reject(String c, String m, WritableMap u) { reject(c, m); }
        @Override public void reject(String c, String m, Throwable e, WritableMap u) { reject(c, m); }
    }

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = new MRNBusBridgeAdapter(context);
        // A new context and module per test; the service's client parses params against the same
        // context.
        service = BusTestService.install("m1", new MrnParamParser(context));
    }

    @After
    public void tearDown() {
        BusCore.getInstance().proxies.remove("m1");
    }

    private static ReadableMap args(String serviceId, String key, Object value) {
        // A map with "serviceId" and one more key, as subscribe and unsubscribe expect.
        return JavaOnlyMap.of("serviceId", serviceId, key, value);
    }

    @Test
    public void callAsyncAndSubscriptionsReachTheService() {
        // The context is resumed with a live activity before the call, which the other tests skip.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        RecordingPromise call = new RecordingPromise();
        // Args ["42"] reach the service, and the promise is resolved with a map whose "data" is
        // "paid:42".
        module.callAsync(JavaOnlyMap.of("serviceId", "m1", "methodName", "pay", "args", JavaOnlyArray.of("42")), call);
        assertTrue(call.resolved);
        assertEquals("paid:42", ((ReadableMap) call.value).getString("data"));

        RecordingPromise subscribe = new RecordingPromise();
        module.subscribe(args("m1", "eventName", "pay_result"), subscribe);
        // Subscribe resolves with status "success", while unsubscribe resolves with code "200" as
        // a string.
        assertEquals("success", ((ReadableMap) subscribe.value).getString("status"));
        RecordingPromise unsubscribe = new RecordingPromise();
        module.unsubscribe(args("m1", "eventName", "pay_result"), unsubscribe);
        assertEquals("200", ((ReadableMap) unsubscribe.value).getString("code"));
        // The service recorded all three in order.
        assertEquals("[call pay, subscribe pay_result, unsubscribe pay_result]", service.calls.toString());
    }

    @Test
    public void callsForAnUnknownServiceRejectWithTheBusError() {
        RecordingPromise subscribe = new RecordingPromise();
        // For an unknown id, subscribe rejects with code "500" and "subscribe proxy is null", and
        // never resolves.
        module.subscribe(args("nope", "eventName", "pay_result"), subscribe);
        assertFalse(subscribe.resolved);
        assertEquals("500", subscribe.code);
        assertEquals("subscribe proxy is null", subscribe.message);

        RecordingPromise boot = new RecordingPromise();
        // Boot for an unknown id is rejected with code "500" too.
        module.boot(JavaOnlyMap.of("serviceId", "nope"), boot);
        assertFalse(boot.resolved);
        assertEquals("500", boot.code);
    }

    @Test
    public void requestServiceWithoutAPageActivityIsRefused() {
        RecordingPromise request = new RecordingPromise();
        // No `onHostResume` ran in this test, so the context has no activity and the request is
        // refused before any lookup.
        module.requestService(JavaOnlyMap.of("serviceName", "pay", "serviceVersion", "1.0.0", "type", "page"), request);
        assertEquals("500", request.code);
        assertEquals("requestService activity is null", request.message);
    }

    @Test
    public void getEnvAnswersTheBusEnvironmentAsJson() throws Exception {
        RecordingPromise env = new RecordingPromise();
        // Null args are accepted; the promise resolves with a JSON string whose "os" is "Android".
        module.getEnv(null, env);
        assertEquals("Android", new JSONObject((String) env.value).getString("os"));
    }
}
