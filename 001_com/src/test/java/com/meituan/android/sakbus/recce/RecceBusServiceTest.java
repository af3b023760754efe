package com.meituan.android.sakbus.recce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dianping.titans.js.WebViewJsHost;
import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.b;
import com.meituan.android.recce.bridge.f;
import com.meituan.android.recce.common.bridge.eventCenter.EventCenter;
import com.meituan.android.recce.common.bridge.eventCenter.EventSubscriber;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.sakbus.BusTestService;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.proxy.HeadlessProxy;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.recce.adapter.RecceContainerActivity;
import com.meituan.android.sakbus.recce.bridge.RecceBridgeHandler;
import com.meituan.android.sakbus.recce.bridge.SakBusBridgeProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A web page asks the bus for the Recce services that the Horn config names and the device has installed. */
@RunWith(RobolectricTestRunner.class)
public class RecceBusServiceTest {
    private Activity activity;
    private WebView webView;

    @Before
    public void configureBusAndOpenPage() throws Exception {
        // The prompt helper reads webView's chrome client, so the JS host is built for its effect
        // on webView and is not kept.
        BusTestService.startBus();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        new WebViewJsHost(activity, webView);
    }

    @After
    public void closeServices() {
        BusCore.getInstance().proxies.clear();
    }

    private JSONObject call(String method, String args) throws Exception {
        prompt(method, args);
        return lastAnswer();
    }

    private void prompt(String method, String args) {
        String message = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=5";
        // onJsPrompt returns true when the client has handled the prompt, so false here means the
        // bridge did not take the message.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", message, "", null));
    }

    private JSONObject lastAnswer() throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Every call uses callback id 5, so only the latest evaluated script holds the answer to
        // the latest call.
        assertTrue(js, js.startsWith("window.KNBBridge && window.KNBBridge.callback(\"5\","));
        // Cuts out the JSON argument: it starts just after the first comma, which follows the
        // quoted "5", and ends before the closing parenthesis.
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    private String request(String name, String type) throws Exception {
        // Name and type are spliced into the JSON unescaped, so they must not contain quotes.
        JSONObject answer = call("bus.requestService", "{\"serviceName\":\"" + name + "\",\"serviceVersion\":\"1.0.0\",\"type\":\"" + type + "\"}");
        assertEquals(answer.toString(), "success", answer.getString("status"));
        return answer.getString("data");
    }

    @Test
    public void headlessServiceBootsWhenItsBundleIsReadyAndItsBridgeAnswersTheBundle() throws Exception {
        String serviceId = request("wallet", "headless");
        // boot gives no answer by itself; posting the ready event for this id is what makes the
        // bridge answer, so lastAnswer is read only after the post.
        prompt("bus.boot", "{\"serviceId\":\"" + serviceId + "\"}");
        EventCenter.getInstance().post("bus_event_ready_" + serviceId, "");
        assertEquals("success", lastAnswer().getString("status"));

        // no bundle runs here, so a call into it has no result
        JSONObject result = call("bus.callAsync", "{\"serviceId\":\"" + serviceId + "\",\"methodName\":\"pay\",\"args\":[1]}");
        assertEquals(404, result.getInt("errorCode"));
        assertEquals("recceEventResult is null", result.getString("errorMsg"));

        // The headless proxy's server is the RecceHeadlessService, whose root view holds the
        // bridge registered under bus.bridge_adapter.
        RecceRootView rootView = ((RecceHeadlessService) ((HeadlessProxy) BusCore.getInstance().getProxy(serviceId)).server).rootView;
        RecceBridgeHandler bridge = (RecceBridgeHandler) rootView.getBridge("bus.bridge_adapter");
        // Both bridge calls below answer before the assertions, in call order, so index 0 is
        // getEnv and index 1 is subscribe.
        final List<String> answers = new ArrayList<>();
        f callback = new f() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok " + result);
            }

