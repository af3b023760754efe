package com.dianping.nvnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.retrofit2.utils_nvnetwork.NvResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The shark service against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NVDefaultNetworkServiceTest {
    private HttpServer server;
    private String base;
    private NVNetworkService service;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the posted body and the interceptor's header
        server.createContext("/echo", exchange -> {
            // The \A delimiter makes the whole body one token. post always sends a body, so next()
            // has a token to return.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] out = (body + "|" + exchange.getRequestHeaders().getFirst("pragma-os")).getBytes(StandardCharsets.UTF_8);
            // Any query string, such as ?fail, turns the reply into a 503 while still echoing the
            // body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 503, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        // Closing with no response headers ends the connection before any status reaches the
        // client.
        server.createContext("/dropped", exchange -> exchange.close());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        service = new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication())
                .addRxInterceptor(chain -> chain.proceed(chain.request().newBuilder().addHeaders("pragma-os", "kmall").build()))
                .build();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Request post(String path) {
        return new Request.Builder().url(base + path).method("POST")
                .input(new ByteArrayInputStream("{\"id\":1}".getBytes(StandardCharsets.UTF_8))).build();
    }

    @Test
    public void requestGoesThroughInterceptorsToTheServerAndBack() {
        Response response = service.execSync(post("/echo"));
        assertTrue(response.isSuccess());
        assertEquals("{\"id\":1}|kmall", new String(response.result(), StandardCharsets.UTF_8));
    }

    @Test
    public void errorStatusAndDroppedConnectionComeBackAsResponses() {
        Response error = service.execSync(post("/echo?fail"));
        assertFalse(error.isSuccess());
        assertEquals(503, error.statusCode());

        Response dropped = service.execSync(post("/dropped"));
        // The dropped exchange is not thrown: it comes back with STATUS_NO_RESPONSE and the
        // IOException as its error.
        assertEquals(Response.STATUS_NO_RESPONSE, dropped.statusCode());
        assertTrue(dropped.error() instanceof IOException);
    }

    @Test
    public void responseReachesRetrofitWithItsHeadersBodyAndTimings() throws IOException {
        com.sankuai.meituan.retrofit2.ext.RequestContext context = com.sankuai.meituan.retrofit2.ext.RequestContext.create();
        Request request = post("/echo");
        NvResponse raw =
                new NvResponse(service.execSync(request), request);
        // Cleared right after the call so the context does not stay in place for other tests; the
        // metrics are read from the object kept in context.
        com.sankuai.meituan.retrofit2.ext.RequestContext.clear();

        assertEquals(200, raw.code());
        assertEquals("{\"id\":1}|kmall", raw.body().string());
        // 14 bytes: 8 for the posted JSON, 1 for the separator and 5 for the header value the
        // interceptor added.
        assertEquals(14, raw.body().contentLength());
        assertTrue(context.getMetrics().getTotalTime() >= context.getMetrics().getWaitTime());
    }
}
