// Stand-in for the MSC mini-program engine's container page (outside code, not served; the engine is not
// rebuilt; in 001_com because it starts the program's container classes): the page that would run the mini
// program named by the intent's "appId" at its "targetPath". No mini program runs here: it shows the path
// of the page its page manager has open; the MSI calls of its mini program reach the host's APIs by name.
// Its container (BaseContainer) joins the mini program's page
// stack, follows the activity's life, keeps its id across recreation, and its page-load reporter
// reports the page's load. The engine fetches the app's allowed request domains and sets its MSI
// interceptors (engine, domain check) for its pages' API calls; its engine is among the running ones
// while the page lives. Its service layer runs in a WebView (WebViewCatalystInstance: no JS engine runs here),
// ended with the page; the service's scripts reach the engine's native modules, among them the MSI bridge
// through which they call the host's MSI APIs by name; a page that such a call starts hands its result back
// to that call. Calls to the scripts are held until the launch has
// injected the app's packages.
// Its page (MSCPage) has its first-screen tag, report and log listeners registered with the page monitor
// while it lives; its loading and error view (PageLoadingAndErrorView) lies over the page: a render error
// shows the error view, whose load error the container reports.
package com.meituan.msc.modules.container;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.msc.modules.api.msi.interceptor.DomainInterceptor;
import com.meituan.msc.modules.api.msi.interceptor.EngineInterceptor;
import com.meituan.msc.modules.api.widget.PageLoader;
import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.msc.common.executor.TaskExecutors;
import com.meituan.msc.modules.apploader.AppLoader;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.page.EnginePage;
import com.meituan.msc.modules.update.bean.AppMetaInfo;
import com.meituan.msc.modules.update.bean.AppMetaInfoWrapper;
import com.meituan.msc.modules.api.report.PerfReporter;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.PageAttachDataCallback;
import com.meituan.msc.modules.page.render.PageFFPLogListener;
import com.meituan.msc.modules.page.render.PageFFPReportListener;
import com.meituan.msc.modules.page.widget.PageLoadingAndErrorView;
import com.meituan.msc.modules.engine.RuntimeRegistry;
import com.meituan.msc.modules.engine.requestPrefetch.DomainWhiteListManager;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.service.WebViewCatalystInstance;
import com.meituan.msc.jse.bridge.CatalystInstance;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfigurationSpec;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.interceptor.ApiInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MSCActivity extends FragmentActivity {
    /** The launch stage at which the page shows. */
    public static final int STAGE_PAGE_SHOWN = 1;

    /** The container's controller: its page manager opens pages and tells which one is open. */
    public final ContainerController pageDispatcher = new ContainerController(this);

    /** The engine's container of this page. */
    public final MSCContainer container = new MSCContainer();

    /** The interceptors the engine sets on its pages' MSI API calls (the MSI SDK runs them around each call). */
    public final List<ApiInterceptor> apiInterceptors = new ArrayList<>();

    /** The engine's JS runtime: no JS engine runs here, so the service's WebView, with its queue threads. */
    public CatalystInstance jsRuntime;

    private final String sessionId = UUID.randomUUID().toString();
    private TextView page;
    private MsiApiDispatcher msiApis;
    private EngineContext engineContext;
    private boolean recreated;
    private boolean loaded;
    /** The page the container shows, and its listeners for the page monitor's first-screen events. */
    public MSCPage mscPage;
    private PageAttachDataCallback attachDataCallback;
    private PageFFPReportListener ffpReportListener;
    private PageFFPLogListener ffpLogListener;
    /** The page's loading and error view, over its content. */
    public PageLoadingAndErrorView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recreated = savedInstanceState != null;
        page = new TextView(this);
        setContentView(page);
        engineContext = new EngineContext(V2());
        engineContext.setPagePath(l0());
        RuntimeRegistry.register(engineContext);
        engineContext.registerModule(PerfReporter.class, new PerfReporter());
        engineContext.msiBridge.setApis(this::getMsiApis);
        engineContext.getModuleManager().registerModule("MSI", engineContext.msiBridge);
        jsRuntime = new WebViewCatalystInstance(this, engineContext, ReactQueueConfigurationSpec.createDefault(), null,
                e -> MSCLog.error("MSCActivity", "native module call failed:", e));
        jsRuntime.setMessageInterface(engineContext.getModuleManager());
        apiInterceptors.add(new EngineInterceptor(engineContext));
        apiInterceptors.add(new DomainInterceptor(engineContext));
        ContainerPageStack stack = ContainerPageStack.of(V2());
        container.attachHost(new Host());
        container.setNavigator(stack).onCreateContainer(savedInstanceState);
        container.pageDelegate = PageLoadReporter.create(container, engineContext, stack.isEmpty(), l0(), recreated);
        container.pageDelegate.reportLaunchTiming(engineContext, System.currentTimeMillis());
        stack.push(container);
        stack.registerListener(container);
        mscPage = new MSCPage(engineContext, recreated);
        attachDataCallback = new PageAttachDataCallback(mscPage, l0(), engineContext, container, mscPage.getRenderer());
        attachDataCallback.registerListener();
        ffpReportListener = new PageFFPReportListener(mscPage, l0(), engineContext, mscPage.getRenderer());
        ffpReportListener.registerListener();
        ffpLogListener = new PageFFPLogListener(mscPage, l0(), engineContext, mscPage.getRenderer());
        ffpLogListener.registerListener();
        loadingView = new PageLoadingAndErrorView(this, l0(), recreated ? "reload" : "navigateTo", mscPage.getRenderer());
        addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.init(engineContext, container, !container.isFirstPage());
        loadingView.showPageLoading();
        // The app's allowed request domains, fetched once per app and kept.
        DomainWhiteListManager.requestDomains(V2());
        pageDispatcher.g().t0(l0(), System.currentTimeMillis(), null);
        launchApp();
        // The app's properties are at hand at once here: no package is downloaded.
        J3();
    }

    @Override
    protected void onStart() {
        super.onStart();
        container.onStart();
        container.notifyVisibilityChanged(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.onResume();
    }

    @Override
    protected void onPause() {
        container.onPause2();
        super.onPause();
    }

    @Override
    protected void onStop() {
        container.notifyVisibilityChanged(false);
        container.onStop();
        super.onStop();
    }

    /** A page's result goes to the MSI API call that started it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (msiApis != null) {
            msiApis.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        container.saveContainerId(outState);
    }

    @Override
    protected void onDestroy() {
        loadingView.cancelTimers();
        attachDataCallback.unregisterListener();
        ffpReportListener.unregisterListener();
        ffpLogListener.unregisterListener();
        container.onDestroyPage();
        container.getNavigator().unregisterListener(container);
        ContainerPageStack.of(V2()).remove(container);
        container.getPageDelegate().onDestroy();
        RuntimeRegistry.unregister(engineContext);
        jsRuntime.destroy();
        super.onDestroy();
    }

    /**
     * The engine's app loader runs the launch tasks of the container's page; a failed launch shows
     * its error on the page.
     */
    private void launchApp() {
        engineContext.getAppModule().setMetaInfo(new AppMetaInfoWrapper(
                new AppMetaInfo(V2(), null, null, null, null), new MSCAppMetaInfo.AdvanceBuildConfig()));
        engineContext.getContainerManager().addPage(container.getPageId(), new EnginePage());
        AppLoader appLoader = new AppLoader(engineContext);
        engineContext.registerService(AppLoader.class, appLoader);
        appLoader.launchPage(container.containerId, l0(), container.getPageId(), container)
                .whenComplete((ignored, error) -> {
                    if (error == null) {
                        // the app's packages are in the service: calls to its scripts may run
                        jsRuntime.notifyContextReady();
                        return;
                    }
                    final int code = error instanceof AppLoadException ? ((AppLoadException) error).getErrorCode() : -1;
                    TaskExecutors.runOnUiThread(() -> {
                        if (!isDestroyed()) {
                            onRenderError(error.getMessage(), code, error);
                        }
                    });
                });
    }

    /** The mini program's page path that this container opens. */
    public String l0() {
        return getIntent().getStringExtra("targetPath");
    }

    /** The mini program's app id. */
    public String V2() {
        return getIntent().getStringExtra("appId");
    }

    /** Called once the mini program's app properties are known. */
    public void J3() {
    }

    /** Called when a page can't be rendered: the page's load is reported as failed. */
    public void onRenderError(String message, int code, Throwable error) {
        loadingView.showLoadError(message, code, error);
    }

    /** The page's load is reported as failed (the container hands its load errors here). */
    void reportLoadFailure(String message, int code, Throwable error) {
        LoadError loadError = new LoadError(code, message);
        if (error != null) {
            loadError.initCause(error);
        }
        container.getPageDelegate().reportPageLoad(this, engineContext, container.isFirstPage(), STAGE_PAGE_SHOWN,
                loadError);
    }

    /** Page events that the engine hands to its container: none here. */
    public void b4(String url, HashMap<String, Object> params) {
    }

    public void c4(long value, int code) {
    }

    /** A container option that subclasses set; the stand-in reads it nowhere. */
    public boolean m2() {
        return true;
    }

    /** The MSI APIs that the mini program calls by name: those the host registers, found at the first call. */
    public MsiApiDispatcher getMsiApis() {
        if (msiApis == null) {
            msiApis = new MsiApiDispatcher(this);
            msiApis.registerHostApis();
        }
        return msiApis;
    }

    void showPage(String pagePath) {
        if (page != null) {
            page.setText(pagePath);
            engineContext.setPagePath(pagePath);
            container.setShown(true);
            if (!loaded) {
                loaded = true;
                mscPage.getRenderer().rendererConfig.renderState.hasFirstRender = true;
                loadingView.hideLoadingAfterFirstPaint(pagePath, 0, false);
                container.getPageDelegate().reportPageLoad(this, engineContext, container.isFirstPage(),
                        STAGE_PAGE_SHOWN, null);
            }
        }
    }

    /** This activity as the container's host view. */
    private final class Host implements ContainerView {
        private PageLoader pageLoader;

        @Override
        public Lifecycle getLifecycle() {
            return MSCActivity.this.getLifecycle();
        }

        @Override
        public boolean isActive() {
            return !isFinishing();
        }

        @Override
        public boolean isTransparentBg() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return container.isVisible();
        }

        @Override
        public int getRequestCode() {
            return -1;
        }

        @Override
        public String getAppId() {
            return V2();
        }

        @Override
        public void refreshContainer() {
            recreate();
        }

        @Override
        public boolean isRecreated() {
            return recreated;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public String getContainerTag() {
            return MSCActivity.this.getClass().getSimpleName();
        }

        @Override
        public Map<String, String> getExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public boolean reportError(String scene, int code, Throwable e) {
            onRenderError(scene, code, e);
            return true;
        }

        @Override
        public boolean isLoadingFinished() {
            return loaded;
        }

        @Override
        public void customErrorViewLayout(View view) {
        }

        @Override
        public boolean needLoading() {
            return true;
        }

        @Override
        public boolean needLoadingText() {
            return true;
        }

        @Override
        public View getRootView() {
            return getWindow().getDecorView();
        }

        @Override
        public Intent createIntent(String url, Bundle extras) {
            Intent intent = new Intent(MSCActivity.this, MSCActivity.this.getClass())
                    .putExtra("appId", V2()).putExtra("targetPath", url);
            if (extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        }

        @Override
        public <T extends View> T findViewById(int id) {
            return MSCActivity.this.findViewById(id);
        }

        @Override
        public Activity getActivity() {
            return MSCActivity.this;
        }

        @Override
        public Intent getIntent() {
            return MSCActivity.this.getIntent();
        }

        @Override
        public Window getWindow() {
            return MSCActivity.this.getWindow();
        }

        @Override
        public void setPageLoader(PageLoader pageLoader) {
            this.pageLoader = pageLoader;
        }

        @Override
        public boolean isSwipeEnabled() {
            return false;
        }

        @Override
        public String getContainerPath() {
            return l0();
        }

        @Override
        public void attachToParent(ViewGroup parent) {
            parent.addView(getContentView());
        }

        @Override
        public boolean isInteractive() {
            return container.isVisible();
        }

        @Override
        public View getContentView() {
            return page;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            MSCActivity.this.startActivityForResult(intent, requestCode, options);
        }

        @Override
        public void onContainerReady() {
        }
    }
}
