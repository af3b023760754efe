package com.meituan.android.sakbus.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.dianping.titans.js.WebViewJsHost;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page talks to a headless bus service through the bus.* bridge methods. */
@RunWith(RobolectricTestRunner.class)
public class KnbBusJsHandlerTest {
    private WebView webView;
    private BusTestService service;

    @Before
    public void openPageWithService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        // The service's client wraps this web view, so bus events for "s1" are written back into
        // it.
        service = BusTestService.install("s1", new KnbEventBridge(new WebViewJsHost(activity, webView)));
    }

    @After
    public void dropService() {
        // The proxy map belongs to the shared singleton, so "s1" must be removed to keep tests
        // apart.
        BusCore.getInstance().proxies.remove("s1");
    }

    /** The page's bridge call, and the script that answered it last. */
    private String call(String method, String args) {
        // The message carries the bridge method, the URI-encoded args JSON and callbackId 9.
        // `onJsPrompt` must return true for a handled prompt, and the answer is the last script
        // evaluated.
        String message = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=9";
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", null));
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static JSONObject answer(String js) throws Exception {
        // Requires the callback prefix for id 9, then cuts from just after the first comma, the
        // one after "9", up to the last character. For example, `window.KNBBridge &&
        // window.KNBBridge.callback("9",{"status":"success"})` gives `{"status":"success"}`.
        assertTrue(js, js.startsWith("window.KNBBridge && window.KNBBridge.callback(\"9\","));
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void subscribedPageGetsServiceEventsUntilItUnsubscribes() throws Exception {
        assertEquals("success", answer(call("bus.subscribeParams", "{\"serviceId\":\"s1\",\"eventName\":\"pay_result\"}")).getString("status"));
        // While subscribed, the event comes back on callback 9 with action "pay_result" and data
        // "paid".
        BusTestService.sendEvent("s1", "pay_result", "paid");
        JSONObject event = answer(shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("pay_result", event.getString("action"));
        assertEquals("paid", event.getString("data"));

        assertEquals("success", answer(call("bus.unsubscribeParams", "{\"serviceId\":\"s1\",\"eventName\":\"pay_result\"}")).getString("status"));
        // After unsubscribing, the same event goes out through `KNBBridge.publish` instead of the
        // subscription callback.
        BusTestService.sendEvent("s1", "pay_result", "again");
        String published = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(published, published.startsWith("window.KNBBridge && window.KNBBridge.publish"));
        // The service itself saw only the subscribe and the unsubscribe.
        assertEquals("[subscribe pay_result, unsubscribe pay_result]", service.calls.toString());
    }

    @Test
    public void callAsyncAnswersWithTheServiceResult() throws Exception {
        // Args ["42"] reach the service, which answers "paid:42" as the callback's data.
        JSONObject result = answer(call("bus.callAsync", "{\"serviceId\":\"s1\",\"methodName\":\"pay\",\"args\":[\"42\"]}"));
        assertEquals("success", result.getString("status"));
        assertEquals("paid:42", result.getString("data"));
    }

    @Test
    public void callsForAnUnknownServiceAnswerTheBusError() throws Exception {
        // For a service with no proxy, subscribe answers errorCode 500 with "subscribe proxy is
        // null", and boot also answers 500.
        JSONObject subscribe = answer(call("bus.subscribeParams", "{\"serviceId\":\"nope\",\"eventName\":\"pay_result\"}"));
        assertEquals(500, subscribe.getInt("errorCode"));
        assertEquals("subscribe proxy is null", subscribe.getString("errorMsg"));
        assertEquals(500, answer(call("bus.boot", "{\"serviceId\":\"nope\"}")).getInt("errorCode"));
    }
}
