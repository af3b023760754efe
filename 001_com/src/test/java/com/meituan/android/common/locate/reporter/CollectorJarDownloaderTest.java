/*
 * Runs a local JDK HttpServer as the package repository and points the repo_url_new preference at
 * it. Each test then drives CollectorJarDownloader.fetchRemoteZipFile against one kind of answer:
 * a full zip, a body cut short, or a JSON reply. In the zip case it also calls
 * MegrezNativeLibManager.updateNativeLib and checks that the library from the archive lands in the
 * app's megrez_lib directory. tearDown stops the server after each test, so the listener does not
 * carry into the next case.
 */
package com.meituan.android.common.locate.reporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.locate.megrez.MegrezNativeLibManager;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CollectorJarDownloaderTest {

    /**
     * Set by serve or by a test itself; tearDown stops it only when non-null.
     */
    private HttpServer server;
    /**
     * Query string of the last request the handler saw, so the test can check what parameters the
     * downloader sent.
     */
    private String query;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Binds to port 0 so the OS picks a free port, which tests read back through getAddress. Every
     * request to /repo gets status 200, the given Content-Type and exactly body.length bytes.
     */
    private void serve(final String contentType, final byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/repo", exchange -> {
            query = exchange.getRequestURI().getQuery();
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * The engine package is fetched from the repository the config names, for this app, kept, and
     * unpacked into the engine's libraries at the next start.
     */
    @Test
    public void enginePackageIsDownloadedAndUnpackedAtTheNextStart() throws Exception {
        // Builds an in-memory zip holding one three-byte entry under an ABI folder, so the
        // unpacked file can be compared byte for byte.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("arm64-v8a/libmegrez.so"));
            out.write(new byte[]{7, 7, 7});
            out.closeEntry();
        }
        serve("application/octet-stream", zip.toByteArray());
        Application context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        ConfigCenter.getConfigSharePreference(context).edit()
                .putString("repo_url_new", "http://localhost:" + server.getAddress().getPort() + "/repo").commit();

        // The request must carry this app's package name in its query.
        assertTrue(CollectorJarDownloader.fetchRemoteZipFile(context));
        assertTrue(query, query.contains("appPackageName=" + context.getPackageName()));
        // The kept file is as long as the served zip, so the whole body was saved.
        assertEquals(zip.size(), CollectorJarDownloader.getRemoteZipFile(context).length());

        MegrezNativeLibManager.updateNativeLib(context);
        // The ABI folder prefix is not kept: the library is expected directly inside megrez_lib.
        File library = new File(new File(context.getFilesDir(), "megrez_lib"), "libmegrez.so");
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(library.toPath()));
    }

    /** A download cut off part way is a failure: the part that came is not handed on. */
    @Test
    public void cutOffDownloadFails() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/repo", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Announces 1000 bytes but writes only 100 before closing, so the client sees a body
            // that ends early.
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        Application context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        ConfigCenter.getConfigSharePreference(context).edit()
                .putString("repo_url_new", "http://localhost:" + server.getAddress().getPort() + "/repo").commit();

        // fetchRemoteZipFile must report false rather than accept the 100 bytes that arrived.
        assertFalse(CollectorJarDownloader.fetchRemoteZipFile(context));
    }

    /** A JSON answer means no package is configured for this app: nothing is kept. */
    @Test
    public void jsonAnswerMeansNoPackage() throws Exception {
        // A 200 reply whose Content-Type is JSON, with an empty object as body.
        serve("application/json", "{}".getBytes());
        Application context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        ConfigCenter.getConfigSharePreference(context).edit()
                .putString("repo_url_new", "http://localhost:" + server.getAddress().getPort() + "/repo").commit();

        assertFalse(CollectorJarDownloader.fetchRemoteZipFile(context));
        // File.length gives 0 for a missing file, so this holds whether the file was never written
        // or left empty.
        assertEquals(0, CollectorJarDownloader.getRemoteZipFile(context).length());
    }
}
