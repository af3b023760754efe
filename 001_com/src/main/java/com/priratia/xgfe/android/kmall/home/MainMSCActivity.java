/*
 * Hosts the home screen as an MSC container activity that opens one of five page paths chosen by
 * tabIndex, with index 0 using mainMMPPath instead of its tabPaths entry. onCreate fills fields
 * through RouteInjector and restores tabIndex from saved state. It then sets the appId and
 * targetPath extras before super.onCreate, opens the tab, wires the back-press, address and
 * refresh streams, and routes any push or share URL. onNewIntent recomputes tabIndex from the
 * index extra, then the data URI, then targetPath, with later sources overriding earlier ones. The
 * shared field homeErrorPageType gates tab switching and URL routing, and any non-zero value
 * counts as the error state.
 */
package com.priratia.xgfe.android.kmall.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.annimon.stream.Optional;
import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.rentenia.android.launch.statistics.LaunchMetrics;
import com.rentenia.android.launch.statistics.LaunchSpeedMeter;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.Throttler;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.metrics.Metrics;
import com.meituan.msc.modules.api.ApiException;
import com.meituan.msi.d;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.UrlRouter;
import com.priratia.xgfe.android.kmall.homepage.HomeTabsNavigator;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchScheduler;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchTimeout;
import com.priratia.xgfe.android.kmall.launch.LaunchReport;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.mmp.MmpEnabledState;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageCache;
import com.priratia.xgfe.android.kmall.msc.StatusBarActivity;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.shop.AddressSelectRelay;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.splash.ui.SplashView;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashDataManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ActivityRef;
import com.priratia.xgfe.android.kmall.utils.ThreadUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;
import com.priratia.xgfe.android.kmall.utils.ShopRefreshBus;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.sankuai.meituan.android.ui.widget.ExitToast;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 首页 MSC 容器，按 tabIndex 在五个一级页面之间切换
 */
@Route(clearTopModel = true, path = "/mall/page/mscHome")
public class MainMSCActivity extends StatusBarActivity {

    /**
     * Bound to this instance in initController and cleared with this instance in both finish and
     * onDestroy.
     */
    public static final ActivityRef<MainMSCActivity> activityHolder = new ActivityRef<>();

    /**
     * Static, so it spans activity instances in one process: it starts true, gates the splash view
     * and the update-check enable in onCreate, and becomes false once onDelayedInit runs.
     */
    public static boolean coolStart = true;

    public UserManager userModel;
    /**
     * Created in initSubscriptions with an 800 ms window and null before then, which is why
     * onBackPressed checks it.
     */
    @Nullable
    public Throttler doubleBackHelper;
    @Nullable
    public SplashView splashView;

    @Nullable
    public ExitToast exitToast;

    /**
     * Main-looper handler for exitToastDismiss; showExitToast and cancelExitToast remove pending
     * runs so at most one dismissal is queued.
     */
    private final Handler exitToastHandler = new Handler(Looper.getMainLooper());

    @ParamInject(key = "openHomeFromGuide")
    public boolean openHomeFromGuide;

    /**
     * Kept as strings and parsed to Long only in openTabByRouterParams2.
     */
    @Nullable
    @ParamInject(key = "cat1Id")
    public String cat1Id;
    @Nullable
    @ParamInject(key = "cat2Id")
    public String cat2Id;
    /**
     * One-shot flags set by openTabByRouterParams2 that make openMainPage or openSkuListPage
     * navigate even when that page is already current; each method clears its flag when it
     * navigates.
     */
    public boolean openMainFlag;
    public boolean openCategoryFlag;
    /**
     * Entry i is the path that indexOfTabPath maps to tabIndex i; l0 returns the same paths except
     * for tab 0, which uses mainMMPPath.
     */
    public static final String[] tabPaths = new String[]{
        "/pages/index/index",
        "/pages/category/index",
        "/packages/shopping-cart/index/shopping-cart",
        "/pages/skuList/index",
        "/pages/profile/index",
    };

