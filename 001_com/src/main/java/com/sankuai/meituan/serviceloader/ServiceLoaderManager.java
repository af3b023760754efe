/*
 * Maps an interface's class name to named implementation class names and turns those names into
 * instances on request. A call to loadAll, loadAllWithArgs or select first runs loadMetaInfo once.
 * It then asks the shared LazyServiceMap, which builds and caches an interface's scene-to-class
 * table from createServiceMap the first time that interface is asked for, and lookup narrows the
 * table to one scene when a scene is given. Instances come from ServiceFactory through the class
 * loader of the context saved by init or setAppContext, and failures go to the optional
 * ErrorListener. Without init, errors are dropped and this class's own loader is used.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 模块间彼此隔离，ServiceLoader提供类似SPI的机制，模块可以将接口注册到ServiceLoader上供其他模块使用。
 */
public class ServiceLoaderManager {
    static {
        // Runs once, when the class is initialized, so it comes before any static method below. It
        // hands a fixed long constant to PaladinLoader.record, and nothing here reads a result
        // from that call.
        PaladinLoader.record(4235261025051436772L);
    }

    /**
     * Set to true only at the end of loadMetaInfo, after metaInfo and knownImpls are non-null.
     * Because the field is volatile, a thread that reads true also sees both maps. It turns true
     * even when loading threw, and nothing in this class sets it back to false.
     */
    private static volatile boolean metaLoaded = false;

    /**
     * Holds the implementation classes made once; each value is Void.class until ServiceFactory
     * makes the instance. It stays null until loadMetaInfo runs.
     */
    static volatile Map<String, Object> knownImpls;

    /**
     * Application context saved by setAppContext; only its class loader is used here. It stays
     * null until a usable context arrives, and until then resolveClassLoader falls back to this
     * class's own loader.
     */
    private static Context appContext;
    /**
     * Receiver of every reported error; while it is null, errors are dropped. Only init assigns
     * it, and only with a non-null listener, so once a listener is set nothing here replaces it
     * with null.
     */
    private static ErrorListener errorListener;

    /**
     * Callback the host passes to init to hear about failures, such as a meta load that threw or
     * an implementation class the factory could not instantiate.
     */
    public interface ErrorListener {
        /**
         * Called synchronously on the thread that hit the failure, from inside the load or lookup
         * that failed. When the failure comes from loadMetaInfo, this runs while that method still
         * holds the ServiceLoaderManager class lock.
         */
        void onError(Throwable t);
    }

