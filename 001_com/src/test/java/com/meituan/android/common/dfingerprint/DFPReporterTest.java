/*
 * Runs DFPReporter end to end against a JDK HttpServer on the loopback address. MTGConfigs is
 * pointed at the server, and the reporter posts the device info. The server records the request
 * and answers with an id and expiry, which DFPParser passes to the callback and keeps in
 * preferences. Two queues carry the request seen by the server and the callback result back to the
 * test thread.
 */
package com.meituan.android.common.dfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.MTGConfigs;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DFPReporterTest {

    /**
     * Held in a field so stop can shut the server down even when an assertion fails.
     */
    private HttpServer server;

    @After
    public void stop() {
        // The field stays null when the test failed before the server was created.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void reportedDeviceInfoComesBackAsAKeptFingerprintId() throws Exception {
        final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, which is read back below for MTGConfigs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Method, path, Content-Type and body go into one line, so a single assertion checks
            // everything the reporter sent.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // In this reply data is a JSON object, not an escaped string.
            byte[] reply = "{\"code\":0,\"data\":{\"dfp\":\"D-7\",\"exp\":3600}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // These static settings route the reporter's request to the local server instead of a
        // remote host.
        MTGConfigs.host = "127.0.0.1";
        MTGConfigs.port = server.getAddress().getPort();
        MTGConfigs.path = "/dfp";

        Context context = RuntimeEnvironment.getApplication();
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        DFPReporter reporter = new DFPReporter.Builder().addContext(context)
                .addResponseParser(new DFPParser(context, new DFPIdCallBack() {
                    @Override
                    public void onSuccess(String dfpId, long expiry, String message) {
                        results.add(dfpId + ":" + expiry);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        results.add("fail:" + code);
                    }
                })).build();

        // An empty body is refused and returns false.
        assertFalse("nothing to send", reporter.report("", MTGContentType.text_plain));
        // The call passes text_plain, yet the server is expected to see application/json;
        // charset=utf-8.
        assertTrue(reporter.report("{\"os\":\"android\"}", MTGContentType.text_plain));

        // The request is handled on the server's thread, so the test waits up to twenty seconds
        // for each queued result.
        assertEquals("POST /dfp application/json; charset=utf-8 {\"os\":\"android\"}", requests.poll(20, TimeUnit.SECONDS));
        assertEquals("D-7:3600", results.poll(20, TimeUnit.SECONDS));
        assertEquals("D-7", context.getSharedPreferences("mtg_dfp_store", Context.MODE_PRIVATE).getString("dfp", null));
    }
}
