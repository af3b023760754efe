/*
 * Each test runs a loopback HttpServer with three paths: /file honours "bytes=N-" ranges, /whole
 * ignores them, and /missing answers 404. Each test then starts a download through
 * RetrofitDownloader. The start helper records the DownloadInfo passed to onSuccess or onFailed
 * and returns it as soon as start returns, so the tests expect the listener to have been called by
 * then. The downloader is set up once with the first test's application context, and later tests
 * reuse that context to find the same temp files the downloader uses.
 */
package com.sankuai.meituan.retrofit2.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sankuai.meituan.retrofit2.downloader.exception.DownloadException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The retrofit downloader, set up as the app's downloader init does, fetching from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitDownloaderTest {
    /**
     * 16 characters, so a download that resumes at offset 5 needs the 11 that follow.
     */
    private static final String CONTENT = "0123456789abcdef";
    // the downloader is set up once a process, on the context of its first set-up
    private static Context initContext;
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // serves CONTENT, from the offset a "bytes=N-" range asks for
        server.createContext("/file", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // substring(6, length - 1) strips "bytes=" and the trailing "-". For "bytes=5-" it
            // serves "56789abcdef", 11 bytes, with status 206.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            byte[] body = CONTENT.substring(from).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // serves all of CONTENT with 200, whatever range is asked for
        server.createContext("/whole", exchange -> {
            byte[] body = CONTENT.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // A fresh temp directory for each test, so targets from earlier tests never exist
        // beforehand.
        dir = Files.createTempDirectory("downloads").toFile();
        // The downloader is set up only on the first run, and initContext is kept for later tests
        // to build DownloadFileManager.
        if (initContext == null) {
            initContext = RuntimeEnvironment.getApplication();
            RetrofitDownloader.init(new DownloaderConfig.Builder2(initContext).build());
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static DownloadInfo start(DownloadRequest request) {
        // An array gives the anonymous listener a slot it can write to.
        DownloadInfo[] ended = new DownloadInfo[1];
        RetrofitDownloader.getDownloader().start(request, new DownloadListener() {
            @Override
            public void onStarted(DownloadInfo downloadInfo) {
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                ended[0] = downloadInfo;
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo) {
                ended[0] = downloadInfo;
            }
        });
        // Stays null if neither onSuccess nor onFailed ran before start returned.
        return ended[0];
    }

    @Test
    public void downloadsTheFileFromTheServer() throws IOException {
        File target = new File(dir, "plain.bin");
        DownloadInfo info = start(new DownloadRequest(url("/file"), target, false));

        // Status 3 with no error, and the file holds all of CONTENT.
        assertEquals(3, info.status);
        assertNull(info.error);
        assertEquals(CONTENT, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void resumesFromThePartialTempFileAndMovesItIntoPlace() throws IOException {
        File target = new File(dir, "resumed.bin");
        // Built with the downloader's own context, so this is the temp path a resumed download
        // reads from.
        File partial = new DownloadFileManager(initContext, null).getTempFile(target.getName());
        partial.getParentFile().mkdirs();
        // The first 5 bytes, "01234", stand for an interrupted earlier download.
        Files.write(partial.toPath(), CONTENT.substring(0, 5).getBytes(StandardCharsets.UTF_8));

        DownloadInfo info = start(new DownloadRequest(url("/file"), target, true));

        assertEquals(3, info.status);
        // The target equals CONTENT only if the range started at 5 and the 11 served bytes were
        // appended to the 5 already there; the temp file was then moved into place.
        assertEquals(CONTENT, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(partial.exists());
    }

    @Test
    public void resumeAnsweredWithTheWholeBodyReplacesThePartialTempFile() throws IOException {
        File target = new File(dir, "whole.bin");
        File partial = new DownloadFileManager(initContext, null).getTempFile(target.getName());
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), CONTENT.substring(0, 5).getBytes(StandardCharsets.UTF_8));

        DownloadInfo info = start(new DownloadRequest(url("/whole"), target, true));

        assertEquals(3, info.status);
        // /whole answers 200 with all 16 bytes despite the range. A result equal to CONTENT, not
        // 21 bytes, shows the partial 5 bytes were dropped rather than kept.
        assertEquals(CONTENT, new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void errorResponseAndExistingFileTakeTheirOwnPaths() throws IOException {
        DownloadInfo failed = start(new DownloadRequest(url("/missing"), new File(dir, "missing.bin"), false));
        assertEquals(5, failed.status);
        // The 404 ends with status 5 and a DownloadException carrying code -103.
        assertEquals(-103, ((DownloadException) failed.error).getErrCode());

        File existing = new File(dir, "existing.bin");
        Files.write(existing.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        DownloadInfo kept = start(new DownloadRequest(url("/file"), existing, false));
        // An already existing target ends with status 6 and is left unchanged, still reading
        // "kept".
        assertEquals(6, kept.status);
        assertEquals("kept", new String(Files.readAllBytes(existing.toPath()), StandardCharsets.UTF_8));
    }
}