    /**
     * Created in onCreate; onDestroy removes all of its callbacks and messages.
     */
    public Handler mainHandler;
    /**
     * Non-null only while registered, because unregisterFfpListener sets it to null, so a second
     * unregister does nothing.
     */
    public FFPRenderEndListener ffpRenderListener;
    @Nullable
    @ParamInject(key = "KEY_ROUTE_URL")
    public String pushRouteUrl;

    @NonNull
    public String mainMMPPath = MMPUrlBuilder.initUrl();

    /**
     * Its update-check flag is enabled in onCreate on a cold start and cleared by checkAppUpdate.
     */
    public UpdateCheckState appInitHelper = UpdateCheckState.getInstance();


    /**
     * Valid values are 0 to 4; switchToMainTab resets any other value to 0. It is saved and
     * restored under "index" across recreation.
     */
    @ParamInject(key = "index")
    public int tabIndex = 0;
    /**
     * 0 means no error. Logging in and an address-change result set it to 1, which makes
     * switchToMainTab run the error check instead of opening a tab and makes solvePushAndShareUrl2
     * skip routing.
     */
    @ParamInject(key = "homeErrorPageType")
    public int homeErrorPageType = 0;
    @ParamInject(key = "homeErrorPageMessage")
    public String homeErrorPageMessage = null;

    /**
     * Rejected callback of doubleBackHelper: it hides the exit toast and calls the parent's back
     * handling, bypassing this class's onBackPressed.
     */
    private void onDoubleBackTimeout(@Nullable Long time) {
        cancelExitToast();
        super.onBackPressed();
    }

    /**
     * Accepted callback of doubleBackHelper, which shows the exit hint.
     */
    private void onDoubleBackStart(@Nullable Long time) {
        showExitToast();
    }

    /**
     * Passes an address chosen elsewhere through onActivityResult with request code 1 and the
     * address-change result code, so homeErrorPageType becomes 1 just as it does for a real
     * result.
     */
    private void onAddressSelected(AddressSelectResult addressSelectResult) {
        Intent data = new Intent();
        data.putExtra("select_address_result", addressSelectResult);
        onActivityResult(1, MMPHomeActivity.CHANGE_RECEIVE_ADDRESS, data);
    }

    /**
     * With refresh true, openMainPage navigates unless mainMMPPath is already current and
     * openMainFlag is clear.
     */
    private void onForceRefreshSignal(@Nullable String s) {
        LogUtils2.logInfo("MainActivity 接收到强刷首页信号量，场景来源: " + s);
        try {
            openMainPage(true);
        } catch (ApiException e) {
            LogUtils2.logError("MainMSCActivity forceRefreshHomePageOutput switchToMainTab Error: {0}", e);
        }
    }

    /**
     * Update-check callback: the keep-alive dialog appears only when the result is false.
     */
    private void onAppUpdateResult(boolean updated) {
        if (!updated) {
            HomeDialogs.showKeepAliveDialog(this);
        }

    }

