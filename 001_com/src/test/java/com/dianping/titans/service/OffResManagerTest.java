/*
 * Tests the bundle update path end to end on a Robolectric app. A local HttpServer answers the
 * update query at /bundles with whatever JSON the test put in answer, serves a zipped bundle at
 * /b1.zip, and serves a binary diff from bundle1 to bundle2 at /d2.diff. Each test sets answer,
 * calls update() and then checks three things: what the query body held, what a ServiceWorker now
 * serves for app.js, and the stored bundle info. startServer replaces the static singletons and
 * clears the last-request stamp, so each test gets a fresh service and database and is not
 * throttled.
 */
package com.dianping.titans.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Bundle updates from a bundle server on this machine, stored and then answering page requests. */
@RunWith(RobolectricTestRunner.class)
public class OffResManagerTest {

    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, so it is volatile; asked
     * carries data the other way.
     */
    private volatile String answer;
    private volatile String asked;
    private byte[] bundle1;
    private byte[] bundle2;

    /**
     * Builds a bundle: bundle.json lists one resource, app.js with a JavaScript mime, and entry
     * "0" holds the body of that first listed resource.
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

    /**
     * Passing the body length to sendResponseHeaders sets a fixed Content-Length, and closing the
     * response body ends the exchange.
     */
    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Before
    public void startServer() throws Exception {
        bundle1 = zip("console.log(1)");
        bundle2 = zip("console.log(2)");
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // The patch turns bundle1 into bundle2. No /b2.zip context exists, so a page answering
        // console.log(2) proves the stored bundle was patched and not downloaded whole.
        Diff.diff(bundle1, bundle2, patch);
        final byte[] diff = patch.toByteArray();
        // Port 0 lets the OS pick a free port, and the real port is read back from getAddress for
        // the origin.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundles", exchange -> {
            // Keeps the query body so tests can check which scope and hash were sent.
            asked = read(exchange.getRequestBody());
            send(exchange, answer.getBytes("UTF-8"));
        });
        server.createContext("/b1.zip", exchange -> send(exchange, bundle1));
        server.createContext("/d2.diff", exchange -> send(exchange, diff));
        server.start();
        // the offline service and its database of this test's app, not of an earlier test's
        reset(ServiceWorkerManager.class, "sInstance");
        reset(SWDBHelper.class, "mInstance");
        KNBWebManager.init(RuntimeEnvironment.getApplication(), null, null, null, "ua", 0, null);
        SWDBHelper.getInstance();
        ServiceWorkerManager.getInstance().setServerOrigin("http://127.0.0.1:" + server.getAddress().getPort());
        // each test starts outside the 5 s window of the one before
        reset(OffResManager.class, "sLastRequestStamp");
    }

    /**
     * A primitive long field cannot be set to null (Field.set would throw), so long fields get 0L
     * and the rest get null.
     */
    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == long.class ? (Object) 0L : null);
    }

    @After
    public void stopServer() {
        // Clears the origin so the shared manager is not left pointing at a server that is about
        // to stop.
        ServiceWorkerManager.getInstance().setServerOrigin(null);
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copyStreamWithClose(in, out);
        return out.toString("UTF-8");
    }

    /**
     * Triggers an update for scope "shop" with autoRegister and waits up to 10 s for onFinished.
     * Returns the listener's Throwable, which is null on success. The array carries the value out
     * of the anonymous class, and the latch's countDown before await makes the write visible to
     * this thread.
     */
    private Throwable update() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable[] error = new Throwable[1];
        OffBundleRequest request = new OffBundleRequest.Builder().scope("shop").autoRegister(true)
                .listener(new OffBundleRequest.IRequestListener() {
                    @Override
                    public void onFinished(OffBundleRequest req, Throwable tr) {
                        error[0] = tr;
                        done.countDown();
                    }
                }).build();
        // The trigger returns false when it is refused, as the last test shows for a second
        // request inside the window.
        assertTrue(OffResManager.triggerOffBundleUpdate(RuntimeEnvironment.getApplication(), request));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return error[0];
    }

    /**
     * A fresh ServiceWorker asks the registered rules. Null means nothing answers app.js.
     */
    private static String page() throws IOException {
        OffResponse response = new ServiceWorker().fetch("https://shop.example/app.js");
        return response == null ? null : read(response.getData());
    }

    @Test
    public void updatedBundleIsStoredAndAnswersThePage() throws Exception {
        answer = "{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"hash\":\"h1\",\"size\":9,"
                + "\"status\":1,\"url\":\"https://bundle.vendor.example/b1.zip\"}]}";

        assertNull(update());

        // No bundle is stored before the first update, so the query names the scope but carries no
        // hash.
        assertTrue(asked, asked.contains("\"scope\":\"shop\"") && !asked.contains("hash"));
        assertEquals("console.log(1)", page());
        assertEquals("h1", OffResManager.getOffBundleInfo("shop").hash);
    }

    @Test
    public void storedBundleIsPatchedByTheServersDiff() throws Exception {
        answer = "{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"hash\":\"h1\",\"size\":9,"
                + "\"status\":1,\"url\":\"https://bundle.vendor.example/b1.zip\"}]}";
        assertNull(update());
        // Without this the second update would fall inside the first one's 5 s window and be
        // refused.
        reset(OffResManager.class, "sLastRequestStamp");
        answer = "{\"status\":1,\"result\":[{\"scope\":\"shop\",\"group\":\"default\",\"hash\":\"h2\",\"size\":9,"
                + "\"status\":1,\"url\":\"https://bundle.vendor.example/b2.zip\","
                + "\"diff\":{\"url\":\"https://bundle.vendor.example/d2.diff\"}}]}";

        assertNull(update());

        // The stored hash h1 is sent, which lets the server answer with a diff against it.
        assertTrue("the stored hash is sent", asked.contains("\"hash\":\"h1\""));
        assertEquals("console.log(2)", page());
        assertEquals("h2", OffResManager.getOffBundleInfo("shop").hash);
    }

    @Test
    public void refusedUpdateUnregistersTheScopeAndNextOneWaitsItsWindow() throws Exception {
        answer = "{\"status\":0}";

        Throwable error = update();

        // The top-level status 0 fails the update with this message and leaves nothing answering
        // the page.
        assertEquals("status error: 0", error.getMessage());
        assertNull(page());
        // The refused update still set the request stamp, so a trigger straight after it returns
        // false.
        assertFalse("within 5 s of the last request",
                OffResManager.triggerOffBundleUpdate(RuntimeEnvironment.getApplication(), new OffBundleRequest.Builder().scope("shop").build()));
        assertTrue(OffResManager.getNextWindowDelayMills() > 0);
    }
}
