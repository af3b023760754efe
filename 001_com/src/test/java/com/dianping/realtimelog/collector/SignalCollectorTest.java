/*
 * Runs SignalCollector against a loopback HttpServer. Its /log handler gunzips each request, keeps
 * the text in bodies and counts down a one-shot latch. collector() builds a collector under a
 * unique name and waits for its worker to set uploadTrigger, and add() queues numbered signals.
 * The tests cover when a batch is sent and when it is not: on reaching the trigger count, when the
 * app goes to the background, and past the daily usage limit.
 */
package com.dianping.realtimelog.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class SignalCollectorTest {

    /**
     * Copy-on-write because the server thread adds while the test thread reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private CountDownLatch received;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // A count of one: each test waits only for the first upload, or checks that none came.
        received = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bodies.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            // -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A collector of its own name (usage is kept per name across runs), once its worker set it up. */
    private SignalCollector collector(String name) throws InterruptedException {
        String unique = name + System.nanoTime();
        String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
        SignalCollector collector = SignalCollector.getInstance(new CollectorConfig(unique,
                ServiceCategory.LSC_SERVICE_CATEGORY_LOGS, unique, endpoint));
        long deadline = System.currentTimeMillis() + 5000;
        // uploadTrigger is set on the collector's worker, and a test that calls onBackground needs
        // it in place. The wait gives up after five seconds.
        while (collector.uploadTrigger == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        return collector;
    }

    private static void add(SignalCollector collector, int count) {
        for (int i = 0; i < count; i++) {
            SignalAttributes signal = new SignalAttributes();
            signal.putAttribute("n", String.valueOf(i));
            collector.addSignal(signal);
        }
    }

    @Test
    public void triggerCountOfSignalsIsUploadedAsOneGzippedBatchAndCounted() throws Exception {
        SignalCollector collector = collector("rt-count");
        int count = collector.settingManager.getTriggerCount();
        add(collector, count);

        assertTrue(received.await(10, TimeUnit.SECONDS));
        JSONArray batch = new JSONArray(bodies.get(0));
        assertEquals(count, batch.length());
        // The last element carries n = count - 1, so the batch keeps the order in which signals
        // were added.
        assertEquals(String.valueOf(count - 1), batch.getJSONObject(count - 1).getString("n"));
        long deadline = System.currentTimeMillis() + 5000;
        // usedBytes grows only after the upload, so it is polled for up to five seconds.
        while (collector.getExecutor().usedBytes == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("the gzipped size counts against the daily limit", collector.getExecutor().usedBytes > 0);
    }

    @Test
    public void goingToTheBackgroundUploadsWhatIsQueued() throws Exception {
        SignalCollector collector = collector("rt-background");
        add(collector, 3);
        // What AppForegroundMonitor tells the collector's trigger when the last page stops.
        collector.uploadTrigger.onBackground();

        assertTrue(received.await(10, TimeUnit.SECONDS));
        assertEquals(3, new JSONArray(bodies.get(0)).length());
    }

    @Test
    public void signalsOverTheDailyLimitAreDropped() throws Exception {
        SignalCollector collector = collector("rt-limit");
        // A limit of 0 plus one used byte puts the collector past its limit before any signal; the
        // loop waits until that byte is recorded.
        collector.getExecutor().setLimitBytes(0);
        collector.getExecutor().addUsedBytes(1);
        long deadline = System.currentTimeMillis() + 5000;
        while (collector.getExecutor().usedBytes == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        add(collector, collector.settingManager.getTriggerCount());
        collector.triggerUpload();

        // Neither a full batch nor an explicit triggerUpload sends anything within a second.
        assertFalse(received.await(1, TimeUnit.SECONDS));
    }
}