    /**
     * Posted 2000 ms after each showExitToast call; the isDestroyed check stops it from touching
     * the toast once the activity is gone.
     */
    public Runnable exitToastDismiss = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            exitToast.dismiss();
        }
    };

    /**
     * Posted from onCreate through ThreadUtils.runOnMainThread. Clearing coolStart here means
     * later instances in the same process skip the splash and do not re-enable the update check.
     */
    private void onDelayedInit() {
        coolStart = false;

        checkAppUpdate();
        HomeDialogs.refreshSharkPushUuid();
        if (UserManager.getInstance().needsAbTestRefresh()) {
            ABTestConfigCache.getInstance().fetchConfig();
        }
    }

    /**
     * Uses a substring match, so extra text still matches; for example "/pages/profile/index?x=1"
     * returns true. The result decides whether back needs a double press and whether a login
     * change reopens the tab.
     */
    private boolean isMainTabPath(@Nullable String targetPath) {
        if (!TextUtils.isEmpty(targetPath)) {
            for (String tab : tabPaths) {
                if (targetPath.contains(tab)) {
                    return true;
                }
            }
            return false;
        } else {
            // 空就是一级页面，因为本页面默认是一级页面
            return true;
        }
    }


    /**
     * The flag makes the check one-shot: it is cleared before the request, so a second call
     * returns at once, as does a warm start where onCreate did not enable it again.
     */
    private void checkAppUpdate() {
        if (!appInitHelper.isCheckUpdateEnabled()) {
            // 别重复运行
            return;
        }

        appInitHelper.setCheckUpdateEnabled(false);
        AppUpdateManager.getInstance().checkUpdate(this, false, true,
                this::onAppUpdateResult);
    }

    private void cancelExitToast() {
        if (exitToast != null) {
            exitToast.dismiss();
        }
        exitToastHandler.removeCallbacks(exitToastDismiss);
    }

    /**
     * 获取当前正在展示的页面路径
     */
    @Nullable
    private String getCurrentPagePath() {
        // Returns null when either lookup in the chain is null, so the open methods compare with
        // the literal or mainMMPPath as the receiver of equals.
        String currentPagePath = null;
        if (pageDispatcher.g() != null && pageDispatcher.g().C() != null) {
            currentPagePath = pageDispatcher.g().C().getPagePath();
        }
        return currentPagePath;
    }

    /**
     * Checks the paths in tab order and returns the first match, falling back to 0 for empty or
     * unknown paths; for example "/pages/category/index?a=1" gives 1. Tab 0 is matched by the
     * literal index path, not by mainMMPPath.
     */
    private int indexOfTabPath(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (path.contains("/pages/index/index")) {
            return 0;
        }
        if (path.contains("/pages/category/index")) {
            return 1;
        }
        if (path.contains("/packages/shopping-cart/index/shopping-cart")) {
            return 2;
        }
        if (path.contains("/pages/skuList/index")) {
            return 3;
        }
        if (path.contains("/pages/profile/index")) {
            return 4;
        }
        // If not matched
        return 0;
    }

    /**
     * Must run before switchTab in onCreate, because switchToMainTab reads userModel when tabIndex
     * is 4.
     */
    private void initController() {
        userModel = UserManager.getInstance();
        activityHolder.bind(this);
    }

    /**
     * Adds the splash view onto the window's decor view, so it sits over the container page, and
     * does so only while coolStart is true.
     */
    private void initSplashView() {
        // 只在冷启动的时候显示
        if (!coolStart) {
            LogUtils2.logInfo("initSplashView: bCoolStart=false");
            return;
        }

        if (coolStart) {
            LogUtils2.logInfo("initSplashView: bCoolStart=true, start ad view");
            splashView = new SplashView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(splashView);
        }

    }

    /**
     * Both streams go through bindToLifecycle, so their subscriptions are tied to this activity's
     * lifecycle; only onNext events are handled.
     */
    private void initSubscriptions() {
        doubleBackHelper = new Throttler(800L)
                .setOnAccepted(this::onDoubleBackStart)
                .setOnRejected(this::onDoubleBackTimeout);

        AddressSelectRelay.getInstance().asObservable()
                .compose(this.<AddressSelectResult>bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::onAddressSelected));

        ShopRefreshBus.instance.refreshSubject.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::onForceRefreshSignal));
    }

    /**
     * Navigates when openMainFlag is set, or when refresh is true and the page is not already
     * mainMMPPath. For example, with refresh false and the flag clear it only logs. The current
     * time in milliseconds is passed with the request.
     */
    private void openMainPage(boolean refresh) throws ApiException {
        if (openMainFlag || (!mainMMPPath.equals(getCurrentPagePath()) && refresh)) {
            openMainFlag = false;
            pageDispatcher.g().t0(this.mainMMPPath, System.currentTimeMillis(),
                    new com.meituan.msc.modules.api.msi.navigation.a.a_2().c());
        }

        LogUtils2.logInfo("mainMMPPath:{0}", mainMMPPath);
    }

    /**
     * Skips navigation when the category page is already current; unlike openSkuListPage, no flag
     * can force a reopen.
     */
    public void openCategoryPage() throws ApiException {
        if (!"/pages/category/index".equals(getCurrentPagePath())) {
            pageDispatcher.g().t0("/pages/category/index", System.currentTimeMillis(),
                    new com.meituan.msc.modules.api.msi.navigation.a.a_2().c());
        }

    }

    /**
     * MmpEnabledState is disabled only when the cart is not already current, just before
     * navigating to it.
     */
    private void openShoppingCartPage() throws ApiException {
        if (!"/packages/shopping-cart/index/shopping-cart".equals(getCurrentPagePath())) {
            MmpEnabledState.getInstance().setEnabled(false);
            pageDispatcher.g().t0("/packages/shopping-cart/index/shopping-cart", System.currentTimeMillis(),
                    new com.meituan.msc.modules.api.msi.navigation.a.a_2().c());
        }
    }

    /**
     * openCategoryFlag, which is set when routing to tab 3, forces a reopen even when skuList is
     * already showing, and is then cleared.
     */
    private void openSkuListPage() throws ApiException {
        if (!"/pages/skuList/index".equals(getCurrentPagePath()) || openCategoryFlag) {
            openCategoryFlag = false;
            pageDispatcher.g().t0("/pages/skuList/index", System.currentTimeMillis(),
                    new com.meituan.msc.modules.api.msi.navigation.a.a_2().c());
        }
    }

    private void openProfilePage() throws ApiException {
        if (!"/pages/profile/index".equals(getCurrentPagePath())) {
            pageDispatcher.g().t0("/pages/profile/index", System.currentTimeMillis(),
                    new com.meituan.msc.modules.api.msi.navigation.a.a_2().c());
        }
    }

    /**
     * After the parent's work, the value of V2() is set as the city id before preloadHomeInfo
     * runs.
     */
    @Override
    public void J3() {
        super.J3();
        LaunchReport.getInstance().reportEvent("get_mmp_version_update_appprop");
        PreloadManager.getInstance().setCityId(V2());
        PreloadManager.getInstance().preloadHomeInfo();
    }

    /**
     * runOnUiThread makes sure the downgrade dialog is shown on the UI thread, whichever thread
     * reports the error.
     */
    @Override
    public void onRenderError(String s, int i, Throwable throwable) {
        super.onRenderError(s, i, throwable);
        runOnUiThread(() -> onDowngrade(i, s, throwable));
    }

    private void onDowngrade(int errorCode, String msg, Throwable error) {
        LogUtils2.logError("MMP=>MainActivity downgrade, errorCode: {0}, msg: {1}, error: {2}", errorCode, msg, error);
        HomeDialogs.showErrorDialog(MainMSCActivity.this);
    }

    /**
     * On login, homeErrorPageType becomes 1, so the switchToMainTab call below runs the error
     * check instead of opening a tab. On logout the current tab reopens with refresh false.
     * Neither happens unless a top-level page is showing.
     */
    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        if (loggedIn) {
            homeErrorPageType = 1;
            SingletonFlag.getInstance().setEnabled(true);
        }

        if (isMainTabPath(getCurrentPagePath())) {
            try {
                switchToMainTab(true, loggedIn);
            } catch (ApiException e) {
                LogUtils2.logError("MainMSCActivity onLoginStatesChange openPageByIndex Error: {0}", e);
            }
        }
    }

    /**
     * refresh only affects tab 0; the other tabs decide by comparing their path with the current
     * page.
     */
    private void switchToMainTab(boolean fromLogin, boolean refresh) throws ApiException {
        LogUtils2.logAction("选择 Tab【{0}】", tabIndex);

        // Order matters: a logged-out profile tab opens before the error-type check, once the
        // dispatcher has a page manager.
        if (tabIndex == 4 && !userModel.isLoggedIn()) {
            if (pageDispatcher != null && pageDispatcher.g() != null) {
                openProfilePage();
            }
            return;
        }

        // Only the value 1 triggers the check here; other non-zero values carry on to normal tab
        // opening.
        if (homeErrorPageType == 1) {
            MainPageErrorCheckViewModel.getInstance().checkPage(this, false);
            return;
        }

        if (pageDispatcher == null || pageDispatcher.g() == null) {
            LogUtils2.logError("MainMSCActivity switchToMainTab: mController or PageManager is null");
            return;
        }

        if (tabIndex == 0) {
            openMainPage(refresh);
        } else if (tabIndex == 1) {
            openCategoryPage();
        } else if (tabIndex == 2) {
            openShoppingCartPage();
        } else if (tabIndex == 3) {
            openSkuListPage();
        } else if (tabIndex == 4) {
            openProfilePage();
        } else {
            LogUtils2.logError("MMP=>首页选择TAB出现了一个不应该出现的TAB:{0}", tabIndex);
            tabIndex = 0;
            openMainPage(refresh);
        }

    }


    /**
     * refresh is true only when the index changes. For example, moving from tab 2 to switchTab(0)
     * reopens main, while switchTab(0) on tab 0 navigates only if openMainFlag is set.
     */
    public void switchTab(int index)
        throws ApiException {
        boolean refresh = tabIndex != index;
        tabIndex = index;
        switchToMainTab(false, refresh);
    }

    @Override
    public synchronized void b4(String url, HashMap<String, Object> params) {
        super.b4(url, params);
    }

    @Override
    public void c4(long value, int code) {
        super.c4(value, code);
    }

    /**
     * Stores the selection as JSON under "categoryOptions" before switching to tab 1;
     * JSONObject.put drops any key whose value is null. Any exception, including one from
     * switchTab, is logged and swallowed.
     */
    private void openCategoryTab(@Nullable Long cat1Id, @Nullable Long cat2Id, @Nullable String pageSource) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cat1Id", cat1Id);
            jsonObject.put("cat2Id", cat2Id);
            jsonObject.put("pageSource", pageSource);
            StorageUtil.putSharedValue(this, "categoryOptions", jsonObject.toString(), 0);
            d.d("categoryOptions", jsonObject.toString(), 1);

            switchTab(1);
        } catch (Exception e) {
            LogUtils2.logError("MainActivity openMMPCategoryTab error : {0}", e);
        }
    }


    /**
     * switch到订单列表tab，如果传递了orderCategory就保存在本地
     */
    private void openOrderListTab(@Nullable Intent intent) throws ApiException {
        try {
            String orderCategory = null;
            if (intent != null) {
                orderCategory = intent.getStringExtra("orderCategory");
            }
            if (OrderCategory.include(orderCategory)) {
                StorageUtil.putSharedValue(this, "orderCategory", orderCategory, 0);
                d.d("orderCategory", orderCategory, 1);

                LogUtils2.logInfo("MainActivity openMmpOrderListTab()，orderCategory: {0}", orderCategory);
            }
        } catch (Throwable e) {
            LogUtils2.logError("MainActivity openMmpOrderListTab() error: {0}", e);
        }
        switchTab(3);
    }

    /** 展示再按一次退出的Toast */
    private void showExitToast() {
        if (exitToast == null) {
            exitToast = new ExitToast(this, getText(R.string.double_press_to_exit), -1);
        }
        exitToast.show();
        exitToastHandler.removeCallbacks(exitToastDismiss);
        exitToastHandler.postDelayed(exitToastDismiss, 2000L);
    }


    /**
     * Every branch ends in switchTab. Tab 1 stores the category options first, tab 3 sets
     * openCategoryFlag and may store an order category, and tab 0 sets openMainFlag so main
     * reopens even though switchTab(0) passes refresh false.
     */
    private void openTabByRouterParams2(@Nullable Intent intent) throws ApiException {
        if (tabIndex == 1) {
            String pageSource = (intent != null) ? intent.getStringExtra("pageSource") : "";
            Long cat2 = null;
            Long cat1 = null;
            // Both ids are parsed in one try, so a bad cat1Id leaves cat2 null as well; for
            // example, cat1Id "abc" and cat2Id "5" give two nulls.
            try {
                if (!TextUtils.isEmpty(cat1Id)) {
                    cat1 = Long.valueOf(cat1Id);
                }
                if (!TextUtils.isEmpty(cat2Id)) {
                    cat2 = Long.valueOf(cat2Id);
                }
            } catch (Exception e) {
                LogUtils2.logError("MainActivity openTabByRouterParams() error: {0}", e);
            }
            openCategoryTab(cat1, cat2, pageSource);
        } else if (tabIndex == 3) {
            openCategoryFlag = true;
            openOrderListTab(intent);
        } else if (tabIndex == 0) {
            openMainFlag = true;
            switchTab(0);
        } else {
            switchTab(tabIndex);
        }
    }

    /**
     * In error state it returns with pushRouteUrl still set. Otherwise a non-empty URL is matched
     * by the tab interceptor chain, then opened by UrlRouter, then cleared so a repeated call does
     * nothing.
     */
    private void solvePushAndShareUrl2() {
        OpenLinkChecker.checkOpenLink("PushOrShare", "", pushRouteUrl);
        if (isPageInErrorState()) {
            return;
        }
        if (!TextUtils.isEmpty(pushRouteUrl)) {
            try {
                if (pushRouteUrl.contains("/m/orderList") ||
                    pushRouteUrl.contains("/pages/skuList/index")) {
                    LogUtils2.logInfo("MMP=>PushToOrderlist:" + pushRouteUrl);
                }
                // A csucode query parameter is copied onto the current intent as an extra before
                // routing; a parse failure is only logged, and routing still follows.
                Uri uri = Uri.parse(pushRouteUrl);
                String csuCode = uri.getQueryParameter("csucode");
                if (!TextUtils.isEmpty(csuCode) && null != getIntent()) {
                    getIntent().putExtra("csucode", csuCode);
                }
            } catch (Throwable e) {
                LogUtils2.logInfo("MMP=>solvePushAndShareUrl() 处理push进入购物车的url后缀 error = " + e.getMessage());
            }
            Optional.ofNullable(pushRouteUrl)
                    .map(s -> Uri.parse(s))
                    .ifPresent(uri -> routeUri(uri));
            UrlRouter.getInstance().openUrl(this, pushRouteUrl);
            pushRouteUrl = null;
        }
    }

    private void routeUri(Uri uri) {
        HomeTabsNavigator.buildInterceptorChain(this).match(uri);
    }


    /**
     * Caches the WebView default user agent under "kl_default_ua" and stores an empty string when
     * none comes back; an exception is logged and nothing is written.
     */
    private void initWebViewUserAgent() {
        try {
            String defaultUserAgent = WebSettings.getDefaultUserAgent(this);
            AppModule.getKmallPreferences().edit()
                    .putString("kl_default_ua",
                            TextUtils.isEmpty(defaultUserAgent) ? "" : defaultUserAgent)
                    .apply();
        } catch (Exception ex) {
            LogUtils2.logError("webViewChromiumAwInit Error: {0}", ex);
        }
    }

    public boolean isPageInErrorState() {
        return homeErrorPageType != 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // immersiveEnabled, like statusBarPending, reportPending, finishing and inForeground
        // below, is a run-once guard: its report runs only while the flag is false, and the flag
        // is then set.
        if (!immersiveEnabled) {
            LaunchReport.getInstance().onMainCreateStart();
            LaunchReport.getInstance().onT1End();
            LaunchSpeedMeter.startSpeedMeter(this);
            immersiveEnabled = true;
            LaunchTimeout.getInstance().schedule();
        }
        // Injection must come before the savedInstanceState read, so a restored index overrides
        // the intent's "index" extra.
        RouteInjector.getInstance().inject(this);
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt("index", tabIndex);
        }

        if (TextUtils.isEmpty(getIntent().getStringExtra("appId"))) {
            getIntent().putExtra("appId", "your-msc-app-id");
        }
        // targetPath comes from l0, so it reflects the injected or restored tabIndex, and it must
        // be on the intent before super.onCreate.
        getIntent().putExtra("targetPath", l0());
        super.onCreate(savedInstanceState);
        // Finishes a launcher-started instance at once when it is not the task root, and skips all
        // setup below.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        // Only a create while coolStart is true enables the one-shot update check that
        // onDelayedInit then runs.
        if (coolStart) {
            appInitHelper.setCheckUpdateEnabled(true);
        }

        // 预先获取并缓存 WebView 默认 UA
        initWebViewUserAgent();

        MainPageErrorCheckViewModel.getInstance().checkPage(this, false);

        initSplashView();
        initController();
        initSubscriptions();
        // The index is unchanged, so refresh is false: tab 0 navigates only if openMainFlag is
        // set, and other tabs only if they are not already current.
        try {
            switchTab(tabIndex);
        } catch (ApiException e) {
            LogUtils2.logError("MainMSCActivity onCreate openTabByIndex Error: {0}", e);
        }
        SplashDataManager.getInstance().clear();

        ThreadUtils.runOnMainThread(this::onDelayedInit);

        if (!statusBarPending) {
            LaunchReport.getInstance().onMainCreateEnd();
            statusBarPending = true;
        }
        mainHandler = new Handler();

        registerFfpRenderListener();
        // Runs after the tab switch and does nothing while homeErrorPageType is non-zero.
        solvePushAndShareUrl2();
    }

    /**
     * The listener is one-shot: it unregisters on its first render-end event and reports launch
     * metrics only when the app is not in the background and the count logged as pageCount is at
     * most 1.
     */
    private void registerFfpRenderListener() {
        this.ffpRenderListener = new FFPRenderEndListener() {

            @Override
            public void onFFPRenderEnd(@NonNull IRenderEndEvent iRenderEndEvent) {
                LaunchScheduler.runOnMainThread();
                unregisterFfpListener();
                if (AppModule.getKmallUtils().isInBackground()) {
                    LogUtils2.logInfo("COLD_LAUNCH enterBg ffp listener has been removed");
                    return;
                }
                if (MainMSCActivity.this.pageDispatcher != null && MainMSCActivity.this.pageDispatcher.J() != null) {
                    int i = MainMSCActivity.this.pageDispatcher.J().c1();
                    if (i > 1) {
                        LogUtils2.logInfo("COLD_LAUNCH ffp not first page, pageCount：{0}", i);
                        return;
                    }
                    LaunchReport.getInstance().reportEventAfterT3();
                    LaunchReport.getInstance().onT3End();
                    LaunchMetrics.reportLaunch();
                } else {
                    LogUtils2.logInfo("COLD_LAUNCH ffp getContainerController or getPageMangerModule failed");
                }
            }
        };
        Weaver.getWeaver().registerListener(ffpRenderListener, FFPRenderEndListener.class);
    }

    public void unregisterFfpListener() {
        if (ffpRenderListener != null) {
            Weaver.getWeaver().unregisterListener(ffpRenderListener, FFPRenderEndListener.class);
            ffpRenderListener = null;
        }
    }

    /**
     * A launch coming from the guide turns off launch reporting after creation.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (openHomeFromGuide) {
            LaunchReport.getInstance().disableReport();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!reportPending) {
            Metrics.j().x("home_start");
            reportPending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isPageInErrorState()) {
            // The AB config refresh is skipped while the page is in error state.
            ABTestConfigCache.getInstance().refreshIfExpired();
        }

        if (!finishing) {
            LaunchReport.getInstance().onMainResume();
            finishing = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on every stop, not only the first.
        LaunchScheduler.finishLaunch();
    }

    @Override
    public void onDestroy() {
        activityHolder.clear(this);

        // Unregisters before the parent's teardown so that a listener still waiting for a render
        // event is removed.
        unregisterFfpListener();
        super.onDestroy();

        DnsMonitorManager.getInstance().stop();

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // While the search page is showing, only the push URL is handled; tabIndex and the error
        // fields keep their values.
        if (!TextUtils.isEmpty(getCurrentPagePath()) && getCurrentPagePath().contains("/packages/search/index")) {
            super.onNewIntent(intent);
            setIntent(intent);
            pushRouteUrl = intent != null ? intent.getStringExtra("KEY_ROUTE_URL") : null;
            solvePushAndShareUrl2();
            return;
        }
        // 存在index时按路由参数切换tab
        if (intent != null && intent.hasExtra("index")) {
            // Switches tabs right away; the data URI and targetPath checks below can still
            // overwrite tabIndex, but they do not switch tabs themselves.
            tabIndex = HomeDialogs.getIndexExtra(intent);
            cat1Id = intent.getStringExtra("cat1Id");
            cat2Id = intent.getStringExtra("cat2Id");
            if (getIntent() != null) {
                getIntent().putExtra("csucode", intent.getStringExtra("csucode"));
            }
            try {
                openTabByRouterParams2(intent);
            } catch (ApiException e) {
                LogUtils2.logError("MainMSCActivity onNewIntent openTabByRouterParams Error: {0}", e);
            }
        }

        if (intent != null && intent.getData() != null) {
            // For example, a data string containing "/pages/category/index" sets tabIndex to 1,
            // and an unknown path sets it to 0.
            tabIndex = indexOfTabPath(Uri.decode(intent.getDataString()));
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I,"MainActivityTest:" + intent.getData().toString());
        }
        // Checked after the data URI, so targetPath wins when both are present.
        if (intent != null && intent.getStringExtra("targetPath") != null) {
            String path = Uri.decode(intent.getStringExtra("targetPath"));
            tabIndex = indexOfTabPath(path);
            LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I,"MainActivityTest:" + (
                TextUtils.isEmpty(path) ? "" : path));
        }
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            LogUtils2.logError("MMP=>null intent, maybe finishing");
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra("appId"))) {
            intent.putExtra("appId", "your-msc-app-id");
        }
        // These fields are reset from each new intent; a missing homeErrorPageType goes back to 0,
        // which clears the error state before routing.
        pushRouteUrl = intent.getStringExtra("KEY_ROUTE_URL");
        homeErrorPageType = intent.getIntExtra("homeErrorPageType", 0);
        homeErrorPageMessage = intent.getStringExtra("homeErrorPageMessage");

        solvePushAndShareUrl2();
    }

    @Override
    public boolean shouldUseFakeStatusBar() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !inForeground) {
            LaunchReport.getInstance().onMainWindowFocus();
            inForeground = true;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the same "index" key that onCreate reads on restore.
            outState.putInt("index", tabIndex);
        }

    }

    @Override
    public void onBackPressed() {
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I,"MainTest targetPath:" + getCurrentPagePath());
        // Away from the top-level paths, back goes to the parent. On a top-level page, or when the
        // path is null, each press ticks doubleBackHelper, whose callbacks either show the exit
        // toast or really go back.
        if (!isMainTabPath(getCurrentPagePath())) {
            super.onBackPressed();
        } else {
            if (doubleBackHelper != null) {
                doubleBackHelper.tick();
            }
        }
    }

    @Override
    public boolean m2() {
        // Always returns false to the parent.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs between the two privacy hooks; the address-change code sets
        // the same error type that onAddressSelected relies on.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        // 1048577 为地址选择成功的结果码
        if (resultCode == MMPHomeActivity.CHANGE_RECEIVE_ADDRESS) {
            homeErrorPageType = 1;
        }
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void finish() {
        // Releases the holder before finishing and clears MessageCache afterwards.
        activityHolder.clear(this);
        super.finish();
        MessageCache.INSTANCE.clear();
    }


    @Override
    public String l0() {
        // Maps tabIndex to the startup path that onCreate sets as targetPath; values outside 0 to
        // 4, such as 5, fall back to mainMMPPath.
        if (tabIndex == 0) {
            return mainMMPPath;
        } else if (tabIndex == 1) {
            return "/pages/category/index";
        } else if (tabIndex == 2) {
            return "/packages/shopping-cart/index/shopping-cart";
        } else if (tabIndex == 3) {
            return "/pages/skuList/index";
        } else if (tabIndex == 4) {
            return "/pages/profile/index";
        } else {
            return mainMMPPath;
        }
    }
}
