/*
 * Runs a local HTTP server that serves a 40×10 PNG and points the remote map config's light-logo
 * URL at it. Creating a logo manager must then download the logo once, store the URL with a suffix
 * in preferences, report the byte count as a download-flow metric and log the request with its
 * status. A second manager reads the stored logo without downloading again. Config loading and the
 * download finish asynchronously, so each step polls until its result shows.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.android.common.horn2.InnerHorn;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.mapfoundation.storage.StorageUtils;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.preference.PreferenceStore;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReport;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportData;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LogoManagerTest {
    private HttpServer server;

    /**
     * Polls up to 300 times at 50 ms each (15 s), running queued main-looper tasks every round,
     * and fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void tearDown() throws Exception {
        ReportManager.getInstance().setListener(null);
        // later maps in this sandbox ask for no logo
        AppHornConfigs.serve("AndroidMTMapGeneralConfig", "{}");
        InnerHorn.invalidateCache("AndroidMTMapGeneralConfig");
        MapConfig.initHornConfig(RuntimeEnvironment.getApplication());
        // Waits until the reloaded config no longer names a light-logo URL before the preference
        // and file are cleared.
        waitFor(() -> MapConfig.getMtLightLogoUrl() == null);
        // the downloaded logo outlives the test's sandbox: the next map would show it
        PreferenceStore.getInstance().putString("mt_light", "");
        StorageUtils.getFileInDir("map_sdk", "map_logo/mt_light", false).delete();
        if (server != null) {
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    /**
     * The map's logos: the configured light logo is downloaded once over the map channel (its bytes
     * reported as flow, the call to the monitor) and then stands in for the bundled one; the other
     * logos are the bundled ones, and the combined logo puts the two side by side 20 px apart.
     */
    @Test
    public void configuredLogoIsDownloadedOnceAndReplacesTheBundledOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MapCoreContext.setContext(context);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system pick a free port, and the URL is then built from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request under /logo/ counts one download and answers 200 with the whole PNG, its
        // length given up front.
        server.createContext("/logo/", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo/mt.png";
        AppHornConfigs.serve("AndroidMTMapGeneralConfig", "{\"all_config\":{\"logo_url_mt_light\":\"" + url + "\"}}");
        InnerHorn.invalidateCache("AndroidMTMapGeneralConfig");
        MapConfig.initHornConfig(context);
        // The manager is made only after the config reports the served URL.
        waitFor(() -> url.equals(MapConfig.getMtLightLogoUrl()));
        List<ReportData> reports = new CopyOnWriteArrayList<>();
        ReportManager.getInstance().setListener(reports::add);

        new LogoManager(context);
        // The stored value is the URL followed by "@3", the same suffix the monitor log line is
        // checked for below.
        waitFor(() -> (url + "@3").equals(PreferenceStore.getInstance().getString("mt_light")));
        // Awaiting an empty task on the report executor lets report tasks queued before it finish
        // before the list is read.
        MapReport.getExecutor().submit(() -> { }).get();
        boolean flow = false;
        for (ReportData report : reports) {
            if (report.raptor != null && report.raptor.values.containsKey("MTMapDownloadFlow")) {
                // The last flow report seen decides, and it must count at least the PNG's byte
                // length.
                flow = report.raptor.values.get("MTMapDownloadFlow") >= png.size();
            }
        }
        assertTrue(flow);
        boolean monitored = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CatMonitor")) {
            monitored |= item.msg.contains("/logo/mt.png@3") && item.msg.contains("code=200");
        }
        assertTrue(monitored);

        LogoManager logos = new LogoManager(context);
        // Logo type 1 is the downloaded one, 40 px wide like the served PNG.
        Bitmap mt = logos.getLogo(1);
        assertEquals(40, mt.getWidth());
        Bitmap mapbox = logos.getLogo(3);
        assertEquals(80, mapbox.getWidth());
        Bitmap combined = logos.getLogo(4);
        // Combined type 4 is 40 + 20 + 80 = 140 px wide and 24 px high. Type 5 has no logo.
        assertEquals(40 + 20 + 80, combined.getWidth());
        assertEquals(24, combined.getHeight());
        assertNull(logos.getLogo(5));
        // The pause gives any second download time to reach the server before the count of one is
        // checked.
        Thread.sleep(200);
        assertEquals(1, downloads.get());
    }
}
