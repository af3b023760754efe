/*
 * Attaches InterceptionWebFragment to a FragmentActivity with commitNow and inspects its WebView.
 * In the first case a load is requested before the view exists. Once the view is ready, the URL
 * should be loaded, the ready listener told, JavaScript turned on and the user agent suffixed.
 * Every added interceptor should see each navigation, and the link is claimed if any of them
 * returns true. The other two cases feed a connection error to the fragment's WebViewClient. They
 * expect the error overlay over a blank page, the failing URL passed to the page listener, and a
 * retry click that hides the overlay and calls the host's listener, whether that listener was set
 * before or after the view was created.
 */
package com.priratia.xgfe.android.kmall.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The web fragment: its page loads once it has a view, and its interceptors claim navigations. */
@RunWith(RobolectricTestRunner.class)
public class InterceptionWebFragmentTest {

    @Test
    public void aLoadAskedBeforeTheViewIsReplayedAndTheInterceptorsClaimTheirLinks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterceptionWebFragment fragment = new InterceptionWebFragment();
        List<String> seen = new ArrayList<>();
        WebView[] ready = new WebView[1];
        fragment.setWebViewReadyListener(webView -> ready[0] = webView);
        // seen.add always returns true for an ArrayList, so each interceptor records the URL first
        // and then claims it only when its marker parameter is present.
        fragment.addInterceptor(url -> seen.add("detail " + url) && url.contains("forkmallapp=1"));
        fragment.addInterceptor(url -> seen.add("close " + url) && url.contains("closewebpage=1"));
        // No WebView exists yet at this point, so the fragment must keep the URL and load it once
        // its view is created.
        fragment.loadUrl("https://web.example/sales");

        // commitNow runs the transaction synchronously and creates the fragment's view, so
        // getWebView returns the attached WebView right afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getWebView();
        assertEquals(webView, ready[0]);
        assertEquals("https://web.example/sales", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("KLMall/2.0.2.1"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The first interceptor claims this link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://web.example/item?csuId=1001&forkmallapp=1"));
        // every interceptor sees the link, even after one claimed it
        assertEquals(2, seen.size());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://web.example/x?closewebpage=1"));
        // No interceptor claims an unmarked link, so the WebView is left to load it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://web.example/other"));
        // A null URL is not claimed. The cast selects the String overload of
        // shouldOverrideUrlLoading.
        assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
    }

    @Test
    public void aPageThatFailsShowsTheRetryOverlayOverABlankPageAndRetryHidesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterceptionWebFragment fragment = new InterceptionWebFragment();
        List<String> failed = new ArrayList<>();
        fragment.setPageListener(new InterceptionWebFragment.PageEventListener() {
            @Override
            public void onReceivedError(WebView webView, String failingUrl) {
                failed.add(failingUrl);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        });
        int[] retries = new int[1];
        // the host sets its retry before the fragment has a view, as the sales page does
        fragment.setRetryClickListener(v -> {
            retries[0]++;
            // The retry reloads the same page, so the last loaded URL moves from about:blank back
            // to the page.
            fragment.loadUrl("https://web.example/sales");
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadUrl("https://web.example/sales");
        WebView webView = fragment.getWebView();

        // Calls the four-argument onReceivedError directly, as the WebView would for a failed
        // page.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "offline",
                "https://web.example/sales");
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
        // Under the overlay, the failed page is replaced by about:blank.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://web.example/sales", failed.get(0));

        fragment.retryButton.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, fragment.errorView.getVisibility());
        // The host's loadUrl in the retry listener has replaced the blank page.
        assertEquals("https://web.example/sales", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aRetrySetOnceTheViewExistsStillHidesTheOverlay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InterceptionWebFragment fragment = new InterceptionWebFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int[] retries = new int[1];
        // The listener is set only after commitNow, once retryButton exists, and a click must
        // still hide the overlay.
        fragment.setRetryClickListener(v -> retries[0]++);
        WebView webView = fragment.getWebView();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "offline",
                "https://web.example/sales");

        fragment.retryButton.performClick();
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, fragment.errorView.getVisibility());
    }
}
