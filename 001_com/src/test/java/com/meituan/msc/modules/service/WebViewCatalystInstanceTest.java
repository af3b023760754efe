/*
 * Robolectric tests that open an MSCActivity, take its jsRuntime as a WebViewCatalystInstance, and
 * inspect its WebView through ShadowWebView. The first test covers the registered JavaScript
 * interface, synchronous MSI calls, module config lookups, a JS call held until the AppLoader's
 * tasks run, the script's returned queue of native calls, and teardown. The second test checks
 * inputs that must evaluate no script at all. Work moves between the JS queue thread and the main
 * looper, so the tests poll with short sleeps while idling the looper.
 */
package com.meituan.msc.modules.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.webkit.WebView;

import com.meituan.msc.modules.apploader.AppLoader;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.RuntimeRegistry;
import com.meituan.msc.modules.page.PageListener;
import com.meituan.msc.modules.page.render.webview.impl.SystemWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/**
 * The MSC container's service layer runs in a WebView: the page's scripts reach the engine's native
 * modules through the bridge object it hands to the WebView, and its calls to the scripts wait for
 * the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewCatalystInstanceTest {

    @Before
    public void clearLog() {
        // The first test asserts on the first MSCActivity log entry, so earlier logs must be gone.
        ShadowLog.clear();
    }

    private static ActivityController<MSCActivity> container(String appId) {
        Intent intent = new Intent().putExtra("appId", appId).putExtra("targetPath", "/pages/index/index");
        return Robolectric.buildActivity(MSCActivity.class, intent).setup();
    }

    private static EngineContext engineOf(String appId) {
        // Scans the registry by app id and returns the first match, or null.
        for (EngineContext running : RuntimeRegistry.getAllRuntimes()) {
            if (appId.equals(running.getAppId())) {
                return running;
            }
        }
        return null;
    }

    /** Runs what the JS queue holds now. */
    private static void drainJsThread(WebViewCatalystInstance service) throws Exception {
        // The JS queue runs in order, so when a queued no-op completes, everything queued before
        // it has run. The wait is capped at 5 seconds.
        service.getReactQueueConfiguration().getJSQueueThread().callOnQueue(() -> null).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void theContainersServiceScriptsCallTheHostsMsiApisThroughTheWebViewBridge() throws Exception {
        ActivityController<MSCActivity> controller = container("service_app");
        WebViewCatalystInstance service = (WebViewCatalystInstance) controller.get().jsRuntime;
        WebView webView = ((SystemWebView) service.webView).getWebView();
        ShadowWebView shadow = shadowOf(webView);
        ModuleBridge bridge = (ModuleBridge) shadow.getJavascriptInterface("WebViewServiceBridge");
        // The service itself is the object handed to the WebView under this name.
        assertSame(service, bridge);
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to its maximum, so getVolume must answer 1.0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // a script's synchronous call of the MSI module: the host's getVolume answers
        JSONObject answer = new JSONObject(bridge.nativeCallSyncHook("MSI", "invoke", "[\"getVolume\",{\"type\":\"music\"}]"))
                .getJSONObject("data");
        assertEquals(200, answer.getInt("status"));
        assertEquals(1.0, answer.getJSONObject("data").getDouble("volume"), 0.0);
        // An unknown API still answers in the same wrapping, with status 404.
        assertEquals(404, new JSONObject(bridge.nativeCallSyncHook("MSI", "invoke", "[\"noSuchApi\",{}]"))
                .getJSONObject("data").getInt("status"));
        assertEquals("invoke", new JSONObject(bridge.getNativeModuleConfig("MSI")).getJSONArray("methods").getString(0));
        // An unknown module yields the string "null", not a Java null.
        assertEquals("null", bridge.getNativeModuleConfig("NoSuchModule"));

        // a call to the scripts runs once the launch has put the app's packages in
        service.getJSModule(PageListener.class).onResize(new JSONObject().put("width", 360), 7);
        // Runs the launch tasks and waits up to 5 seconds for them to finish.
        engineOf("service_app").getService(AppLoader.class).getTaskManager().execute().get(5, TimeUnit.SECONDS);
        // Polls for about one second, 50 times 20 ms. Idling the main looper is needed because
        // evaluation happens there.
        for (int i = 0; i < 50 && shadow.getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The call becomes a single callFunctionReturnFlushedQueue script holding the module, the
        // method and the JSON arguments.
        assertEquals("javascript:window.__jsBatchedBridge.callFunctionReturnFlushedQueue("
                        + "'PageListener', 'onResize', [{\"width\":360},7])",
                shadow.getLastEvaluatedJavascript());

        // the script answers with its queue of native calls: one to a module the engine doesn't have
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("[[\"NoSuchModule\"],[\"run\"],[[]],1]");
        // The returned queue is processed on the JS thread, so the queue is drained before the log
        // is read.
        drainJsThread(service);
        assertTrue(ShadowLog.getLogsForTag("MSCActivity").get(0).msg
                .contains("unknown module: NoSuchModule"));

        // the page's end ends the service: its WebView is destroyed on the main thread after the queues pass it on
        controller.pause().stop().destroy();
        // The service reports itself destroyed at once, while the WebView's own destroy arrives
        // later on the main thread.
        assertTrue(service.isDestroyed());
        for (int i = 0; i < 50 && !shadow.wasDestroyCalled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadow.wasDestroyCalled());
    }

    @Test
    public void emptyNamesAndADestroyedServiceReachNoScript() throws Exception {
        ActivityController<MSCActivity> controller = container("service_rules_app");
        WebViewCatalystInstance service = (WebViewCatalystInstance) controller.get().jsRuntime;
        ShadowWebView shadow = shadowOf(((SystemWebView) service.webView).getWebView());

        // An empty method name is refused with null.
        assertNull(service.executeJSFunction("AppListener", "", "[]"));
        // Arguments that are not JSON are refused with null.
        assertNull(service.executeListFunction("List", "render", "p", "m", "not json"));
        // The module name "null" is refused here as well.
        assertNull(service.nativeCallSyncHook("null", "invoke", "[]"));
        service.nativeFlushQueueImmediate("null");
        // Idling lets any script these calls posted run, so a null result below means none was
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getLastEvaluatedJavascript());

        // The context is marked ready first. The refused call below can then only be blamed on the
        // destroy.
        service.notifyContextReady();
        controller.pause().stop().destroy();
        service.callFunction("AppListener", "onAppEnterBackground", new JSONArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadow.getLastEvaluatedJavascript());
    }
}
