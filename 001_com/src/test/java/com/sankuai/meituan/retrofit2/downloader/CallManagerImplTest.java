/*
 * Runs a loopback HttpServer whose /file handler answers 206 and echoes back the Range and X-Token
 * headers it received. A streaming request then goes through CallManagerImpl, built with the
 * default factory name from DownloaderConfig. The test checks which header values reached the
 * server, that the body can be streamed, and that the call is registered under its id until it is
 * removed once. A second test passes an unknown factory name and expects it to be refused.
 */
package com.sankuai.meituan.retrofit2.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meituan.android.singleton.k;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.HeadersBuilder;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallManagerImplTest {
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers with the range and the token it was asked for
        server.createContext("/file", exchange -> {
            // The body is "Range|X-Token", for example "bytes=2048-|t1", so the test sees exactly
            // which values went out.
            byte[] body = (exchange.getRequestHeaders().getFirst("Range") + "|"
                    + exchange.getRequestHeaders().getFirst("X-Token")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(206, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadRequestGoesOutOnTheDefaultFactoryAndStreamsItsBody() throws IOException {
        // The config is built without a context and is used here only for its call factory name.
        CallManagerImpl calls = new CallManagerImpl(new DownloaderConfig.Builder2(null).build().getCallFactoryName(), null);
        Map<String, String> given = new LinkedHashMap<>();
        given.put("X-Token", "t1");
        HeadersBuilder headers = HeadersBuilder.of(given);
        headers.getHeaders().add(new Header2("Range", "bytes=2048-"));
        // X-Token is set to "old" before headers(...) is applied. The server still receives "t1",
        // so headers(...) replaces the earlier value, and the added Range header goes out as well.
        Request request = new Request.Builder().header("X-Token", "old").headers(headers.getHeaders())
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/file")
                .streaming(true).addColorTag("ddd").build();

        // The call is registered under id 7, so remove(7) returns true once and false after that.
        Response<ResponseBody> response = calls.execute(7, request);
        assertEquals(206, response.code());
        // The streamed body is read to its end and closed by the try block.
        try (InputStream in = response.body().source()) {
            assertEquals("bytes=2048-|t1", new String(readAll(in), StandardCharsets.UTF_8));
        }
        assertTrue(calls.remove(7));
        assertFalse(calls.remove(7));
    }

    @Test
    public void unknownFactoryNameIsRefused() {
        try {
            k.d("nosuchfactory");
            fail();
        } catch (IllegalArgumentException expected) {
            // The message must name the rejected factory.
            assertTrue(expected.getMessage().contains("nosuchfactory"));
        }
    }

    /**
     * Reads the stream to its end in 256-byte chunks.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
