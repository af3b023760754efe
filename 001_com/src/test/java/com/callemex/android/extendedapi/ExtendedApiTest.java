/*
 * Robolectric tests for device-facing APIs: each is found through the service loader by key and
 * registered on one dispatcher, which is bound to a fresh activity before every test. Each test
 * invokes an API by name with a Gson JSON parameter, then checks the status and data of the
 * returned context and any side effects, such as activities queued on the activity's shadow.
 * Volume reads the shadowed audio service, thermal recording relies on real sleeps, and the link
 * diagnostic runs against local JDK HTTP servers or a raw socket, polled until it leaves the
 * pending status.
 */
package com.callemex.android.extendedapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.callemex.android.extendedapi.getVolume.GetVolumeResponse;
import com.callemex.android.extendedapi.netLinkDiagnostic.NetLinkDiagnosticResponse;
import com.callemex.android.extendedapi.temperature.TemperatureReportResult;
import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The retail MSI APIs as the app's service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedApiTest {
    /**
     * Rebuilt by setUp for each test; the activities it starts are read back through its
     * Robolectric shadow.
     */
    private Activity activity;
    /**
     * The single dispatcher that every API is registered on and invoked through by name.
     */
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        // Only the first implementation found under each key is registered; get(0) throws if the
        // loader finds none, so setup fails for every test.
        List<IMsiApi> apis = ServiceLoaderManager.loadAll(IMsiApi.class, "retail_getVolume");
        Object api = apis.get(0);
        host.register(api);
        List<IMsiApi> scopeIntent = ServiceLoaderManager.loadAll(IMsiApi.class, "retail_scopeIntent");
        Object scopeApi = scopeIntent.get(0);
        host.register(scopeApi);
        // The loader keys differ from the names later passed to invoke, so the dispatcher must
        // resolve calls by names that the registered objects themselves carry.
        host.register(ServiceLoaderManager.loadAll(IMsiApi.class, "retail_sendIntent").get(0));
        host.register(ServiceLoaderManager.loadAll(IMsiApi.class, "retail.getTemperature").get(0));
        host.register(ServiceLoaderManager.loadAll(IMsiApi.class, "retail_netLinkDiagnostic").get(0));
    }

    /**
     * Builds the one-field parameter {"type": value} that getVolume is called with.
     */
    private static JsonObject type(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        return json;
    }

    @Test
    public void getVolumeAnswersTheStreamVolumeAsAShareOfItsMaximum() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Sets music to half its maximum with integer division and no flags, so no volume UI is
        // shown; for a maximum of 15 this gives 7.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);

        ApiContext result = host.invoke("getVolume", type("music"));
        assertEquals(ApiContext.STATUS_SUCCESS, result.status);
        // Keeps max / 2 as an integer and rounds the share to one decimal: for max 15, 10.0 * 7 /
        // 15 is 4.67, rounded to 5, so 0.5 is expected.
        double expected = Math.round(10.0 * (max / 2) / max) / 10.0;
        // The 0.0001 delta only absorbs floating-point error, so any other rounding of the share
        // fails the test.
        assertEquals(expected, ((GetVolumeResponse) result.data).volume, 0.0001);
    }

    @Test
    public void getVolumeRejectsAnUnknownStreamType() {
        // An unrecognised stream type is answered with the CONTEXT_IS_NULL status code rather than
        // success.
        ApiContext result = host.invoke("getVolume", type("speaker"));
        assertEquals(ExtendedApiStatus.CONTEXT_IS_NULL.code, result.status);
    }

    @Test
    public void sendScopeIntentOpensTheSettingsPageOfTheScope() {
        JsonObject wifi = new JsonObject();
        wifi.addProperty("scope", "scope.wifi");
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendScopeIntent", wifi).status);
        // getNextStartedActivity removes the intent from the shadow's queue, so each later read
        // sees only what the next invoke started.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened.getAction());

        // without a scope the app's own details page opens
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendScopeIntent", new JsonObject()).status);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        JsonObject unknown = new JsonObject();
        unknown.addProperty("scope", "scope.camera");
        // A scope outside the handled ones is rejected with PARAM_VALUE_IS_INVALID.
        assertEquals(ExtendedApiStatus.PARAM_VALUE_IS_INVALID.code, host.invoke("sendScopeIntent", unknown).status);
    }

    /**
     * Builds a sendIntent parameter: a component object naming the package and class to start, and
     * an extras object whose string entries are expected on the started intent.
     */
    private static JsonObject component(String className) {
        JsonObject component = new JsonObject();
        component.addProperty("packageName", "com.priratia.xgfe.android.kmall");
        component.addProperty("className", className);
        JsonObject param = new JsonObject();
        param.add("component", component);
        JsonObject extras = new JsonObject();
        extras.addProperty("from", "web");
        param.add("extras", extras);
        return param;
    }

    @Test
    public void sendIntentStartsAnExportedActivityWithTheExtras() {
        ApiContext result = host.invoke("sendIntent", component("com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity"));
        assertEquals(ApiContext.STATUS_SUCCESS, result.status);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        // The started intent must target exactly the named class and carry the from=web extra
        // copied from the parameter.
        assertEquals("com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity", opened.getComponent().getClassName());
        assertEquals("web", opened.getStringExtra("from"));
    }

    @Test
    public void sendIntentRefusesTheAppsOwnUnexportedActivityAndMissingParams() {
        ApiContext hidden = host.invoke("sendIntent",
                component("com.rentenia.android.debug.switchenv.virtual.SwitchVirtualTransferActivity"));
        // The named class is refused with status 1003, and the next line checks that nothing was
        // started.
        assertEquals(1003, hidden.status);
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        // A null parameter yields the dispatcher's ERROR_PARAM status.
        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("sendIntent", null).status);
    }

    @Test
    public void thermalRecordIsFetchedOnceAfterItsStart() throws Exception {
        JsonObject param = new JsonObject();
        param.addProperty("fetchInterval", 10);
        // The interval is passed as a JSON number; the status 500 on the repeated start shows the
        // first recording is still running.
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("startThermalRecord", param).status);
        // a second start while recording is refused
        assertEquals(500, host.invoke("startThermalRecord", param).status);
        // This is a real sleep, so the recording runs on its own before the record is read.
        Thread.sleep(100);

        ApiContext record = host.invoke("getThermalRecord", null);
        assertEquals(ApiContext.STATUS_SUCCESS, record.status);
        TemperatureReportResult result = (TemperatureReportResult) record.data;
        // the first sample sets the start
        assertTrue(result.getStartTime() > 0 && result.getEndTime() >= result.getStartTime());

        // A second read with no new start fails with status 500 and error code 20001, so each
        // start yields one record.
        ApiContext again = host.invoke("getThermalRecord", null);
        assertEquals(500, again.status);
        assertEquals(20001, again.errorInfo.code);
    }

    @Test
    public void thermalRecordStartsAgainAfterAStartWithoutInterval() throws Exception {
        JsonObject none = new JsonObject();
        none.addProperty("fetchInterval", 0);
        // A zero interval is refused with ERROR_INTERNAL; the successful start that follows shows
        // the failed attempt left no recording running, since a start during a recording returns
        // 500.
        assertEquals(MsiApiDispatcher.ERROR_INTERNAL, host.invoke("startThermalRecord", none).status);

        JsonObject param = new JsonObject();
        param.addProperty("fetchInterval", 10);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("startThermalRecord", param).status);
        Thread.sleep(100);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("getThermalRecord", null).status);
    }

    /**
     * Invokes the diagnostic, then polls the same returned context every 20 ms for up to 1500
     * rounds, about 30 s, while it stays STATUS_PENDING; it is returned even if still pending, so
     * a hang shows up as a failed status assertion.
     */
    private ApiContext diagnose(String url) throws InterruptedException {
        JsonObject param = new JsonObject();
        param.addProperty("url", url);
        ApiContext call = host.invoke("netLinkDiagnostic", param);
        for (int i = 0; i < 1500 && call.status == ApiContext.STATUS_PENDING; i++) {
            Thread.sleep(20);
        }
        return call;
    }

    @Test
    public void netLinkDiagnosticAnswersARefusedLinkWithItsErrorAndFailsABadUrl() throws Exception {
        // Port 0 binds a free port; stopping the never-started server at once leaves a URL where
        // nothing listens, so the connection is refused.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
        server.stop(0);
        ApiContext refused = diagnose(url);
        // A refused link still ends in STATUS_SUCCESS: the failure shows up as a non-empty errMsg
        // beside the requested URL.
        assertEquals(ApiContext.STATUS_SUCCESS, refused.status);
        assertEquals(url, ((NetLinkDiagnosticResponse) refused.data).requestUrl);
        assertTrue(((NetLinkDiagnosticResponse) refused.data).errMsg.length() > 0);
        // a url the request can't be built from ends in report code 2
        assertEquals(1002, diagnose("no url at all").status);
    }

    @Test
    public void netLinkDiagnosticAnswersALinkWhoseHandshakeFails() throws Exception {
        // a plain http server behind an https url: the handshake and the certificate check after it both fail
        ServerSocket plain = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Accept loop on its own thread: each connection gets a plain HTTP 400 reply and is then
        // drained until the client closes or 5 s pass; closing the server socket in finally makes
        // accept throw, which ends the loop.
        new Thread(() -> {
            while (!plain.isClosed()) {
                try (Socket socket = plain.accept()) {
                    // The reply is written before anything is read, so the client's TLS handshake
                    // receives plain text.
                    socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes());
                    socket.setSoTimeout(5000);
                    while (socket.getInputStream().read() != -1) {
                    }
                } catch (IOException e) {
                }
            }
        }).start();
        try {
            // Pointing https at the plain port makes the link fail at TLS, yet the diagnostic
            // still succeeds and echoes the URL.
            String url = "https://127.0.0.1:" + plain.getLocalPort() + "/ping";
            ApiContext call = diagnose(url);
            assertEquals(ApiContext.STATUS_SUCCESS, call.status);
            assertEquals(url, ((NetLinkDiagnosticResponse) call.data).requestUrl);
        } finally {
            plain.close();
        }
    }

    @Test
    public void netLinkDiagnosticTimesTheLinkToTheGivenUrl() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers /ping with 200, the 2-byte body "ok" and a custom Shop header that the test
        // reads back from the diagnostic's response headers.
        server.createContext("/ping", exchange -> {
            exchange.getResponseHeaders().add("Shop", "open");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
            ApiContext call = diagnose(url);
            assertEquals(ApiContext.STATUS_SUCCESS, call.status);
            NetLinkDiagnosticResponse answer = (NetLinkDiagnosticResponse) call.data;
            assertEquals(url, answer.requestUrl);
            // respHeaders is read through a raw Map cast, so the header must appear under the
            // exact key Shop.
            assertEquals("open", ((Map) answer.respHeaders).get("Shop"));
            // The link event model must record the server's actual port and the loopback address
            // named in the URL.
            assertEquals(server.getAddress().getPort(), answer.netLinkEventModel.port);
            assertEquals("127.0.0.1", answer.netLinkEventModel.ipAddress);
        } finally {
            server.stop(0);
        }
        // an empty url is refused before any request
        JsonObject empty = new JsonObject();
        empty.addProperty("url", "");
        // The direct invoke, without polling, already returns 1001, so an empty URL is judged
        // synchronously.
        assertEquals(1001, host.invoke("netLinkDiagnostic", empty).status);
    }
}
