/*
 * Checks how NaviInfoFailedPointManager keeps fixes whose report failed and sends them later. A
 * local HttpServer takes the place of the report endpoint by overwriting
 * NaviInfoManager.reportUrl, and it collects every request body. The test feeds 100 failed fixes
 * in two batches and waits on both FakeMainThread and LocateThreadPool. It then expects one stored
 * file with no readable lat key and no request yet. After stop and start, it expects a single
 * request carrying all 100 points and an empty store directory.
 */
package com.meituan.android.common.locate.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.NaviInfo;
import com.meituan.android.common.locate.reporter.trackoffline.io.FileNameProvider;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NaviInfoFailedPointManagerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Posts a marker first to FakeMainThread and then to LocateThreadPool and waits for each, so
     * work queued earlier is taken as done, assuming each runs tasks in submission order. Either
     * wait fails the test after 5 seconds.
     */
    private static void drain() throws InterruptedException {
        CountDownLatch timer = new CountDownLatch(1);
        FakeMainThread.getInstance().post(timer::countDown);
        assertTrue(timer.await(5, TimeUnit.SECONDS));
        CountDownLatch pool = new CountDownLatch(1);
        LocateThreadPool.getInstance().submit(pool::countDown);
        assertTrue(pool.await(5, TimeUnit.SECONDS));
    }

    /**
     * Fixes whose report failed are kept, 100 at a time, in a scrambled file and sent to the
     * location server at the next upload, which removes the file.
     */
    @Test
    public void failedFixesAreStoredAndReportedLater() throws Exception {
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Reads the whole request body in 8 KB chunks, keeps it as UTF-8 text, then answers 200
        // with -1 as the length, meaning no response body.
        server.createContext("/navi", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                int read;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                bodies.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // reportUrl is static, so this URL stays set for anything else that runs later in the same
        // JVM.
        NaviInfoManager.reportUrl = "http://localhost:" + server.getAddress().getPort() + "/navi";
        Application context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);

        NaviInfoFailedPointManager manager = new NaviInfoFailedPointManager(context, new NaviInfoManager());
        // Lets any work the constructor queued finish before points are added.
        drain();
        List<NaviInfo.NaviGpsInfo> failed = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Location location = new Location("gps");
            location.setLatitude(31.2);
            location.setLongitude(121.5);
            // Times from 1000 to 1099 ms keep every fix distinct.
            location.setTime(1000L + i);
            failed.add(new NaviInfo.NaviGpsInfo(location, null, i, "GPS", 7));
        }
        // Two calls of 60 and 40 points; per the test's note they fill one file of 100, and the
        // check below expects exactly one file.
        manager.onPointFailed(failed.subList(0, 60));
        manager.onPointFailed(failed.subList(60, 100));
        drain();
        File[] stored = FileNameProvider.getStoreDir(context, "trackPointFailed").listFiles();
        assertEquals(1, stored.length);
        // The stored text must not contain the plain lat key, so it is not kept as readable JSON.
        assertFalse(new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8).contains("lat"));
        // Storing alone must not trigger an upload.
        assertTrue(bodies.isEmpty());

        manager.stop();
        manager.start();
        // Drained twice, so work queued while the first drain ran has also finished before the
        // checks.
        drain();
        drain();
        assertEquals(1, bodies.size());
        JSONObject report = new JSONObject(bodies.get(0));
        assertEquals(100, report.getJSONArray("naviInfo").length());
        // The first point reads back as latitude 31.2, within 1e-9.
        assertEquals(31.2, report.getJSONArray("naviInfo").getJSONObject(0).getDouble("lat"), 1e-9);
        // A successful upload must delete the stored file.
        assertEquals(0, FileNameProvider.getStoreDir(context, "trackPointFailed").listFiles().length);
        // Stopped again so the manager isn't left running after the test.
        manager.stop();
    }
}
