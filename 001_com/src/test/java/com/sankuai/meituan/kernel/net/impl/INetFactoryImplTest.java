package com.sankuai.meituan.kernel.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.singleton.k;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sun.net.httpserver.HttpServer;
import com.sankuai.meituan.kernel.net.NetKernelConfigs;
import com.sankuai.meituan.kernel.net.NoSharkNetConfig;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.NetController;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.Call2;
import com.sankuai.meituan.retrofit2.raw.CallbackListener;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.talmetia.android.wrapper.net.NetSingletonInit;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the net singleton's start-up end to end under Robolectric. A kernel tunnel config is served
 * and pulled into Horn's cache before NetSingletonInit.init runs, because the test expects the
 * kernel to read that cached config at start. The test then checks that the kernel's globals, the
 * priority URL manager and the factory lookups are in place. Finally it sends a raw call from
 * INetFactoryImpl to a local HTTP server and reads the status back through the listener. After
 * each test an empty config is served, so later tests do not inherit this one.
 */
@RunWith(RobolectricTestRunner.class)
public class INetFactoryImplTest {

    /** Later tests (and app starts) find no kernel config of this one in Horn. */
    @After
    public void serveNoKernelConfig() throws Exception {
        // Serving an empty object replaces the config this test put in Horn, so the next reader
        // finds no net controller settings.
        NetKernelConfigs.serve("{}");
    }

    @Test
    public void netSingletonInitSetsUpTheFactoriesAndRawCallsAnswerTheirListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier start fetched the kernel's tunnel config into Horn's cache (Horn starts before the net singleton)
        NetKernelConfigs.reset();
        Horn.init(app, new HornConfiguration() {
        });
        // The served config sets only strategy_lvc_enable; the wait loop below watches for that
        // key in Horn's cache.
        NetKernelConfigs.serve("{\"net_controller_config\":{\"strategy_lvc_config\":{\"strategy_lvc_enable\":true}}}");
        // The listener does nothing; the key is registered so that the test can read Horn's cache
        // directly, instead of waiting for a callback.
        Horn.register("network_tunnel_common_config_v1", (enabled, config) -> {
        });
        // The fetch is asynchronous, so the loop polls every 50 ms for up to 20 s. If the key
        // never arrives, the loop just ends and the later checks fail.
        long end = System.currentTimeMillis() + 20000;
        while (!Horn.accessCache("network_tunnel_common_config_v1").contains("strategy_lvc") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        NetSingletonInit.init(app, 10, false);
        assertSame("the net kernel's globals hold the app", app, NetGlobals.getApplication());
        // the kernel reads its cached tunnel config, then the net controller's launch page puts on the first-launch limit
        ConcurrencyPriorityURLManager urls = ConcurrencyPriorityURLManager.getInstance(app);
        end = System.currentTimeMillis() + 20000;
        // The same bounded poll, this time waiting for the launch limit to be applied after init.
        while (!urls.isControlApplied() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(urls.isControlApplied());
        assertNotNull("shark requests get a priority", NetController.getInstance().onRequest(new NetRequest("https://api.example/a"), "shark"));
        // The test requires a non-null answer for "oknv" and an IllegalArgumentException for
        // "ftp".
        assertTrue(k.d("oknv") != null);
        try {
            k.d("ftp");
            fail("unknown factory name");
        } catch (IllegalArgumentException expected) {
        }

        // Binding to port 0 lets the system pick a free port, which is read back from getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = "pong".getBytes("UTF-8");
            // The handler answers 201 rather than 200, so the check below proves that the server's
            // code reached the listener unchanged.
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            INetFactoryImpl factory = new INetFactoryImpl();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/ping").method("GET").build();
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous listener, which may only capture effectively
            // final locals, hand the status back to the test thread.
            final int[] code = {0};
            factory.createRawRequest(new NoSharkNetConfig() {
            }).newCall(request, new CallbackListener() {
                @Override
                public void onResponse(Call2 call, RawResponse response) {
                    code[0] = response.code();
                    done.countDown();
                }

                @Override
                public void onCancelled(Call2 call) {
                    done.countDown();
                }

                @Override
                public void onFailure(Call2 call, Throwable e, RawResponse response) {
                    // Cancel and failure also release the latch. The await then returns promptly
                    // and the status check fails with code still 0, instead of running into the
                    // timeout.
                    done.countDown();
                }

                @Override
                public void onProgress(Call2 call, String chunk, String total, String url) {
                }
            }).enqueue();
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(201, code[0]);
        } finally {
            // Stopping with zero delay inside finally frees the port even when an assertion above
            // fails.
            server.stop(0);
        }
    }
}
