/*
 * A headless bus service and setup helpers shared by the container tests. `install` registers a
 * fresh instance in the shared `BusCore` singleton. `startBus` writes the Horn config and the
 * Recce bundle files, starts `SakBusCore` and Horn, then polls until lookups for the wallet and
 * pay services return servers. `sendEvent` feeds an event into the bus's event listener as a
 * service event. The instance records each call, subscribe and unsubscribe it receives, and
 * answers every call with "paid:" plus the call's first argument.
 */
package com.meituan.android.sakbus;

import android.app.Application;
import android.content.Context;

import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.SakBusCore;
import com.meituan.android.sakbus.core.heartbeat.HeartbeatTimer;
import com.meituan.android.sakbus.core.proxy.HeadlessProxy;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.client.ClientListener;
import com.meituan.android.sakbus.protocol.server.BusHeadlessServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.statistics.session.StatisticsSession;
import com.meituan.android.sakbus.statistics.utils.BusStatisticsUtil;
import com.meituan.android.sakbus.statistics.utils.StatisticsConfig;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.server.LocalHornServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A headless service on the bus for the container tests: records what reaches it, answers calls with "paid:<arg>". */
public class BusTestService implements BusHeadlessServer {
    /**
     * Records each call, subscribe and unsubscribe as "call <method>", "subscribe <event>" or
     * "unsubscribe <event>", in arrival order. Tests compare its toString, for example "[subscribe
     * pay_result, unsubscribe pay_result]". Each `install` makes a new instance, so the list
     * starts empty per service.
     */
    public final List<String> calls = new ArrayList<>();

    /** Puts a service on the bus under the id, with its client. */
    public static BusTestService install(String serviceId, ClientListener client) {
        // Statistics are set up before the proxy and its `StatisticsSession` are built.
        initStatistics();
        BusTestService service = new BusTestService();
        // The proxy goes into the process-wide singleton, so each test that installs a service
        // removes it again by id in its @After method.
        BusCore.getInstance().proxies.put(serviceId, new HeadlessProxy(serviceId, service, client,
                new StatisticsSession(serviceId), new HeartbeatTimer(serviceId)));
        return service;
    }

    /** Sets up the bus statistics as the app's bus init task does. */
    public static void initStatistics() {
        BusStatisticsUtil.init(RuntimeEnvironment.getApplication(), new StatisticsConfig() {
            @Override
            public int getAppId() {
                return 110;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    /**
     * The bus's Horn config for the tests: service "pay" has pages (version 1.0.0: pay-page 3.2, and pay-blocked 1 that
     * uuid u1 may not use; version 2.0.0: pay-next 1), service "wallet" 1.0.0 a headless Recce bundle wallet-headless 3 and a component wallet-card 1.
     */
    public static void writeHornConfig() throws Exception {
        // `sakbus.json` names two groups, and each group is read from a file named after it in the
        // same root.
        File root = LocalHornServer.shared().root();
        write(new File(root, "sakbus.json"), "{\"enabled\":true,\"list\":[{\"name\":\"sakbus_test_group\"},{\"name\":\"sakbus_wallet_group\"}]}");
        // pay-blocked carries `ab.blackList` ["u1"], so a core whose uuid is "u1" leaves it out of
        // the pay 1.0.0 page results.
        write(new File(root, "sakbus_test_group.json"), "{\"name\":\"pay\",\"enabled\":true,\"list\":["
                + "{\"serviceVersion\":\"1.0.0\",\"serviceTypes\":[{\"type\":\"page\",\"list\":[{\"server\":\"mrn\","
                + "\"versions\":[{\"bundleName\":\"pay-page\",\"bundleVersion\":\"3.2\",\"serverParams\":{\"pageAdapterType\":\"full\"}},"
                + "{\"bundleName\":\"pay-blocked\",\"bundleVersion\":\"1\",\"ab\":{\"blackList\":[\"u1\"]}}]}]}]},"
                + "{\"serviceVersion\":\"2.0.0\",\"serviceTypes\":[{\"type\":\"page\",\"list\":[{\"server\":\"mrn\","
                + "\"versions\":[{\"bundleName\":\"pay-next\",\"bundleVersion\":\"1\"}]}]}]}]}");
        write(new File(root, "sakbus_wallet_group.json"), "{\"name\":\"wallet\",\"enabled\":true,\"list\":[{\"serviceVersion\":\"1.0.0\","
                + "\"serviceTypes\":[{\"type\":\"headless\",\"list\":[{\"server\":\"recce\","
                + "\"versions\":[{\"bundleName\":\"wallet-headless\",\"bundleVersion\":\"3\"}]}]},"
                + "{\"type\":\"component\",\"list\":[{\"server\":\"recce\",\"versions\":[{\"bundleName\":\"wallet-card\",\"bundleVersion\":\"1\"}]}]}]}]}");
    }

    /** Starts the bus on that config as the app's bus init task does, with the Recce bundles installed. */
    public static void startBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        initStatistics();
        writeHornConfig();
        // Writes `files/recce/offline/<bundle>/<version>/index.js` for three bundles; pay-blocked
        // and pay-next get no files.
        for (String bundle : new String[]{"wallet-headless/3", "wallet-card/1", "pay-page/3.2"}) {
            write(new File(app.getFilesDir(), "recce/offline/" + bundle + "/index.js"), "main()");
        }
        // The bus is initialised before Horn starts, the same order `SakBusCoreTest` uses.
        SakBusCore.getInstance().init(app);
        Horn.init(app, new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });
        // Polls up to 200 rounds of 100 ms, about 20 seconds, running the main looper each round.
        // It stops once both the wallet headless and the pay page lookups return non-null servers.
        // On timeout the loop just ends without failing, so later assertions are what catch a
        // config that never arrived.
        for (int i = 0; i < 200 && (SakBusCore.getInstance().findAvailableServers("wallet", "1.0.0", "headless").getServers() == null
                || SakBusCore.getInstance().findAvailableServers("pay", "1.0.0", "page").getServers() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Creates missing parent directories and overwrites the file with the text as UTF-8.
     */
    public static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What the service sends when an event the client subscribed to happens. */
    public static void sendEvent(String serviceId, String eventName, String data) throws Exception {
        // Builds the event as {"eventName": ..., "eventData": ...} and delivers it under the key
        // "bus_event_subscribe_result_". Clients that subscribed to that event name turn it into a
        // page callback.
        JSONObject event = new JSONObject().put("eventName", eventName).put("eventData", data);
        BusCore.getInstance().getEventListener().onEvent(serviceId, "bus_event_subscribe_result_", event);
    }

    @Override
    public void invokeAsync(HeadlessParam param, BusCallback callback) {
        // Only `args[0]` is read, so a call with an empty args array throws
        // `ArrayIndexOutOfBoundsException` here instead of answering.
        calls.add("call " + param.methodName);
        callback.onSuccess("paid:" + param.args[0]);
    }

    @Override
    public void subscribe(EventParam param) {
        calls.add("subscribe " + param.eventName);
    }

    @Override
    public void unsubscribe(EventParam param) {
        calls.add("unsubscribe " + param.eventName);
    }

    /**
     * The lifecycle callbacks do nothing; only calls and subscriptions are recorded.
     */
    @Override
    public void onStart(BaseParam param) {
    }

    @Override
    public void onUpdate(BaseParam param, String bundlePath) {
    }

    @Override
    public void onDestroy(BaseParam param) {
    }

    @Override
    public BusParam selectParam(Context context, List<BusParam> params) {
        // Returns null, so the service never picks one of the offered params.
        return null;
    }
}
