/*
 * Covers the engine-related debug modules of MRNDebugPackage, calling their bridge methods by name
 * with the RecordingPromise of MRNDebugPackageTest. A Robolectric shadow makes Arguments.createMap
 * and createArray return Java-only collections, so modules can build answers without React
 * Native's native library. Engines are put into the shared EngineManager under two fixed ids and
 * cleared in tearDown; other tests work against global state such as bundle storage, the config
 * registry, the main looper or a ReactInstanceManager built with developer support. Two tests
 * poll, a promise or a file, because the module finishes its work later than the call returns.
 */
package com.meituan.android.mrn.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptExecutor;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.common.LifecycleState;
import com.meituan.android.mrn.debug.MRNDebugPackageTest.RecordingPromise;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.config.ConfigManager;
import com.meituan.android.mrn.engine.BundleStorageManager;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.engine.EngineManager;
import com.meituan.android.mrn.engine.EnginePool;
import com.meituan.android.mrn.engine.EngineStatus;
import com.meituan.android.mrn.engine.MRNEngine;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The MRN engine's debug modules as MRNDebugPackage registers them, answering bridge calls by name. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MRNEngineDebugModulesTest.ShadowArguments.class)
public class MRNEngineDebugModulesTest {
    /** React Native's native maps need its JNI library, which the JVM hasn't: answers are Java maps here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            // A JavaOnlyMap can be filled by the module and then cast by the tests to WritableMap
            // or ReadableMap and read.
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    private final Map<String, NativeModule> modules = new HashMap<>();
    private ReactApplicationContext reactContext;
    private Activity activity;

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new MRNDebugPackage().createNativeModules(reactContext)) {
            modules.put(module.getName(), module);
        }
        // The built activity is not yet the context's current one; tests that need it call
        // onHostResume first.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // EngineManager is shared, so putting null under both test ids empties those slots for
        // later tests, even when a test failed midway.
        EngineManager.getInstance().putEngine("rn_kl_test", null);
        EngineManager.getInstance().putEngine("rn_kl_other", null);
    }

    @Test
    public void engineModuleTellsTheRunningEnginesAndEndsThemUnlessInUse() throws Exception {
        // Engines are built with a null ReactInstanceManager; status, type and moduleName are set
        // directly to give the module something to report.
        MRNEngine used = new MRNEngine(null);
        used.status = EngineStatus.USED;
        used.type = 3;
        used.moduleName = "home";
        EngineManager.getInstance().putEngine("rn_kl_test", used);
        MRNEngine idle = new MRNEngine(null);
        idle.type = 7;
        EngineManager.getInstance().putEngine("rn_kl_other", idle);

        // Both engines put into the manager are listed as running.
        ReadableArray running = (ReadableArray) call("MRNEngineModule", "getRunningEngines").value;
        assertEquals(2, running.size());
        ReadableMap info = (ReadableMap) call("MRNEngineModule", "getEngineInfoById", "rn_kl_test").value;
        assertEquals("rn_kl_test", info.getString("id"));
        assertEquals("rn_kl_test", info.getMap("bundle").getString("name"));
        assertEquals("home", info.getString("currentModuleName"));
        // fetchBridgeType is a label chosen by engine type: type 3 reports this one, type 7 the
        // one checked below.
        assertEquals("业务预加载引擎", info.getString("fetchBridgeType"));
        assertEquals("USED", info.getString("status"));
        // An engine in use reports a reference count of 1, and mrn_base_version is an empty string
        // for this engine.
        assertEquals(1, info.getInt("referenceCount"));
        assertEquals("", info.getString("mrn_base_version"));
        assertEquals("其他", ((ReadableMap) call("MRNEngineModule", "getEngineInfoById", "rn_kl_other").value)
                .getString("fetchBridgeType"));
        // An id not held by EngineManager rejects with NOT_FOUND.
        assertEquals("NOT_FOUND", call("MRNEngineModule", "getEngineInfoById", "rn_kl_absent").code);
        // no engine with a React instance: its JS memory can't be asked
        assertEquals("NOT_FOUND", call("MRNEngineModule", "getJSEMemoryUsage", "rn_kl_test").code);

        // destroyEngineById rejects with MISSING for an unknown id and with WRONG_OPERATION for an
        // engine in use when the force flag is false; forced, it resolves, releases the engine and
        // removes it from EngineManager.
        assertEquals("MISSING", call("MRNEngineModule", "destroyEngineById", "rn_kl_absent", false).code);
        assertEquals("WRONG_OPERATION", call("MRNEngineModule", "destroyEngineById", "rn_kl_test", false).code);
        assertTrue(call("MRNEngineModule", "destroyEngineById", "rn_kl_test", true).resolved);
        assertEquals(EngineStatus.RELEASED, used.status);
        assertEquals(null, EngineManager.getInstance().getEngine("rn_kl_test"));
        // destroyAllInstance releases the remaining idle engine and leaves the engine pool's queue
        // empty.
        assertTrue(call("MRNEngineModule", "destroyAllInstance").resolved);
        assertEquals(EngineStatus.RELEASED, idle.status);
        assertTrue(EnginePool.getInstance().getQueue().isEmpty());

        // The recycle timeout set here is read back as the Integer 30000.
        assertTrue(call("MRNEngineModule", "setRecycleTimeOut", 30000).resolved);
        assertEquals(30000, call("MRNEngineModule", "getRecycleTimeOut").value);
        // Each of the next three calls rejects with NOT_FOUND: an empty server address, an id no
        // longer held, and the idle engine put back without a React instance; the second argument
        // is read as a number, so "first" rejects with NumberFormatException.
        assertEquals("NOT_FOUND", call("MRNEngineModule", "makeEngineDebuggable", "rn_kl_other", "0", "").code);
        assertEquals("NOT_FOUND", call("MRNEngineModule", "makeEngineDebuggable", "rn_kl_gone", "0", "localhost:8081").code);
        EngineManager.getInstance().putEngine("rn_kl_other", idle);
        assertEquals("NOT_FOUND", call("MRNEngineModule", "makeEngineDebuggable", "rn_kl_other", "0", "localhost:8081").code);
        assertTrue(call("MRNEngineModule", "makeEngineDebuggable", "rn_kl_other", "first", "localhost:8081").error
                instanceof NumberFormatException);
    }

    private RecordingPromise call(String module, String method, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        RecordingPromise promise = new RecordingPromise();
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                Object[] all = new Object[args.length + 1];
                System.arraycopy(args, 0, all, 0, args.length);
                all[args.length] = promise;
                m.invoke(target, all);
                return promise;
            }
        }
        throw new AssertionError("no bridge method " + module + "." + method);
    }

    @Test
    public void packageRegistersTheEngineModules() {
        // Each listed name must be registered by the package; the name is passed as the assertion
        // message, so a failure names the missing module.
        for (String name : new String[]{"MRNCIPSModule", "DeveloperSettingsModule", "MRNLogCollectionModule",
                "MRNBundleInfoModule", "MRNDevModule", "MRNUpdaterModule", "MRNDebuggerBridge", "MRNScan", "MRNPageRouter", "MRNFeatureManagerModule",
                "MRNEngineModule"}) {
            assertTrue(name, modules.containsKey(name));
        }
    }

    @Test
    public void bundleInfoJoinsTheEntriesOfOneMetricAndListsTheirTags() throws Exception {
        // Storage is initialised and cleared so the download directory holds only the two files
        // written next, of 3 and 5 bytes.
        BundleStorageManager.init(reactContext);
        BundleStorageManager.getInstance().clearAll();
        File download = BundleStorageManager.getInstance().getDownloadDir();
        Files.write(new File(download, "rn_a").toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(download, "rn_b").toPath(), "abcde".getBytes(StandardCharsets.UTF_8));

        // getMoreBundleInfo joins the values of one metric with a "---" line; the order in which
        // the files are listed isn't fixed, so both orders are accepted.
        String joined = ((WritableMap) call("MRNBundleInfoModule", "getMoreBundleInfo").value).getString("MRNBundleSize");
        assertTrue(joined, joined.equals("3\n---\n5") || joined.equals("5\n---\n3"));
        // The variant with tags puts the bundle name under each value and separates entries with a
        // longer dashed line.
        String withTags = ((WritableMap) call("MRNBundleInfoModule", "getMoreBundleInfoWithParam").value)
                .getString("MRNBundleSize");
        assertTrue(withTags, withTags.contains("指标值: 3\nbundle: rn_a"));
        assertTrue(withTags, withTags.contains("\n-----------\n"));
        assertTrue(call("MRNUpdaterModule", "checkUpdateAll").resolved);
    }

    @Test
    public void logCollectionRunsFromStartToStopAndRejectsAnOptionThatIsNoObject() throws Exception {
        // A null option rejects with IllegalArgumentException; this happens before any activity is
        // resumed.
        assertTrue(call("MRNLogCollectionModule", "start", (Object) null).error instanceof IllegalArgumentException);
        reactContext.onHostResume(activity);
        JavaOnlyMap bad = JavaOnlyMap.of("console", true);
        // A boolean where an object is expected rejects with ClassCastException, so each option
        // must itself be a map.
        assertTrue(call("MRNLogCollectionModule", "start", bad).error instanceof ClassCastException);

        // A network option with enable true starts collecting; pause makes isWorking false while
        // isStarted stays true, and resume makes it working again.
        assertTrue(call("MRNLogCollectionModule", "start", JavaOnlyMap.of("network", JavaOnlyMap.of("enable", true))).resolved);
        assertEquals(true, call("MRNLogCollectionModule", "isWorking").value);
        call("MRNLogCollectionModule", "pause");
        assertEquals(false, call("MRNLogCollectionModule", "isWorking").value);
        assertEquals(true, call("MRNLogCollectionModule", "isStarted").value);
        call("MRNLogCollectionModule", "resume");
        assertEquals(true, call("MRNLogCollectionModule", "isWorking").value);

        // stop may settle its promise later than the call returns, so the loop polls up to 100
        // times at 20 ms, two seconds in all; the promise then carries the path of a log file that
        // records the options passed to start.
        RecordingPromise stopped = call("MRNLogCollectionModule", "stop");
        for (int i = 0; i < 100 && !stopped.resolved; i++) {
            Thread.sleep(20);
        }
        String log = new String(Files.readAllBytes(new File((String) stopped.value).toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("network={enable=true}"));
        assertEquals(false, call("MRNLogCollectionModule", "isStarted").value);
    }

    @Test
    public void devModuleOpensAPageInTheGivenOrTheCurrentContainer() throws Exception {
        // With no resumed activity the call rejects as WRONG_ARGUMENT.
        assertEquals("WRONG_ARGUMENT", call("MRNDevModule", "openMRNPageWithGivenContainer",
                "", "home", "rn_kl_home", "{}", null).code);
        reactContext.onHostResume(activity);
        JavaOnlyMap options = new JavaOnlyMap();
        options.putString("engine", "reuse");
        // A null option value reaches the page as an empty string in the engine options extra.
        options.putNull("debug");
        assertTrue(call("MRNDevModule", "openMRNPageWithGivenContainer", "", "home", "rn_kl_home", "{}", options).resolved);
        // With an empty container argument the page opens in the current activity's class, and the
        // component extra carries the module name.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra("mrn_component"));
        Map<?, ?> ext = (Map<?, ?>) opened.getSerializableExtra("mrn_engine_options");
        assertEquals("reuse", ext.get("engine"));
        assertEquals("", ext.get("debug"));

        // closeMyself finishes the current activity.
        call("MRNDevModule", "closeMyself");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void devModuleTellsAnUnreachableServerFromOneThatAnswersNoJson() throws Exception {
        reactContext.onHostResume(activity);
        // A readable response that isn't JSON rejects as LOCAL_SERVER_RESPONSE_ERROR, while a URL
        // that can't be read rejects as CONNECTION_EXCEPTION; file: URIs are fetched here in place
        // of a server.
        File notJson = new File(reactContext.getCacheDir(), "page.txt");
        Files.write(notJson.toPath(), "<html>".getBytes(StandardCharsets.UTF_8));
        assertEquals("LOCAL_SERVER_RESPONSE_ERROR", call("MRNDevModule", "jumpByUrlWithGivenContainer",
                notJson.toURI().toString(), "rn_kl_home", null).code);
        assertEquals("CONNECTION_EXCEPTION", call("MRNDevModule", "jumpByUrlWithGivenContainer",
                new File(reactContext.getCacheDir(), "absent.json").toURI().toString(), "rn_kl_home", null).code);

        File page = new File(reactContext.getCacheDir(), "page.json");
        // Valid JSON resolves with the raw text and opens a page whose component is its
        // moduleName.
        Files.write(page.toPath(), "{\"moduleName\":\"detail\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"moduleName\":\"detail\"}", call("MRNDevModule", "jumpByUrlWithGivenContainer",
                page.toURI().toString(), "rn_kl_detail", null).value);
        assertEquals("detail", shadowOf(activity).getNextStartedActivity().getStringExtra("mrn_component"));
    }

    @Test
    public void developerSettingsReachTheBundlesEngineAndRejectAnUnknownBundle() throws Exception {
        // An unknown bundle rejects as NULL_POINTER; isReloadOnJSChangeEnabled rejects with
        // UnsupportedOperationException for an id under which no engine has been put yet.
        assertEquals("NULL_POINTER", call("DeveloperSettingsModule", "isDevSupportEnabled", "rn_kl_absent").code);
        assertTrue(call("DeveloperSettingsModule", "isReloadOnJSChangeEnabled", "rn_kl_test").error
                instanceof UnsupportedOperationException);

        SoLoader.setInTestMode(); // no native libraries are loaded in the JVM
        // The instance manager has developer support on and an executor factory whose create
        // throws, so no JavaScript runs; it only supplies the settings the module reads and
        // writes.
        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(RuntimeEnvironment.getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJavaScriptExecutorFactory(new JavaScriptExecutorFactory() {
                    @Override public JavaScriptExecutor create() { throw new UnsupportedOperationException("no JS engine"); }
                    @Override public void startSamplingProfiler() { }
                    @Override public void stopSamplingProfiler(String filename) { }
                })
                .setUseDeveloperSupport(true)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        EngineManager.getInstance().putEngine("rn_kl_test", new MRNEngine(manager));
        assertEquals(true, call("DeveloperSettingsModule", "isDevSupportEnabled", "rn_kl_test").value);
        // Message queue threads are initialised before the setter is called, and any exception on
        // them fails the test through the handler.
        reactContext.initializeMessageQueueThreads(ReactQueueConfigurationImpl.create(
                ReactQueueConfigurationSpec.createDefault(), new QueueThreadExceptionHandler() {
                    @Override public void handleException(Exception e) { throw new AssertionError(e); }
                }));
        RecordingPromise off = call("DeveloperSettingsModule", "setDevSupportEnabled", "rn_kl_test", false);
        // The change is posted to the main looper, so the promise stays open until Robolectric's
        // paused main looper is idled.
        assertFalse(off.resolved);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(off.resolved);
        assertEquals(false, call("DeveloperSettingsModule", "isDevSupportEnabled", "rn_kl_test").value);
        // Hot module replacement reads back as set, while remote JS debugging stays off.
        assertTrue(call("DeveloperSettingsModule", "setHotModuleReplacementEnabled", "rn_kl_test", true).resolved);
        assertEquals(true, call("DeveloperSettingsModule", "isHotModuleReplacementEnabled", "rn_kl_test").value);
        assertEquals(false, call("DeveloperSettingsModule", "isRemoteJSDebugEnabled", "rn_kl_test").value);
    }

    @Test
    public void scanAnswersWhatItCollectedWhenTheAppsCodeCannotBeReadAndKeepsTheResult() throws Exception {
        // The saved result is deleted first, so its existence afterwards shows this scan wrote it.
        File saved = CIPStorageCenter.requestExternalFilePath(reactContext, "mrn_default", "NativeModules.json");
        saved.delete();
        RecordingPromise scan = call("MRNScan", "scanNativeModule");
        // The scan settles and writes on its own schedule: the loop waits up to 250 times 20 ms,
        // five seconds, for both, and the extra 100 ms gives the write time to finish before the
        // file is read.
        for (int i = 0; i < 250 && !(scan.resolved && saved.exists()); i++) {
            Thread.sleep(20);
        }
        assertTrue(scan.value instanceof WritableMap);
        Thread.sleep(100);
        String result = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The saved JSON holds an RN and a KNB array.
        assertTrue(result, result.contains("\"RN\":[") && result.contains("\"KNB\":["));
    }

    @Test
    public void featureManagerShowsAConfigsSlotsAndTakesADebugValue() throws Exception {
        // The key is registered with a List<String> type, a default of one bundle name and a
        // description.
        ConfigManager.registry.register("mrn_test_bundles", new TypeToken<List<String>>() { }.getType(),
                Collections.singletonList("rn_kl_home"), "bundles on the new engine");
        ReadableMap info = (ReadableMap) call("MRNFeatureManagerModule", "getRegistrationInfoByKey", "mrn_test_bundles").value;
        // The type is reported as the generic type's full name, and the value as JSON of the
        // current list.
        assertEquals("java.util.List<java.lang.String>", info.getString("type"));
        assertEquals("[\"rn_kl_home\"]", info.getString("value"));
        ReadableArray slots = info.getArray("valueSlotList");
        // The slots come in a fixed order, debug first and custom third; the debug slot holds no
        // value until setDebugValue is called.
        assertEquals("debug", slots.getMap(0).getString("type"));
        assertEquals("horn", slots.getMap(1).getString("type"));
        assertEquals("custom", slots.getMap(2).getString("type"));
        assertFalse(slots.getMap(0).getBoolean("existsValue"));

        // A JSON list given as the debug value replaces the reported value.
        assertTrue(call("MRNFeatureManagerModule", "setDebugValue", "mrn_test_bundles", "[\"rn_kl_cart\"]").resolved);
        assertEquals("[\"rn_kl_cart\"]", ((ReadableMap) call("MRNFeatureManagerModule", "getRegistrationInfoByKey",
                "mrn_test_bundles").value).getString("value"));
        // CONTAINS_ALL_LIST is taken as it is, though it isn't JSON, and the debug slot then holds
        // a value; malformed JSON below is not resolved.
        call("MRNFeatureManagerModule", "setDebugValue", "mrn_test_bundles", "CONTAINS_ALL_LIST");
        info = (ReadableMap) call("MRNFeatureManagerModule", "getRegistrationInfoByKey", "mrn_test_bundles").value;
        assertEquals("CONTAINS_ALL_LIST", info.getString("value"));
        assertTrue(info.getArray("valueSlotList").getMap(0).getBoolean("existsValue"));

        assertFalse(call("MRNFeatureManagerModule", "setDebugValue", "mrn_test_bundles", "{not json").resolved);
        // An unknown key resolves with null rather than rejecting.
        RecordingPromise unknown = call("MRNFeatureManagerModule", "getRegistrationInfoByKey", "mrn_absent");
        assertTrue(unknown.resolved);
        assertEquals(null, unknown.value);
        // getRegistrationInfo lists the registered keys, at least the one added here.
        ReadableArray all = (ReadableArray) call("MRNFeatureManagerModule", "getRegistrationInfo").value;
        assertTrue(all.size() >= 1);
    }
}
