/*
 * Static entry point through which callers register config types, read cached config text or
 * downloaded blob files, and control debug, mock, cache and polling behavior. State is shared
 * through static fields: the application context, the configuration, the file-backed storage and
 * the HornManager built on that storage. initContext(context, configuration) must run first; it
 * stores the context, publishes the configuration by releasing a latch that getConfig() and
 * waitUntilInit() block on, and then starts the manager. Register, preload and cache-callback
 * calls become HornConfigRequest objects queued on the manager, while synchronous reads go
 * straight to storage.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.horn.BlobCallback;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.sync.ISyncServiceListener;
import com.meituan.android.common.horn2.storage.FileLocalStorage;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class InnerHorn {

    /**
     * Counted down only by initConfig; until then every getConfig() call parks here, so reading
     * the config before initialization blocks instead of returning null.
     */
    public static final CountDownLatch sConfigInitLatch = new CountDownLatch(1);
    /**
     * Cleared by disablePoll(); TimerController checks it once, just before it would schedule the
     * one-minute poll loop.
     */
    public static volatile boolean needPoll = true;
    /**
     * Lets only the first initContext(context, configuration) call with non-null arguments perform
     * initialization; later calls return without effect.
     */
    public static final AtomicBoolean sInited = new AtomicBoolean(false);

    public static Context context;
    public static HornConfiguration config;
    public static volatile ISyncService sSyncService;
    public static volatile DevMonitor sDevMonitor;
    /**
     * Created eagerly and handed to the manager, so the manager and the static methods here work
     * on the same stored configs.
     */
    public static final ILocalStorage sStorage = new FileLocalStorage();
    public static final HornManager sManager = new HornManager(sStorage);
    /**
     * Receives exceptions thrown inside the public methods below, so they are reported rather than
     * reaching callers.
     */
    public static final HornInnerReporter sHornInterfaceEReporter = new HornInnerReporter("InnerHornError", 20);
        
    /**
     * Its onChanged does nothing; the instance acts as an identity marker that preload passes in
     * place of a caller callback and that isPreloadCallback recognizes.
     */
    public static final HornCallback sPreloadCallback = new HornCallback() {
        @Override
        public void onChanged(boolean b, String s) {

        }
    };

    /**
     * Storage is not changed right away: the setting is queued on the manager's debug actions, and
     * the queued runnable sets the storage context before applying type and cache. A null context
     * or type is ignored.
     */
    public static synchronized void debug(Context context, String type, final boolean cache) {

        if (context == null || type == null) {
            return;
        }
        sManager.mDebugActions.addAction(new Runnable() {
            @Override
            public void run() {
                sStorage.initContext(context);
                sStorage.setDebug(type, cache);
            }
        });
    }

    public static void debug(Context context, boolean isDebug) {
    }

    public static void mock(Context context, boolean r) {
        if (context == null) {
            return;
        }

        sStorage.setMock(r);
    }

    /**
     * Drops the stored config of the type named by sign.
     */
    public static void clearCache(Context context, String sign) {
        if (context == null || sign == null) {
            return;
        }
        // Both the shared context and the storage context are set first, so clearing works even
        // when called before initialization.
        initContext(context);
        sStorage.initContext(context);
        sStorage.clearConfig(sign);
    }

    /**
     * Only the first call takes effect; later calls return at once even with a different context.
     * The application context is preferred when available, and the result is also written to the
     * older horn package's InnerHorn.context so both share one context.
     */
    public static void initContext(@NonNull Context context) {

        if (InnerHorn.context != null) {
            return;
        }

        Context appCtx = context.getApplicationContext();
        if (appCtx != null) {
            // This reassigns the parameter, not the static field; the fields are set just below.
            context = appCtx;
        }
        com.meituan.android.common.horn.InnerHorn.context = context;
        InnerHorn.context = context;
    }

    public static void initContext(Context context, HornConfiguration configuration) {

        if (context == null || configuration == null) {
            return;
        }
        // compareAndSet keeps the sequence to at most one run even with concurrent callers; the
        // order matters because the manager's onInit runs only after the configuration latch is
        // released.
        if (sInited.compareAndSet(false, true)) {
            initContext(context);
            initConfig(configuration);
            sManager.onInit();
        }
    }

    public static void accessCache(String type, HornCallback callback) {

        if (context == null || type == null || callback == null) {
            return;
        }

        try {
            // Unlike register, the controller is not registered with the manager; only a one-off
            // request sourced "cache" is queued, and it calls back even when the config is not
            // modified.
            HornConfigController.DefaultController controller = new HornConfigController.DefaultController(type, callback);
            controller.withRegisteredTime();

            HornConfigRequest request = new HornConfigRequest(controller).withSource("cache").callbackWhenNotModified();
            sManager.queueRequest(request);
        } catch (Throwable e) {
            sHornInterfaceEReporter.reportException(e);
        }
    }

    public static boolean isTypeRegistered(@NonNull String type) {

        return sManager.isTypeRegistered(type);
    }

    /**
     * 同步读本地缓存, 同时也会尝试下载文件
     */
    public static String accessBinaryFile(String type) {
        // The cached config content serves as the blob token, so a type with no content, or a call
        // before the context is set, yields "".
        String token = accessCache(type);
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        try {
            File file = sStorage.fetchOrDownloadBlob(token, type, false);
            // Only an existing file yields its absolute path; a null or missing file, or a thrown
            // exception, falls through to "".
            if (file != null && file.exists()) {
                return file.getAbsolutePath();
            }
        } catch (Throwable e) {
            sHornInterfaceEReporter.reportException(e);
        }
        return "";
    }

    public static String accessCache(String type) {
        if (context == null || type == null) {
            return "";
        }
        try {
            Looper mainLooper = Looper.getMainLooper();
            Looper myLooper = Looper.myLooper();
            boolean isMainThread = mainLooper == myLooper;
            // Main-thread callers pass load mode 2 and other threads pass 0; main-thread reads
            // also skip the monitor report below.
            StorageBean storageBean = sStorage.loadConfig(type, isMainThread ? 2 : 0);
            if (storageBean.token == null) {
                return "";
            }
            //具体内容为null,代表没有走通信道
            if (storageBean.customer == null) {
                return "";
            }
            if (!isMainThread) {
                MonitorRecord monitorRecord = new MonitorRecord(storageBean.type);
                monitorRecord.setMode("access_cache");
                monitorRecord.setSource("access_cache");
                monitorRecord.setETag(storageBean.eTags);
                monitorRecord.setVersion(storageBean.version);
                sManager.reportMonitor(monitorRecord);
            }
            return storageBean.customer;
        } catch (Throwable e) {
            sHornInterfaceEReporter.reportException(e);
            return "";
        }
    }

    public static void preload(String... types) {

        if (types == null) {
            return;
        }
        for (String type : types) {
            // Every preloaded type is registered with the shared sPreloadCallback and no custom
            // params.
            preload(type, null);
        }
    }

    public static void preload(String type, Map customParams) {

        preloadInner(type, customParams);
    }

    public static void register(String type, HornCallback callback) {

        registerInner(type, callback, null);
    }

    public static void registerBinaryFile(String type, BlobCallback callback) {
        // BlobCallback is accepted where HornCallback is expected, so binary-file types follow the
        // same registration path as text configs.
        registerInner(type, callback, null);
    }

    public static void register(String type, HornCallback callback,
                                Map<String, Object> customParams) {

        registerInner(type, callback, customParams);
    }

    public static void registerBinaryFile(String type, BlobCallback callback,
                                          Map<String, Object> customParams) {
        registerInner(type, callback, customParams);
    }

    /**
     * 取消轮询
     */
    public static void disablePoll() {
        needPoll = false;
    }

    public static void invalidateCache(String type) {

        if (context == null || type == null) {
            return;
        }
        // Stored config is cleared only when HornUtils reports the current process as high
        // priority; elsewhere the call does nothing.
        if (HornUtils.isHighPriorityProcess(context)) {
            sStorage.clearConfig(type);
        }
    }

    @NonNull
    public static HornConfiguration getConfig() {

        waitUntilInit();
        return config;
    }

    /**
     * during InnerHorn.init
     */
    private static void initConfig(@NonNull HornConfiguration config) {

        // The field is written before countDown, so threads released from the latch see the
        // configuration.
        InnerHorn.config = config;
        sConfigInitLatch.countDown();
        initSyncService();
    }

    private static void initSyncService() {

        HornConfiguration config = InnerHorn.config;
        if(config == null) return;

        sSyncService = config.syncService();

        if (sSyncService != null) {
            ISyncServiceListener listener = new ISyncServiceListener() {
                @Override
                public void onSyncServiceReady() {
                    // Once the sync service reports ready, it is told to start the config-clean
                    // sync.
                    sSyncService.startConfigCleanSync();
                }

                @Override
                public void onConfigCleanOldVersion(@NonNull String type, long token) {
                    // The stored config is dropped when its version is not newer than the pushed
                    // one: stored version 5 with token 7 is cleared, stored version 8 is kept. A
                    // monitor report is logged first when a monitor service is configured.
                    StorageBean storageBean = sStorage.loadConfig(type, 0);
                    if(storageBean.version <= token){
                        if(InnerHorn.config.monitorService() != null){
                            Map<String, Object> params = new HashMap<>();
                            params.put("type", type);
                            params.put("cleanVersion", token);
                            InnerHorn.config.monitorService().logReport("horn_test_pike_clean", params);
                        }
                        sStorage.clearConfig(type);
                    }
                }
            };
            sSyncService.registerSyncListener(listener);
        }
    }

    /**
     * An interrupt does not end the wait: it is remembered, the await is retried until the latch
     * opens, and the thread's interrupt status is restored afterwards.
     */
    public static void waitUntilInit() {

        boolean interrupted = false;
        while (true) {
            try {
                sConfigInitLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }


    private static synchronized void registerInner(String type,
                                                   HornCallback callback, Map<String, Object> customParams) {
        // The controller is registered so the manager tracks the type, then a request sourced
        // "register" is queued that calls back even when the config is not modified.
        HornConfigController controller = new HornConfigController.DefaultController(type, callback).withRegisteredTime();
        controller.withCustomParams(customParams);
        sManager.registerController(controller);

        HornConfigRequest request = new HornConfigRequest(controller).withSource("register").callbackWhenNotModified();

        sManager.queueRequest(request);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isPreloadCallback(@Nullable HornCallback callback) {
        // Compared by identity, so only the shared sPreloadCallback instance matches.
        return callback == sPreloadCallback;
    }

    private static synchronized void preloadInner(String type, Map<String, Object> customParams) {
        // Synchronized on the class like registerInner, which it re-enters under the same lock.
        registerInner(type, sPreloadCallback, customParams);
    }
}
