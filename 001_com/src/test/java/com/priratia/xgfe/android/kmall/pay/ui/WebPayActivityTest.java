/*
 * Drives WebPayActivity, which receives a trade number, a pay token and two result links as
 * extras. open logs in, builds the page with all four extras and drains the main looper so the
 * cashier URL is loaded. cashierAnswers hands a URL to the WebView's client as if the cashier
 * navigated there, idles the looper, and returns whether the client took the URL. The tests cover
 * the failure address, the success marker URL, an ordinary cashier URL and a main-frame load error
 * on the success marker. Every handled answer finishes the page and starts WebPayResultActivity
 * with the matching link under "url".
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/**
 * The web pay page: it loads the cashier for the trade, and the cashier's answer closes it and
 * opens the result link that the page was given for that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ActivityController<WebPayActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    /**
     * The extra keys match the query parameter names asserted on the cashier URL below.
     */
    private WebPayActivity open() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-web-pay");
        Intent intent = new Intent()
                .putExtra("tradeno", "T20240001")
                .putExtra("pay_token", "pt-1")
                .putExtra("pay_success_url", "https://shop.example/pay/ok")
                .putExtra("redr_url", "https://shop.example/pay/fail");
        controller = Robolectric.buildActivity(WebPayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The page's webView field is read directly from this package.
     */
    private static boolean cashierAnswers(WebPayActivity page, String url) {
        WebView webView = page.webView;
        // True means the client handled the URL and the WebView does not load it; the idle then
        // runs what the client posted.
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void anUnpaidTradeEndsOnTheFailureResultPage() {
        WebPayActivity page = open();

        Uri cashier = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        // The path is checked by suffix only, so the cashier's host and scheme are free to differ.
        assertTrue(cashier.getPath().endsWith("html/appPayJump.html"));
        assertEquals("T20240001", cashier.getQueryParameter("tradeno"));
        assertEquals("pt-1", cashier.getQueryParameter("pay_token"));

        // the billing stand-in leaves the trade unpaid: the cashier goes to its failure address
        assertTrue(cashierAnswers(page, cashier.getQueryParameter("redr_url")));

        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result carries the link given as the redr_url extra.
        assertEquals("https://shop.example/pay/fail", result.getStringExtra("url"));
    }

    @Test
    public void aPaidTradeOpensTheSuccessLinkAndOtherPagesLoadAsUsual() {
        WebPayActivity page = open();

        // An ordinary cashier step is left to the WebView and keeps the page open.
        assertFalse(cashierAnswers(page, "https://shop.example/cashier/step2"));
        assertFalse(page.isFinishing());

        // The marker path with the trade number in its query counts as success, and the result
        // gets the pay_success_url extra.
        assertTrue(cashierAnswers(page, "http://shop.example/__payresult.success__?tradeno=T20240001"));
        assertTrue(page.isFinishing());
        assertEquals("https://shop.example/pay/ok", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aFailedLoadOfTheResultAddressOpensTheResultPageOnce() {
        WebPayActivity page = open();
        WebView webView = page.webView;
        Uri failing = Uri.parse("http://shop.example/__payresult.success__?tradeno=T20240001");
        // A hand-made main-frame GET with no redirect, gesture or headers, so the client sees the
        // page itself failing, not a subresource.
        WebResourceRequest mainFrame = new WebResourceRequest() {
            @Override public Uri getUrl() { return failing; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // ERROR_HOST_LOOKUP is the error an unresolvable result address produces.
        WebResourceError hostNotFound = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };

        // Uses the onReceivedError overload that takes a WebResourceRequest and WebResourceError.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame, hostNotFound);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals("https://shop.example/pay/ok", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        // A second read finds nothing, so exactly one result page was started for the single
        // error.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
