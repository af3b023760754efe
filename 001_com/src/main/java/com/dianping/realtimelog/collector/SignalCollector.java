/*
 * Keeps one collector per configuration name, each owning a worker thread on which setup and
 * signal handling run. Construction starts the thread and queues an init task. That task builds
 * the settings manager, metrics reporter, network limiter, uploader and upload trigger, then
 * creates the native collector from a configuration built from those settings. Later work such as
 * addSignal, triggerUpload and configuration changes is queued behind the init task through
 * runOnWorker, which skips it while collection is disabled or the native collector is absent.
 * Moving the app to the background can also trigger an upload when the settings allow it.
 */
package com.dianping.realtimelog.collector;

import com.dianping.realtimelog.common.JsonUtils;
import com.dianping.realtimelog.jniwrapper.NativeMethodWrapper;
import com.dianping.realtimelog.jniwrapper.SCConfiguration;
import com.dianping.realtimelog.util.LogManager;
import com.dianping.realtimelog.util.RealtimeLogTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class SignalCollector implements LSCSettingManager.ConfigListener, UploadTrigger.UploadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Collectors keyed by CollectorConfig.getName(); entries are added only in getInstance.
     */
    public static ConcurrentHashMap<String, SignalCollector> instances;
    /**
     * This field and the component fields below it up to uploadTrigger are assigned on the worker
     * thread by the init task queued in initComponents, so they are null until that task runs.
     */
    public LSCSettingManager settingManager;
    public CollectorConfig config;
    public CollectorThread workerThread;
    public RealtimeLogUploader dispatcher;
    public NetworkUsageLimiter executor;
    public LscMetricsReporter uploader;
    public NativeMethodWrapper nativeWrapper;
    public UploadTrigger uploadTrigger;
    /**
     * Makes the missing-native-wrapper warning appear once; after construction it is touched only
     * by tasks on the worker thread.
     */
    public boolean nativeWarned;

    static {
        com.meituan.android.paladin.b.c(7022281777855250592L);
        instances = new ConcurrentHashMap<>();
    }

    public SignalCollector(CollectorConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 115175)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 115175);
            return;
        }
        nativeWarned = false;
        this.config = config;
        // The thread must be started before initComponents, because postTask silently drops tasks
        // while the thread's handler does not yet exist.
        startWorkerThread();
        initComponents();
    }

    private void createNativeCollector() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14131226)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14131226);
            return;
        }
        nativeWrapper = new NativeMethodWrapper();
        if (settingManager.useNewNativeApi()) {
            nativeWrapper.proxyCreateCollectorNew(buildConfiguration());
        } else {
            nativeWrapper.proxyCreateCollector(buildConfiguration());
        }
    }

    public static synchronized SignalCollector getInstance(CollectorConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8470764)) {
            return (SignalCollector) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8470764);
        }
        RealtimeLogTrace.init();
        // Returns null while AppContext is not initialized, so callers must handle a null
        // collector.
        if (AppContext.isInitialized()) {
            // A repeated name returns the existing collector and ignores the config passed in; the
            // method is synchronized so two threads cannot create two collectors for one name.
            SignalCollector collector = instances.get(config.getName());
            if (collector == null) {
                collector = new SignalCollector(config);
                instances.put(config.getName(), collector);
            }
            return collector;
        }
        return null;
    }

    private void initComponents() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1770750)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1770750);
            return;
        }
        // This is the first task queued on the new thread, and the queue runs in order, so it runs
        // before any task queued later through runOnWorker.
        this.workerThread.postTask(new Runnable() {
            @Override
            public void run() {
                SignalCollector.this.settingManager = LSCSettingManager.getInstance(config.settingInfo.getKey());
                // Registering as a listener makes onConfigChanged run when the settings change.
                SignalCollector.this.settingManager.addListener(SignalCollector.this);
                SignalCollector.this.uploader = new LscMetricsReporter(SignalCollector.this, SignalCollector.this.settingManager.getMetricsSampleRate(), SignalCollector.this.settingManager.getErrorMetricsSampleRate());
                SignalCollector.this.executor = new NetworkUsageLimiter(SignalCollector.this.config, SignalCollector.this.settingManager.getNetworkLimitBytes());
                SignalCollector.this.dispatcher = new RealtimeLogUploader(SignalCollector.this);
                SignalCollector.this.uploadTrigger = new UploadTrigger(SignalCollector.this);
                // Must stay last: the native configuration includes dispatcher and uploader, which
                // are created just above.
                SignalCollector.this.createNativeCollector();
            }
        });
    }

    private SCConfiguration buildConfiguration() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 975397)) {
            return (SCConfiguration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 975397);
        }
        // Copies the current settings into the native configuration: retry count, queue capacity
        // and concurrency go into limits, interval and count go into trigger conditions, and the
        // endpoint comes from the collector config.
        SCConfiguration.SCRequestLimits limits = new SCConfiguration.SCRequestLimits();
        limits.maxNumRetries = this.settingManager.getMaxNumRetries();
        limits.queueCapacity = this.settingManager.getQueueCapacity();
        limits.maxConcurrentRequest = this.settingManager.getMaxConcurrentRequest();

        SCConfiguration.SCTriggerConditions triggerConditions = new SCConfiguration.SCTriggerConditions();
        triggerConditions.interval = this.settingManager.getTriggerInterval();
        triggerConditions.count = this.settingManager.getTriggerCount();

        SCConfiguration.SCServiceConfiguration serviceConfiguration = new SCConfiguration.SCServiceConfiguration();
        serviceConfiguration.endpoint = this.config.endpoint;

        SCConfiguration configuration = new SCConfiguration();
        configuration.limits = limits;
        configuration.serviceConfiguration = serviceConfiguration;
        configuration.triggerConditions = triggerConditions;
        // Hands the uploader, the metrics reporter and the PrefetchMetrics singleton to the
        // configuration; the first two would be null if this ran before the init task created
        // them.
        configuration.httpPostModule = getDispatcher();
        configuration.metricsReportModule = getUploader();
        configuration.nativeInternalLoggerModule = PrefetchMetrics.getInstance();
        return configuration;
    }

    private void startWorkerThread() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12165593)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12165593);
            return;
        }
        // For example, a config named "foo" gives a thread named "lsc-collector-foo".
        this.workerThread = new CollectorThread("lsc-collector-" + this.config.getName());
        this.workerThread.start();
    }

    /**
     * Called by UploadTrigger when the app goes to the background; it uploads only if the settings
     * enable background upload. The check runs on the caller's thread, and the upload itself is
     * queued through runOnWorker.
     */
    @Override
    public void onTrigger() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 11933868)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 11933868);
        } else if (this.settingManager.isUploadOnBackgroundEnabled()) {
            triggerUpload();
        }
    }

    @Override
    public void onConfigChanged(final LSCSettingManager.LSCHornConfiguration configuration, final boolean isFirst) {
        Object[] objArr = {configuration, new Byte(isFirst ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13941260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13941260);
        } else {
            // Queued so that configuration updates run on the worker thread in order with signals.
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    LogManager.getInstance().log("horn配置发生变更，configuration：" + JsonUtils.GSON.toJson(configuration));
                    // Pushes the new sample rates and network byte limit to the Java components,
                    // then rebuilds the whole native configuration from the current settings.
                    SignalCollector.this.uploader.setSampleRates(SignalCollector.this.settingManager.getMetricsSampleRate(), SignalCollector.this.settingManager.getErrorMetricsSampleRate());
                    SignalCollector.this.executor.setLimitBytes(SignalCollector.this.settingManager.getNetworkLimitBytes());
                    if (SignalCollector.this.settingManager.useNewNativeApi()) {
                        SignalCollector.this.nativeWrapper.proxyUpdateConfigurationNew(SignalCollector.this.buildConfiguration());
                    } else {
                        SignalCollector.this.nativeWrapper.proxyUpdateConfiguration(SignalCollector.this.buildConfiguration());
                    }
                }
            });
        }
    }

    public void addSignal(final SignalAttributes signal) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{signal}, this, changeQuickRedirect2, 5480496)) {
            PatchProxy.accessDispatch(new Object[]{signal}, this, changeQuickRedirect2, 5480496);
        } else {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    // The signal is dropped whenever executor.checkExceeded() returns true.
                    if (SignalCollector.this.executor.checkExceeded()) {
                        return;
                    }
                    if (SignalCollector.this.settingManager.useNewNativeApi()) {
                        SignalCollector.this.nativeWrapper.proxyAddSignalNew(signal.getAttributes());
                    } else {
                        SignalCollector.this.nativeWrapper.proxyAddSignal(signal.getAttributes());
                    }
                }
            });
        }
    }

    // Runs the task on the worker thread only while collection is enabled and the native collector exists.
    public void runOnWorker(final Runnable task) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect2, 2402333)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect2, 2402333);
            return;
        }
        // The checks run on the worker thread when the task executes, not when it is queued, so a
        // task queued while collection was enabled is still skipped if the settings disable it
        // before it runs.
        this.workerThread.postTask(new Runnable() {
            @Override
            public void run() {
                if (!SignalCollector.this.settingManager.isEnabled()) {
                    return;
                }
                // The native wrapper is null before createNativeCollector runs; the warning is
                // logged only the first time, and the task is dropped either way.
                if (SignalCollector.this.nativeWrapper == null) {
                    if (!nativeWarned) {
                        nativeWarned = true;
                        LogManager.getInstance().log("LSCSignalCollector nativeMethodWrapper is null");
                        return;
                    }
                    return;
                }
                task.run();
            }
        });
    }

    public void triggerUpload() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 10262800)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 10262800);
        } else {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    nativeWrapper.proxyTriggerUpload();
                }
            });
        }
    }

    /**
     * These getters return null until the init task has created the components.
     */
    public RealtimeLogUploader getDispatcher() {
        return dispatcher;
    }

    public NetworkUsageLimiter getExecutor() {
        return executor;
    }

    public LscMetricsReporter getUploader() {
        return uploader;
    }

    public CollectorConfig getConfig() {
        return config;
    }

}
