package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.titans.adapter.base.ThreadPoolService;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IThreadPoolService;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KNBWebCompatTest {

    @Test
    public void theScreensPageReachesTheBridgeAndTakesTheBackKey() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KNBWebCompat compat = KNBWebCompactFactory.getKNBCompact(0);
        Bundle arguments = new Bundle();
        arguments.putString("url", "https://shop.example/cart");
        compat.onCreate(activity, arguments);
        activity.setContentView(compat.onCreateView(activity.getLayoutInflater(), null));
        compat.onActivityCreated(null);
        WebView webView = compat.getWebView();
        assertEquals("https://shop.example/cart", webView.getUrl());

        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "js://_?method=store&args=%7B%22key%22%3A%22k%22%2C%22value%22%3A%22v%22%7D&callbackId=1", "", null));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer is evaluated as a call whose last argument is JSON. The text after the first
        // comma, minus the closing parenthesis, is parsed and must report status success.
        assertEquals("success", new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1)).getString("status"));

        // loadJs drops the javascript: scheme before evaluating.
        compat.getWebHandler().loadJs("javascript:window.refresh()");
        assertEquals("window.refresh()", shadowOf(webView).getLastEvaluatedJavascript());

        // The two handleBackPressed calls differ only in their args, and onBackPressed follows the
        // latest one. After this call the activity is not finished; after the next one, back
        // finishes it.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "js://_?method=handleBackPressed&args=%7B%7D&callbackId=2", "", null);
        compat.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "js://_?method=handleBackPressed&args=%7B%22handle%22%3A1%7D&callbackId=3", "", null);
        compat.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls the log every 20 ms, for up to 100 rounds, until at least count messages exist under
     * the TitansServiceManager tag. The list is rebuilt each round, and whatever was found is
     * returned even if it is fewer than count.
     */
    private static List<String> reports(int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() < count; i++) {
            Thread.sleep(20);
            found.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TitansServiceManager.TAG)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /**
     * A minimal WebResourceRequest for the HTTP-error callback. Only the URL and the main-frame
     * flag vary; the rest is a plain GET with no headers.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageAndResourceErrorsAreReportedWithThePage() throws Exception {
        // the container services, as the app's web container set-up gives them
        final IThreadPoolService pool = new ThreadPoolService();
        // The service manager is installed before the page is built, and it returns no cookie
        // service.
        ServiceManagerUtil.setTitansService(new TitansServiceManager(Robolectric.buildActivity(Activity.class).get(), false) {
            @Override
            public ICookieService getCookieService() {
                return null;
            }

            @Override
            public IThreadPoolService getThreadPoolService() {
                return pool;
            }
        });
        // Clearing the log first keeps lines from earlier tests out of reports().
        ShadowLog.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KNBWebCompat compat = KNBWebCompactFactory.getKNBCompact(0);
        compat.onCreate(activity, new Bundle());
        activity.setContentView(compat.onCreateView(activity.getLayoutInflater(), null));
        WebView webView = compat.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // onPageStarted gives the client the page that errors belong to. The report splits it into
        // host plus path and the query string.
        client.onPageStarted(webView, "https://shop.example/cart?from=home", null);
        // Error -2 with a name-not-resolved description is reported as type WebReceivedError with
        // code 12360.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://shop.example/cart?from=home");
        String report = reports(1).get(0);
        assertTrue(report, report.contains("name='titans-exception'"));
        assertTrue(report, report.contains("type=WebReceivedError"));
        assertTrue(report, report.contains("code=12360"));
        assertTrue(report, report.contains("page=shop.example/cart"));
        assertTrue(report, report.contains("query=from=home"));

        // A main-frame HTTP error and a sub-resource HTTP error yield different codes, 12080 and
        // 12081. Three reports are awaited in total, counting the first.
        client.onReceivedHttpError(webView, request("https://shop.example/cart?from=home", true),
                new WebResourceResponse("text/html", "utf-8", 503, "Service Unavailable", null, null));
        client.onReceivedHttpError(webView, request("https://shop.example/app.js", false),
                new WebResourceResponse("text/javascript", "utf-8", 404, "Not Found", null, null));
        String reports = reports(3).toString();
        assertTrue(reports, reports.contains("code=12080"));
        assertTrue("a resource's error has its own code", reports.contains("code=12081"));
    }
}
