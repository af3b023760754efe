package com.dianping.titans.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTDownloadImage;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.DownloadImageTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.service.SWDBHelper;
import com.dianping.titans.service.ServiceWorkerManager;
import com.dianping.titansadapter.AbstractJSBPerformer;

import android.os.Looper;

import com.dianping.nvnetwork.HttpHeader;
import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.titans.shark.SharkManager;
import com.sankuai.meituan.android.knb.KNBSharkModule;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private Activity activity;
    private WebView webView;
    private WebViewJsHost host;

    @Before
    public void openPage() {
        // the web container as an earlier test's app start left it
        BridgeManager.setJSBPerformer(null);
        SharkManager.setSharkModule(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        host = new WebViewJsHost(activity, webView);
        // The loaded URL is the page URL that prompt passes with each message.
        webView.loadUrl("https://shop.example/goods?id=3");
    }

    @After
    public void dropPerformer() {
        BridgeManager.setJSBPerformer(null);
    }

    /** What the page's script does: prompt() with the bridge message. */
    private void prompt(String method, String args) {
        String message = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=7";
        // onJsPrompt returning true means the bridge took the message.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", null));
    }

    /** A bridge call and the answer the page gets. */
    private JSONObject call(String method, String args) throws Exception {
        prompt(method, args);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.KNBBridge && window.KNBBridge.callback(\"7\","));
        // The answer sits between the first comma and the closing parenthesis: for
        // callback("7",{"status":"success"}) the substring is {"status":"success"}. The prefix has
        // no comma before the callback id.
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void storeRetrieveAndRemoveShareThePageStorage() throws Exception {
        assertEquals("success", call("store", "{\"key\":\"cart\",\"value\":\"3 items\"}").getString("status"));
        assertEquals("3 items", call("retrieve", "{\"key\":\"cart\"}").getString("value"));

        assertEquals("success", call("remove", "{\"key\":\"cart\"}").getString("status"));
        // After remove the key is gone, and retrieve answers a null value rather than an error.
        assertTrue(call("retrieve", "{\"key\":\"cart\"}").isNull("value"));
    }

    @Test
    public void getVersionAnswersTheAppVersion() throws Exception {
        assertEquals("4.46.1", call("getVersion", "{}").getString("version"));
    }

    @Test
    public void onScrollAndOffScrollSwitchScrollEvents() throws Exception {
        call("onScroll", "{}");
        // onScroll makes the host report scrolling, and offScroll turns it off again.
        assertTrue(host.isOnScroll());
        assertEquals("success", call("offScroll", "{}").getString("status"));
        assertFalse(host.isOnScroll());
    }

    @Test
    public void popToOpensTheUrlOnTopOfTheStack() throws Exception {
        assertEquals("success", call("popTo", "{\"url\":\"kmall://www.example/home\"}").getString("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("kmall://www.example/home", started.getDataString());
        // The flags must be exactly CLEAR_TOP, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void isInstalledAppChecksThePackageName() throws Exception {
        // The test app's own package counts as installed; a name that is not a valid package name
        // answers 0, like a missing one.
        assertEquals(1, call("isInstalledApp", "{\"package\":\"com.priratia.xgfe.android.kmall\"}").getInt("installed"));
        assertEquals(0, call("isInstalledApp", "{\"package\":\"com.example.absent\"}").getInt("installed"));
        assertEquals("no valid package name", 0, call("isInstalledApp", "{\"package\":\"9lives\"}").getInt("installed"));
    }

    @Test
    public void sendSmsOpensTheMessagingAppWithTheText() throws Exception {
        assertEquals("success", call("sendSMS", "{\"recipients\":\"10086\",\"content\":\"order 42 shipped\"}").getString("status"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:10086", started.getDataString());
        assertEquals("order 42 shipped", started.getStringExtra("sms_body"));

        assertEquals("no content", call("sendSMS", "{\"recipients\":\"10086\"}").getString("errorMsg"));
        // A failed check starts nothing, so the next started activity is null.
        assertNull("nothing to send", shadowOf(activity).getNextStartedActivity());

        // With checkActivities on, Robolectric fails to start an intent that no activity resolves,
        // and the handler answers "no sms app"; this call also sends no recipients.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("no sms app", call("sendSMS", "{\"content\":\"order 42 shipped\"}").getString("errorMsg"));
    }

    @Test
    public void showSharePanelOpensTheShareSheet() throws Exception {
        JSONObject answer = call("showSharePanel", "{\"title\":\"Spring sale\",\"desc\":\"20% off\",\"url\":\"https://shop.example/sale\"}");
        assertEquals("success", answer.getString("status"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is desc, a space, then url; title goes in as the subject.
        assertEquals("20% off https://shop.example/sale", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Spring sale", send.getStringExtra(Intent.EXTRA_SUBJECT));

        answer = call("showSharePanel", "{\"desc\":\"nothing to open\"}");
        // With no title or url, nothing is opened and errorCode 3196 comes back.
        assertEquals(3196, answer.getInt("errorCode"));
    }

    @Test
    public void shareToChannelAnswersWithTheShareResult() throws Exception {
        // Without a channel arg, the bridge call answers 3199 at once.
        assertEquals(3199, call("shareToChannel", "{\"title\":\"Spring sale\"}").getInt("errorCode"));

        // as the host does: one handler per call, which later hears the activity result
        JsHandler handler = JsHandlerFactory.createJsHandler(host,
                "js://_?method=shareToChannel&callbackId=7&args=" + Uri.encode("{\"channel\":\"wx\",\"title\":\"Spring sale\"}"));
        handler.doExec();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Request code 3190 with RESULT_CANCELED makes the handler evaluate a callback that
        // carries errorCode 3200.
        handler.onActivityResult(3190, Activity.RESULT_CANCELED, null);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"errorCode\":3200"));
    }

    @Test
    public void registerServiceWorkerKeepsTheScopesScript() throws Exception {
        ServiceWorkerManager.createInstance(activity);
        JSONObject answer = call("registerServiceWorker", "{\"scope\":\"shop\",\"script\":\"https://shop.example/sw.js\"}");
        assertEquals("success", answer.getString("status"));
        // Registering the same scope again replaces its script: one row remains, holding sw2.js.
        call("registerServiceWorker", "{\"scope\":\"shop\",\"script\":\"https://shop.example/sw2.js\"}");
        try (Cursor cursor = SWDBHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT url FROM s_config WHERE scope = ? AND file IS NULL", new String[]{"shop"})) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("https://shop.example/sw2.js", cursor.getString(0));
        }

        answer = call("registerServiceWorker", "{\"scope\":\"shop\"}");
        assertEquals("fail", answer.getString("status"));
        assertEquals("no script", answer.getString("errorMsg"));
    }

    @Test
    public void handleBackPressedLetsThePageTakeTheBackKey() throws Exception {
        assertEquals("success", call("ready", "{}").getString("status"));
        // After ready the page has not asked for the back key, so the host lets the back press
        // through.
        assertFalse(host.onBackPressed());

        assertEquals("success", call("handleBackPressed", "{}").getString("status"));
        // Once the page has asked, the host keeps the back press and tells the page with a status
        // of action.
        assertTrue(host.onBackPressed());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"status\":\"action\""));

        // handle set to 1 gives the back key back to the host.
        call("handleBackPressed", "{\"handle\":1}");
        assertFalse(host.onBackPressed());

        JSONObject answer = call("setLLButton", "{}");
        assertEquals("no title bar on a bare page", "no title bar button", answer.getString("msg"));
    }

    @Test
    public void publishAndPostMessageReachTheAppAndThePages() throws Exception {
        assertEquals("success", call("publish", "{\"action\":\"com.example.refresh\",\"data\":\"cart\"}").getString("status"));
        // publish becomes an app broadcast that carries the action and a data extra.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.example.refresh", broadcast.getAction());
        assertEquals("cart", broadcast.getStringExtra("data"));

        // postMessage gets no callback answer, so prompt is used, and the evaluated script is
        // checked for the type, passed as action, and for the data.
        prompt("postMessage", "{\"type\":\"cartChanged\",\"data\":{\"count\":2}}");
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"count\":2") && js.contains("\"action\":\"cartChanged\""));
    }

    @Test
    public void preloadPageChecksItsArgsFirst() throws Exception {
        // The checks run in this order: level missing, a level such as "high" that is not
        // accepted, name missing, then no preload config for the name.
        assertEquals("no level", call("preloadPage", "{\"minLevel\":\"1\",\"name\":\"home\"}").getString("errorMsg"));
        assertEquals("level error", call("preloadPage", "{\"level\":\"high\",\"minLevel\":\"1\",\"name\":\"home\"}").getString("errorMsg"));
        assertEquals("no name", call("preloadPage", "{\"level\":\"2\",\"minLevel\":\"1\"}").getString("errorMsg"));
        assertEquals("no preload config for home",
                call("preloadPage", "{\"level\":\"2\",\"minLevel\":\"1\",\"name\":\"home\"}").getString("errorMsg"));
    }

    @Test
    public void syncLogUploadsTheDaysLogOnlyWithADate() throws Exception {
        assertEquals("success", call("syncLog", "{\"date\":\"2026-12-14\"}").getString("status"));
        assertEquals(520, call("syncLog", "{}").getInt("errorCode"));
    }

    @Test
    public void sharkSendsThePagesRequestThroughTheAppsNetwork() throws Exception {
        // With no shark module installed, the call is unsupported.
        assertEquals("ERR_NOT_SUPPORTED", call("shark", "{\"url\":\"https://shop.example/api\"}").getString("errorMsg"));
        final Request[] sent = new Request[1];
        SharkManager.setSharkModule(new KNBSharkModule(new NVNetworkService() {
            @Override
            public Observable<Response> exec(Request request) {
                sent[0] = request;
                return Observable.just(new Response.Builder().statusCode(200).result("{\"ok\":1}".getBytes())
                        .headerList(Collections.singletonList(new HttpHeader("Content-Type", "application/json"))).build());
            }

            @Override
            public Response execSync(Request request) {
                return null;
            }
        }));
        try {
            // With a module installed but empty args, the call fails with 520.
            assertEquals(520, call("shark", "{}").getInt("errorCode"));
            prompt("shark", "{\"url\":\"https://shop.example/api\",\"method\":\"post\",\"body\":\"a=1\",\"headers\":{\"X-Id\":\"5\"}}");
            // The answer reaches the page only after the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            // The page's lowercase post is sent as POST, and the page's header is kept.
            assertEquals("POST", sent[0].method());
            assertEquals("5", sent[0].headers().get("X-Id"));
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            JSONObject answer = new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
            assertEquals(200, answer.getInt("statusCode"));
            assertEquals("{\"ok\":1}", answer.getString("body"));
            assertEquals("application/json", answer.getJSONObject("headers").getString("Content-Type"));
        } finally {
            // Reset even when an assertion fails, since the module is static and would reach later
            // tests.
            SharkManager.setSharkModule(null);
        }
    }

    @Test
    public void aHandlerTheServiceLoaderRegistersAnswersByItsName() throws Exception {
        // Even with {} as args, the handler answers fail with code 521.
        JSONObject answer = call("kl.requestPermissions", "{}");
        assertEquals("fail", answer.getString("status"));
        assertEquals(521, answer.getInt("errorCode"));
        assertEquals("params must not be null!", answer.getString("errorMsg"));
    }

    @Test
    public void unknownMethodAndBadArgsTakeTheErrorPaths() throws Exception {
        JSONObject answer = call("noSuchMethod", "{}");
        assertEquals("fail", answer.getString("status"));
        // The key here is errMsg, not the errorMsg that the other failures use.
        assertEquals("ERR_NOT_IMPLEMENTED", answer.getString("errMsg"));

        // args that are no JSON object read as empty: no key stored under "null"
        call("store", "[1]");
        assertTrue(call("retrieve", "{}").isNull("value"));
    }

    /**
     * A performer that does nothing for each required method except downloadImage, which keeps the
     * call's arguments and answers success at once with fixed image data.
     */
    static class Performer extends AbstractJSBPerformer {
        /**
         * Set by downloadImage so the test can check which arguments arrived.
         */
        DownloadImageTitans download;

        @Override public void getCityInfo(IJSHandlerDelegate<TTCityInfo> d) { }
        @Override public void share(ShareTitans t, IJSHandlerDelegate<TTShare> d) { }
        @Override public void pay(PayTitans t, IJSHandlerDelegate<TTPay> d) { }
        @Override public void bind(BindTitans t, IJSHandlerDelegate<TTBind> d) { }
        @Override public void getUserInfo(IJSHandlerDelegate<TTUserInfo> d) { }
        @Override public void getFingerprint(GetFingerprintTitans t, IJSHandlerDelegate<TTFingerprint> d) { }
        @Override public void login(IJSHandlerDelegate<TTResult> d) { }
        @Override public void logout(IJSHandlerDelegate<TTResult> d) { }
        @Override public void uploadPhoto(UploadPhotoTitans t, IJSHandlerDelegate<TTUploadPhoto> d) { }

        @Override
        public void downloadImage(DownloadImageTitans titans, IJSHandlerDelegate<TTDownloadImage> delegate) {
            download = titans;
            TTDownloadImage result = new TTDownloadImage();
            result.imageData = "data:image/png;base64,AA==";
            delegate.successCallback(result);
        }
    }

    @Test
    public void downloadImageAndPlayVoiceGoToTheAppsPerformer() throws Exception {
        JSONObject answer = call("downloadImage", "{\"imageUrl\":\"https://img.example/a.png\"}");
        assertEquals("ERR_NOT_SUPPORTED", answer.getString("errorMsg"));

        Performer performer = new Performer();
        // as the app's start hands its performer to the container
        KNBWebManager.init(activity, null, null, performer, "kmall", 0, null);
        answer = call("downloadImage", "{\"imageUrl\":\"https://img.example/a.png\",\"quality\":80}");
        assertEquals("success", answer.getString("status"));
        assertEquals("data:image/png;base64,AA==", answer.getString("imageData"));
        // The performer got imageUrl and quality from the page's args.
        assertEquals("https://img.example/a.png", performer.download.imageUrl);
        assertEquals(80, performer.download.quality);

        answer = call("playVoice", "{\"localId\":\"v1\"}");
        assertEquals("fail", answer.getString("status"));
        // playVoice is left to AbstractJSBPerformer, whose answer is fail with NOT_IMPLEMENTED.
        assertEquals(AbstractJSBPerformer.NOT_IMPLEMENTED, answer.getString("errorMsg"));
    }

    @Test
    public void publishReachesPagesThatCalledTheBridge() throws Exception {
        // The page first makes a bridge call, so that publish reaches it.
        call("getVersion", "{}");
        JsHandlerFactory.publish(new JSONObject().put("action", "refresh"));
        // publish evaluates the JSON on the page through the bridge's publish function, guarded by
        // && so a page without that function does nothing.
        assertEquals("window.KNBBridge && window.KNBBridge.publish && window.KNBBridge.publish({\"action\":\"refresh\"})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
