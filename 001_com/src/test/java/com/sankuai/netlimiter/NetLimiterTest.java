/*
 * Tests the network limiter's interceptors, one for OkHttp and one for the NV network service,
 * against a local HttpServer. The server answers 429 on /busy and 200 on every other path, and
 * counts each request that reaches it in hits. With limiting on, a URL that got 429 is fused:
 * later calls to it are answered 429 without leaving the client, even with a different query.
 * NetLimiter's config is static, so stop sets it to null, and each new setConfig clears the fuses.
 */
package com.sankuai.netlimiter;

import static org.junit.Assert.assertEquals;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVNetworkService;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.netlimiter.interceptor.OkHttpNetLimiterInterceptor;
import com.sankuai.netlimiter.interceptor.RxNetLimiterInterceptor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The limiter's interceptors in front of a server on this machine that answers "too many requests" on /busy. */
@RunWith(RobolectricTestRunner.class)
public class NetLimiterTest {
    /**
     * Started anew before each test, on a free port, and stopped after it.
     */
    private HttpServer server;
    /**
     * Counts requests that actually reached the server; it is the tests' only measure of whether
     * an interceptor let a call out.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * The server's origin, with the port the system picked; paths and queries are appended to it.
     */
    private String base;

    @Before
    public void start() throws IOException {
        // the limiter's Horn type, served empty: the config is the test's own, and an unserved type's
        // retries would hold Horn's two workers whenever it is fetched
        AppHornConfigs.serve("group_netlimter", "");
        // Port 0 lets the system choose a free port, and a backlog of 0 leaves the queue length to
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends no response body, so the status code alone carries the answer.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/busy") ? 429 : 200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the config keeps one test's fuses and limit from reaching the next test.
        NetLimiter.setConfig(null);
    }

    /**
     * Sets only the limit; every other setting keeps its default.
     */
    private static NetLimiterConfig config(int limit) {
        NetLimiterConfig config = new NetLimiterConfig();
        config.setLimit(limit);
        return config;
    }

    private int ok(OkHttpClient client, String path) throws IOException {
        // Try-with-resources closes the response so its connection is released before the next
        // call.
        try (Response response = client.newCall(new Request.Builder().url(base + path).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void okHttpFuseBlocksAUrlTheServerRefusedWhileLimitingIsOn() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(OkHttpNetLimiterInterceptor.getInstance("ok")).build();
        NetLimiter.setConfig(config(NetLimiterConfig.LIMIT_ON));
        // Worked trace: /busy?a=1 reaches the server (hits 1) and gets 429, which fuses it;
        // /busy?a=2 is answered 429 by the interceptor, and hits stays 1.
        assertEquals(429, ok(client, "/busy?a=1"));
        assertEquals(429, ok(client, "/busy?a=2"));
        assertEquals("the second call to the fused URL never left", 1, hits.get());
        // An unfused path still goes out and gets 200, which makes hits 2.
        assertEquals(200, ok(client, "/free"));
        assertEquals(2, hits.get());

        // a new config clears the fuses
        NetLimiter.setConfig(config(NetLimiterConfig.LIMIT_ON));
        // After the fresh config, /busy is no longer fused and reaches the server again, which
        // makes hits 3.
        ok(client, "/busy");
        assertEquals(3, hits.get());
    }

    @Test
    public void limitingOffLetsEveryRequestThrough() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(OkHttpNetLimiterInterceptor.getInstance("off")).build();
        NetLimiter.setConfig(config(NetLimiterConfig.LIMIT_OFF));
        // With limiting off, neither 429 fuses the URL, so both calls are counted.
        ok(client, "/busy");
        ok(client, "/busy");
        assertEquals(2, hits.get());
    }

    @Test
    public void sharkFuseBlocksTheSameWay() {
        NVNetworkService service = new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication())
                .addRxInterceptor(RxNetLimiterInterceptor.getInstance("shark")).build();
        NetLimiter.setConfig(config(NetLimiterConfig.LIMIT_ON));
        com.dianping.nvnetwork.Request busy = new com.dianping.nvnetwork.Request.Builder().url(base + "/busy").build();
        // The first execSync reaches the server and fuses /busy; the second is answered 429
        // locally, so hits stays 1.
        assertEquals(429, service.execSync(busy).statusCode());
        assertEquals(429, service.execSync(busy).statusCode());
        assertEquals(1, hits.get());
    }
}
