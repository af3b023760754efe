/*
 * Drives a page's loading indicator and load-error screen inside a FrameLayout. Subclasses supply
 * the current path, open type, page module, reporter, first-render state and corner clipping. init
 * must run first, because nearly every method reads pageConfig and container. Showing loading
 * takes two steps: showPageLoading or scheduleShowLoading posts showLoadingRunnable after 500 ms,
 * and that runnable calls startLoading to inflate the loading stub and arm the slow-load,
 * weak-network and timeout runnables; hideLoading and its variants remove those callbacks and
 * report how long loading was shown. When the timeout runnable fires, or a caller invokes
 * showLoadError, the error view is built once with its text and retry/close listeners, and retry
 * taps are counted in a static counter shared by every instance.
 */
package com.meituan.msc.modules.page.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.dianping.nvnetwork.shark.monitor.NetworkStatus;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;
import com.meituan.android.errorview.ErrorInfo;
import com.meituan.android.errorview.ErrorView;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.executor.TaskExecutors;
import com.meituan.msc.common.report.MetricsEntry;
import com.meituan.msc.common.report.MetricsReporter;
import com.meituan.msc.common.utils.CanvasUtils;
import com.meituan.msc.common.utils.DensityUtils2;
import com.meituan.msc.common.utils.ErrorViewUtils;
import com.meituan.msc.common.utils.IntentUtils;
import com.meituan.msc.common.utils.Preconditions;
import com.meituan.msc.common.utils.ToastUtils;
import com.meituan.msc.common.utils.UrlUtils2;
import com.meituan.msc.lib.interfaces.IMSCLoadErrorCustom;
import com.meituan.msc.modules.container.PageEventDispatcher;
import com.meituan.msc.modules.container.PageHost;
import com.meituan.msc.modules.container.WidgetContainer;
import com.meituan.msc.modules.container.fusion.FusionPageManager;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RuntimeReason;
import com.meituan.msc.modules.manager.ModuleLogger;
import com.meituan.msc.modules.page.PageApi;
import com.meituan.msc.modules.page.view.PageViewWrapper;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.priratia.xgfe.android.kmall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseLoadingAndErrorView extends FrameLayout {
    /**
     * Static, so one main-looper Handler serves every instance; removeCallbacks matches by
     * Runnable object, and the runnables are instance fields, so each view cancels only what it
     * posted itself.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so retry taps are counted across every instance in the process. The count picks the
     * error title in showErrorView and the relaunchOnError flag in the retry listener, and it is
     * reset to 0 by the close button under new loading and by a back press while the error view is
     * visible.
     */
    public static final AtomicInteger retryCount = new AtomicInteger(0);
    public View contentView;
    public EngineContext pageConfig;
    public boolean isSecondPage;
    public PageHost container;
    /**
     * The identity hash in the tag tells log lines from different instances apart.
     */
    public String logTag = "BaseLoadingAndErrorView@" + Integer.toHexString(hashCode());
    public FrameLayout loadingBg;
    public View errorView;
    public LinearLayout loadingLayout;
    public TextView loadingTitle;
    public FrameLayout loadingIconContainer;
    public boolean isNativeContainer;
    /**
     * Posted with a delay by scheduleShowLoading and removed by cancelDelayedTasks, so
     * showLoadingView only runs if no hide happened first.
     */
    public Runnable showLoadingRunnable = () -> showLoadingView();
    /**
     * Created anew by each startLoading that takes the new-loading, non-native path, capturing the
     * path and page module at that moment; it stays null until then, which is why
     * cancelDelayedTasks checks it.
     */
    public Runnable timeoutTipsRunnable;
    public Runnable slowLoadingTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The handler can still run this after the activity is gone, so a destroyed activity
            // ends the run before any view is touched.
            if (container.getActivity().isDestroyed()) {
                return;
            }
            // loadingTitle is found by ensureLoadingView, which startLoading runs before posting
            // this runnable.
            loadingTitle.setText("正在努力加载，请稍等");
        }
    };
    public Runnable networkTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (container.getActivity().isDestroyed()) {
                return;
            }

            // The toast appears only for a non-null status other than GOOD or MODERATE; a null
            // status from the monitor returns silently.
            NetworkStatus networkQuality = NetworkMonitor.getInstance().getNetworkStatus();
            if (networkQuality == null || networkQuality.equals(NetworkStatus.GOOD) || networkQuality.equals(NetworkStatus.MODERATE)) {
                return;
            }

            ToastUtils.show("当前网络较差，请尝试切换网络", 0);
        }
    };
    public boolean useNewErrorView;
    /**
     * Set by markLoadingHidden and read by showLoadingView on the main thread; once true it drops
     * a pending delayed show under new loading, and nothing in this class sets it back to false.
     */
    public volatile boolean loadingHidden;
    /**
     * Set to true when the timeout runnable fires and cleared at the end of each startLoading.
     */
    public volatile boolean timeoutTriggered;
    /**
     * Wall-clock start of the visible loading; 0 means no open measurement, so hideLoading reports
     * a duration at most once per startLoading.
     */
    public long loadingStartTime;
    /**
     * Stays 1 unless init finds scaling enabled; ensureLoadingView applies it to the loading title
     * and icon.
     */
    public float scaleRatio = 1;

    public BaseLoadingAndErrorView(Context context) {
        this(context, null);
    }

    public BaseLoadingAndErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadingAndErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as root, so the loading and error ViewStubs become
        // children that findViewById finds later.
        inflate(context, Paladin.trace(R.layout.msc_page_loading_and_error), this);
        loadingBg = findViewById(R.id.msc_loading_bg);
    }

    public BaseLoadingAndErrorView init(EngineContext pageConfig, PageHost container, boolean isSecondPage) {
        this.pageConfig = pageConfig;
        this.container = container;
        this.isSecondPage = isSecondPage;
        // Container readiness and the new-error-view switch are read once here; later changes are
        // not seen by this instance.
        isNativeContainer = this.container.isReady();

        useNewErrorView = MSCHornRollbackConfig.isUseNewErrorView();

        if (this.pageConfig.enableScale) {
            Float ratio = DensityUtils2.getScale(this.pageConfig);
            // With scaling enabled, DensityUtils2.getScale must return a value; checkNotNull
            // enforces that before the Float is unboxed into scaleRatio.
            Preconditions.checkNotNull(ratio);
            scaleRatio = ratio;
        }

        return this;
    }

    /**
     * The static helpers below delegate to the private instance methods and are called from the
     * anonymous listeners and the inner timeout runnable.
     */
    private static void hideLoadingBackground(BaseLoadingAndErrorView loadingAndErrorView) {
        loadingAndErrorView.hideLoadingBg();
    }

    private static void reportTimeout(BaseLoadingAndErrorView loadingAndErrorView,
                                      String hideMode,
                                      String hideFallback) {
        loadingAndErrorView.reportLoadingTimeout(hideMode, hideFallback);
    }

    private static AtomicInteger getRetryCount() {
        return retryCount;
    }

    private static void reportErrorView(BaseLoadingAndErrorView loadingAndErrorView, int retryCount, boolean systemCode, int errorCode) {
        loadingAndErrorView.reportErrorViewCount(retryCount, systemCode, errorCode);
    }

    private void hideLoadingBg() {
        if (loadingBg != null) {
            loadingBg.setVisibility(View.GONE);
        }
    }

    /**
     * Records a duration metric tagged with the current path; nothing is sent when the subclass
     * returns no reporter.
     */
    private void reportLoadingDuration(long duration) {
        MetricsReporter reporter = getReporter();
        if (reporter != null) {
            MetricsEntry event = reporter.record("msc.page.loading.view.duration");
            event.tag("duration", duration);
            event.tag("currPagePath", getCurrPath());
            event.tag("$sr", 0.01D);
            event.value(duration).send();
        }
    }

    /**
     * The metric value is 0; the hide mode, fallback and path travel as tags.
     */
    private void reportLoadingTimeout(String hideMode, String hideFallbackMode) {
        MetricsReporter reporter = getReporter();
        if (reporter != null) {
            MetricsEntry event = reporter.record("msc.page.loading.view.timeout.count");
            event.tag("hideMode", hideMode);
            event.tag("hideFallback", hideFallbackMode);
            event.tag("currPagePath", getCurrPath());
            event.value(0).send();
        }
    }

    public void showLoadingBg() {
        if (loadingBg != null) {
            loadingBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: ensureLoadingView must inflate the stub before its visibility and text are
     * set. The slow-load tip is armed for every container, while the network tip and timeout
     * runnable are armed only under new loading in a non-native container. timeoutTriggered is
     * cleared last, so the new cycle starts untriggered.
     */
    public void startLoading() {
        loadingStartTime = System.currentTimeMillis();
        ensureLoadingView();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        updateLoadingText();

        mainHandler.postDelayed(slowLoadingTipRunnable, MSCConfig.getSlowLoadingTipDelay());

        if (pageConfig.enableNewLoading && !isNativeContainer) {
            mainHandler.postDelayed(networkTipRunnable, MSCConfig.getNetworkTipDelay());
            timeoutTipsRunnable = new TimeoutErrorTipsRunnable(getCurrPath(), getCurPageModule());
            mainHandler.postDelayed(timeoutTipsRunnable, MSCConfig.getLoadingTimeout());
        }

        timeoutTriggered = false;
    }

    /**
     * Returns early for native containers, for page stacks that need no loading, and for pages
     * that already rendered once.
     */
    public void showPageLoading() {
        if (isNativeContainer || !container.getPageStack().needLoading()) {
            return;
        }

        boolean hasFirstRender = hasFirstRender();
        MSCLog.i(logTag, "[msc_loading]showPageLoading path:", getCurrPath(), ", hasFirstRender:", hasFirstRender, pageConfig.runtimeTag);
        if (hasFirstRender) {
            return;
        }

        // When the container is not alive, the loading layout's own back button is shown and wired
        // to the activity's back press, so the user can leave during loading.
        if (!container.isAlive()) {
            View backButton = findViewById(R.id.msc_loading_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.getActivity().onBackPressed();
                }
            });
        }

        // hideLoading runs before scheduling, so callbacks from an earlier cycle are removed and
        // its duration is reported, leaving one pending show.
        hideLoading();
        scheduleShowLoading();

    }

    /**
     * Can be called repeatedly: a duration is reported only while loadingStartTime is non-zero.
     * For example, start at 1000 ms and hide at 1800 ms reports 800 and zeroes the start, so a
     * second hide reports nothing.
     */
    public void hideLoading() {
        if (loadingStartTime > 0) {
            reportLoadingDuration(System.currentTimeMillis() - loadingStartTime);
            loadingStartTime = 0;
        }
        cancelDelayedTasks();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the pending show, tips and timeout without changing any visibility.
     */
    public void cancelTimers() {
        cancelDelayedTasks();
    }

    private void cancelDelayedTasks() {
        mainHandler.removeCallbacks(showLoadingRunnable);
        mainHandler.removeCallbacks(slowLoadingTipRunnable);
        mainHandler.removeCallbacks(networkTipRunnable);
        if (timeoutTipsRunnable != null) {
            mainHandler.removeCallbacks(timeoutTipsRunnable);
        }
    }

    public void hideAllLoading() {
        hideLoading();
        hideLoadingBg();
    }

    /**
     * Besides hiding loading and its background, it records loadingHidden, so a delayed show is
     * later dropped, and hides an error view that is visible.
     */
    public void markLoadingHidden() {
        hideLoading();
        if (loadingBg != null) {
            loadingBg.setVisibility(View.GONE);
        }
        loadingHidden = true;
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showLoadError(String message, int errorCode, Throwable t) {
        // showErrorView builds the view only on the first call; later calls reuse the existing
        // view with its original text and listeners. A null errorView afterwards means no view
        // could be created.
        showErrorView(message, errorCode);
        if (errorView == null) {
            return;
        }
        // error code 112002 is handed to the container instead of showing the error view
        if (errorCode == 112002) {
            ((PageEventDispatcher) container).finishWithoutErrorView();
        } else {
            // The view is shown even for an empty message; only reportLoadError is skipped in that
            // case.
            errorView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            reportLoadError(message, errorCode, t);
        }
    }

    /**
     * systemCode is passed by callers as errorCode == -2, the code TimeoutErrorTipsRunnable uses,
     * so those taps are tagged as timeout. launchRefer is added only when the intent carries a
     * non-empty value.
     */
    private void reportErrorViewCount(int retryCount, boolean systemCode, int errorCode) {
        MetricsReporter reporter = getReporter();
        if (reporter != null) {
            MetricsEntry event = reporter.record("msc.page.error.view.count");
            event.tag("source", systemCode ? "timeout" : "other");
            event.tag("retryCount", retryCount);
            event.tag("errorCode", errorCode);
            String launchFrom = IntentUtils.getStringParam(container.getIntent(), "launchRefer");
            if (!TextUtils.isEmpty(launchFrom)) {
                event.tag("launchRefer", launchFrom);
            }
            event.tag("currPagePath", getCurrPath());
            event.value(0).send();
        }
    }

    /**
     * Only the first IMSCLoadErrorCustom registered for the app id is used. With none, the default
     * texts stay, except in the timeout case handled by the apply methods.
     */
    private void updateErrorView(String retryWhenLoadError, int errorCode) {
        IMSCLoadErrorCustom loadErrorCustom = null;
        List<IMSCLoadErrorCustom> instances =
                ServiceLoaderManager.loadAll(IMSCLoadErrorCustom.class, container.getPageStack().getAppId());
        if (instances != null && !instances.isEmpty()) {
            loadErrorCustom = instances.get(0);
        }

        if (useNewErrorView) {
            applyCustomErrorText(retryWhenLoadError, errorCode, loadErrorCustom);
        } else {
            applyDefaultErrorText(retryWhenLoadError, errorCode, loadErrorCustom);
        }

        // Back buttons inside the error view are wired only under new loading.
        if (pageConfig.enableNewLoading) {
            bindErrorBackButton(errorCode);
        }
    }

    /**
     * The library ErrorView takes the listener on its own back button, while the stub layout's
     * msc_error_back view is made visible and wired. In both cases a tap reports the error count
     * before pressing back.
     */
    private void bindErrorBackButton(int errorCode) {
        if (useNewErrorView) {
            if (errorView instanceof ErrorView) {
                ((ErrorView) errorView).setBackBtnOnClickListener(createBackListener(errorCode));
            }
            return;
        }

        if (errorView == null) {
            return;
        }
        View backBtn = errorView.findViewById(R.id.msc_error_back);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(createBackListener(errorCode));
        }
    }

    private OnClickListener createBackListener(int errorCode) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportErrorView(BaseLoadingAndErrorView.this, getRetryCount().get(), errorCode == -2, errorCode);
                container.getActivity().onBackPressed();
            }
        };
    }

    /**
     * Retry is hidden whenever close is shown. A native container also needs a page stack that is
     * not a WidgetContainer, or a widget whose params are set. For example, a native
     * WidgetContainer with null params gives false even without close.
     */
    private boolean shouldShowRetryButton(boolean closeWhenLoadError) {
        if (isNativeContainer) {
            return (!(container.getPageStack() instanceof WidgetContainer) ||
                    ((WidgetContainer) container.getPageStack()).getWidgetParams() != null) && !closeWhenLoadError;
        } else {
            return !closeWhenLoadError;
        }
    }

    /**
     * Under new loading, only a first page in a non-native container opened with navigateTo just
     * closes the current page and hides the error view. Every other case destroys the engine and
     * finishes all fusion pages of the app id. Under new loading it then reports the count and
     * resets the shared retry counter.
     */
    private OnClickListener createCloseListener(final String navigateRule, final int errorCode) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageConfig.enableNewLoading) {
                    if (isSecondPage || isNativeContainer || !"navigateTo".equals(navigateRule)) {
                        pageConfig.destroy(false, RuntimeReason.toDescription(RuntimeReason.CLOSE_WHEN_LOAD_ERROR));
                        FusionPageManager.finishAll(container.getPageStack().getAppId(), container.getIntent());
                    } else {
                        long eventTime = System.currentTimeMillis();
                        ((PageEventDispatcher) container).closeCurrentPage(eventTime);
                        errorView.setVisibility(View.GONE);
                    }
                    reportErrorView(BaseLoadingAndErrorView.this, getRetryCount().get(), errorCode == -2, errorCode);
                    getRetryCount().set(0);
                } else {
                    pageConfig.destroy(false, RuntimeReason.toDescription(RuntimeReason.CLOSE_WHEN_LOAD_ERROR));
                    FusionPageManager.finishAll(container.getPageStack().getAppId(), container.getIntent());
                }
            }
        };
    }

    /**
     * The shared counter is incremented before branching, so the checks below include this tap.
     */
    private OnClickListener getRetryBtnListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                getRetryCount().incrementAndGet();
                // In a native container only a widget with params is reloaded, after marking the
                // engine as restarting with the retry reason; otherwise the tap has no further
                // effect.
                if (isNativeContainer) {
                    if (container.getPageStack() instanceof WidgetContainer &&
                            ((WidgetContainer) container.getPageStack()).getWidgetParams() != null) {
                        pageConfig.setRestarting(true);
                        pageConfig.setRestartReason(RuntimeReason.RETRY_WHEN_LOAD_ERROR);
                        ((WidgetContainer) container.getPageStack()).reloadWidget();
                        MSCLog.i(logTag, "AppId: ", container.getPageStack().getAppId(), ", widget fail retry ");
                    }
                } else {
                    Intent intent = container.getIntent();
                    intent.putExtra("disableReuseAny", true);
                    // Under new loading, relaunchOnError is added only from the third tap on:
                    // successive taps read 1, 2, then 3, and 3 passes the check. Without new
                    // loading it is always added.
                    if (pageConfig.enableNewLoading) {
                        if (getRetryCount().get() >= 3) {
                            intent.putExtra("relaunchOnError", true);
                        }
                    } else {
                        intent.putExtra("relaunchOnError", true);
                    }

                    // The engine is destroyed and the app's fusion pages finished before the
                    // dispatcher relaunches with the updated intent.
                    pageConfig.destroy(false, RuntimeReason.toDescription(RuntimeReason.RETRY_WHEN_LOAD_ERROR));
                    FusionPageManager.finishAll(container.getPageStack().getAppId(), container.getIntent());
                    ((PageEventDispatcher) container).relaunch(intent);
                }
            }
        };
    }

    /**
     * Used only for the stub layout; each lookup tolerates a missing button. Retry visibility
     * follows shouldShowRetry, and close visibility follows the close flag.
     */
    private void bindErrorButtons(String navigateRule, int errorCode, boolean shouldShowRetry,boolean closeWhenLoadError) {
        Button retryBtn = errorView.findViewById(R.id.load_fail_retry_button);
        if (retryBtn != null) {
            retryBtn.setText("重试");
            retryBtn.setOnClickListener(getRetryBtnListener());
            retryBtn.setVisibility(shouldShowRetry ? View.VISIBLE : View.GONE);

        }

        Button closeBtn = errorView.findViewById(R.id.load_fail_close_button);
        if (closeBtn != null) {
            closeBtn.setText("关闭");
            closeBtn.setOnClickListener(createCloseListener(navigateRule, errorCode));
            closeBtn.setVisibility(closeWhenLoadError ? View.VISIBLE : View.GONE);
        }
    }

    private void applyDefaultErrorText(String retryWhenLoadError, int errorCode, IMSCLoadErrorCustom loadErrorCustom) {
        TextView failTitle = errorView.findViewById(R.id.msc_load_failed_title);
        // The default title is the resource title, a colon and the code, so code -2 yields
        // "<title>:-2".
        failTitle.setText(String.format("%s:%s", container.getActivity().getText(R.string.msc_load_failed_title), errorCode));
        TextView failSubtitle = errorView.findViewById(R.id.msc_load_failed_subtitle);
        if (loadErrorCustom == null) {
            MSCLog.i(logTag, "IMSCLoadErrorCustom callback is null");
            // With no custom provider, the timeout case (new loading, non-empty text, code -2)
            // replaces the title with the passed text and hides the subtitle.
            if (pageConfig.enableNewLoading && !TextUtils.isEmpty(retryWhenLoadError) &&
                    errorCode == -2) {
                failTitle.setText(retryWhenLoadError);
                failSubtitle.setVisibility(View.GONE);
            }
        } else {
            // A provider's non-empty title gets the code appended the same way; empty values keep
            // the defaults.
            String title = loadErrorCustom.getTitle();
            if (!TextUtils.isEmpty(title)) {
                failTitle.setText(String.format("%s:%s", title, errorCode));
            }

            String subTitle = loadErrorCustom.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                failSubtitle.setText(subTitle);
            }
        }
    }

    /**
     * Mirrors applyDefaultErrorText for the library ErrorView, clearing the message to an empty
     * string where the stub layout hides its subtitle. Any other view type is left unchanged.
     */
    private void applyCustomErrorText(String retryWhenLoadError, int errorCode, IMSCLoadErrorCustom loadErrorCustom) {

        if (!(errorView instanceof ErrorView)) {
            return;
        }

        ErrorView newErrorView = (ErrorView) errorView;

        if (loadErrorCustom == null) {
            MSCLog.i(logTag, "IMSCLoadErrorCustom callback is null");
            if (pageConfig.enableNewLoading && !TextUtils.isEmpty(retryWhenLoadError) &&
                    errorCode == -2) {
                newErrorView.setTitle(retryWhenLoadError);
                newErrorView.setMessage("");
            }
        } else {
            String title = loadErrorCustom.getTitle();
            if (!TextUtils.isEmpty(title)) {
                newErrorView.setTitle(String.format("%s:%s", title, errorCode));
            }

            String subTitle = loadErrorCustom.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                newErrorView.setMessage(subTitle);
            }
        }
    }

    private void showErrorView(String retryWhenLoadError, int errorCode) {
        // Built once per instance; when errorView already exists, nothing is rebuilt or updated.
        if (errorView == null) {
            boolean closeWhenLoadError = container.getIntent().getBooleanExtra("closeAndRelaunch", false);
            boolean shouldShowCloseBtn;
            String navigateRule;
            String retryWhenLoadErrorText;
            if (pageConfig.enableNewLoading) {
                // Under new loading, close is shown for first pages or when the intent asks for
                // closeAndRelaunch. Second pages with fewer than three retries get the retry
                // prompt, and every other case gets the close-and-reenter prompt; for example, a
                // second page at count 3 gets the close prompt. The message parameter is replaced
                // by this text here.
                shouldShowCloseBtn = closeWhenLoadError || !isSecondPage;
                navigateRule = getCurrOpenType();
                retryWhenLoadErrorText = retryCount.get() < 3 && isSecondPage ? "加载失败，请重试" : "加载失败, 请关闭后重新进入";
            } else {
                // Without new loading, the navigate rule is empty and the caller's message becomes
                // the error text unchanged.
                shouldShowCloseBtn = closeWhenLoadError;
                navigateRule = "";
                retryWhenLoadErrorText = retryWhenLoadError;
            }
            // Since shouldShowRetryButton requires close to be hidden, retry and close are never
            // both visible, though both can be hidden.
            boolean shouldShowRetry = shouldShowRetryButton(shouldShowCloseBtn);
            if (useNewErrorView) {
                View parent = container.getPageStack().getRootView();
                int bottomMargin = ErrorViewUtils.getBottomMargin(isNativeContainer, parent.getParent(), container.getActivity(), pageConfig.getAppId());

                Map<String,String> tags = new HashMap<>();
                tags.put("container","msc");

                // The builder's title carries the error code; the app id and path are passed
                // through UrlUtils2.toSafeString for the biz and module names.
                ErrorInfo.Builder2 builder = new ErrorInfo.Builder2().setType(0)
                        .setTitle("无法连接到网络: " + errorCode)
                        .setMessage("请检查网络设置或稍后重试")
                        .setTags(tags)
                        .setBizName(UrlUtils2.toSafeString(pageConfig.getAppId()))
                        .setModuleName(UrlUtils2.toSafeString(getCurrPath()))
                        .setErrorCode(String.valueOf(errorCode));

                // Buttons are added to the library view only when they should show, so a hidden
                // button gets no listener.
                if (shouldShowRetry) {
                    builder.setBtnText("重试")
                            .setButtonListener(getRetryBtnListener());
                }
                if (shouldShowCloseBtn) {
                    builder.setSubBtnText("关闭")
                            .setSubButtonListener(createCloseListener(navigateRule, errorCode));
                }

                ErrorInfo errorInfo = builder.build();

                errorView = new ErrorView(container.getActivity(), bottomMargin, errorInfo);

                // Added as the last child, so it draws above the inflated layout's children.
                addView(errorView);
            } else {
                ViewStub viewStub = findViewById(R.id.msc_error_release);
                if (viewStub == null) {
                    MSCLog.e(logTag, "ensureErrorView viewStub is null");
                    return;
                }
                // Inflating replaces the stub in the hierarchy; the errorView null check above
                // keeps this from running twice.
                errorView = viewStub.inflate();
            }

            if (errorView == null) {
                return;
            }

            updateErrorView(retryWhenLoadErrorText, errorCode);
            // The white background hides whatever content lies beneath the error view.
            errorView.setBackgroundColor(Color.WHITE);
            if (MSCHornRollbackConfig.enableFilterViewMark()) {
                Weaver.getExtension().markFilterViewType(errorView, FBFilterViewType.DEFAULT_IMAGE);
            }

            boolean finalCloseWhenLoadError = shouldShowCloseBtn;
            String finalNavigateRule = navigateRule;
            // The library view got its buttons from the builder, so only the stub layout needs
            // bindErrorButtons.
            if (!useNewErrorView) {
                bindErrorButtons(finalNavigateRule, errorCode, shouldShowRetry, finalCloseWhenLoadError);
            }

            // The page stack gets the final say on the error view's layout.
            container.getPageStack().customErrorViewLayout(errorView);
        }
    }

    public boolean isErrorViewShowing() {
        return errorView != null && errorView.getVisibility() == VISIBLE;
    }

    /**
     * Inflates once; later calls return immediately because loadingLayout is set.
     */
    private void ensureLoadingView() {
        if (loadingLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.msc_page_loading);
            if (viewStub == null) {
                MSCLog.e(logTag, "ensureLoadingView viewStub is null");
                return;
            }

            // The top margin is written into the stub's params before inflating, so the inflated
            // layout takes it on, unless rollbackHalfDialog is set.
            LayoutParams layoutParams = (LayoutParams) viewStub.getLayoutParams();
            if (!MSCHornRollbackConfig.getConfig().rollbackHalfDialog) {
                layoutParams.topMargin = ((PageEventDispatcher) container).getLoadingTopMargin();
            }

            loadingLayout = (LinearLayout) viewStub.inflate();
            if (loadingLayout == null) {
                return;
            }

            if (MSCHornRollbackConfig.enableFilterViewMark()) {
                Weaver.getExtension().markFilterViewType(this, FBFilterViewType.LOADING_IMAGE);
            }

            loadingTitle = loadingLayout.findViewById(R.id.msc_title);
            loadingIconContainer = loadingLayout.findViewById(R.id.msc_icon_container);

            // When scaling is enabled, the title size in px and the 8 dp top margin go through
            // DensityUtils2 with scaleRatio; at density 3 the margin starts as 24 px before
            // scaling. The icon size is scaled the same way.
            int loadingIconSize = LoadingIconView.DEFAULT_SIZE;
            if (pageConfig.enableScale) {
                float loadingTitleTextSize = loadingTitle.getTextSize();

                loadingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils2.scaleFloat(loadingTitleTextSize, scaleRatio));
                int loadingTitleTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8, loadingTitle.getResources().getDisplayMetrics());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingTitle.getLayoutParams();
                params.topMargin = DensityUtils2.scale(loadingTitleTopMargin, scaleRatio);
                loadingTitle.setLayoutParams(params);

                loadingIconSize = DensityUtils2.scale(loadingIconSize, scaleRatio);
            }
            // The icon is added as a square of the computed size into its container.
            LoadingIconView loadingIcon = new LoadingIconView(loadingLayout.getContext(), false);
            loadingIconContainer.addView(loadingIcon, new LayoutParams(loadingIconSize, loadingIconSize));

        }
    }

    /**
     * The 500 ms delay means a page that calls hideLoading within that time removes the runnable
     * before anything appears.
     */
    public void scheduleShowLoading() {
        mainHandler.postDelayed(showLoadingRunnable, 500);
    }

    public boolean isLoadingShowing() {
        return loadingLayout != null && loadingLayout.getVisibility() == VISIBLE;
    }

    /**
     * A destroyed activity ends the run before any view work.
     */
    private void showLoadingView() {
        if (container.getActivity().isDestroyed()) {
            return;
        }

        MSCLog.i(logTag, "[msc_loading]mShowLoadingViewRunnable markAlreadyHideLoadingView:",
                loadingHidden, ", getCurrPath:", getCurrPath(), ", getCurrOpenType:", getCurrOpenType(), pageConfig.runtimeTag);
        // Under new loading, a markLoadingHidden call during the delay drops the show.
        if (pageConfig.enableNewLoading && loadingHidden) {
            return;
        }
        // Only non-native containers get the loading background behind the indicator.
        if (!isNativeContainer) {
            showLoadingBg();
        }
        startLoading();

    }

    public void updateLoadingText() {
        // The default text is applied only once the layout is inflated and the page stack wants
        // loading text; otherwise the title keeps its current text.
        if (container.getPageStack().needLoading() && loadingLayout != null && container.getPageStack().needLoadingText()) {
            loadingTitle.setText(R.string.msc_loading_text);
            loadingTitle.setVisibility(View.VISIBLE);
            loadingIconContainer.setVisibility(View.VISIBLE);
        }
    }


    public abstract String getCurrOpenType();

    public abstract PageApi getCurPageModule();

    public abstract String getCurrPath();

    public abstract MSCReporter getReporter();

    public abstract boolean hasFirstRender();

    public abstract boolean shouldClipCorners();

    /**
     * container must implement PageEventDispatcher, as in the other casts in this class.
     */
    public void reportLoadError(String message, int errorCode, Throwable t) {
        ((PageEventDispatcher) container).onLoadError(message, errorCode, t);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // save and restore keep the round-rect clip limited to this view's children.
        if (shouldClipCorners()) {
            canvas.save();
            CanvasUtils.clipRoundRect(canvas, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * While the error view is visible it resets the shared retry count and returns false, which
     * the log marks as the default back behaviour; otherwise it returns true.
     */
    public boolean handleBackPressed() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            ModuleLogger.log(logTag, "加载异常，onBackPressed 系统默认实现");
            retryCount.set(0);
            return false;
        }
        return true;
    }

    public void hideLoadingAfterFirstPaint(final String path, final int viewId, final boolean isSecondPage) {
        MSCLog.i(logTag, "[msc_loading]hideLoadingAfterFP path:", path, ", viewId:", viewId, ", isSecondPage:", isSecondPage, pageConfig.runtimeTag);
        // The work is posted to the UI thread, so this method can be called from any thread.
        TaskExecutors.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageConfig.enableNewLoading) {
                    // Under new loading, the manual hide mode leaves loading up for an explicit
                    // hide.
                    if ("manual".equals(pageConfig.getLoadingConfig().getHideMode(path))) {
                        return;
                    }
                    // A second page is hidden through the parent page of the page found by viewId;
                    // nothing happens when no page has that id.
                    if (isSecondPage) {
                        PageApi pageApi = pageConfig.getPageManager().getPageByViewId(viewId);
                        if (pageApi != null) {
                            ((PageViewWrapper) pageApi.getContentView()).getParentPage().hideLoading();
                        }
                    } else {
                        // A first page also hides the background and a visible error view, so a
                        // late first paint clears an earlier timeout error.
                        hideLoading();
                        hideLoadingBackground(BaseLoadingAndErrorView.this);
                        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without new loading, loading and background are hidden regardless of hide
                    // mode.
                    hideLoading();
                    hideLoadingBackground(BaseLoadingAndErrorView.this);
                }
            }
        });
    }

    /**
     * Captures the path and page when startLoading runs, so the timeout decision concerns the page
     * that was loading, not whichever page is current when it fires.
     */
    class TimeoutErrorTipsRunnable implements Runnable {
        public String timeOutPath;
        public PageApi page;

        public TimeoutErrorTipsRunnable(String currPath, PageApi page) {
            timeOutPath = currPath;
            this.page = page;
        }

        @Override
        public void run() {
            if (container.getActivity().isDestroyed()) {
                return;
            }
            // Repeats the arming condition of startLoading.
            if (!pageConfig.enableNewLoading || isNativeContainer) {
                return;
            }
            timeoutTriggered = true;
            // Loading is marked as triggered and hidden before deciding, so every path past this
            // point ends with loading gone.
            hideAllLoading();
            String hideMode = pageConfig.getLoadingConfig().getHideMode(timeOutPath);
            String hideFallbackMode = pageConfig.getLoadingConfig().getHideFallback(timeOutPath);
            // Counts as not rendered when the page or its renderer config is missing.
            boolean hasFirstRender =
                    page != null && page.getRendererConfig() != null ? page.getRendererConfig().renderState.hasFirstRender : false;
            MSCLog.i(logTag, "[msc_loading]TimeoutErrorTipsRunnable hasFirstRender:", hasFirstRender, ", timeOutPath:",
                    timeOutPath, ", hideMode:", hideMode, ", hideFallback:", hideFallbackMode, pageConfig.runtimeTag);
            // A rendered page reports the timeout if enabled and skips the error when hide mode is
            // auto, or manual with an auto fallback. For example, a rendered page with manual mode
            // and a manual fallback still gets the error.
            if (hasFirstRender) {
                if (MSCHornRollbackConfig.enableLoadingTimeoutReport()) {
                    reportTimeout(BaseLoadingAndErrorView.this, hideMode, hideFallbackMode);
                }
                if ("auto".equals(hideMode) || ("manual".equals(hideMode) && "auto".equals(hideFallbackMode))) {
                    return;
                }
            }
            // Code -2 makes later button taps report the source as timeout, and it is the code the
            // apply methods treat as the timeout case.
            showLoadError("加载失败，请重试", -2, null);
        }
    }
}
