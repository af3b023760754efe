/*
 * Tests the offline bundle pieces one at a time and together. OffBundleParser reads a zip whose
 * bundle.json lists resources while numbered entries hold their bodies, and FileUtil builds cache
 * keys. A stored bundle is served through the web container's WebViewClient and a ServiceWorker.
 * Other tests cover SWDBHelper's tables and how it wipes files, and SWInputStream keeping the
 * network bytes it passes on. Each test builds its own zip in a TemporaryFolder.
 */
package com.dianping.titans.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OfflineBundleTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes entries in the map's iteration order; callers pass a LinkedHashMap so that order is
     * the insertion order. newFile fails if "bundle.zip" already exists, so this can run only once
     * per test.
     */
    private File bundle(Map<String, String> entries) throws Exception {
        File file = temp.newFile("bundle.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue().getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return file;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copyStreamWithClose(in, out);
        return out.toString("UTF-8");
    }

    @Test
    public void bundleIsParsedIntoResourcesAndPageRules() throws Exception {
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("bundle.json", "[{\"url\":\"https://shop.example/app.js\",\"mime\":\"application/javascript\"},"
                + "{\"url\":\"https://shop.example/index.html\",\"mime\":\"text/html\",\"stamp\":5}]");
        entries.put("0", "console.log(1)");
        entries.put("1", "<html></html>");
        final Map<String, String> stored = new LinkedHashMap<>();
        final List<ServiceConfig> rules = new ArrayList<>();
        final List<NetResult.OffBundleResInfo> infos = new ArrayList<>();

        long before = System.currentTimeMillis();
        // isResNeed is asked once per listed resource and decides whether its body reaches onRes.
        // onFinish gets a ServiceConfig for every listed resource, needed or not.
        OffBundleParser.parse("shop", "main", bundle(entries), new OffBundleParser.ICallback() {
            @Override
            public boolean isResNeed(NetResult.OffBundleResInfo info) {
                infos.add(info);
                return info.url.endsWith(".js");
            }

            @Override
            public void onRes(NetResult.OffBundleResInfo info, InputStream inStream) {
                try {
                    stored.put(info.url, read(inStream));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFinish(List<ServiceConfig> infos) {
                rules.addAll(infos);
            }
        });

        // Only app.js passed isResNeed, yet both resources become rules.
        assertEquals("only the needed resource", 1, stored.size());
        assertEquals("console.log(1)", stored.get("https://shop.example/app.js"));
        assertEquals(2, rules.size());
        ServiceConfig rule = rules.get(0);
        assertEquals("shop", rule.scope);
        assertEquals("application/javascript", rule.mime);
        // The rule's file is the URL's cache key with the query kept, 32 characters long.
        assertEquals(FileUtil.getCacheKey("https://shop.example/app.js", false), rule.file);
        assertEquals(32, rule.file.length());
        assertEquals("main", infos.get(0).group);
        // index.html gave stamp 5 and keeps it, while app.js gave none and gets the time of
        // parsing, so its stamp is at least before.
        assertTrue("a missing stamp is the parse time", infos.get(0).stamp >= before);
        assertEquals(5, infos.get(1).stamp);
    }

    @Test
    public void bundleWithoutInfoIsRefused() throws Exception {
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("0", "console.log(1)");
        try {
            // A zip without bundle.json is refused with "no info" before the null callback is
            // used.
            OffBundleParser.parse("shop", null, bundle(entries), null);
            fail();
        } catch (RuntimeException e) {
            assertEquals("no info", e.getMessage());
        }
    }

    @Test
    public void cacheKeyDropsTheQueryOnlyWhenAsked() {
        // With true the query is dropped, so a.js?v=2 has the same key as a.js. With false the
        // query changes the key.
        String plain = FileUtil.getCacheKey("https://shop.example/a.js", false);
        assertEquals(plain, FileUtil.getCacheKey("https://shop.example/a.js?v=2", true));
        assertFalse(plain.equals(FileUtil.getCacheKey("https://shop.example/a.js?v=2", false)));
    }

    @Test
    public void storedBundleAnswersPageRequests() throws Exception {
        // the container's set-up makes the offline service
        KNBWebManager.init(RuntimeEnvironment.getApplication(), null, null, null, "ua", 0, null);
        // the database opens before any bundle is stored: a fresh one drops the files it finds
        SWDBHelper.getInstance();
        // Resource 0 is app.js, so entry "0" is its body.
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("bundle.json", "[{\"url\":\"https://shop.example/app.js\",\"mime\":\"application/javascript\"}]");
        entries.put("0", "console.log(1)");

        // as the bundle update stores a downloaded bundle
        OffBundleParser.parse("shop", "main", bundle(entries), new OffBundleParser.ICallback() {
            @Override
            public boolean isResNeed(NetResult.OffBundleResInfo info) {
                return true;
            }

            @Override
            public void onRes(NetResult.OffBundleResInfo info, InputStream inStream) {
                try {
                    // Stores each body in the scope's directory under its rule's file name, the
                    // cache key. Deleting that file below shows this is where the service worker
                    // reads.
                    FileUtil.writeFileWithClose(new File(FileUtil.getScopeDir(info.scope), info.asServiceConfig().file), inStream);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFinish(List<ServiceConfig> infos) {
                // Registering the parsed rules is what makes the scope answer requests.
                assertTrue(ServiceWorkerManager.getInstance().register("shop", infos));
            }
        });

        // the page's request as the web container's page sends it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container of type 0 installs its own WebViewClient on the WebView once its view is
        // created, and the shadow reads that client back.
        KNBWebCompat compat = KNBWebCompactFactory.getKNBCompact(0);
        compat.onCreate(activity, new Bundle());
        activity.setContentView(compat.onCreateView(activity.getLayoutInflater(), null));
        WebView webView = compat.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The String overload of shouldInterceptRequest is the one asked here.
        WebResourceResponse page = client.shouldInterceptRequest(webView, "https://shop.example/app.js");
        assertEquals("application/javascript", page.getMimeType());
        assertEquals("console.log(1)", read(page.getData()));
        // A URL outside the bundle gets null, so the WebView would load it from the network.
        assertNull("not in the bundle", client.shouldInterceptRequest(webView, "https://shop.example/other.js"));

        ServiceWorker worker = ServiceWorkerManager.getServiceWorker(webView);
        // 14 is the byte length of "console.log(1)".
        assertEquals(14, worker.fetch("https://shop.example/app.js").getSize());

        new File(FileUtil.getScopeDir("shop"), FileUtil.getCacheKey("https://shop.example/app.js", false)).delete();
        // The rule is still registered but its file is gone, so fetch returns a response carrying
        // an error message, not null.
        assertEquals("no file", worker.fetch("https://shop.example/app.js").errMsg());

        assertTrue(ServiceWorkerManager.getInstance().unregister("shop"));
        // After unregister no rule matches, so fetch returns null.
        assertNull(worker.fetch("https://shop.example/app.js"));
    }

    @Test
    public void databaseHasItsTablesAndAFreshOneDropsStaleFiles() throws Exception {
        // The manager is made directly here, without the container's init.
        ServiceWorkerManager.createInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        // The cache table has key, scope and grp columns.
        db.execSQL("INSERT INTO cache (key, scope, grp) VALUES (?, ?, ?)", new Object[]{"k", "shop", "main"});
        ContentValues row = new ContentValues();
        row.put("scope", "shop");
        row.put("url", "https://shop.example/app.js");
        // Only scope and url are given, so maxAge takes its default of 0, and selecting noQuery
        // proves that column exists.
        db.insertOrThrow("s_config", null, row);
        try (Cursor cursor = db.rawQuery("SELECT maxAge, noQuery FROM s_config WHERE url = ?", new String[]{"https://shop.example/app.js"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }

        File stale = new File(FileUtil.getScopeDir("old"), "x");
        // A file in an unrelated scope directory stands for files left from earlier runs.
        assertTrue(stale.createNewFile());
        // what getInstance does when no database file exists yet
        SWDBHelper.getInstance().onUpgrade(null, -1, 2);
        // The whole base directory goes, not just the stale file.
        assertFalse(FileUtil.getBaseDir().exists());
    }

    @Test
    public void responseStreamKeepsWhatTheNetworkSent() throws Exception {
        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        cached.write("ab".getBytes("UTF-8"));
        final Object[] closed = new Object[2];
        // As the reads show, the stream returns the buffer's bytes "ab" first and then the
        // network's, appending each network byte it reads to that buffer.
        SWInputStream in = new SWInputStream(new ByteArrayInputStream("cd".getBytes("UTF-8")), cached,
                new SWInputStream.OnCloseListener() {
                    @Override
                    public void onClose(boolean over, ByteArrayOutputStream outputStream) {
                        closed[0] = over;
                        closed[1] = outputStream.toByteArray();
                    }
                });
        assertEquals('a', in.read());
        assertEquals('b', in.read());
        assertEquals('c', in.read());
        // Closing before "d" is read reports over as false and a buffer holding only "abc".
        in.close();

        assertEquals("not read to the end", false, closed[0]);
        assertArrayEquals("abc".getBytes("UTF-8"), (byte[]) closed[1]);
    }
}
