package com.dianping.realtimelog.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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

    @Test
    public void triggerCountOfSignalsIsUploadedAsOneGzippedBatchAndCounted() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        CountDownLatch received = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bodies.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
            SignalCollector collector = SignalCollector.getInstance(new CollectorConfig("rt-test",
                    ServiceCategory.LSC_SERVICE_CATEGORY_LOGS, "rt-test", endpoint));
            int count = LSCSettingManager.getInstance("rt-test").getTriggerCount();
            for (int i = 0; i < count; i++) {
                SignalAttributes signal = new SignalAttributes();
                signal.putAttribute("n", String.valueOf(i));
                collector.addSignal(signal);
            }

            assertTrue(received.await(10, TimeUnit.SECONDS));
            JSONArray batch = new JSONArray(bodies.get(0));
            assertEquals(count, batch.length());
            assertEquals(String.valueOf(count - 1), batch.getJSONObject(count - 1).getString("n"));
            long deadline = System.currentTimeMillis() + 5000;
            while (collector.getExecutor().usedBytes == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue("the gzipped size counts against the daily limit", collector.getExecutor().usedBytes > 0);
        } finally {
            server.stop(0);
        }
    }
}
