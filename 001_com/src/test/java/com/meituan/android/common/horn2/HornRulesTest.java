/*
 * Tests several horn2 rules one at a time without a running Horn. It covers how a controller
 * builds its custom query parameters and when HornMeta offers a controller for polling. It also
 * checks that HornFetcherBatch.callWithRetry takes a 404 without retrying, that FileLocalStorage
 * writes a config another instance can read back, and how HornRefactorRevert creates or removes
 * its stop file as the horn_refactor config changes. The last test replaces IHorn with a recorder
 * that keeps the registered callback, so the test can call it directly.
 */
package com.meituan.android.common.horn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.horn.BlobCallback;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.IHorn;
import com.meituan.android.common.horn2.storage.FileLocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HornRulesTest {

    @Test
    public void customParamsAreSortedWithoutCommonKeysAndBuiltOnce() {
        // The callback does nothing, since only the parameter string is checked.
        HornConfigController controller = new HornConfigController.DefaultController("t", (enable, result) -> { });
        Map<String, Object> params = new HashMap<>();
        params.put("b", 2);
        // token is dropped as a common key and the rest are sorted by name, so b=2, token=x and
        // a=1 become a=1&b=2.
        params.put("token", "x");
        params.put("a", 1);
        controller.withCustomParams(params);
        // Builds mCustomParams from the map given to withCustomParams.
        controller.generateCustomParams();
        assertEquals("a=1&b=2", controller.mCustomParams);

        // The map changes after the first build. Because the string is built only once, c=3 never
        // appears.
        params.put("c", 3);
        controller.generateCustomParams();
        assertEquals("params are built only once", "a=1&b=2", controller.mCustomParams);
    }

    @Test
    public void pollWaitsForTheRequestAndThenForThePollDuration() {
        HornMeta meta = new HornMeta("t");
        HornConfigController controller = new HornConfigController.DefaultController("t", (enable, result) -> { });
        meta.updateController(controller);

        // While this request is not marked done, getPollController returns null whatever the time
        // given.
        HornConfigRequest request = new HornConfigRequest(controller);
        assertNull("no poll while a request runs", meta.getPollController(1000));
        request.markRequestDone();
        assertSame("no server answer yet: poll", controller, meta.getPollController(1000));

        // Per the arithmetic below, a confirmed duration of 5 means five minutes from lastReqTime
        // 1000. At 1000 + 300000 it is still too early, and one millisecond later the controller
        // is offered.
        controller.onServerConfirm(false, 1);
        meta.onServerConfirm(5);
        meta.lastReqTime = 1000;
        assertNull(meta.getPollController(1000 + 5 * 60_000L));
        assertSame(controller, meta.getPollController(1001 + 5 * 60_000L));
        // A failed last request overrides the wait: at 1002, long before the duration ends, the
        // controller is offered again.
        meta.markLastNetFailed();
        assertSame("a failed request is polled again at once", controller, meta.getPollController(1002));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notFoundIsAnAnswerNotRetried() {
        RawResponse notFound = new RawResponse.ResponseBuilder().code(404).build();
        int[] executed = {0};
        // A dynamic proxy stands in for Call. execute counts its calls and returns the 404 as an
        // error response, and every other method returns the proxy itself.
        Call<ResponseBody> call = (Call<ResponseBody>) Proxy.newProxyInstance(Call.class.getClassLoader(),
                new Class<?>[]{Call.class}, (proxy, method, args) -> {
                    if (method.getName().equals("execute")) {
                        executed[0]++;
                        return Response.error(null, notFound);
                    }
                    return proxy;
                });
        // Returns the 404 response rather than null after a single execute, so a not-found answer
        // is not retried.
        Response<ResponseBody> response = HornFetcherBatch.callWithRetry(call);
        assertNotNull("the fetcher drops the type on this answer", response);
        assertEquals(404, response.code());
        assertEquals(1, executed[0]);
    }

    @Test
    public void storedConfigIsReadBackAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // initContext followed by initStorage prepares this instance. The second instance below
        // reads the config back, which shows the config outlives the instance that stored it.
        FileLocalStorage storage = new FileLocalStorage();
        storage.initContext(app);
        storage.initStorage();
        StorageBean bean = new StorageBean("kl_rules", 0);
        Map<String, String> server = new HashMap<>();
        server.put("customer", "{\"on\":1}");
        server.put("horn", "{\"version\":7,\"cacheDuration\":3}");
        // The customer text is kept as given, while version and cacheDuration are read out of the
        // horn JSON, as the reads below assert.
        bean.fromServer(server);
        // Set directly after fromServer and expected to come back unchanged from storage.
        bean.eTags = "e1";
        storage.storeConfig(bean);

        FileLocalStorage other = new FileLocalStorage();
        other.initContext(app);
        StorageBean read = other.loadConfig("kl_rules", 0);
        assertEquals("{\"on\":1}", read.customer);
        assertEquals(7, read.version);
        assertEquals(3, read.cacheDuration);
        assertEquals("e1", read.eTags);
        assertTrue(other.localConfigs().contains("kl_rules"));

        other.clearConfig("kl_rules");
        // After clearConfig a load, even with a different second argument, gives a bean whose
        // customer is null.
        assertNull(other.loadConfig("kl_rules", 2).customer);
    }

    @Test
    public void oldLogicSwitchesToTheNewOneUnlessTheRevertIsEnabled() {
        Context app = RuntimeEnvironment.getApplication();
        RecordingHorn horn = new RecordingHorn();
        // With false the listener acts as the old logic: an enabled revert leaves no stop file,
        // and a disabled one creates it.
        new HornRefactorRevert(horn, app, false).listenRevert();
        // Calls the recorded callback directly, the way Horn would deliver the horn_refactor
        // config.
        horn.callback.onChanged(true, "{\"enable\":true}");
        assertFalse(HornRefactorRevert.getStopFile(app).exists());
        horn.callback.onChanged(true, "{\"enable\":false}");
        assertTrue("the next start uses the new logic", HornRefactorRevert.getStopFile(app).exists());

        // on the new logic an enabled revert removes the mark again
        new HornRefactorRevert(horn, app, true).listenRevert();
        // With true the listener acts as the new logic, so an enabled revert deletes the stop file
        // created above.
        horn.callback.onChanged(true, "{\"enable\":true}");
        assertFalse(HornRefactorRevert.getStopFile(app).exists());
    }

    /** Keeps the callback that the revert listener registers. */
    private static class RecordingHorn implements IHorn {
        /**
         * Set by register, and null until listenRevert runs.
         */
        HornCallback callback;

        @Override
        public void register(String type, HornCallback callback) {
            // The listener is expected to register only the horn_refactor type.
            assertEquals("horn_refactor", type);
            this.callback = callback;
        }

        /**
         * The remaining IHorn methods are empty or return fixed values, since the test expects the
         * listener to use only register(type, callback).
         */
        @Override public void initContext(Context context) { }
        @Override public void initContext(Context context, HornConfiguration config) { }
        @Override public void preload(String... types) { }
        @Override public void preload(String type, Map extra) { }
        @Override public void registerBinaryFile(String type, BlobCallback callback) { }
        @Override public void register(String type, HornCallback callback, Map<String, Object> extra) { }
        @Override public void registerBinaryFile(String type, BlobCallback callback, Map<String, Object> extra) { }
        @Override public void invalidateCache(String type) { }
        @Override public void debug(Context context, boolean debug) { }
        @Override public void debug(Context context, String type, boolean debug) { }
        @Override public void clearCache(Context context, String sign) { }
        @Override public void mock(Context context, boolean isMock) { }
        @Override public void accessCache(String type, HornCallback hornCallback) { }
        @Override public boolean isTypeRegistered(String type) { return false; }
        @Override public String accessCache(String type) { return ""; }
        @Override public String accessBinaryFile(String type) { return ""; }
        @Override public void disablePoll() { }
    }
}
