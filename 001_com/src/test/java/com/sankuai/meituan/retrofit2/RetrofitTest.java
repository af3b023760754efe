/*
 * Each test starts a JDK HttpServer on a free loopback port, with one handler per path, and builds
 * an ItemService against it. The checks cover how calls, the Gson converter, the RxJava adapter
 * and interceptors handle success, HTTP errors, dropped connections and encoded bodies.
 * startServer runs before each test and stopServer after it, so every test gets a new port and
 * fresh handlers. The brotli test changes process-wide RetrofitConfig and service-loader state and
 * resets it in finally.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.google.gson.Gson;
import com.sankuai.meituan.kernel.net.BrotliService;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.ext.RetrofitConfig;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import okhttp3.OkHttpClient;

import rx.Observable;

/** The retrofit stack against a server on this machine, over real HTTP through OkHttp. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {

    /**
     * Gson maps this both ways, so the field names must match the JSON keys name and count.
     */
    static class Item {
        String name;
        int count;
    }

    /**
     * Paths are relative to the base URL, which ends in "/". Methods returning Call are run with
     * execute or enqueue, and those returning Observable go through RxJavaCallAdapterFactory.
     */
    interface ItemService {
        /**
         * The item is sent as the JSON body and city as a query parameter, so with "bj" the server
         * reads the query string "city=bj".
         */
        @POST("items")
        Call<Item> create(@Body Item item, @Query("city") String city);

        /**
         * broken and brokenObservable hit the same 500 handler, once through Call and once through
         * Observable.
         */
        @GET("broken")
        Call<Item> broken();

        /**
         * The handler closes the exchange without sending headers, so the client gets no response
         * at all.
         */
        @GET("dropped")
        Call<ResponseBody> dropped();

        @GET("gzipped")
        Call<Item> gzipped();

        /**
         * The response claims gzip but carries plain JSON.
         */
        @GET("corrupt")
        Call<ResponseBody> corrupt();

        /**
         * The response declares 100 bytes of br content and sends only 10.
         */
        @GET("cut")
        Call<ResponseBody> cut();

        @GET("broken")
        Observable<Item> brokenObservable();

        @POST("items")
        Observable<Item> createObservable(@Body Item item, @Query("city") String city);
    }

    private HttpServer server;
    private ItemService service;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which create and the logging test read back
        // through getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes the posted item with its count doubled, the query and the interceptor's header
        server.createContext("/items", exchange -> {
            String body = read(exchange.getRequestBody());
            Item item = new Gson().fromJson(body, Item.class);
            // The reply folds the request into the name field. Name "tea", query "city=bj" and
            // header value v give "tea@city=bj/v", and count 3 comes back as 6.
            String json = "{\"name\":\"" + item.name + "@" + exchange.getRequestURI().getQuery()
                    + "/" + exchange.getRequestHeaders().getFirst("X-Client") + "\",\"count\":" + item.count * 2 + "}";
            send(exchange, 200, json);
        });
        // A 500 with a JSON body, used both for errorBody and for the HttpException the Observable
        // fails with.
        server.createContext("/broken", exchange -> send(exchange, 500, "{\"error\":\"down\"}"));
        server.createContext("/dropped", exchange -> exchange.close());
        // compressed only when the client asked for gzip
        server.createContext("/gzipped", exchange -> {
            // The Accept-Encoding value is echoed as the name, so the test can check exactly what
            // the client asked for.
            String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer, which must happen before zipped.size()
            // is read for the content length.
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(("{\"name\":\"" + accept + "\",\"count\":1}").getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // 406 unless the client asked for gzip, so a 200 shows the header was sent. The length
            // is that of the compressed bytes.
            exchange.sendResponseHeaders(accept != null && accept.contains("gzip") ? 200 : 406, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zipped.toByteArray());
            }
        });
        server.createContext("/corrupt", exchange -> {
            // The header says gzip but the body is not, so decoding it has to fail.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            send(exchange, 200, "{\"name\":\"plain\"}");
        });
        // a br body that ends after 10 of its 100 bytes
        server.createContext("/cut", exchange -> {
            // The declared Content-Length is 100, but only 10 zero bytes are written before the
            // exchange is closed, so the body ends early.
            exchange.getResponseHeaders().add("Content-Encoding", "br");
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.start();
        service = create(OkHttp3CallFactory.create(new OkHttpClient()));
    }

    /**
     * Every transport in these tests is built here, so they all share the base URL, the converter,
     * the Rx adapter and the interceptor. The interceptor sets X-Client on each request before it
     * reaches the call factory, and the /items handler echoes that value back.
     */
    private ItemService create(RawCall.Factory callFactory) {
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Client", "kmall").build()))
                .build()
                .create(ItemService.class);
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void requestReachesServerThroughInterceptorAndComesBackConverted() throws IOException {
        Item item = new Item();
        item.name = "tea";
        item.count = 3;
        Response<Item> response = service.create(item, "bj").execute();
        assertTrue(response.isSuccessful());
        // The name shows the query and the interceptor header both reached the server.
        assertEquals("tea@city=bj/kmall", response.body().name);
        assertEquals(6, response.body().count);
    }

    @Test
    public void observableEmitsTheBodyOrFailsWithHttpException() {
        Item item = new Item();
        item.name = "cup";
        item.count = 2;
        // toBlocking().first() waits for the single emitted body, and a count of 2 comes back
        // doubled to 4.
        assertEquals(4, service.createObservable(item, "sh").toBlocking().first().count);
        try {
            service.brokenObservable().toBlocking().first();
            fail("a 500 is no body");
        } catch (RuntimeException e) {
            // The blocking observable throws a RuntimeException whose cause is the HttpException
            // carrying the 500 status.
            assertEquals(500, ((HttpException) e.getCause()).getCode());
        }
    }

    @Test
    public void gzipIsAskedForAndDecoded() throws IOException {
        Response<Item> response = service.gzipped().execute();
        assertEquals(200, response.code());
        // The name is the Accept-Encoding the client sent, read from a body that had to be
        // un-gzipped first, and a 200 means the client asked for gzip.
        assertEquals("gzip", response.body().name);
    }

    @Test
    public void bodyThatIsNoGzipFailsTheCall() {
        try {
            // Any IOException passes; if execute returns normally the test fails.
            service.corrupt().execute();
            fail("a gzip body that can't be read is no empty body");
        } catch (IOException expected) {
        }
    }

    /**
     * A stub whose decompress hands its input back unchanged and reports itself available, so the
     * stack takes the br path without a native decoder.
     */
    public static class Brotli implements BrotliService {
        public boolean isAvailable() { return true; }
        public byte[] decompress(byte[] input) { return input; }
        public int patch(File oldFile, File newFile) { return 0; }
    }

    @Test
    public void brotliBodyCutShortFailsTheCallWithTheCacheOn() {
        // get loads the service's entry but hands out a copy; the entry set holds the live one
        ServiceLoaderManager.getAllMeta().get(BrotliService.class.getName());
        Map<String, String> brotli = null;
        for (Map.Entry<String, Map<String, String>> e : ServiceLoaderManager.getAllMeta().entrySet()) {
            if (e.getKey().equals(BrotliService.class.getName())) brotli = e.getValue();
        }
        // The live meta entry now maps this key to the stub's class name, which the service loader
        // can then hand out for BrotliService.
        brotli.put("cronet_brotli_service", Brotli.class.getName());
        // Reporting, one retry, every host trusted through "*", and the cache are all switched on,
        // so the cut body goes through those paths too.
        RetrofitConfig.setReportingEnabled(true);
        RetrofitConfig.setRetryCount(1);
        RetrofitConfig.setTrustedHosts(Collections.singleton("*"));
        RetrofitConfig.setCacheEnabled(true);
        try {
            // Only 10 of the 100 declared bytes arrive, and the call must throw rather than return
            // a short or empty body.
            service.cut().execute();
            fail("a br body cut short is no empty body");
        } catch (IOException expected) {
        } finally {
            // Both the stub entry and these settings are shared by the whole process, so they are
            // reset for the tests that run after this one.
            brotli.clear();
            RetrofitConfig.setReportingEnabled(false);
            RetrofitConfig.setRetryCount(0);
            RetrofitConfig.setTrustedHosts(null);
            RetrofitConfig.setCacheEnabled(false);
        }
    }

    @Test
    public void urlConnectionAndSharkTransportsCarryTheSameRequests() throws IOException {
        // The same service built on the URL-connection and NvNetwork transports, against the same
        // server and with the same interceptor.
        ItemService[] services = {
                create(UrlConnectionCallFactory.create()),
                create(NvNetworkCallFactory.create(
                        new NVDefaultNetworkService.Builder(RuntimeEnvironment.getApplication()).build()))};
        for (ItemService other : services) {
            Item item = new Item();
            item.name = "pen";
            item.count = 5;
            // "pen" and "gz" plus the header value show that each transport carries the body, the
            // query and the interceptor header.
            assertEquals("pen@city=gz/kmall", other.create(item, "gz").execute().body().name);
            // Each transport keeps the 500 body readable as errorBody.
            assertEquals("{\"error\":\"down\"}", other.broken().execute().errorBody().string());
        }
        try {
            // services[1] is the NvNetwork-backed service.
            services[1].dropped().execute();
            fail("a dropped connection gives no response on shark either");
        } catch (IOException expected) {
        }
    }

    @Test
    public void loggingInterceptorFlushesEachRequestOnce() throws IOException {
        LoggingInterceptor logging = new LoggingInterceptor("okhttp", false);
        ItemService logged = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .callFactory(OkHttp3CallFactory.create(new OkHttpClient()))
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addInterceptor(logging)
                .build()
                .create(ItemService.class);
        Item item = new Item();
        item.name = "ink";
        item.count = 1;
        logged.create(item, "bj").execute();
        logging.flush();
        logged.create(item, "sh").execute();
        logging.flush();
        // The logger writes under the tag "retrofit", which ShadowLog captures for this check.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("retrofit");
        String last = logs.get(logs.size() - 1).msg;
        // The last line holds the second request's query but not the first's, so each flush writes
        // out only what was logged since the last flush.
        assertTrue(last, last.contains("city=sh"));
        assertFalse("the first request was written out already: " + last, last.contains("city=bj"));
    }

    @Test
    public void errorResponseKeepsItsBodyAsErrorBody() throws IOException {
        Response<Item> response = service.broken().execute();
        assertFalse(response.isSuccessful());
        assertEquals(500, response.code());
        // An unsuccessful response has no converted body; its raw bytes are kept in errorBody.
        assertNull(response.body());
        assertEquals("{\"error\":\"down\"}", response.errorBody().string());
    }

    @Test
    public void droppedConnectionFailsExecuteAndEnqueue() throws Exception {
        try {
            service.dropped().execute();
            fail("a dropped connection gives no response");
        } catch (IOException expected) {
        }
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // enqueue reports back asynchronously, so the failure can only be checked after the loop
        // below.
        service.dropped().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                fail("no response expected");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failure.set(t);
            }
        });
        // Up to 500 rounds of 10 ms, about five seconds in all, with the main looper idled each
        // time so any callback posted to it runs under Robolectric.
        for (int i = 0; i < 500 && failure.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Execute and enqueue both surface the dropped connection as an IOException.
        assertTrue(failure.get() instanceof IOException);
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The length is the UTF-8 byte count, not the character count, so non-ASCII text is not
        // cut off.
        exchange.sendResponseHeaders(code, bytes.length);
        // Closing the response body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