            @Override
            public void onFail(String error) {
                answers.add("fail " + error);
            }
        };
        bridge.bridgeInvoke("getEnv", new JsonObject(), callback);
        JsonObject event = new JsonObject();
        // Subscribing on behalf of an unknown service id fails with code 500, because no proxy is
        // found for it.
        event.addProperty("serviceId", "gone");
        event.addProperty("eventName", "pay_result");
        bridge.bridgeInvoke("subscribe", event, callback);
        assertEquals("ok {\"enabled\":true,\"os\":\"Android\",\"version\":\"2.0\"}", answers.get(0));
        assertEquals("fail {\"status\":\"fail\",\"code\":500,\"data\":\"subscribe proxy is null\"}", answers.get(1));
    }

    @Test
    public void pageServiceOpensTheRecceContainerThatAnswersItsCallsAndReportsItsClose() throws Exception {
        String serviceId = request("pay", "page");
        prompt("bus.boot", "{\"serviceId\":\"" + serviceId + "\"}");
        // Booting a page service starts an activity whose data URI has the examplepayment scheme;
        // that same intent is used to build the container.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("examplepayment", open.getData().getScheme());
        // the app's bus init task registers the bus bridge for every Recce page
        b.d(new SakBusBridgeProvider());
        ActivityController<RecceContainerActivity> container = Robolectric.buildActivity(RecceContainerActivity.class, open).setup();
        assertSame(container.get(), ((RecceBridgeHandler) container.get().recceRootView.getBridge("bus.bridge_adapter")).b());
        // The Recce root view must sit directly in the container's own view group.
        assertTrue(container.get().recceRootView.getParent() == container.get().container);
        // pageUrl must start with the pay-page recce address followed by a business_data query
        // parameter.
        assertTrue(container.get().pageUrl, container.get().pageUrl.startsWith("recce://pay/pay-page?business_data="));
        EventCenter.getInstance().post("bus_event_ready_" + serviceId, "");
        assertEquals("success", lastAnswer().getString("status"));

        prompt("bus.callAsync", "{\"serviceId\":\"" + serviceId + "\",\"methodName\":\"pay\",\"args\":[1]}");
        // The page service answers callAsync through the main looper, so the looper is idled
        // before the answer is read.
        ShadowLooper.idleMainLooper();
        assertEquals(404, lastAnswer().getInt("errorCode"));

        // Tearing the container down publishes a closed event for the service to the web page,
        // which shows up as the last evaluated script.
        container.pause().stop().destroy();
        String published = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(published, published.contains("\"action\":\"bus_event_closed_" + serviceId + "\""));
    }

    @Test
    public void aPageThatUnsubscribesLeavesTheOtherListenersOfTheEvent() {
        final List<String> heard = new ArrayList<>();
        EventSubscriber other = new EventSubscriber() {
            @Override
            public void onEvent(String data) {
                heard.add(data);
            }
        };
        // An outside listener on the same event name must survive every service's unsubscribe.
        EventCenter.getInstance().addSubscriber("pay_result", other);
        EventParam param = new EventParam();
        param.eventName = "pay_result";
        param.pageId = "s1";
        // Each of the three service kinds subscribes and then unsubscribes page s1; if any of them
        // dropped every pay_result listener, the post would reach nobody.
        for (BusHeadlessServer service : new BusHeadlessServer[]{new RecceHeadlessService(), new ReccePageService(), new RecceComponentService()}) {
            service.subscribe(param);
            service.unsubscribe(param);
        }
        EventCenter.getInstance().post("pay_result", "paid");
        // The outside listener is removed so it cannot hear posts from other tests.
        EventCenter.getInstance().removeSubscriber(other);
        assertEquals(Arrays.asList("paid"), heard);
    }

    @Test
    public void aServiceWithoutAnInstalledBundleIsRefused() throws Exception {
        // Deleting the installed bundle file under the app's files dir makes requestService refuse
        // the headless wallet service with 500.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "recce/offline/wallet-headless/3/index.js").delete();
        JSONObject answer = call("bus.requestService", "{\"serviceName\":\"wallet\",\"serviceVersion\":\"1.0.0\",\"type\":\"headless\"}");
        assertEquals(500, answer.getInt("errorCode"));
        assertEquals("no available offline bundle", answer.getString("errorMsg"));
    }
}
