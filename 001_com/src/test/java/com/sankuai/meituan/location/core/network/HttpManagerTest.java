/*
 * Checks HttpManager's GET and POST against a local HTTP server. The /locate handler echoes the
 * method, query, X-Id header, Content-Type and body on one line, and adds an X-Region header. A
 * Result callback stores the success or failure string and releases a latch, so each test waits up
 * to ten seconds for the asynchronous answer. A success string is JSON: its response field holds
 * the echoed line, and the X-Region value appears elsewhere in it. Stopping the server before a
 * request sends that request to onFailure.
 */
package com.sankuai.meituan.location.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The location SDK's HTTP requests through the default channel, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        // Binding to port 0 lets the system choose a free port; base is built from the port it
        // picked.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/locate", exchange -> {
            // The \A delimiter makes next() return the whole stream as one token; hasNext is false
            // when there is no body.
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            // Absent headers and a missing query come through as "null" in the concatenation,
            // which the expected strings below rely on.
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Id") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Region", "cn");
            exchange.sendResponseHeaders(200, bytes.length);
            // try-with-resources closes the body stream, which completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Either callback stores its string and counts down the latch, so the await returns on
     * whichever one arrives first.
     */
    private static final class Result implements HttpManager.Callback {
        final CountDownLatch done = new CountDownLatch(1);
        String success;
        String failure;

        @Override
        public void onSuccess(String data) {
            success = data;
            done.countDown();
        }

        @Override
        public void onFailure(String data) {
            failure = data;
            done.countDown();
        }
    }

    @Test
    public void getAndPostAnswerWithTheHeadersAndBodyInOneJson() throws Exception {
        HttpManager manager = new HttpManager();
        Result get = new Result();
        // The first map goes out as a header (X-Id 7) and the second as a query parameter
        // (mode=once), as the echoed line shows.
        manager.get(base + "/locate", Collections.<String, Object>singletonMap("X-Id", "7"),
                Collections.<String, Object>singletonMap("mode", "once"), get);
        assertTrue(get.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, get.failure);
        JSONObject json = new JSONObject(get.success);
        // The GET has no Content-Type and no body, so the echoed line ends in "null" followed by a
        // space.
        assertEquals("GET mode=once 7 null ", json.getString("response"));
        assertTrue(json.toString(), json.toString().contains("cn"));

        Result post = new Result();
        // With null headers and parameters and a byte body, the POST arrives with Content-Type
        // application/plain set by HttpManager.
        manager.post(base + "/locate", null, null, "wifi=1".getBytes(StandardCharsets.UTF_8), post);
        assertTrue(post.done.await(10, TimeUnit.SECONDS));
        assertEquals("POST null null application/plain wifi=1", new JSONObject(post.success).getString("response"));
    }

    @Test
    public void anUnreachableServerReachesOnFailure() throws Exception {
        // The server is stopped before the request, so nothing listens on the port and the
        // connection fails.
        server.stop(0);
        Result result = new Result();
        new HttpManager().get(base + "/locate", null, null, result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, result.success);
        assertTrue(result.failure != null);
    }
}
