/*
 * Runs a small HTTP server on a free local port and points the IP locate search at it through a
 * system property, so each test sets the reply code and body and sees the path and query the
 * search sent. One test checks that the asynchronous call gives the parsed result to the listener
 * once the main looper runs. The other checks that the synchronous call turns an HTTP error, an
 * unparsable body and a refused connection into matching error codes.
 */
package com.sankuai.meituan.mapsdk.search.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sankuai.meituan.mapsdk.mapcore.utils.MTMapException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The IP locate search against a search service on this machine that the test runs. */
@RunWith(RobolectricTestRunner.class)
public class IPLocateSearchTest {
    private HttpServer server;
    private final List<String> asked = new ArrayList<>();
    /**
     * Set by the test thread and read by the server's handler thread, hence volatile; each test
     * must set answer before a request is sent, since the handler reads it unguarded.
     */
    private volatile int answerCode = 200;
    private volatile String answer;

    @Before
    public void startTheService() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the search address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answerCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The search takes its base address from this property; stopTheService clears it so it
        // doesn't outlive the test.
        System.setProperty("mapsdk.search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopTheService() {
        server.stop(0);
        System.clearProperty("mapsdk.search.url");
    }

    @Test
    public void anIPIsLocatedInTheBackgroundAndTheListenerGetsTheAnswer() throws Exception {
        answer = "{\"data\":{\"identity\":\"1.2.3.4\",\"ip_location\":{\"lat\":31.23,\"lng\":121.47}},\"source\":\"ip\"}";
        IPLocateSearch search = new IPLocateSearch(RuntimeEnvironment.getApplication());
        List<Object[]> told = new ArrayList<>();
        search.setOnSearchListener((query, result, status) -> told.add(new Object[]{query, result, status}));
        IPLocateQuery query = new IPLocateQuery("key-1").setIp("1.2.3.4").setRetCoordType(IPLocateQuery.CoordType.GCJ02);

        search.getIPLocateAsync(query);
        // Up to 500 rounds of 10 ms, about 5 seconds; idling the main looper each round lets the
        // listener call run there.
        for (int i = 0; i < 500 && told.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, told.size());
        assertEquals(query, told.get(0)[0]);
        assertEquals(200, told.get(0)[2]);
        IPLocateResult result = (IPLocateResult) told.get(0)[1];
        assertEquals("ip", result.getSource());
        assertEquals(31.23, result.getIPLocate().getIpLocation().getLat(), 1e-9);
        assertEquals(1, asked.size());
        String request = asked.get(0);
        assertEquals(true, request.startsWith("/v1/location/ip?"));
        assertEquals(true, request.contains("ip=1.2.3.4") && request.contains("key=key-1") && request.contains("ret_coordtype=GCJ02"));
    }

    @Test
    public void aFailedSearchRaisesItsCode() {
        IPLocateSearch search = new IPLocateSearch(RuntimeEnvironment.getApplication());
        IPLocateQuery query = new IPLocateQuery("key-1").setIp("1.2.3.4");

        answerCode = 503;
        answer = "busy";
        assertFailsWith(503, search, query);
        answerCode = 200;
        answer = "not json";
        assertFailsWith(MTMapException.ERROR_CODE_JSON, search, query);
        // With the server stopped the next request can't connect, which is reported as the network
        // code.
        server.stop(0);
        assertFailsWith(MTMapException.ERROR_CODE_NETWORK, search, query);
    }

    private static void assertFailsWith(int code, IPLocateSearch search, IPLocateQuery query) {
        try {
            // The synchronous call must throw; if it returns instead, assertNull or fail raises an
            // AssertionError, which this catch doesn't take, so the test fails.
            assertNull(search.getIPLocate(query));
            fail("no failure for " + code);
        } catch (MTMapException e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
