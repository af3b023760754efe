// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): one mini program's running engine, known by its app id.
package com.meituan.msc.modules.engine;

import com.meituan.msc.common.utils.PriorityInfo;
import com.meituan.msc.modules.api.legacy.appstate.AppStateModule;
import com.meituan.msc.modules.api.msi.MSCMsiBridge;
import com.meituan.msc.modules.apploader.BaseInfoModule;
import com.meituan.msc.modules.container.ContainerManager;
import com.meituan.msc.modules.manager.MSCModuleManager;
import com.meituan.msc.modules.page.render.webview.WebViewManager;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.service.JSRuntimeInfoCallback;
import com.meituan.msc.modules.service.ServiceEngine;
import com.meituan.msc.modules.update.PackageLoadModule;
import com.meituan.msc.modules.update.PackageManagerModule;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EngineContext {
    private final String appId;
    private String pagePath;
    private final AppConfig config = new AppConfig();
    /** The engine's bridge to the MSI SDK. */
    public final MSCMsiBridge msiBridge = new MSCMsiBridge();
    private double paintSampleRate = 1d;
    private boolean paintSampleMissed;
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private boolean reportOnAttachTags;
    /** Tags the mini program adds to its pages' first-screen records. */
    public Map<String, Object> ffpExtraTags;
    /** Whether the JS threads' priorities are left out of the first-screen records. */
    public boolean priorityRecordDisabled;
    /** Whether pages use the new loading view (timeout, back and close buttons): on. */
    public boolean enableNewLoading = true;
    /** Whether pages are drawn at the engine's scale: off. */
    public boolean enableScale;
    /** The engine's tag in log lines. */
    public String runtimeTag = "";
    private final LoadingConfig loadingConfig = new LoadingConfig();
    private final PageManager pageManager = new PageManager();
    private boolean restarting;
    private int restartReason;
    private boolean destroyed;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    /** Whether the engine scales its base info by its dip scale: off. */
    public boolean enableDipScale;
    /** How the engine was preloaded ("bizPreload", "pagePreload"...); null when it wasn't. */
    public String preloadType;
    private volatile boolean servicePreInitialized;
    private final Set<Integer> sampledMetrics = new HashSet<>();
    private final MSCAppModule appModule = new MSCAppModule();
    private PackageManagerModule packageManager;
    private final ContainerManager containerManager =
            new ContainerManager();
    private final EngineEventRecorder eventRecorder = new EngineEventRecorder();
    private final JSEventDispatcher jsEventDispatcher = new JSEventDispatcher();
    /** Makes the engine's WebViews (its pages' and, without a JS engine, its service's). */
    public final WebViewManager webViewManager =
            new WebViewManager();
    private final MSCModuleManager moduleManager =
            new MSCModuleManager();

    /** The mini program's settings. */
    public static class AppConfig {
        private boolean domainCheckEnabled = true;

        /** Whether network APIs may call only the app's listed domains (on: no remote switch turns it off here). */
        public boolean isDomainCheckEnabled() {
            return domainCheckEnabled;
        }

        public void setDomainCheckEnabled(boolean enabled) {
            domainCheckEnabled = enabled;
        }
    }

    public EngineContext() {
        this(null);
    }

    /** The engine of the mini program with that id. */
    public EngineContext(String appId) {
        this.appId = appId;
        AppServiceModule appService = new AppServiceModule();
        registerModule(AppServiceModule.class, appService);
        registerModule(JSEngineServiceModule.class, appService);
        registerModule(AppStateModule.class,
                new AppStateModule());
        registerModule(PackageLoadModule.class,
                new PackageLoadModule(this));
        registerModule(BaseInfoModule.class,
                new BaseInfoModule(appId));
    }

    public String getAppId() {
        return appId;
    }

    public AppConfig getConfig() {
        return config;
    }

    /** The page the engine is loading, as its container set it. */
    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    /** The share of renderers whose paint is measured (all, as no remote setting is read here). */
    public void setPaintSampleRate(double rate) {
        paintSampleRate = rate;
    }

    /** Decides, by a renderer's key, whether its paint falls in the sample. */
    public void updatePaintSample(int key) {
        paintSampleMissed = Math.abs(key % 100) >= paintSampleRate * 100;
    }

    public boolean isPaintSampleMissed() {
        return paintSampleMissed;
    }

    /** The scale the mini program's pages are drawn at: none here. */
    public float getScale() {
        return 1f;
    }

    /** How this engine's JS runtime came to be: each container starts a new one here. */
    public RuntimeType getRuntimeType() {
        return RuntimeType.NEW;
    }

    /** The page the engine shows; no page renders here, so none. */
    public <T> T getCurrentPage() {
        return null;
    }

    /** Asks the memory of the engine's JS runtime; no JS engine runs here, so there is none to tell. */
    public void getJSRuntimeInfo(JSRuntimeInfoCallback callback) {
        callback.onResult(null);
    }

    /** An engine service (its app loader...), as its container registered it; null without one. */
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    /** When the engine's base package was preloaded; 0: never (no package is preloaded here). */
    public long getBasePreloadTime() {
        return 0;
    }

    /** The engine module of that type, as its container registered it; null without one. */
    public <T> T getModule(Class<T> type) {
        return type.cast(modules.get(type));
    }

    public <T> void registerModule(Class<T> type, T module) {
        modules.put(type, module);
    }

    /** Whether a page's first-screen end is reported when the page monitor asks its tags, rather than on its report. */
    public boolean isReportOnAttachTags() {
        return reportOnAttachTags;
    }

    public void setReportOnAttachTags(boolean reportOnAttachTags) {
        this.reportOnAttachTags = reportOnAttachTags;
    }

    /** The engine's CSS pre-parser; no page styles are parsed here, so none. */
    public <T> T getCssPreParseManager() {
        return null;
    }

    /** The priorities of the engine's JS threads; no JS engine runs here, so none. */
    public PriorityInfo getPriorityInfo() {
        return null;
    }

    /** The engine's current page; no page renders here, so none. */
    public <T> T getPageApi() {
        return null;
    }

    public LoadingConfig getLoadingConfig() {
        return loadingConfig;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }

    public void setRestartReason(int reason) {
        this.restartReason = reason;
    }

    /** Ends the engine, for the reason given; a later page starts a new one. */
    public void destroy(boolean keepAlive, String reason) {
        destroyed = true;
        MSCLog.info("MSCReporter", "engineDestroy", appId, reason);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public MSCAppModule getAppModule() {
        return appModule;
    }

    public MSCAppModule getAppConfigModule() {
        return appModule;
    }

    /** The app's packages; the first page the engine was set to is the app's root. */
    public synchronized PackageManagerModule getPackageManagerModule() {
        if (packageManager == null) {
            packageManager = new PackageManagerModule(pagePath);
        }
        return packageManager;
    }

    public PackageManagerModule getPackageModule() {
        return getPackageManagerModule();
    }

    public ContainerManager getContainerManager() {
        return containerManager;
    }

    public EngineEventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public JSEventDispatcher getJSEventDispatcher() {
        return jsEventDispatcher;
    }

    public ServiceEngine getJSServiceEngine() {
        return getModule(JSEngineServiceModule.class).getServiceEngine();
    }

    /** How this engine's runtime came to be ("launch" from a container; no preload runs here). */
    public String getRuntimeSource() {
        return "launch";
    }

    /** The preload strategy after the first screen: none here. */
    public String getAfterT3PreloadStrategy() {
        return null;
    }

    public void setServicePreInitialized(boolean servicePreInitialized) {
        this.servicePreInitialized = servicePreInitialized;
    }

    public boolean isServicePreInitialized() {
        return servicePreInitialized;
    }

    public synchronized void markMetricsSampled(int key) {
        sampledMetrics.add(key);
    }

    public synchronized boolean hasMetricsSampled() {
        return !sampledMetrics.isEmpty();
    }

    /** The running engine that owns the WebViews it makes: this one. */
    public EngineContext getRuntime() {
        return this;
    }

    /** The engine's native modules, by name, as its JS runtime calls them. */
    public MSCModuleManager getModuleManager() {
        return moduleManager;
    }
}
