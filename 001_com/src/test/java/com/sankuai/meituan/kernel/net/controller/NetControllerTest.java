/*
 * Checks the net controller's per-category request and traffic counting against a tunnel config
 * served from the local Horn server. serveConfig clears the kernel's process-wide state,
 * initialises the net globals and Horn, serves the config and waits until the request counter
 * settings are loaded; each test calls it first. The After hook serves an empty config again. One
 * test drives requests through the listener proxy and a hooked OkHttp client against a local HTTP
 * server; the other checks the category rules in order.
 */
package com.sankuai.meituan.kernel.net.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestListenerProxy;
import com.sankuai.meituan.kernel.net.NetKernelConfigs;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.controller.impl.RequestStatsCollector;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The net controller's request and traffic stats, kept by the rules of the tunnel config's request counter. */
@RunWith(RobolectricTestRunner.class)
public class NetControllerTest {

    /**
     * The counter part names one host list per category and an ext_category rule that maps a url
     * containing /live/ to live. The limit and duration values belong to the controller part.
     */
    private static final String COMMON_CONFIG = "{\"enable_shark_netlimiter\":true,"
            + "\"net_controller_config\":{\"net_controller_enable\":true,"
            + "\"common_control_config\":{\"enable\":true,"
            + "\"def_long_link_config\":{\"limit_count\":9,\"very_high_whiteList\":[\"api.example/home\"]},"
            + "\"limit_config\":{\"goodLimitCount\":4,\"normalLimitCount\":6,\"weakLimitCount\":2,"
            + "\"goodConnDuration\":200,\"weakConnDuration\":800}}},"
            + "\"request_counter_config\":{\"enable\":true,\"peak_enable\":true,\"ffp_traffic_report_enable\":true,"
            + "\"ffp_peak_duration_mils\":60000,\"ffp_max_record_count\":50,"
            + "\"img_host_list\":[\"img.example\"],\"conf_host_list\":[\"conf.example\"],"
            + "\"file_host_list\":[\"file.example\"],\"report_host_list\":[\"log.example\"],"
            + "\"ext_category\":{\"/live/\":\"live\"}}}";

    /** Later tests (and app starts) find no kernel config of this one in Horn. */
    @After
    public void serveNoKernelConfig() throws Exception {
        NetKernelConfigs.serve("{}");
    }

    private static void serveConfig(Application app) throws Exception {
        // Reset runs before anything is initialised, so no switch cache, strategy or collector
        // kept from an earlier test in this JVM outlives the new config.
        NetKernelConfigs.reset();
        NetGlobals.init(app, null, false);
        Horn.init(app, new HornConfiguration() {
        });
        NetKernelConfigs.serve(COMMON_CONFIG);
        // The config arrives in the background, so the loop polls every 50 ms for up to 20
        // seconds. The assertion that follows fails the test if it never came.
        TunnelConfigManager.init(app, null);
        long end = System.currentTimeMillis() + 20000;
        while (TunnelConfigManager.getRequestCounterConfig() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(TunnelConfigManager.getRequestCounterConfig());
    }

    @Test
    public void requestsAndTrafficAreCountedPerCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        serveConfig(app);
        // The controller is initialised only after serveConfig returns, with the counter config
        // already present.
        NetController.getInstance().init(app);

        // the network SDK reports a shark request through the listener the service loader finds
        NetRequest request = new NetRequest("https://img.example/a.png");
        // img.example is in the image host list. Start is expected to raise the img pending count
        // to 1, and end to bring it back to 0.
        RequestListenerProxy.onRequestStart(request, "shark");
        assertEquals(Long.valueOf(1), RequestStatsCollector.getInstance().pendingCounts.get("img"));
        // Keeps a small gap between the request's start and end.
        Thread.sleep(5);
        RequestListenerProxy.onRequestEnd(request, "shark");
        assertEquals(Long.valueOf(0), RequestStatsCollector.getInstance().pendingCounts.get("img"));
        Map<String, Object> stats = RequestListenerProxy.getRequestHeaders(request);
        // One request in flight at the peak gives peakCount 1. Reading the stats consumes them, so
        // the second read is empty.
        assertEquals(1L, stats.get("peakCount"));
        assertTrue("a request's stats are read once", RequestListenerProxy.getRequestHeaders(request).isEmpty());

        // traffic of a hooked OkHttp client, to a server on this machine
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The hook is applied to the builder before build, so the built client carries it.
            OkHttpTrafficHook.hook(builder);
            OkHttpClient client = builder.build();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // start is taken before the first call, and 5 ms gaps separate the calls, so every
            // snapshot falls inside the queried range at a distinct time.
            long start = System.currentTimeMillis();
            Thread.sleep(5);
            // The host names sit in the path, so every call reaches the local server while its url
            // still contains an image or conf host.
            for (String path : new String[]{"/img.example/1.png", "/img.example/2.png", "/conf.example/c"}) {
                try (Response response = client.newCall(new Request.Builder().url(base + path).build()).execute()) {
                    response.body().string();
                }
                Thread.sleep(5);
            }
            Map<String, Object> traffic = RequestListenerProxy.getStats(start, System.currentTimeMillis());
            // the first snapshot in the range is the base, so the first image's bytes are not counted
            assertEquals(5L, traffic.get("img_traffic_rxBytes"));
            // Each body is 5 bytes. With the first image as base, the test expects 5 for img, 10
            // in total for the other two calls, and 0 for conf.
            assertEquals(10L, traffic.get("total_traffic_rxBytes"));
            assertEquals(0L, traffic.get("conf_traffic_rxBytes"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void categoriesFollowTheConfiguredRulesInOrder() throws Exception {
        serveConfig(RuntimeEnvironment.getApplication());
        // The url rule wins even on an image host.
        assertEquals("a configured url rule comes first", "live",
                RequestStatsCollector.classifyCategory("https://img.example/live/1", "shark", null));
        // Conf is tried before img even when the path names the image host.
        assertEquals("conf is checked before img", "conf",
                RequestStatsCollector.classifyCategory("https://conf.example/img.example", "okhttp", null));
        // The same file url becomes pre_file when the list holds a pre_a entry, and plain file
        // when it is null.
        assertEquals("pre_file", RequestStatsCollector.classifyCategory("https://file.example/a.zip", "okhttp", Arrays.asList("pre_a")));
        assertEquals("file", RequestStatsCollector.classifyCategory("https://file.example/a.zip", "okhttp", null));
        assertEquals("report", RequestStatsCollector.classifyCategory("https://log.example/r", "shark", null));
        // A shark request on no listed host is api. The same url from okhttp is other, as is an
        // empty url.
        assertEquals("shark counts as api after the keyword rules", "api",
                RequestStatsCollector.classifyCategory("https://api.example/x", "shark", null));
        assertEquals("other", RequestStatsCollector.classifyCategory("https://api.example/x", "okhttp", null));
        assertEquals("other", RequestStatsCollector.classifyCategory("", "shark", null));
    }
}
