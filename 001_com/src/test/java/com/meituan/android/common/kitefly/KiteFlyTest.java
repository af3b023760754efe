/*
 * Each test starts a JDK HttpServer that unzips every request body and queues its path and text.
 * The server answers with the next status in answers, or 200 when none is queued. Before each
 * test, static fields are reset by reflection and Babel.init starts the pipeline anew. Tests log
 * through KiteFly, sometimes after deploying a config, and await scans the queued requests for one
 * that holds a given text, keeping the bodies it passes in skipped. stop restores the statics a
 * test may change and shuts the server down.
 */
package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelConfig;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/** The kitefly pipeline that Babel's start runs, reporting to a server on this machine through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class KiteFlyTest {
    private HttpServer server;
    /**
     * Filled on the server's thread and drained by await; add throws once 64 unread requests are
     * queued.
     */
    private final BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(64);
    /**
     * Status codes for the coming requests, one taken per request; 200 is used once it is empty.
     */
    private final ConcurrentLinkedQueue<Integer> answers = new ConcurrentLinkedQueue<>();
    /** The bodies that await passed over. */
    private final StringBuilder skipped = new StringBuilder();
    private Application app;

    @Before
    public void startPipeline() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The pipeline sends gzipped bodies, so each one is unzipped before it is queued.
            byte[] body = new GZIPInputStream(exchange.getRequestBody()).readAllBytes();
            requests.add(new String[]{exchange.getRequestURI().getPath(), new String(body, StandardCharsets.UTF_8)});
            Integer code = answers.poll();
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code == null ? 200 : code, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Every report goes to the local server through this proxy setting.
        Babel.PROXYHOST = "http://127.0.0.1:" + server.getAddress().getPort();
        // the app's start of an earlier test started the pipeline: begin as a fresh process does
        set(Babel.class, "sReporter", null);
        set(KiteFly.class, "sProcessor", null);
        set(LogStatusCacher.class, "isInit", false);
        set(LogStatusCacher.class, "statistics", null);
        set(LogProcessor.class, "isFirst", false);
        set(LogProcessor.class, "isApplicationRegister", false);
        // Drops any config a test deployed, so each test starts without one.
        TypeConfig.configBean = null;
        app = RuntimeEnvironment.getApplication();
        // Starts the pipeline with the statics just reset.
        Babel.init(app, new BabelConfig() {
            @Override
            public String getToken() {
                return "";
            }
        });
    }

    @After
    public void stop() {
        // Resets the statics tests can change, putting REQUEST_GAP back to 5.
        Babel.PROXYHOST = null;
        KiteFly.isDebug = false;
        TypeConfig.configBean = null;
        LogProcessor.REQUEST_GAP = 5;
        server.stop(0);
    }

    @Test
    public void aRealTimeLogIsSentGzippedToTheDefaultCategory() throws Exception {
        // With no config deployed, the log is expected to go out under the default
        // met_babel_android category and path.
        KiteFly.logRT(new Log.Builder("first screen 812").tag("kl_kitefly_test").build());

        String[] request = await("kl_kitefly_test");
        assertEquals("/met_babel_android", request[0]);
        JSONObject report = new JSONArray(request[1]).getJSONObject(0);
        assertEquals("met_babel_android", report.getString("category"));
        assertEquals(app.getPackageName(), report.getJSONObject("env").getString("app"));
        assertEquals("first screen 812", report.getJSONArray("logs").getJSONObject(0).getString("log"));
    }

    @Test
    public void aDeployedConfigMergesRealTimeLogsAndRoutesEachTypeToItsPath() throws Exception {
        // merge_log pools real-time logs, and category_list maps kl_kitefly_test to its own
        // category and path.
        KiteFly.deploy("{\"merge_log\":true,\"category_list\":[{\"type\":[\"kl_kitefly_test\"],"
                + "\"category\":\"kl_kitefly\",\"path\":\"kl/kitefly\"}]}");
        KiteFly.logRT(new Log.Builder("one").tag("kl_kitefly_test").build());
        KiteFly.logRT(new Log.Builder("two").tag("kl_kitefly_test").build());
        // the pool is sent a second after its first log, on the test's clock
        for (int i = 0; i < 300 && pooled("kl_kitefly_test") < 2; i++) {
            // Waits up to thirty seconds, in 100 ms steps, for both logs to be pooled. Moving the
            // clock earlier could send a pool that holds only one.
            Thread.sleep(100);
        }
        // Moves Robolectric's clock rather than the wall clock, so the pool goes out only after
        // this step.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        String[] request = await("kl_kitefly_test");
        assertEquals("/kl/kitefly", request[0]);
        JSONObject report = new JSONArray(request[1]).getJSONObject(0);
        assertEquals("kl_kitefly", report.getString("category"));
        // Both pooled logs go out together in a single report.
        assertEquals(request[1], 2, report.getJSONArray("logs").length());
    }

    @Test
    public void aBlackListedTypeIsNeverSent() throws Exception {
        // Deploys a black list naming the hidden type before either log is made.
        KiteFly.deploy("{\"black_list\":[\"kl_kitefly_hidden\"]}");
        KiteFly.logRT(new Log.Builder("hidden").tag("kl_kitefly_hidden").build());
        KiteFly.logRT(new Log.Builder("shown").tag("kl_kitefly_test").build());

        String[] request = await("shown");
        // await keeps every body it passes in skipped, so this check covers all the requests seen,
        // not only the one that matched.
        assertTrue(skipped + request[1], !(skipped + request[1]).contains("kl_kitefly_hidden"));
    }

    @Test
    public void refusedAndLaterLogsAreKeptAndSentWhenTheAppGoesToTheBackground() throws Exception {
        // Deploys direct settings, with a threshold of 20 and a gap of 0, before any log is made.
        KiteFly.deploy("{\"direct\":{\"report_threshold\":20,\"report_gap\":0}}");
        // The first request is answered with 500, so the refused log is not accepted by the
        // server.
        answers.add(500);
        KiteFly.logRT(new Log.Builder("refused").tag("kl_kitefly_test").build());
        // This only shows the refused log was sent once; the test then checks it is sent again
        // later.
        assertTrue(await("refused")[1].contains("refused"));
        // Uses log rather than logRT.
        KiteFly.log(new Log.Builder("later").tag("kl_kitefly_test").build());

        // Setting up an activity and then pausing and stopping it takes the app to the background,
        // after which the kept logs are expected to be sent.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        String[] request = await("later");
        JSONArray logs = new JSONArray(request[1]).getJSONObject(0).getJSONArray("logs");
        // Both logs arrive in one report with the refused one first; the later log carries status
        // 1.
        assertEquals(request[1], 2, logs.length());
        assertEquals("refused", logs.getJSONObject(0).getString("log"));
        assertEquals(1, logs.getJSONObject(1).getInt("status"));
    }

    @Test
    public void theCountsOfEachTypeAreReportedByTheNextStatisticsRun() throws Exception {
        KiteFly.logRT(new Log.Builder("counted").tag("kl_kitefly_count").build());
        await("kl_kitefly_count");
        // the counts in memory are written to the statistics table, then a later run reports them
        for (int i = 0; i < 300 && rtReportCount("kl_kitefly_count") < 1; i++) {
            // Tries again every 100 ms, for up to thirty seconds, until the table shows the
            // reported count.
            LogStatusCacher.updateData();
            Thread.sleep(100);
        }
        // a day's counts are reported once: the debug switch reports them again today
        KiteFly.isDebug = true;
        // A new LogStatusCacher is expected to report the stored counts, which arrive as
        // babel_statistics requests.
        new LogStatusCacher(app);

        JSONObject tags = null;
        // A statistics report may list other types, so the loop keeps awaiting until one lists
        // kl_kitefly_count; await throws if nothing more arrives.
        while (tags == null) {
            JSONArray logs = new JSONArray(await("babel_statistics")[1]).getJSONObject(0).getJSONArray("logs");
            for (int i = 0; i < logs.length(); i++) {
                JSONObject logTags = logs.getJSONObject(i).getJSONObject("tags");
                if ("kl_kitefly_count".equals(logTags.getString("logType"))) {
                    tags = logTags;
                }
            }
        }
        // The one log made for the type was both entered and reported once.
        assertEquals(1, tags.getInt("rtEnterCount"));
        assertEquals(1, tags.getInt("rtReportCount"));
    }

    /** The first request whose body holds the text, skipping the pipeline's own reports. */
    private String[] await(String text) throws InterruptedException {
        // Each poll waits up to thirty seconds, so the search ends only after no request arrives
        // for that long.
        for (String[] request = requests.poll(30, TimeUnit.SECONDS); request != null;
                request = requests.poll(30, TimeUnit.SECONDS)) {
            if (request[1].contains(text)) {
                return request;
            }
            // Bodies passed over are kept so the black list test can check them as well.
            skipped.append(request[1]);
        }
        throw new AssertionError("no report holds " + text);
    }

    private static int pooled(String key) {
        // Reads the list for the key while holding the LogPool.isRunning monitor, and gives 0 when
        // the key has no list yet.
        synchronized (LogPool.isRunning) {
            List<Log> logs = LogPool.concurrentHashMap.get(key);
            return logs == null ? 0 : logs.size();
        }
    }

    private int rtReportCount(String type) {
        // Gives 0 while the pipeline's thread has not yet created the statistics database file.
        if (!app.getDatabasePath("kitefly_statistis.db").exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("kitefly_statistis.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Reads rt_report_count from the type's row, and gives 0 when the type has no row.
        try (Cursor cursor = db.rawQuery("SELECT rt_report_count FROM log_index WHERE type=?", new String[]{type})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLiteException e) {
            // the pipeline's thread has made the file and not yet its table
            return 0;
        } finally {
            // Closes the database whether the query succeeded or threw.
            db.close();
        }
    }

    /**
     * Sets a private field by name; passing null as the target works only because every field set
     * this way is static.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