    /**
     * Forwards to the listener when one is set; with none, the throwable is discarded without
     * logging or rethrowing, and the caller carries on.
     */
    static void dispatchError(Throwable t) {
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    private static ExecutorService executor = null;

    /**
     * Runs the one-time meta load. Being static synchronized, it holds the ServiceLoaderManager
     * class lock for the whole check-and-load, so concurrent first lookups wait instead of loading
     * twice. Every later call still takes that lock briefly before it returns at the flag check.
     */
    private static synchronized void loadMetaInfo() {
        // Checked inside the lock, so a thread that waited while another finished loading returns
        // here without loading again.
        if (metaLoaded) {
            return;
        }
        // Any Throwable from the load, Errors included, is caught and reported, so a failed load
        // never propagates into the lookup that triggered it.
        try {
            loadKnownImpls();
        } catch (Throwable e) {
            // className and scene are null because this failure belongs to no single interface.
            // The cause is wrapped, so the listener sees this message with the original throwable
            // as its cause.
            reportError(new RuntimeException("ServiceLoader fail to load meta info.", e), null, null);
        }
        // Together with the next check, this keeps both fields non-null once metaLoaded is true,
        // whatever happened above. Collections.emptyMap returns an immutable map, so nothing can
        // be put into these fallbacks.
        if (metaInfo == null) {
            metaInfo = Collections.emptyMap();
        }
        // knownImpls is still null only if loadKnownImpls threw before its first assignment. If it
        // threw after that, the partly filled map is kept as it is.
        if (knownImpls == null) {
            knownImpls = Collections.emptyMap();
        }
        // Written last, so this volatile write publishes everything assigned above. It is set
        // after a failed load too, so a load failure is reported once and the load is never
        // retried.
        metaLoaded = true;
    }

    /**
     * A read-through cache that presents itself as a Map. get builds an interface's table with
     * createServiceMap on first use and keeps it, and every mutating method is a no-op. size,
     * containsKey, keySet, values and entrySet see only interfaces already requested through get,
     * so they start empty and grow as lookups happen.
     */
    private static class LazyServiceMap implements Map<String, Map<String, String>> {
        /**
         * Thread-safe store of built tables, keyed by interface class name. ConcurrentHashMap
         * rejects null keys and values, but createServiceMap always returns a map, so the put in
         * get never hits the null-value case.
         */
        private final Map<String, Map<String, String>> cache = new ConcurrentHashMap<>();

        /**
         * Counts only the interfaces built so far, not every interface createServiceMap knows. For
         * example, it is 0 before the first get and 1 after a single get, even when that get was
         * for an unknown name.
         */
        @Override
        public int size() {
            return cache.size();
        }

        /**
         * True until the first get, although createServiceMap has many cases. One get with any
         * String key, known or not, makes it false for good, because nothing removes cached
         * entries.
         */
        @Override
        public boolean isEmpty() {
            return cache.isEmpty();
        }

        /**
         * False for an interface that has a case in createServiceMap but has not been requested
         * yet. It becomes true after a get of that name, even when the name is unknown and its
         * cached table is empty.
         */
        @Override
        public boolean containsKey(Object key) {
            return cache.containsKey(key);
        }

        /**
         * Compares against the cached tables themselves, so this is true only for a map equal to a
         * whole table already built, not for a single class name.
         */
        @Override
        public boolean containsValue(Object value) {
            return cache.containsValue(value);
        }

        /**
         * Returns a copy of the interface's table, building and caching it first on a miss. Each
         * call, hit or miss, allocates a new HashMap, so callers get an independent, mutable map
         * every time.
         */
        @Override
        public Map<String, String> get(Object key) {
            // A null key makes ConcurrentHashMap.get throw NullPointerException before anything
            // else runs. lookup always passes a name from Class.getName, which is never null.
            Map<String, String> map = cache.get(key);
            // A hit still returns a fresh copy, so a caller can add to or remove from the result
            // without changing what later callers receive.
            if (map != null) {
                return new HashMap<>(map);
            }

            // The cast throws ClassCastException for a non-String key, where an ordinary Map.get
            // would simply return null.
            String className = (String) key;
            // An unknown name yields an empty HashMap from the default branch. It is cached like
            // any other table, so asking again for the same unknown name skips the switch.
            Map<String, String> mapConfig = createServiceMap(className);

            // Two threads that miss at the same moment both build the table and both put it.
            // createServiceMap gives equal tables for equal names, so whichever put lands last
            // stores the same content.
            cache.put(className, mapConfig);
            // Copies the table just built, so the cached instance never reaches the caller through
            // get, as on the hit path.
            return new HashMap<>(mapConfig);
        }

        /**
         * Ignores both arguments and stores nothing, so the cache can change only through get. The
         * caller receives an immutable empty map instead of a previous value.
         */
        @Override
        public Map<String, String> put(String key, Map<String, String> value) {
            return Collections.emptyMap();
        }

        /**
         * Removes nothing; the cached table stays, and the caller receives an immutable empty map.
         */
        @Override
        public Map<String, String> remove(Object key) {
            return Collections.emptyMap();
        }

        /**
         * Empty body: every entry passed in is dropped and nothing reaches the cache.
         */
        @Override
        public void putAll(Map<? extends String, ? extends Map<String, String>> m) {

        }

        /**
         * Does nothing, and nothing else here removes entries, so a table built once stays cached
         * for the life of the process.
         */
        @Override
        public void clear() {
        }

        /**
         * Live view of the cached names only. ConcurrentHashMap views are weakly consistent, so
         * iterating while other threads call get never throws ConcurrentModificationException.
         */
        @Override
        public Set<String> keySet() {
            return cache.keySet();
        }

        /**
         * Unlike get, this exposes the cached HashMaps themselves rather than copies. Changing one
         * through this view changes what later get calls copy.
         */
        @Override
        public Collection<Map<String, String>> values() {
            return cache.values();
        }

        /**
         * Each entry's value is the cached table itself, as with values. ConcurrentHashMap entries
         * support setValue, which writes through to the cache without going through the no-op put.
         */
        @Override
        public Set<Entry<String, Map<String, String>>> entrySet() {
            return cache.entrySet();
        }
    }

    /**
     * The one shared LazyServiceMap. lookup reads it and getAllMeta hands it out, so both work
     * with the same cached tables.
     */
    private static final Map<String, Map<String, String>> serviceMap = new LazyServiceMap();

    /**
     * Volatile; it stays null until loadMetaInfo gives it the immutable empty map.
     */
    private static volatile Map<String, Map<String, String>> metaInfo = null;

    /**
     * Returns a new map from scene key to implementation class name for one interface's binary
     * name. Each case fills a fresh HashMap and returns it, and a name without a case falls to
     * default and gets an empty map. Nested types use the '$' form, such as
     * ColorInterval$ColorIntervalListener, because callers pass Class.getName, which returns that
     * form.
     */
    private static Map<String, String> createServiceMap(String className) {
        // A new map per call, so each call's result belongs to its caller; LazyServiceMap keeps
        // and copies the one it caches.
        final Map<String, String> subMap = new HashMap();
        // key and implClass are scratch variables reused for every put in a case. The map holds
        // the string values, so reassigning them after a put leaves earlier entries unchanged.
        String key;
        String implClass;
        // A String switch compares hashCode and then equals, so a name must match exactly and
        // case-sensitively. A different spelling, or a nested name written with a dot instead of
        // '$', falls to default.
        switch (className) {
            // One entry. Looking up with scene "fb_web_fsp_source" or with an empty scene gives
            // this one class; any other scene gives an empty result.
            case "com.meituan.android.common.weaver.interfaces.feedbackblock.IWebFSPStatusDispatcher":
                key = "fb_web_fsp_source";
                implClass = "com.sankuai.meituan.feedbackblock.WebFSPStatusDispatcher";
                subMap.put(key, implClass);
                return subMap;
            case "com.talmetia.android.wrapper.ffp2.IViewMatcherProvider":
                key = "map";
                implClass = "com.talmetia.android.wrapper.ffp_map.MapViewMatcherProvider";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.sakbus.statistics.record.ILaunchRecorder":
                key = "bus_launch_recorder";
                implClass = "com.meituan.android.sakbus.statistics.record.BusLaunchRecorder";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.sakbus.statistics.report.IReporter":
                key = "bus_reporter";
                implClass = "com.meituan.android.sakbus.statistics.report.BusReporter";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.sakbus.statistics.record.IRunningRecorder":
                key = "bus_running_recorder";
                implClass = "com.meituan.android.sakbus.statistics.record.BusRunningRecorder";
                subMap.put(key, implClass);
                return subMap;
            // BusComponentServer, BusHeadlessServer and BusPageServer each get their own one-entry
            // table, so loading one of these interfaces never instantiates the classes listed for
            // the others.
            case "com.meituan.android.sakbus.protocol.server.BusComponentServer":
                key = "recce_adapter";
                implClass = "com.meituan.android.sakbus.recce.RecceComponentService";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.sakbus.protocol.server.BusHeadlessServer":
                key = "recce_headless";
                implClass = "com.meituan.android.sakbus.recce.RecceHeadlessService";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.sakbus.protocol.server.BusPageServer":
                key = "recce_page";
                implClass = "com.meituan.android.sakbus.recce.ReccePageService";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.CIPCacheProtocol":
                key = "metrics_horn_cache_protocol";
                implClass = "com.meituan.CIPCacheProtocolImpl";
                subMap.put(key, implClass);
                return subMap;
            // A key is unique only within its own interface. "logan" here and "logan" under
            // IMsiApi name different classes, because each interface has a separate table.
            case "com.meituan.android.cipstorage.CIPSBusinessCleaner":
                key = "logan";
                implClass = "com.dianping.networklog.LoganCIPSBusinessCleaner";
                subMap.put(key, implClass);
                return subMap;
            // Seven distinct keys. loadAll with an empty scene tries all seven; if one class
            // cannot be made, the list holds six and the listener gets one report. With scene
            // "PayPlugin", only ReccePayPlugin is tried.
            case "com.meituan.android.recce.ReccePlugin":
                key = "PayPlugin";
                implClass = "com.meituan.android.recce.pay.ReccePayPlugin";
                subMap.put(key, implClass);
                key = "RecceBridgePlugin";
                implClass = "com.meituan.android.recce.common.bridge.RecceBridgePlugin";
                subMap.put(key, implClass);
                key = "RecceOfflinePlugin";
                implClass = "com.meituan.android.recce.offline.RecceOfflinePlugin";
                subMap.put(key, implClass);
                key = "RecceParallelBridgePlugin";
                implClass = "com.meituan.android.recce.bridge.parallel.RecceParallelBridgePlugin";
                subMap.put(key, implClass);
                key = "RecceSoPlugin";
                implClass = "com.meituan.android.recce.so.RecceSoPlugin";
                subMap.put(key, implClass);
                key = "RecceStatisticsPlugin";
                implClass = "com.meituan.android.recce.statistics.RecceStatisticsPlugin";
                subMap.put(key, implClass);
                key = "StatisticsPlugin";
                implClass = "com.meituan.android.recce.reporter.StatisticsPlugin";
                subMap.put(key, implClass);
                return subMap;
            // Five entries. The key "SAKBusView" also appears under IMsiApi with a different
            // class, which is allowed because each interface keeps a separate table.
            case "com.meituan.msi.component.IMsiComponent":
                key = "MSICanvas";
                implClass = "com.meituan.msi.api.component.canvas.MsiNativeCanvas";
                subMap.put(key, implClass);
                key = "MSIInput";
                implClass = "com.meituan.msi.api.component.input.Input";
                subMap.put(key, implClass);
                key = "MSIMap";
                implClass = "com.meituan.msi.lib.map.api.MscNativeMapDelegate";
                subMap.put(key, implClass);
                key = "MSITextArea";
                implClass = "com.meituan.msi.api.component.textaera.TextArea";
                subMap.put(key, implClass);
                key = "SAKBusView";
                implClass = "com.meituan.android.sakbus.msi.view.SakBusMsiComponent";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener":
                key = "MSIEndPublisher";
                implClass = "com.meituan.android.common.weaver.impl.msi.MSIEndPublisher";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener":
                key = "MSIStartPublisher";
                implClass = "com.meituan.android.common.weaver.impl.msi.MSIStartPublisher";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.PowerDimensionProvider":
                key = "MsiBridgeProvider";
                implClass = "com.sankuai.battery.core.MsiBridgeProvider";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.lib.interfaces.prefetch.MSCBaseValueParser":
                key = "msc_value_parser_kmall";
                implClass = "com.priratia.xgfe.android.kmall.prefetch.KMallPrefetchValueParser";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msi.api.location.MsiLocationLoaderCreator":
                key = "msi_location_loader_creator";
                implClass = "com.meituan.msi.location.MSILocationLoader";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.common.net.request.IRequestListener":
                key = "mt_common_net_request_listener_service";
                implClass = "com.sankuai.meituan.kernel.net.controller.impl.RequestListenerImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.common.net.request.NetControllerCenterService":
                key = "mt_net_controller_center_service_key";
                implClass = "com.sankuai.meituan.kernel.net.controller.impl.NetControllerCenterImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2":
                key = "msc_navigation_start_time_reporter_v2";
                implClass = "com.meituan.android.common.weaver.impl.msc.MSCRouteListener";
                subMap.put(key, implClass);
                return subMap;
            // Both keys name the same MSCRouteListener class, and the V2 case names it as well.
            // loadAll on this interface calls ServiceFactory.newInstance once per key, so twice
            // for this class in one call.
            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporter":
                key = "MSCRouteListener";
                implClass = "com.meituan.android.common.weaver.impl.msc.MSCRouteListener";
                subMap.put(key, implClass);
                key = "msc_navigation_start_time_reporter";
                implClass = "com.meituan.android.common.weaver.impl.msc.MSCRouteListener";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener":
                key = "feedback_block_page_back_listener";
                // The '$' gives the binary-name form of a nested class, which is the form a class
                // loader resolves.
                implClass = "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageBackPressedListener";
                subMap.put(key, implClass);
                return subMap;
            // Three entries, each a different class. One lookup with an empty scene instantiates
            // all three, and a failure in one does not stop the other two.
            case "com.meituan.msc.lib.interfaces.MSCPageListener":
                key = "feedback_block_page_listener";
                implClass = "com.sankuai.meituan.feedbackblock.MSCLifecycleDispatcher";
                subMap.put(key, implClass);
                key = "kmall_msc";
                implClass = "com.priratia.xgfe.android.kmall.home.LaunchPageMSCListener";
                subMap.put(key, implClass);
                key = "mt_preload_page_listener";
                implClass = "com.sankuai.meituan.preload.impl.MSCPageCallbacks";
                subMap.put(key, implClass);
                return subMap;
            // Twenty-six distinct keys, many written as dotted strings such as "bus.boot". lookup
            // treats the scene as an exact map key, so "bus" alone matches nothing and gives an
            // empty result.
            case "com.dianping.titans.js.jshandler.BaseJsHandler":
                key = "bus.boot";
                implClass = "com.meituan.android.sakbus.knb.BootJsHandler";
                subMap.put(key, implClass);
                key = "bus.callAsync";
                implClass = "com.meituan.android.sakbus.knb.CallAsyncJsHandler";
                subMap.put(key, implClass);
                key = "bus.closeService";
                implClass = "com.meituan.android.sakbus.knb.CloseServiceJsHandler";
                subMap.put(key, implClass);
                key = "bus.getEnv";
                implClass = "com.meituan.android.sakbus.knb.GetEnvJsHandler";
                subMap.put(key, implClass);
                key = "bus.heartbeat";
                implClass = "com.meituan.android.sakbus.knb.HeartbeatJsHandler";
                subMap.put(key, implClass);
                key = "bus.requestService";
                implClass = "com.meituan.android.sakbus.knb.RequestServiceJsHandler";
                subMap.put(key, implClass);
                key = "bus.subscribeParams";
                implClass = "com.meituan.android.sakbus.knb.SubscribeParamsJsHandler";
                subMap.put(key, implClass);
                key = "bus.unsubscribeParams";
                implClass = "com.meituan.android.sakbus.knb.UnsubscribeParamsJsHandler";
                subMap.put(key, implClass);
                key = "ffp.addCustomTags";
                implClass = "com.meituan.android.common.weaver.impl.knb.FFPCustomTags";
                subMap.put(key, implClass);
                key = "ffp.record";
                implClass = "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO";
                subMap.put(key, implClass);
                key = "getAccessibilityStatus";
                implClass = "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler";
                subMap.put(key, implClass);
                key = "getOfflineBundle";
                implClass = "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler";
                subMap.put(key, implClass);
                key = "kl.requestPermissions";
                implClass = "com.rentenia.android.extendapi.permission.KlPermissionsJsHandler";
                subMap.put(key, implClass);
                key = "location.getLocationFingerprint";
                implClass = "com.meituan.android.common.locate.util.LocationFingerprintJsHandler";
                subMap.put(key, implClass);
                key = "location.getLocationFingerprintWithGzip";
                implClass = "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler";
                subMap.put(key, implClass);
                key = "map.preloadMap";
                implClass = "com.meituan.msi.lib.map.api.knb.MapPreloadJSHandler";
                subMap.put(key, implClass);
                key = "privacy.getHistories";
                implClass = "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler";
                subMap.put(key, implClass);
                key = "share.base64FileConvert";
                implClass = "com.sankuai.android.share.jshandler.ShareSdkToLocalImageHandler";
                subMap.put(key, implClass);
                key = "unregisterServiceWorker";
                implClass = "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler";
                subMap.put(key, implClass);
                key = "uuid.getoaid";
                implClass = "com.meituan.android.common.unionid.oneid.OaidJsHandler";
                subMap.put(key, implClass);
                key = "yoda.getSensorData";
                implClass = "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler";
                subMap.put(key, implClass);
                key = "yoda.resizeDialogVerifySize";
                implClass = "com.meituan.android.yoda.bridge.knb.PopWindowResizeJsHandler";
                subMap.put(key, implClass);
                key = "yoda.startPickSensorData";
                implClass = "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler";
                subMap.put(key, implClass);
                key = "yoda.stopPickSensorData";
                implClass = "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler";
                subMap.put(key, implClass);
                key = "yoda.useMobileNetRequest";
                implClass = "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler";
                subMap.put(key, implClass);
                key = "yoda.yodaInfo";
                implClass = "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.ipredownload.IPreDownloadSource":
                key = "PreDownloadSource";
                implClass = "com.sankuai.meituan.predownload.impl.PreDownloadSourceImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.ResourceWatermark":
                key = "resource_watermark";
                implClass = "com.meituan.metrics.common.ResourceWatermarkImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.IMetricsFragmentLifecycleDispatcher":
                key = "metrics_fragment_lifecycle_dispatcher";
                implClass = "com.meituan.metrics.lifecycle.MetricsFragmentLifecycleDispatcherImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.talmetia.android.wrapper.ffp_feedback_block.IPageLoadFailedRegistrar":
                key = "ffp_feedback_block";
                implClass = "com.talmetia.android.wrapper.ffp_msc.MscPageLoadFailedRegistrar";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.mercury.msc.adaptor.core.IMSCPreDownloadResultListener":
                key = "MSCPreDownloadResultListener";
                implClass = "com.meituan.msc.modules.update.MSCPreDownloadResultListener";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate":
                key = "knb-web-bridge-delegate";
                implClass = "com.dianping.titans.js.jshandler.DelegateHandlerFactory";
                subMap.put(key, implClass);
                return subMap;
            // The largest case by far. An empty-scene loadAll on IMsiApi tries to instantiate
            // every class listed down to "yoda" and reports each failure separately; passing a
            // scene limits the work to one class.
            case "com.meituan.msi.api.IMsiApi":
                key = "AppAuthorizeSettingMsi";
                implClass = "com.meituan.msi.api.systeminfo.AppAuthorizeSetting";
                subMap.put(key, implClass);
                key = "CipherApi";
                implClass = "com.meituan.msi.api.cipher.CipherApi";
                subMap.put(key, implClass);
                key = "CreateBarcodeApi";
                implClass = "com.meituan.msi.api.image.createbarcode.CreateBarcodeApi";
                subMap.put(key, implClass);
                key = "DiskInfoApi";
                implClass = "com.meituan.msi.api.system.DiskInfoApi";
                subMap.put(key, implClass);
                key = "FileHashMsiDefault";
                implClass = "com.meituan.msi.api.file.FileHash";
                subMap.put(key, implClass);
                key = "FileSystemManager";
                implClass = "com.meituan.msi.api.file.FileApi";
                subMap.put(key, implClass);
                key = "IAppStorageManager";
                implClass = "com.meituan.msi.addapter.storage.IAppStorageStrategyApi";
                subMap.put(key, implClass);
                key = "IClearAppAllStorage";
                implClass = "com.meituan.msi.addapter.storage.IClearAppAllStorage";
                subMap.put(key, implClass);
                key = "IFileApiInterface";
                implClass = "com.meituan.msi.api.file.IFileApi";
                subMap.put(key, implClass);
                key = "IGetDiskInfo";
                implClass = "com.meituan.msi.api.diskinfo.IGetDiskInfo";
                subMap.put(key, implClass);
                key = "IJumpToLauncher";
                implClass = "com.meituan.msi.api.jumptolauncher.IJumpToLauncher";
                subMap.put(key, implClass);
                key = "IMSIFingerprintInterface";
                implClass = "com.meituan.msi.addapter.fingerprint.IMSIFingerprint";
                subMap.put(key, implClass);
                key = "IMSIModal";
                implClass = "com.meituan.msi.api.dialog.IModalApi";
                subMap.put(key, implClass);
                key = "IMsiABTestInterface";
                implClass = "com.meituan.msi.api.abtest.IMsiABTest";
                subMap.put(key, implClass);
                key = "IMsiAddressInfoInterface";
                implClass = "com.meituan.msi.addapter.cityinfo.IMsiAddressInfo";
                subMap.put(key, implClass);
                key = "IMsiCheckHostInterface";
                implClass = "com.meituan.msi.addapter.update.IMsiCheckHost";
                subMap.put(key, implClass);
                key = "IMsiChooseAddressInterface";
                implClass = "com.meituan.msi.api.address.IMsiChooseAddress";
                subMap.put(key, implClass);
                key = "IMsiChooseInvoiceTitleInterface";
                implClass = "com.meituan.msi.addapter.invoicetitle.IMsiChooseInvoiceTitle";
                subMap.put(key, implClass);
                key = "IMsiGetCityInfoInterface";
                implClass = "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfo";
                subMap.put(key, implClass);
                key = "IMsiGetCityInfoSyncInterface";
                implClass = "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfoSync";
                subMap.put(key, implClass);
                key = "IMsiGetSelectedCityInfoInterface";
                implClass = "com.meituan.msi.addapter.cityinfo.IMsiGetSelectedCityInfo";
                subMap.put(key, implClass);
                key = "IMsiGetWXAuthInfoInterface";
                implClass = "com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo";
                subMap.put(key, implClass);
                key = "IMsiJumptolinkInterface";
                implClass = "com.meituan.msi.api.router.IJumpToLink";
                subMap.put(key, implClass);
                key = "IMsiLocationApiInterface";
                implClass = "com.meituan.msi.api.location.IMsiLocationApi";
                subMap.put(key, implClass);
                key = "IMsiMtLoginInterface";
                implClass = "com.meituan.msi.adapter.mtlogin.IMsiMtLogin";
                subMap.put(key, implClass);
                key = "IMsiOpenLinkApi";
                implClass = "com.meituan.msi.api.schema.IOpenLinkApi";
                subMap.put(key, implClass);
                key = "IMsiOpenLocationInterface";
                implClass = "com.meituan.msi.addapter.location.IMsiOpenLocation";
                subMap.put(key, implClass);
                key = "IMsiOpenPOILocationInterface";
                implClass = "com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation";
                subMap.put(key, implClass);
                key = "IMsiPaymentCommissionInterface";
                implClass = "com.meituan.msi.addapter.payment.IMsiPaymentCommissionInterface";
                subMap.put(key, implClass);
                key = "IMsiRequestPaymentInterface";
                implClass = "com.meituan.msi.addapter.payment.IMsiRequestPaymentInterface";
                subMap.put(key, implClass);
                key = "IMsiScanCode";
                implClass = "com.meituan.msi.api.scancode.IMsiScanCode";
                subMap.put(key, implClass);
                key = "IMsiScanImage";
                implClass = "com.meituan.msi.api.scanimage.IMsiScanImage";
                subMap.put(key, implClass);
                key = "IMsiStartLocationUpdateInterface";
                implClass = "com.meituan.msi.api.location.IMsiStartLocationUpdate";
                subMap.put(key, implClass);
                key = "IMsiUpdateHostInterface";
                implClass = "com.meituan.msi.addapter.update.IMsiUpdateHost";
                subMap.put(key, implClass);
                key = "IRecordApi";
                implClass = "com.meituan.msi.api.record.IRecordApi";
                subMap.put(key, implClass);
                key = "IShare";
                implClass = "com.meituan.msi.addapter.share.IShare";
                subMap.put(key, implClass);
                key = "IUpdateShareInfo";
                implClass = "com.meituan.msi.addapter.share.IUpdateShareInfo";
                subMap.put(key, implClass);
                key = "MSIIAddPrintJob";
                implClass = "com.meituan.msi.api.print.job.IAddPrintJob";
                subMap.put(key, implClass);
                key = "MSIICreatePrinter";
                implClass = "com.meituan.msi.api.print.printer.ICreatePrinter";
                subMap.put(key, implClass);
                key = "MSIIDeletePrinter";
                implClass = "com.meituan.msi.api.print.printer.IDeletePrinter";
                subMap.put(key, implClass);
                key = "MSIIGetPrintJobStatus";
                implClass = "com.meituan.msi.api.print.job.IGetPrintJobStatus";
                subMap.put(key, implClass);
                key = "MSIIGetPrinterInfo";
                implClass = "com.meituan.msi.api.print.printer.IGetPrinterInfo";
                subMap.put(key, implClass);
                key = "MSIIGetPrinterStatus";
                implClass = "com.meituan.msi.api.print.status.IGetPrinterStatus";
                subMap.put(key, implClass);
                key = "MSIIPrintJobDispatcher";
                implClass = "com.meituan.msi.api.print.job.IPrintJobDispatcher";
                subMap.put(key, implClass);
                key = "MSIIPrinterJobEvent";
                implClass = "com.meituan.msi.api.print.job.IPrinterJobEvent";
                subMap.put(key, implClass);
                key = "MSIIPrinterStatusDispatcher";
                implClass = "com.meituan.msi.api.print.status.IPrinterStatusDispatcher";
                subMap.put(key, implClass);
                key = "MSIIPrinterStatusEvent";
                implClass = "com.meituan.msi.api.print.status.IPrinterStatusEvent";
                subMap.put(key, implClass);
                key = "MSIISearchPrinter";
                implClass = "com.meituan.msi.api.print.printer.ISearchPrinter";
                subMap.put(key, implClass);
                key = "MSIIUpdatePrinter";
                implClass = "com.meituan.msi.api.print.printer.IUpdatePrinter";
                subMap.put(key, implClass);
                key = "MsiPreloadBizApi";
                implClass = "com.meituan.msi.api.preload.PreloadBizApi";
                subMap.put(key, implClass);
                key = "MsiPrivateApi";
                implClass = "com.meituan.msi.api.msiprivate.MsiFeConfigApi";
                subMap.put(key, implClass);
                key = "OpenDocumentApi";
                implClass = "com.meituan.msi.api.file.OpenDocumentApi";
                subMap.put(key, implClass);
                key = "PageResult";
                implClass = "com.meituan.msi.api.result.PageResultApi";
                subMap.put(key, implClass);
                key = "PathConvertApi";
                implClass = "com.meituan.msi.api.convert.PathConvertApi";
                subMap.put(key, implClass);
                key = "Record";
                implClass = "com.meituan.msi.api.record.RecordApi";
                subMap.put(key, implClass);
                key = "SAKBusView";
                implClass = "com.meituan.android.sakbus.msi.view.SakBusMsiViewApi";
                subMap.put(key, implClass);
                key = "SendCatLogApi";
                implClass = "com.meituan.msi.api.report.SendCatLogApi";
                subMap.put(key, implClass);
                key = "StorageOverrideApi";
                implClass = "com.meituan.msi.api.storage.StorageOverrideApi";
                subMap.put(key, implClass);
                key = "WebFMsi";
                implClass = "com.sankuai.meituan.feedbackblock.WebFMsi";
                subMap.put(key, implClass);
                key = "abTest";
                implClass = "com.meituan.msi.api.abtest.IABTest";
                subMap.put(key, implClass);
                key = "accelerometer";
                implClass = "com.meituan.msi.api.accelerometer.AccelerometerApi";
                subMap.put(key, implClass);
                key = "accessibility";
                implClass = "com.meituan.msi.api.accessibility.AccessibilityApi";
                subMap.put(key, implClass);
                key = "actionsheet";
                implClass = "com.meituan.msi.api.dialog.ActionSheetApi";
                subMap.put(key, implClass);
                key = "addPhoneContact";
                implClass = "com.meituan.msi.api.contact.AddPhoneContactApi";
                subMap.put(key, implClass);
                key = "addPinShortcutApi";
                implClass = "com.meituan.msi.api.shortcut.ShortcutApi";
                subMap.put(key, implClass);
                key = "address";
                implClass = "com.meituan.msi.api.address.ChooseAddress";
                subMap.put(key, implClass);
                key = "alita";
                implClass = "com.meituan.msi.api.Alita.AlitaApi";
                subMap.put(key, implClass);
                key = "audio";
                implClass = "com.meituan.msi.api.audio.AudioApi";
                subMap.put(key, implClass);
                key = "audioDevice";
                implClass = "com.meituan.msi.api.audio.AudioDeviceChangeApi";
                subMap.put(key, implClass);
                key = "authorize";
                implClass = "com.meituan.msi.api.authorize.AuthorizeApi";
                subMap.put(key, implClass);
                key = "batteryinfo";
                implClass = "com.meituan.msi.api.batteryinfo.BatteryInfoApi";
                subMap.put(key, implClass);
                key = "calendar";
                implClass = "com.meituan.msi.api.calendar.CalendarApi";
                subMap.put(key, implClass);
                key = "canIUse";
                implClass = "com.meituan.msi.api.caniuse.CanIUseApi";
                subMap.put(key, implClass);
                key = "captureScreen";
                implClass = "com.meituan.msi.api.capturescreen.CaptureScreenApi";
                subMap.put(key, implClass);
                key = "chooseContact";
                implClass = "com.meituan.msi.api.contact.ChooseContactApi";
                subMap.put(key, implClass);
                key = "chooseLocation_default_impl";
                implClass = "com.meituan.msi.api.location.ChooseLocationApi";
                subMap.put(key, implClass);
                key = "cityinfo";
                implClass = "com.meituan.msi.cityinfo.GetSelectedCityInfo";
                subMap.put(key, implClass);
                key = "clipboard";
                implClass = "com.meituan.msi.api.clipboard.ClipboardApi";
                subMap.put(key, implClass);
                key = "compass";
                implClass = "com.meituan.msi.api.compass.CompassApi";
                subMap.put(key, implClass);
                key = "component_canvas";
                implClass = "com.meituan.msi.api.component.canvas.MsiCanvasViewApi";
                subMap.put(key, implClass);
                key = "customSampling";
                implClass = "com.meituan.msi.api.report.CustomSamplingApi";
                subMap.put(key, implClass);
                key = "devicemotion";
                implClass = "com.meituan.msi.api.devicemotion.DeviceMotionApi";
                subMap.put(key, implClass);
                key = "download_new";
                implClass = "com.sankuai.meituan.kernel.net.msi.DownloadApi";
                subMap.put(key, implClass);
                key = "ffpAddCustomDetails";
                implClass = "com.meituan.android.common.weaver.impl.msi.FFPAddCustomDetailsAPI";
                subMap.put(key, implClass);
                key = "fingerprintData";
                implClass = "com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi";
                subMap.put(key, implClass);
                key = "fspRecord";
                implClass = "com.meituan.android.common.weaver.impl.msi.MSIBridge";
                subMap.put(key, implClass);
                key = "getCommonRequestConfig";
                implClass = "com.rentenia.android.extendapi.klreqconfig.KlGetCommonRequestConfig";
                subMap.put(key, implClass);
                key = "getFileHash";
                implClass = "com.rentenia.android.extendapi.getfilehash.KlGetFileHash";
                subMap.put(key, implClass);
                key = "getRiskControlFingerprint";
                implClass = "com.rentenia.android.msibase.fingerprint.GetRiskFingerPrintImpl";
                subMap.put(key, implClass);
                key = "gyroscope";
                implClass = "com.meituan.msi.api.gyroscope.GyroscopeApi";
                subMap.put(key, implClass);
                key = "headSet";
                implClass = "com.meituan.msi.api.audio.HeadsetApi";
                subMap.put(key, implClass);
                key = "hornApi";
                implClass = "com.meituan.msi.api.horn.HornApi";
                subMap.put(key, implClass);
                key = "image";
                implClass = "com.meituan.msi.api.image.ImageApi";
                subMap.put(key, implClass);
                key = "isAppsInstalled";
                implClass = "com.meituan.msi.api.appsinstalled.IsAppsInstalledApi";
                subMap.put(key, implClass);
                key = "jumptolink";
                implClass = "com.meituan.msi.api.router.RouterApi";
                subMap.put(key, implClass);
                key = "kl.getSelectedCityInfo";
                implClass = "com.rentenia.android.msibase.getcity.KlGetCityInfoImpl";
                subMap.put(key, implClass);
                key = "kl.setUserInfo";
                implClass = "com.rentenia.android.extendapi.setuser.KlSetUserInfo";
                subMap.put(key, implClass);
                key = "klReportMetrics";
                implClass = "com.rentenia.android.extendapi.klmetrics.KlReportMetricsImpl";
                subMap.put(key, implClass);
                key = "klShare";
                implClass = "com.rentenia.android.extendapi.klshare.KlShareImpl";
                subMap.put(key, implClass);
                key = "kl_mall_custom_toast";
                implClass = "com.priratia.xgfe.android.kmall.msi.KMallToastApi.KMallToastApi";
                subMap.put(key, implClass);
                key = "klmall_msc_setMscGrayParams";
                implClass = "com.priratia.xgfe.android.kmall.msi.mscGrayApi.SetMscGrayParamsApi";
                subMap.put(key, implClass);
                key = "klmsc_clearUserData";
                implClass = "com.priratia.xgfe.android.kmall.msi.clearUserDataApi.ClearUserDataApi";
                subMap.put(key, implClass);
                key = "klmsc_getHomeData";
                implClass = "com.priratia.xgfe.android.kmall.msi.getHomeDataApi.GetHomeDataApi";
                subMap.put(key, implClass);
                key = "klmsc_klChangePoiAddress";
                implClass = "com.priratia.xgfe.android.kmall.msi.KlChangePoiAddressApi.KlChangePoiAddressApi";
                subMap.put(key, implClass);
                key = "klmsc_klChooseCity";
                implClass = "com.priratia.xgfe.android.kmall.msi.KlChooseCityApi.KlChooseCityApi";
                subMap.put(key, implClass);
                key = "kmall.user.info";
                implClass = "com.priratia.xgfe.android.kmall.msi.KMallKlUserCustomApi";
                subMap.put(key, implClass);
                key = "loadFontFace";
                implClass = "com.meituan.msi.api.font.FontApi";
                subMap.put(key, implClass);
                key = "location";
                implClass = "com.meituan.msi.api.location.LocationApi";
                subMap.put(key, implClass);
                key = "logan";
                implClass = "com.meituan.msi.api.Logan.LoganAPI";
                subMap.put(key, implClass);
                key = "logan.rtlAddLog";
                implClass = "com.dianping.networklog.msiapi.MSILoganApi";
                subMap.put(key, implClass);
                key = "lx";
                implClass = "com.meituan.lx.MsiLx";
                subMap.put(key, implClass);
                key = "mapComponent";
                implClass = "com.meituan.msi.lib.map.api.BaseMapApi";
                subMap.put(key, implClass);
                key = "mapi_base_biz_adaptor";
                implClass = "com.dianping.mapi.msi.MsiMapiSendRequest";
                subMap.put(key, implClass);
                key = "media";
                implClass = "com.meituan.msi.api.video.MediaAPI";
                subMap.put(key, implClass);
                key = "modal";
                implClass = "com.meituan.msi.api.dialog.ModalApi";
                subMap.put(key, implClass);
                key = "mscAppPackageApi";
                implClass = "com.meituan.msc.modules.api.msi.api.AppPackageApi";
                subMap.put(key, implClass);
                key = "mscEmbed";
                implClass = "com.meituan.msc.modules.api.msi.embed.MSCMsiEmbedApi";
                subMap.put(key, implClass);
                key = "mscRouteMapping";
                implClass = "com.meituan.msc.modules.api.RouteMappingModule";
                subMap.put(key, implClass);
                key = "msc_FileProtocolApi";
                implClass = "com.meituan.msc.modules.api.msi.api.FileApi";
                subMap.put(key, implClass);
                key = "msc_appInfo";
                implClass = "com.meituan.msc.modules.api.msi.api.AppInfoApi";
                subMap.put(key, implClass);
                key = "msc_background";
                implClass = "com.meituan.msc.modules.api.msi.api.BackgroundApi";
                subMap.put(key, implClass);
                key = "msc_component_cover_image_view";
                implClass = "com.meituan.msc.modules.api.msi.components.CoverImageApi";
                subMap.put(key, implClass);
                key = "msc_component_cover_scroll_view";
                implClass = "com.meituan.msc.modules.api.msi.components.CoverScrollViewApi";
                subMap.put(key, implClass);
                key = "msc_component_cover_view";
                implClass = "com.meituan.msc.modules.api.msi.components.CoverTextViewApi";
                subMap.put(key, implClass);
                key = "msc_component_web_view";
                implClass = "com.meituan.msc.modules.api.msi.webview.WebViewComponentApi";
                subMap.put(key, implClass);
                key = "msc_initialCache";
                implClass = "com.meituan.msc.modules.api.msi.api.InitialCacheApi";
                subMap.put(key, implClass);
                key = "msc_keyboardApi";
                implClass = "com.meituan.msc.modules.api.msi.api.KeyboardApi";
                subMap.put(key, implClass);
                key = "msc_loadingViewApi";
                implClass = "com.meituan.msc.modules.api.msi.api.ui.LoadingViewApi";
                subMap.put(key, implClass);
                key = "msc_menu_button";
                implClass = "com.meituan.msc.modules.api.MenuButton.MenuButtonApi";
                subMap.put(key, implClass);
                key = "msc_miniprogram";
                implClass = "com.meituan.msc.modules.api.msi.navigation.MiniProgramApi";
                subMap.put(key, implClass);
                key = "msc_navigation";
                implClass = "com.meituan.msc.modules.api.msi.navigation.NavigationApi";
                subMap.put(key, implClass);
                key = "msc_navigation_bar";
                implClass = "com.meituan.msc.modules.api.msi.api.NavigationBarApi";
                subMap.put(key, implClass);
                key = "msc_pageApi";
                implClass = "com.meituan.msc.modules.api.msi.api.BeforeUnloadApi";
                subMap.put(key, implClass);
                key = "msc_pageScrollTo";
                implClass = "com.meituan.msc.modules.api.msi.api.ui.PageScrollApi";
                subMap.put(key, implClass);
                key = "msc_preload";
                implClass = "com.meituan.msc.modules.api.msi.preload.PreloadApi";
                subMap.put(key, implClass);
                key = "msc_pullDownRefresh";
                implClass = "com.meituan.msc.modules.api.msi.api.PullDownRefreshApi";
                subMap.put(key, implClass);
                key = "msc_reportBizTagsApi";
                implClass = "com.meituan.msc.modules.api.msi.api.ReportBizTagsApi";
                subMap.put(key, implClass);
                key = "msc_requestPrefetch";
                implClass = "com.meituan.msc.modules.api.network.RequestPrefetchApi";
                subMap.put(key, implClass);
                key = "msc_sharemenu";
                implClass = "com.meituan.msc.modules.api.msi.api.ShareMenuApi";
                subMap.put(key, implClass);
                key = "msc_tabbar";
                implClass = "com.meituan.msc.modules.api.msi.tabbar.TabBarApi";
                subMap.put(key, implClass);
                key = "msc_transition";
                implClass = "com.meituan.msc.modules.api.msi.api.TransitionApi";
                subMap.put(key, implClass);
                key = "msc_updateManagerApi";
                implClass = "com.meituan.msc.modules.api.msi.api.UpdateManagerApi";
                subMap.put(key, implClass);
                key = "msi-keyboard";
                implClass = "com.meituan.msi.api.keyboard.KeyboardApi";
                subMap.put(key, implClass);
                key = "msiSendSMS";
                implClass = "com.meituan.msi.api.sendmessage.SendSMSApi";
                subMap.put(key, implClass);
                key = "msi_AppStatusApi";
                implClass = "com.meituan.msi.api.appstatus.AppStatusApi";
                subMap.put(key, implClass);
                key = "msi_IChooseLocation";
                implClass = "com.meituan.msi.addapter.location.IChooseLocation";
                subMap.put(key, implClass);
                key = "msi_IGetCityById";
                implClass = "com.meituan.msi.addapter.city.IGetCityById";
                subMap.put(key, implClass);
                key = "msi_IGetCityByIdSync";
                implClass = "com.meituan.msi.addapter.city.IGetCityByIdSync";
                subMap.put(key, implClass);
                key = "msi_IPickCity";
                implClass = "com.meituan.msi.addapter.pickcity.IPickCity";
                subMap.put(key, implClass);
                key = "msi_component_input";
                implClass = "com.meituan.msi.api.component.input.InputApi";
                subMap.put(key, implClass);
                key = "msi_component_textArea";
                implClass = "com.meituan.msi.api.component.textaera.TextAreaApi";
                subMap.put(key, implClass);
                key = "msi_cropImage";
                implClass = "com.meituan.msi.api.cropimage.ICropImage";
                subMap.put(key, implClass);
                key = "msi_getCityById_mt";
                implClass = "com.meituan.msi.cityinfo.GetCityByIdApi";
                subMap.put(key, implClass);
                key = "msi_impl_default_business_account";
                implClass = "com.meituan.msi.api.impl.bizaccount.BizAccountApi";
                subMap.put(key, implClass);
                key = "msi_impl_default_swimlane_get_swimlane";
                implClass = "com.meituan.msi.api.impl.swimlane.GetSwimlaneApi";
                subMap.put(key, implClass);
                key = "msi_interface_account_get_current_account_type";
                implClass = "com.meituan.msi.api.account.IGetCurrentAccountTypeApi";
                subMap.put(key, implClass);
                key = "msi_interface_business_account_biz_check_session";
                implClass = "com.meituan.msi.api.bizaccount.IBizCheckSessionApi";
                subMap.put(key, implClass);
                key = "msi_interface_business_account_biz_login";
                implClass = "com.meituan.msi.api.bizaccount.IBizLoginApi";
                subMap.put(key, implClass);
                key = "msi_interface_business_account_biz_logout";
                implClass = "com.meituan.msi.api.bizaccount.IBizLogoutApi";
                subMap.put(key, implClass);
                key = "msi_interface_business_account_get_biz_user_info";
                implClass = "com.meituan.msi.api.bizaccount.IGetBizUserInfoApi";
                subMap.put(key, implClass);
                key = "msi_interface_common_toast_api";
                implClass = "com.meituan.msi.api.toast.IToastApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_get_sso_account_list";
                implClass = "com.meituan.msi.api.sso.IGetSsoAccountListApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_get_sso_user_info";
                implClass = "com.meituan.msi.api.sso.IGetSsoUserInfoApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_refresh_sso_id";
                implClass = "com.meituan.msi.api.sso.IRefreshSsoIdApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_sso_login";
                implClass = "com.meituan.msi.api.sso.ISsoLoginApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_sso_logout";
                implClass = "com.meituan.msi.api.sso.ISsoLogoutApi";
                subMap.put(key, implClass);
                key = "msi_interface_sso_switch_sso_account";
                implClass = "com.meituan.msi.api.sso.ISwitchSsoAccountApi";
                subMap.put(key, implClass);
                key = "msi_interface_swimlane_get_swimlane";
                implClass = "com.meituan.msi.api.swimlane.IGetSwimlaneApi";
                subMap.put(key, implClass);
                key = "msi_pickCity_mt";
                implClass = "com.meituan.msi.pickcity.PickCityApi";
                subMap.put(key, implClass);
                key = "msi_picker";
                implClass = "com.meituan.msi.api.component.picker.PickerApi";
                subMap.put(key, implClass);
                key = "msi_process";
                implClass = "com.meituan.msi.api.process.ProcessApi";
                subMap.put(key, implClass);
                key = "msi_publish_sub_event";
                implClass = "com.meituan.msi.api.event.PublishSubApi";
                subMap.put(key, implClass);
                key = "msi_step";
                implClass = "com.meituan.android.msi.step.StepApi";
                subMap.put(key, implClass);
                key = "mss-msi-api";
                implClass = "com.meituan.android.mss.msi.MssUploadMsiApi";
                subMap.put(key, implClass);
                key = "mtGetLocationFingerprint";
                implClass = "com.meituan.msi.location.api.LocationFingerprintApi";
                subMap.put(key, implClass);
                key = "mt_scanCode";
                implClass = "com.meituan.msi.api.scancode.IScanCode";
                subMap.put(key, implClass);
                key = "mt_scanImage";
                implClass = "com.meituan.msi.api.scanimage.ScanImage";
                subMap.put(key, implClass);
                key = "mtfingerprint";
                implClass = "com.meituan.msi.addapter.fingerprint.IGetRiskControlFingerprint";
                subMap.put(key, implClass);
                key = "mtpay";
                implClass = "com.meituan.android.sakbus.msi.bridgge.SakBusMsiExtendedApi";
                subMap.put(key, implClass);
                key = "mtpay_mtBizPaymentRequest";
                implClass = "com.meituan.android.bizpaysdk.msibridge.msi.MTMSIRequestBizPaymentApi";
                subMap.put(key, implClass);
                key = "network";
                implClass = "com.meituan.msi.api.network.NetworkTypeApi";
                subMap.put(key, implClass);
                key = "network.ip";
                implClass = "com.meituan.msi.api.network.GetIPAddressAPI";
                subMap.put(key, implClass);
                key = "network.status";
                implClass = "com.meituan.msi.api.network.GetNetworkStatusAPI";
                subMap.put(key, implClass);
                key = "openLocation_default_impl";
                implClass = "com.meituan.msi.api.location.OpenLocationApi";
                subMap.put(key, implClass);
                key = "openwxminiprogram";
                implClass = "com.meituan.msi.api.router.OpenWxMiniProgram";
                subMap.put(key, implClass);
                key = "phoneCall";
                implClass = "com.meituan.msi.api.phonecall.MakePhoneCallApi";
                subMap.put(key, implClass);
                key = "pipApi";
                implClass = "com.meituan.msi.api.pip.PipApi";
                subMap.put(key, implClass);
                key = "report";
                implClass = "com.meituan.msi.api.report.ReportApi";
                subMap.put(key, implClass);
                key = "reportMsi";
                implClass = "com.meituan.msi.api.report.ReportMSIMetricsApi";
                subMap.put(key, implClass);
                key = "request_new";
                implClass = "com.sankuai.meituan.kernel.net.msi.RequestApi";
                subMap.put(key, implClass);
                key = "retail.getTemperature";
                implClass = "com.callemex.android.extendedapi.temperature.TemperatureReporter";
                subMap.put(key, implClass);
                key = "retail_getVolume";
                implClass = "com.callemex.android.extendedapi.getVolume.GetVolume";
                subMap.put(key, implClass);
                key = "retail_netLinkDiagnostic";
                implClass = "com.callemex.android.extendedapi.netLinkDiagnostic.NetLinkDiagnostic";
                subMap.put(key, implClass);
                key = "retail_scopeIntent";
                implClass = "com.callemex.android.extendedapi.sendScopeIntent.SendScopeIntentApi";
                subMap.put(key, implClass);
                key = "retail_sendIntent";
                implClass = "com.callemex.android.extendedapi.sendIntent.SendIntent";
                subMap.put(key, implClass);
                key = "schema";
                implClass = "com.meituan.msi.api.schema.OpenLinkApi";
                subMap.put(key, implClass);
                key = "screen";
                implClass = "com.meituan.msi.api.screen.ScreenApi";
                subMap.put(key, implClass);
                key = "screen_orientation";
                implClass = "com.meituan.msi.api.screenorientation.ScreenOrientationApi";
                subMap.put(key, implClass);
                key = "sendIntent";
                implClass = "com.rentenia.android.extendapi.sendintend.KlSendIntent";
                subMap.put(key, implClass);
                key = "setting";
                implClass = "com.meituan.msi.api.setting.SettingApi";
                subMap.put(key, implClass);
                key = "share";
                implClass = "com.rentenia.android.msibase.share.MTShareImpl";
                subMap.put(key, implClass);
                key = "share_default_impl";
                implClass = "com.meituan.msi.addapter.share.IMTShare";
                subMap.put(key, implClass);
                key = "sharedStorage";
                implClass = "com.meituan.msi.api.sharedstorage.SharedStorageApi";
                subMap.put(key, implClass);
                key = "sniffer";
                implClass = "com.meituan.msi.api.sniffer.SnifferApi";
                subMap.put(key, implClass);
                key = "sound";
                implClass = "com.meituan.msi.api.audio.SoundApi";
                subMap.put(key, implClass);
                key = "sse_new";
                implClass = "com.sankuai.meituan.kernel.net.msi.SseApi";
                subMap.put(key, implClass);
                key = "statusBar";
                implClass = "com.meituan.msi.api.systemui.statusbar.StatusBarApi";
                subMap.put(key, implClass);
                key = "storage";
                implClass = "com.meituan.msi.api.storage.StorageApi";
                subMap.put(key, implClass);
                key = "systemInfo";
                implClass = "com.meituan.msi.api.systeminfo.SystemInfoApi";
                subMap.put(key, implClass);
                key = "thermal_state";
                implClass = "com.meituan.msi.api.thermal.ThermalStateApi";
                subMap.put(key, implClass);
                key = "time";
                implClass = "com.meituan.msi.api.time.TimeApi";
                subMap.put(key, implClass);
                key = "toast";
                implClass = "com.meituan.msi.api.toast.ToastApi";
                subMap.put(key, implClass);
                key = "tte_base_biz_adaptor";
                implClass = "com.sankuai.meituan.tte.msi.BaseBizAdaptorImpl";
                subMap.put(key, implClass);
                key = "updatehost";
                implClass = "com.meituan.msi.updatehost.UpdateHost";
                subMap.put(key, implClass);
                key = "upload_new";
                implClass = "com.sankuai.meituan.kernel.net.msi.UploadApi";
                subMap.put(key, implClass);
                key = "vibrate";
                implClass = "com.meituan.msi.api.vibrate.VibrateApi";
                subMap.put(key, implClass);
                key = "video";
                implClass = "com.meituan.msi.api.video.VideoApi";
                subMap.put(key, implClass);
                key = "webSocket_new";
                implClass = "com.sankuai.meituan.kernel.net.msi.WebSocketApi";
                subMap.put(key, implClass);
                key = "wifi";
                implClass = "com.meituan.msi.api.wifi.WifiApi";
                subMap.put(key, implClass);
                key = "wxAccount";
                implClass = "com.meituan.msi.api.wxauthinfo.IUnbindWxAccount";
                subMap.put(key, implClass);
                key = "yoda";
                implClass = "com.meituan.msi.yoda.YodaAPI";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.JSRuntimeInfoProvider":
                key = "MSCJSRuntimeInfoProvider";
                implClass = "com.meituan.msc.modules.service.MSCJSRuntimeInfoProvider";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.AbsNetReportProvider":
                key = "net";
                implClass = "com.meituan.metrics.traffic.report.NetReportProviderImpl";
                subMap.put(key, implClass);
                return subMap;
            // Six entries. Keys do not always match the class simple name:
            // "OnMsiNewNetworkChangedEvent" maps to OnNetworkChangedEvent, so a scene must use the
            // key, not the class name.
            case "com.meituan.msi.module.ApiModule":
                key = "OnAppStatusChangeEvent";
                implClass = "com.meituan.msi.module.OnAppStatusChangeEvent";
                subMap.put(key, implClass);
                key = "OnBatteryInfoChangeEvent";
                implClass = "com.meituan.msi.api.batteryinfo.module.OnBatteryInfoChangeEvent";
                subMap.put(key, implClass);
                key = "OnMsiNewNetworkChangedEvent";
                implClass = "com.meituan.msi.module.OnNetworkChangedEvent";
                subMap.put(key, implClass);
                key = "onAudioVolumeStatusChangeEvent";
                implClass = "com.meituan.msi.module.OnAudioVolumeStatusChangeEvent";
                subMap.put(key, implClass);
                key = "onScreenCapture";
                implClass = "com.meituan.msi.module.OnScreenCaptureEvent";
                subMap.put(key, implClass);
                key = "onWindowChanged";
                implClass = "com.meituan.msi.module.OnWindowInfoChangedEvent";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.lib.interfaces.MSCLaunchListener":
                key = "kmallmsc";
                implClass = "com.priratia.xgfe.android.kmall.home.LaunchMSCListener";
                subMap.put(key, implClass);
                return subMap;
            // Nested interface written with '$', matching what Class.getName returns for
            // ColorInterval.ColorIntervalListener; a dotted spelling would fall to default.
            case "com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalListener":
                key = "default";
                implClass = "com.meituan.metrics.traffic.report.ColorIntervalListenerImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalManager":
                // Written as one put with literals instead of the key and implClass variables; the
                // resulting table is the same.
                subMap.put("kernel", "com.sankuai.meituan.kernel.net.impl.ColorIntervalManagerImpl");
                return subMap;
            case "com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener":
                key = "feedback_block_page_load_failed_listener";
                implClass = "com.sankuai.meituan.feedbackblock.PageLoadFailedListenerService";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.MetricsChangeRelease":
                key = "metrics_change_release";
                implClass = "com.meituan.MetricsChangeReleaseImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.common.lib.preload.IMSCPreloadBiz":
                key = "mscPreloadBiz";
                implClass = "com.meituan.msc.modules.preload.MSCPreloadBizImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msi.api.preload.IContainerInterceptPreloadBizProvider":
                key = "mt_preload";
                implClass = "com.sankuai.meituan.preload.impl.ContainerWarmupProvider";
                subMap.put(key, implClass);
                return subMap;
            // "msc" here and "msc" under IPreDownload name different classes; each interface's
            // table is looked up on its own.
            case "com.meituan.msi.api.preload.IContainerPreloadBizProvider":
                key = "msc";
                implClass = "com.meituan.msc.modules.api.msi.preload.MscPreloadProvider";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.interfaces.Initializer":
                key = "mt_preload_initializer";
                implClass = "com.sankuai.meituan.preload.impl.PreloadInitializer";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.interfaces.IPreloadSource":
                key = "PreloadSource";
                implClass = "com.sankuai.meituan.preload.impl.PreloadSourceImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver":
                key = "mt_preload_mrn_page_listener";
                implClass = "com.sankuai.meituan.preload.impl.MRNPageCallbacks";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.metrics.FFPProvider":
                subMap.put("net", "com.meituan.metrics.traffic.report.FFPProviderNetImpl");
                return subMap;
            case "com.meituan.metrics.MetricsFFPProvider":
                subMap.put("ffp", "com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");
                return subMap;
            case "com.meituan.metrics.MetricsFeedbackBlockProvider":
                key = "feedback_block";
                implClass = "com.sankuai.meituan.feedbackblock.MetricsFeedbackBlockImpl";
                subMap.put(key, implClass);
                return subMap;
            // Two entries, "msc" and "titansx". An empty scene instantiates both, and scene
            // "titansx" gives only OfflinePreDownload.
            case "com.sankuai.meituan.ipredownload.IPreDownload":
                key = "msc";
                implClass = "com.meituan.android.mercury.msc.adaptor.core.MSCAdaptorPreload";
                subMap.put(key, implClass);
                key = "titansx";
                implClass = "com.dianping.titans.offline.predownload.OfflinePreDownload";
                subMap.put(key, implClass);
                return subMap;
            // IPreDownloadSource, IPreDownload and IPreDownloadDDD share a prefix, but the switch
            // matches whole names, so each gets only its own entries.
            case "com.sankuai.meituan.ipredownload.IPreDownloadDDD":
                key = "ddd";
                implClass = "com.meituan.met.mercury.load.preload.DDLoaderPreload";
                subMap.put(key, implClass);
                return subMap;
            case "com.dianping.mapi.msi.IMapiServiceProvider":
                key = "common_mapi_service_provider";
                implClass = "com.sankuai.network.MTMapiServiceProviderImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage":
                key = "ffp";
                implClass = "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.passport.standard.IMTInterceptorProvider":
                key = "passport.mt.interceptor";
                implClass = "com.meituan.passport.standard.InterceptorProviderImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor":
                key = "skyeye";
                implClass = "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.location.core.collect.ICollectUtil":
                key = "locate.collectUtil";
                implClass = "com.meituan.android.common.locate.CollectUtil";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.modules.api.location.MSCLocationLoaderCreator":
                key = "msc_location_loader_creator";
                implClass = "com.meituan.msc.modules.api.location.MSCLocationLoader";
                subMap.put(key, implClass);
                return subMap;
            case "com.sankuai.meituan.kernel.net.INetFactory":
                key = "kernel";
                implClass = "com.sankuai.meituan.kernel.net.impl.INetFactoryImpl";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.msc.lib.interfaces.IMSCPageRouteListener":
                key = "msc_page_route_listener";
                implClass = "com.meituan.metrics.lifecycle.MSCPageRouteManager";
                subMap.put(key, implClass);
                return subMap;
            // "ffp.record" also appears under BaseJsHandler with FFPJsHandlerO. The two interfaces
            // are looked up separately, so this scene resolves to FFPJsHandler only here.
            case "com.sankuai.titans.protocol.jsbridge.AbsJsHandler":
                key = "ffp.record";
                implClass = "com.meituan.android.common.weaver.impl.knb.FFPJsHandler";
                subMap.put(key, implClass);
                return subMap;
            case "com.meituan.passport.interfaces.OperatorProvider":
                subMap.put("passport_operator", "com.meituan.passport.onekeylogin.moduleinterface.OperatorModuleInterface");
                return subMap;
            case "com.meituan.passport.api.OperatorLoginDialogProvider":
                subMap.put("passport_operator_dialog", "com.meituan.passport.onekeylogin.moduleinterface.OperatorLoginDialogProviderImpl");
                return subMap;
            // Unknown interface. The empty map makes lookup return an empty map, loadAll an empty
            // list and select null, and nothing is reported to the listener.
            default:
                return subMap;
        }
    }

    /**
     * 记录构建时已知的实现类。
     */
    private static void loadKnownImpls() {
        // A capacity of 17 rounds up to a 32-slot table with a resize threshold of 24 at the
        // default load factor of 0.75. The 12 entries below fit without rehashing. Void.class marks
        // an instance not made yet.
        knownImpls = new HashMap<>(17);
        // Each of the twelve names below is the only entry of one interface's table in
        // createServiceMap. For example, PreloadSourceImpl is the single class under
        // IPreloadSource, with scene "PreloadSource".
        knownImpls.put("com.sankuai.meituan.preload.impl.PreloadSourceImpl", Void.class);
        knownImpls.put("com.meituan.metrics.traffic.report.ColorIntervalListenerImpl", Void.class);
        knownImpls.put("com.sankuai.meituan.feedbackblock.PageLoadFailedListenerService", Void.class);
        knownImpls.put("com.meituan.metrics.lifecycle.MetricsFragmentLifecycleDispatcherImpl", Void.class);
        knownImpls.put("com.sankuai.battery.core.MsiBridgeProvider", Void.class);
        knownImpls.put("com.sankuai.meituan.predownload.impl.PreDownloadSourceImpl", Void.class);
        knownImpls.put("com.sankuai.meituan.kernel.net.impl.INetFactoryImpl", Void.class);
        knownImpls.put("com.sankuai.meituan.feedbackblock.WebFSPStatusDispatcher", Void.class);
        knownImpls.put("com.meituan.metrics.traffic.report.FFPProviderNetImpl", Void.class);
        knownImpls.put("com.meituan.metrics.traffic.report.NetReportProviderImpl", Void.class);
        knownImpls.put("com.meituan.msc.modules.service.MSCJSRuntimeInfoProvider", Void.class);
        knownImpls.put("com.sankuai.meituan.kernel.net.impl.ColorIntervalManagerImpl", Void.class);
    }

    /**
     * 判断元信息是否已加载完成。
     *
     * @return true：加载完成；false：尚未加载。
     */
    public static boolean isMetaLoaded() {
        // Reads the volatile flag without the lock, so it never waits on a load in progress. It
        // returns true after a failed load too, because loadMetaInfo sets the flag either way.
        return metaLoaded;
    }

    /**
     * Same as loadAllWithArgs with no constructor arguments. The result is an empty list rather
     * than null when nothing matches.
     */
    public static <T> List<T> loadAll(Class<T> cls, String scene) {
        // The cast passes args as a null array rather than as a one-element array holding null;
        // that null array is what reaches ServiceFactory.newInstance.
        return loadAllWithArgs(cls, scene, (Object[]) null);
    }

    /**
     * Creates an instance (the one instance for a class of knownImpls) of every implementation registered for cls, or of only the one under
     * scene when scene is non-empty. Returns an empty list, never null, for a null cls or when
     * nothing matches. The order follows HashMap iteration over the entry, not the order written
     * in createServiceMap.
     */
    @Deprecated
    public static <T> List<T> loadAllWithArgs(Class<T> cls, String scene, Object... args) {
        // Checked before getName. With a null cls nothing is loaded, not even meta info, because
        // lookup is never reached.
        if (cls == null) {
            return Collections.emptyList();
        }
        // lookup runs the one-time meta load and applies the scene filter. The result is either a
        // private copy of the whole table or an immutable map of at most one entry.
        Map<String, String> subMap = lookup(cls.getName(), scene);
        // Covers an unknown interface, an empty table and a scene that is not a key. All of these
        // give an immutable empty list and report nothing.
        if (subMap.isEmpty()) {
            return Collections.emptyList();
        } else {
            // Sized to the number of entries, the most objects this can return; skipped or failed
            // entries leave the list shorter.
            ArrayList<T> objects = new ArrayList<>(subMap.size());
            // Resolved once per call, so every instance in one result comes from the same loader
            // even if setAppContext runs in the meantime.
            ClassLoader classLoader = resolveClassLoader();
            for (Map.Entry<String, String> entry : subMap.entrySet()) {
                String className = entry.getValue();
                // TextUtils.isEmpty treats null and "" alike. Such an entry is skipped without an
                // error report, unlike a class the factory fails to make.
                if (TextUtils.isEmpty(className)) {
                    continue;
                }

                // The cast to T is unchecked because of erasure. An object of the wrong type is
                // not caught here or when it is added to the list; it fails later, where the
                // caller uses the element as T.
                T object = (T) ServiceFactory.newInstance(classLoader, className, args);
                // A null from the factory is the only failure signal seen here. The error names
                // the scene key and class, goes to the listener, and the loop carries on with the
                // remaining entries.
                if (object == null) {
                    Exception e = new Exception("serviceloader fail to create instance for key=" + entry.getKey() + " className=" + className);
                    reportError(e, cls.getName(), entry.getKey());
                } else {
                    objects.add(object);
                }
            }

            // A mutable ArrayList, unlike the immutable empty list returned when nothing matched.
            return objects;
        }
    }

    /**
     * Unlike loadAll, this returns null instead of an empty result for a null cls or when no entry
     * matches, so callers must check for null. A match hands the filtered table, the scene and the
     * class loader to a new ServiceLookup.
     */
    public static <T> ServiceLookup<T> select(Class<T> cls, String scene) {
        if (cls == null) {
            return null;
        }
        // Same filtering as loadAllWithArgs: a non-empty scene narrows the table to at most that
        // one key.
        Map<String, String> subMap = lookup(cls.getName(), scene);
        if (!subMap.isEmpty()) {
            // Resolved at selection time, from the saved application context if there is one,
            // otherwise from this class's own loader.
            ClassLoader classLoader = resolveClassLoader();
            return new ServiceLookup<>(subMap, scene, classLoader);
        } else {
            return null;
        }
    }

    /**
     * Loads meta info if needed, then filters one interface's table by scene. Example: ApiModule's
     * name with scene "onScreenCapture" gives a single entry mapping that key to
     * OnScreenCaptureEvent. Scene "onScroll" gives an empty map, and an empty scene gives all six
     * entries.
     */
    private static Map<String, String> lookup(String className, String scene) {
        // Called on every lookup. After the first load, it only takes the class lock and returns
        // at the flag check.
        loadMetaInfo();
        Map<String, String> subMap = serviceMap.get(className);
        // serviceMap.get always returns a map here, so the null check is a guard. An empty table
        // means no implementations and ends the same way as an unknown name.
        if (subMap != null && !subMap.isEmpty()) {
            // null and "" both count as no scene and return the whole table as LazyServiceMap.get
            // copied it.
            if (TextUtils.isEmpty(scene)) {
                return subMap;
            } else {
                // A scene that is not a key gives null, and an entry whose class name is empty is
                // treated the same way.
                String candidate = subMap.get(scene);
                if (TextUtils.isEmpty(candidate)) {
                    return Collections.emptyMap();
                } else {
                    // singletonMap is immutable, so callers cannot add to a scene-filtered result,
                    // while the unfiltered result above is a mutable copy.
                    return Collections.singletonMap(scene, candidate);
                }
            }
        } else {
            return Collections.emptyMap();
        }
    }

    /**
     * Only the throwable reaches the listener; className and scene are accepted but not used in
     * this body. Context a listener needs has to be in the exception itself, as loadAllWithArgs
     * does with the key and class name in its message.
     */
    static void reportError(Throwable e, String className, String scene) {
        dispatchError(e);
    }

    /**
     * Stores the application context instead of the one passed in, so the class loader comes from
     * the application. A null context, or one whose getApplicationContext is null, leaves the
     * previous value in place, and a later valid context replaces it.
     */
    public static void setAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }

    }

    /**
     * Falls back to the loader that loaded this class until an application context is saved. After
     * that, every load and select uses the context's class loader.
     */
    private static ClassLoader resolveClassLoader() {
        return appContext == null ? ServiceLoaderManager.class.getClassLoader() : appContext.getClassLoader();
    }

    /**
     * Optional setup: sets the error listener, then the context, then runs the meta load. The
     * listener comes first so that a failure during that load reaches it; the load is not retried,
     * so a listener set later would never see that report.
     */
    public static void init(Context context, ErrorListener listener) {
        // A null listener keeps any earlier one instead of clearing it.
        if (listener != null) {
            errorListener = listener;
        }

        setAppContext(context);
        // Loads eagerly, so later lookups find metaLoaded already true. Calling init again updates
        // the listener and context but does not reload.
        loadMetaInfo();
    }

    /**
     * 返回所有服务的元信息。
     *
     * @return key 为接口类名，value 为 key → 实现类名 的映射
     */
    public static Map<String, Map<String, String>> getAllMeta() {
        // Sets metaLoaded before the map is handed out, so isMetaLoaded is true once a caller
        // holds it, although the map itself still fills lazily.
        loadMetaInfo();
        // Returns the shared LazyServiceMap itself, not a copy. It lists only interfaces already
        // requested, get on it builds a table on demand, and put, remove and clear do nothing.
        // Right after init, before any lookup, its size is 0.
        return serviceMap;
    }
}
