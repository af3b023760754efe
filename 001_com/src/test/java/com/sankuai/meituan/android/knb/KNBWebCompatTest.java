package com.sankuai.meituan.android.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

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
        assertEquals("success", new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1)).getString("status"));

        compat.getWebHandler().loadJs("javascript:window.refresh()");
        assertEquals("window.refresh()", shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "js://_?method=handleBackPressed&args=%7B%7D&callbackId=2", "", null);
        compat.onBackPressed();
        assertFalse(activity.isFinishing());

        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "js://_?method=handleBackPressed&args=%7B%22handle%22%3A1%7D&callbackId=3", "", null);
        compat.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageLoadErrorIsReportedWithThePage() throws Exception {
        // the container services, as the app's web container set-up gives them
        final IThreadPoolService pool = new ThreadPoolService();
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
        ShadowLog.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KNBWebCompat compat = KNBWebCompactFactory.getKNBCompact(0);
        compat.onCreate(activity, new Bundle());
        activity.setContentView(compat.onCreateView(activity.getLayoutInflater(), null));
        WebView webView = compat.getWebView();

        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://shop.example/cart?from=home", null);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://shop.example/cart?from=home");

        String report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TitansServiceManager.TAG)) {
                report = item.msg;
            }
        }
        assertTrue(report, report.contains("name='titans-exception'"));
        assertTrue(report, report.contains("type=WebReceivedError"));
        assertTrue(report, report.contains("code=12360"));
        assertTrue(report, report.contains("page=shop.example/cart"));
        assertTrue(report, report.contains("query=from=home"));
    }
}
