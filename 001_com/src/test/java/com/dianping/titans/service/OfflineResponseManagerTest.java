/*
 * Tests the newer bundle update flow through OfflineResponseManager against a local HttpServer.
 * The server records the query at /bundles and answers with the test's JSON, serves /b1.zip, and
 * serves a diff from that bundle to one printing 2 at /d2.diff. Bundle and diff URLs in the
 * answers use an ORIGIN placeholder that update() swaps for the server's origin. Tests check the
 * stored bundle, the page the ServiceWorker serves, and the code carried by the SWException each
 * failed or non-updating answer produces.
 */
package com.dianping.titans.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The newer update flow: bundles loaded through the bundle service from a bundle server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OfflineResponseManagerTest {

    private HttpServer server;
    private String origin;
    /**
     * Written by the test thread and read by the server's handler thread, so it is volatile; asked
     * carries data the other way.
     */
    private volatile String answer;
    private volatile String asked;

    /**
     * Builds a bundle whose bundle.json lists app.js and whose entry "0" holds its body.
     */
    private static byte[] zip(String script) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("bundle.json"));
            zip.write("[{\"url\":\"https://shop.example/app.js\",\"mime\":\"application/javascript\"}]".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("0"));
            zip.write(script.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void startServer() throws Exception {
        final byte[] bundle1 = zip("console.log(1)");
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // bundle2 is used only to make the patch, and no zip of it is served.
        Diff.diff(bundle1, zip("console.log(2)"), patch);
        final byte[] diff = patch.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundles", exchange -> {
            asked = read(exchange.getRequestBody());
            send(exchange, answer.getBytes("UTF-8"));
        });
        server.createContext("/b1.zip", exchange -> send(exchange, bundle1));
        server.createContext("/d2.diff", exchange -> send(exchange, diff));
        server.start();
        // The port is read back because port 0 let the OS choose it.
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        // the offline service and its database of this test's app, not of an earlier test's
        reset(ServiceWorkerManager.class, "sInstance");
        reset(SWDBHelper.class, "mInstance");
        KNBWebManager.init(RuntimeEnvironment.getApplication(), null, null, null, "ua", 0, null);
        SWDBHelper.getInstance();
        ServiceWorkerManager.getInstance().setServerOrigin(origin);
    }

    /**
     * Both fields reset here hold objects, so null is enough.
     */
    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void stopServer() {
        ServiceWorkerManager.getInstance().setServerOrigin(null);
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copyStreamWithClose(in, out);
        return out.toString("UTF-8");
    }

    private Throwable update(String answer) throws Exception {
        this.answer = answer.replace("ORIGIN", origin);
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] error = new Throwable[1];
        OffBundleRequest request = new OffBundleRequest.Builder().scope("shop").autoRegister(true)
                .listener((req, tr) -> {
                    error[0] = tr;
                    done.countDown();
                }).build();
        assertTrue(OfflineResponseManager.triggerOfflineBundleUpdate(RuntimeEnvironment.getApplication(), request));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    private static String page() throws IOException {
        OffResponse response = new ServiceWorker().fetch("https://shop.example/app.js");
        return response == null ? null : read(response.getData());
    }

    /**
     * One scope entry with status 1 and hash h1 pointing at the full bundle.
     */
    private static final String FULL = "{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"hash\":\"h1\","
            + "\"zip0Hash\":\"h1\",\"size\":9,\"status\":1,\"url\":\"ORIGIN/b1.zip\"}]}";

    @Test
    public void downloadedBundleIsStoredAndAnswersThePage() throws Exception {
        assertNull(update(FULL));

        assertTrue(asked, asked.contains("\"scope\":\"shop\"") && !asked.contains("hash"));
        assertEquals("console.log(1)", page());
        assertEquals("h1", OfflineResponseManager.getOfflineBundleInfo("shop").hash);
        assertEquals("h1", OfflineResponseManager.getLatestBundleHash("shop"));
    }

    @Test
    public void keptBundleIsPatchedByTheServersDiff() throws Exception {
        assertNull(update(FULL));

        // b2.zip is not served, so console.log(2) can only come from applying d2.diff to the kept
        // bundle.
        assertNull(update("{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"hash\":\"h2\","
                + "\"zip0Hash\":\"h2\",\"size\":9,\"status\":1,\"url\":\"ORIGIN/b2.zip\","
                + "\"diff\":{\"url\":\"ORIGIN/d2.diff\",\"hash\":\"d2\"}}]}"));

        // The kept hash h1 goes in the query, which lets the server answer with a diff.
        assertTrue("the kept bundle's hash is sent", asked.contains("\"hash\":\"h1\""));
        assertEquals("console.log(2)", page());
        assertEquals("h2", OfflineResponseManager.getOfflineBundleInfo("shop").hash);
    }

    @Test
    public void failedDownloadWithdrawnScopeAndRefusalTakeTheirErrorCodes() throws Exception {
        // No context matches missing.zip, so HttpServer answers 404 and the download fails with
        // ERROR_BUNDLE_DOWNLOAD.
        SWException error = (SWException) update(FULL.replace("b1.zip", "missing.zip"));
        assertEquals(OfflineResponseManager.ERROR_BUNDLE_DOWNLOAD, error.code);
        assertNull(page());

        assertNull(update(FULL));
        // Entry status -1 withdraws the scope. It comes back as an SWException with the unregister
        // code and the message "succeed".
        error = (SWException) update("{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"status\":-1}]}");
        assertEquals(OfflineResponseManager.ERROR_BUNDLE_AUTO_UNREGISTER, error.code);
        assertEquals("succeed", error.getMessage());
        assertNull("the withdrawn scope answers no page", page());

        // A top-level status 0 is a bad info answer, reported with ERROR_BUNDLE_INFO.
        error = (SWException) update("{\"status\":0}");
        assertEquals(OfflineResponseManager.ERROR_BUNDLE_INFO, error.code);
        assertEquals("status error: 0", error.getMessage());
    }

    @Test
    public void aBundleTheServerCallsCurrentIsAnsweredAsLatest() throws Exception {
        assertNull(update(FULL));

        // Entry status 0 means the kept bundle is current. It is reported through an SWException
        // with LATEST_BUNDLE, and the kept bundle still serves the page.
        SWException latest = (SWException) update("{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"status\":0}]}");

        assertEquals(OfflineResponseManager.LATEST_BUNDLE, latest.code);
        assertEquals("console.log(1)", page());
    }
}
