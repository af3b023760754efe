/*
 * Hosts the home screen as a set of MMP pages and maps five bottom tabs to page paths. The
 * selected tab is kept in tabIndex, which is set from route extras, saved state, tab clicks or a
 * data URI. setTabIndex stores the index, and selectTab then does one of two things: it shows the
 * error fragment when errorPageType is nonzero, or it opens the tab's page through openMmpPage and
 * hides the native home container. A push or share link in routeUrl is routed and then cleared. On
 * a main tab, back presses tick an 800 ms Throttler whose accept and reject callbacks show the
 * exit hint or really go back, and static flags report each launch milestone once per process.
 */
package com.priratia.xgfe.android.kmall.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.annimon.stream.Optional;
import com.dianping.titans.utils.StorageUtil;
import com.google.gson.JsonParser;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.msi.d;
import com.rentenia.android.launch.statistics.LaunchSpeedMeter;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.Throttler;
import com.meituan.metrics.Metrics;
import com.meituan.mmp.lib.n;
import com.meituan.mmp.lib.model.TabItemInfo;
import com.meituan.mmp.lib.page.view.TabItemView;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.commonwidget.BaseMMPActivity;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.router.RouterManager;
import com.priratia.xgfe.android.kmall.homepage.HomeTabsNavigator;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.UrlRouter;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchScheduler;
import com.priratia.xgfe.android.kmall.init.launchmanager.LaunchTimeout;
import com.priratia.xgfe.android.kmall.launch.LaunchReport;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.mmp.MmpEnabledState;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageCache;
import com.priratia.xgfe.android.kmall.mtshadow.ShadowStub;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.shop.AddressSelectRelay;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.splash.ui.SplashView;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashDataManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.ActivityRef;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.OpenLinkChecker;
import com.priratia.xgfe.android.kmall.utils.ShopRefreshBus;
import com.priratia.xgfe.android.kmall.utils.ThreadUtils;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;
import com.sankuai.meituan.android.ui.widget.ExitToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mall/page/mmpHome", clearTopModel = true)
public class MainActivity extends BaseMMPActivity {
    /**
     * Holds the live instance. It is bound in initUserModelAndRegistry during onCreate and cleared
     * in both finish and onDestroy.
     */
    public static final ActivityRef<MainActivity> ACTIVITY_REGISTRY = new ActivityRef<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Path fragments of the five bottom tabs, ordered by tab index 0 to 4. isMainTabPath matches
     * them by substring, so any path that contains one of them counts as a main tab.
     */
    public static final String[] TAB_PATHS = {"/pages/index/index", "/pages/category/index",
            "/packages/shopping-cart/index/shopping-cart", "/pages/orderList/index", "/pages/profile/index"};
    /**
     * Static, so it spans every instance in the process. It stays true until the first
     * afterFirstFrame runs, and while true it gates the splash view and the update-check enable in
     * onCreate.
     */
    public static boolean coolStart = true;
    /**
     * Static one-shot flags, so each launch milestone (create start, create end, start, resume,
     * window focus) is reported only once per process, even when the activity is recreated.
     */
    private static boolean homeCreateTracked, homeCreateEndTracked, homeStartTracked, homeResumeTracked, homeFocusTracked;
    /**
     * Created in bindViewModels. While it is still null, onBackPressed on a main tab does nothing
     * at all.
     */
    public Throttler debounceTimer;
    /**
     * Created lazily by getErrorFragment, or recovered by tag in initMmpViews after recreation, so
     * a second copy is not added to home_container.
     */
    public MainPageErrorFragment errorFragment;

    @ParamInject(key = "homeErrorPageMessage")
    public String errorPageMessage;

    /**
     * A nonzero value means error mode (see isErrorMode) and 0 is normal. It is set to 1 by
     * onActivityResult and onTabVisibilityChanged, reset to 0 on retry, and reread from each new
     * intent in onNewIntent.
     */
    @ParamInject(key = "homeErrorPageType")
    public int errorPageType;
    /**
     * Created at the end of onCreate. Every use is null-checked, so before then the exit-hint
     * timer is simply not scheduled or cancelled.
     */
    public Handler handler;

    @ParamInject(key = "openHomeFromGuide")
    public boolean openHomeFromGuide;
    /**
     * One-shot request to reopen the main path on the next switchToHomeTab. dispatchIntentTab sets
     * it for index 0, and switchToHomeTab clears it once it has fired.
     */
    public boolean openMainPathFlag;

    /**
     * The push or share link. handlePushAndShareUrl consumes it and sets it to null, except in
     * error mode, where it is kept for a retry.
     */
    @ParamInject(key = "KEY_ROUTE_URL")
    public String routeUrl;

    @ParamInject(key = "cat2Id")
    public String cat2Id;

    @ParamInject(key = "cat1Id")
    public String cat1Id;
    public ExitToast doubleBackToast;
    public SplashView splashAdView;

    /**
     * Selected tab: 0 home, 1 category, 2 cart, 3 order list, 4 profile. It is restored from saved
     * state in onCreate, and selectTab resets any out-of-range value to 0.
     */
    @ParamInject(key = "index")
    public int tabIndex;
    public UserInfoModel userInfoModel;
    /**
     * Forces switchToOrderListTab to reopen the order list even when that page is already current.
     * dispatchIntentTab sets it for index 3.
     */
    public boolean openOrderListFlag = false;
    /**
     * The home page path from MMPUrlBuilder.initUrl. getTargetPath uses it for index 0 and for any
     * unknown index.
     */
    public String mainMmpPath;
    /**
     * Shared update-check state. onCreate enables it on a cold start, and checkAppUpdate turns it
     * off before starting the check.
     */
    public UpdateCheckState appInitManager;
    public Runnable exitToastRunnable;

    public MainActivity() {
        // When PatchProxy supports a replacement, the constructor returns at once, and the fields
        // assigned below keep their Java defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5667286)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5667286);
            return;
        }
        // The zeros set here are what the route injector falls back to when the index or
        // homeErrorPageType extra is missing.
        this.mainMmpPath = MMPUrlBuilder.initUrl();
        this.appInitManager = UpdateCheckState.getInstance();
        this.tabIndex = 0;
        this.errorPageType = 0;
        this.errorPageMessage = null;
        // Hides the "press again to exit" hint once the delay has passed
        this.exitToastRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable is posted with a 2000 ms delay and may run after destruction. This
                // guard skips the dismiss in that case.
                if (MainActivity.this.isDestroyed()) {
                    return;
                }
                MainActivity.getDoubleBackToast(MainActivity.this).dismiss();
            }
        };
    }

    /**
     * Static bridges that let lambdas and runnables reach private members. callSuperOnBackPressed
     * skips this class's main-tab check and goes straight to the superclass back handling.
     */
    public static void callSuperOnBackPressed(MainActivity mainActivity) {
        mainActivity.superOnBackPressed();
    }

    public static ExitToast getDoubleBackToast(MainActivity mainActivity) {
        return mainActivity.doubleBackToast;
    }

    /**
     * Posted to the main thread from onCreate. It clears coolStart so later instances skip the
     * splash, runs the update check, and fetches the A/B config only for a logged-in user.
     */
    private void afterFirstFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4475758)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4475758);
            return;
        }
        coolStart = false;
        checkAppUpdate();
        HomeDialogs.refreshSharkPushUuid();
        if (UserInfoModel.getInstance().isLoggedIn()) {
            ABTestConfigCache.getInstance().fetchConfig();
        }
    }

    public void bindMmpAppProp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11041888)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11041888);
            return;
        }
        n runtime = this.appRuntime;
        // Binds this activity only when the runtime and both nested objects are non-null;
        // otherwise the method does nothing.
        if (runtime != null && runtime.p0() != null && this.appRuntime.p0().i != null) {
            this.appRuntime.p0().i.e(this);
        }
    }

    /**
     * Runs after each main-tab page load, so the tab listeners are bound again every time. If the
     * controller, page manager or tab bar is missing, the existing listeners are left untouched.
     */
    private void bindTabClickListeners(final String pagePath) {
        if (PatchProxy.isSupport(new Object[]{pagePath}, this, changeQuickRedirect, 16294054)) {
            PatchProxy.accessDispatch(new Object[]{pagePath}, this, changeQuickRedirect, 16294054);
            return;
        }
        if (getMmpController() != null && getMmpController().y() != null && getMmpController().y().getTabBar() != null) {
            int tabItemCount = getMmpController().y().getTabBar().getTabItemCount();
            final com.meituan.mmp.lib.page.f pageManager = getMmpController().y();
            for (int i = 0; i < tabItemCount; i++) {
                final TabItemView tabItemView = getMmpController().y().getTabBar().b(i);
                // Null tab items are skipped, so fewer listeners than tabItemCount may be bound.
                if (tabItemView != null) {
                    tabItemView.setOnClickListener(v -> onTabClick(pageManager, tabItemView, v));
                }
            }
        }
    }

    private void bindViewModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13524598)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13524598);
            return;
        }
        // Back presses on a main tab tick this throttler. An accepted tick shows the exit hint; a
        // rejected tick dismisses the hint and performs the real back press.
        this.debounceTimer = new Throttler(800L).setOnAccepted(time -> onDebounceStart(time))
                .setOnRejected(time -> onDebounceEnd(time));
        // All four subscriptions go through bindToLifecycle, so none outlives this activity.
        MainPageErrorCheckViewModel.getInstance().showErrorEvent.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(show -> onErrorCheckChanged(show)));
        MainPageErrorCheckViewModel.getInstance().retryEvent.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(retry -> onHomeErrorRetry(retry)));
        AddressSelectRelay.getInstance().asObservable().compose(this.<AddressSelectResult>bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(result -> onAddressSelected(result)));
        ShopRefreshBus.instance.refreshSubject.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(source -> onForceRefreshSignal(source)));
    }

    private void checkAppUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13224322)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13224322);
        } else if (this.appInitManager.isCheckUpdateEnabled()) {
            this.appInitManager.setCheckUpdateEnabled(false);
            AppUpdateManager.getInstance().checkUpdate(this, false, true, updated -> onAppUpdateResult(updated));
        }
    }

    private void dismissDoubleBackToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1145338)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1145338);
            return;
        }
        ExitToast toast = this.doubleBackToast;
        if (toast != null) {
            toast.dismiss();
        }
        // Cancels the pending auto-dismiss so it does not fire after the back press has been
        // handled.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.exitToastRunnable);
        }
    }

    private void dispatchIntentTab(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 6597400)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 6597400);
            return;
        }
        // Uses tabIndex as injected or as set by onNewIntent. Category gets its ids and page
        // source, the order list is forced to reopen, home is forced to reopen its main path, and
        // any other index is just selected.
        int i = this.tabIndex;
        if (i == 1) {
            // pageSource is "" only for a null intent. A missing extra still yields null, which
            // openCategoryTab then leaves out of its JSON.
            String pageSource = intent != null ? intent.getStringExtra("pageSource") : "";
            Long secondCategoryId = null;
            Long firstCategoryId = null;
            // A non-numeric id throws NumberFormatException, which is logged; the tab still opens
            // with the ids parsed so far. For example, cat1Id "12" with cat2Id "x" gives 12 and
            // null.
            try {
                if (!TextUtils.isEmpty(this.cat1Id)) {
                    firstCategoryId = Long.valueOf(this.cat1Id);
                } else {
                    firstCategoryId = null;
                }
                if (!TextUtils.isEmpty(this.cat2Id)) {
                    secondCategoryId = Long.valueOf(this.cat2Id);
                }
            } catch (Exception e) {
                AppLogger.error("MainActivity openTabByRouterParams() error: {0}", e);
            }
            openCategoryTab(firstCategoryId, secondCategoryId, pageSource);
        } else if (i == 3) {
            this.openOrderListFlag = true;
            openOrderListTab(intent);
        } else if (i == 0) {
            // Setting the flag before setTabIndex(0) makes switchToHomeTab reopen the main path
            // even though the index did not change.
            this.openMainPathFlag = true;
            setTabIndex(0);
        } else {
            setTabIndex(i);
        }
    }

    private FragmentTransaction beginErrorFragmentTransaction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1162537)) {
            return (FragmentTransaction) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1162537);
        }
        // Callers either add a show of the error fragment or commit as is; committing as is hides
        // the fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MainPageErrorFragment mainPageErrorFragment = this.errorFragment;
        if (mainPageErrorFragment != null) {
            transaction.hide(mainPageErrorFragment);
        }
        return transaction;
    }

    private MainPageErrorFragment getErrorFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5515811)) {
            return (MainPageErrorFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5515811);
        }
        // Created on first use and added hidden to home_container under its class-name tag.
        // commitAllowingStateLoss keeps the commit from throwing if state has already been saved.
        if (this.errorFragment == null) {
            this.errorFragment = new MainPageErrorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, this.errorFragment, MainPageErrorFragment.class.getName()).hide(this.errorFragment).commitAllowingStateLoss();
        }
        return this.errorFragment;
    }

    private String getCurrentPagePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 937974)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 937974);
        }
        // Returns null when there is no controller or page manager. isMainTabPath treats that null
        // as a main tab.
        if (getMmpController() == null || getMmpController().y() == null) {
            return null;
        }
        return getMmpController().y().getPagePath();
    }

    private void handlePushAndShareUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3173966)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3173966);
            return;
        }
        // The link check runs before the early return, so it sees every URL, including empty ones
        // and those that arrive in error mode.
        OpenLinkChecker.checkOpenLink("PushOrShare", "", this.routeUrl);
        // In error mode routeUrl is not cleared, so onHomeErrorRetry can handle the same link
        // after errorPageType is reset to 0.
        if (isErrorMode() || TextUtils.isEmpty(this.routeUrl)) {
            return;
        }
        try {
            if (this.routeUrl.contains("/m/orderList") || this.routeUrl.contains("/pages/orderList/index")) {
                AppLogger.info("MMP=>PushToOrderlist:" + this.routeUrl);
            }
            // Copies a csucode query value into the current intent. For example, a URL ending
            // ?csucode=42 adds the extra csucode with value "42".
            String csuCode = Uri.parse(this.routeUrl).getQueryParameter("csucode");
            if (!TextUtils.isEmpty(csuCode) && getIntent() != null) {
                getIntent().putExtra("csucode", csuCode);
            }
        } catch (Throwable e) {
            AppLogger.info("MMP=>solvePushAndShareUrl() 处理push进入购物车的url后缀 error = " + e.getMessage());
        }
        // The same URL goes to routeUri and then to UrlRouter.
        Optional.ofNullable(this.routeUrl).map(Uri::parse).ifPresent(uri -> routeUri(uri));
        UrlRouter.getInstance().openUrl(this, this.routeUrl);
        // Cleared so that a later retry or new intent does not open the same link a second time.
        this.routeUrl = null;
    }

    private void hideHomeContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10940687)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10940687);
        } else if (findViewById(R.id.home_container) != null) {
            findViewById(R.id.home_container).setVisibility(View.GONE);
            beginErrorFragmentTransaction().commitAllowingStateLoss();
        }
    }

    private void initMmpViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5402627)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5402627);
            return;
        }
        StatusBarHelper.applyImmersion(this);
        // The main layout is added beside the container view inside that view's parent. If the
        // container is missing, nothing is inflated and only an error is logged.
        FrameLayout frameLayout = findViewById(R.id.container) != null ? (FrameLayout) findViewById(R.id.container).getParent() : null;
        if (frameLayout != null) {
            View mainView = LayoutInflater.from(context).inflate(R.layout.activity_main, frameLayout, false);
            frameLayout.addView(mainView);
            // Looks up an existing fragment by tag so that recreation reuses it. getErrorFragment
            // then creates one only if none was found.
            this.errorFragment = (MainPageErrorFragment) getSupportFragmentManager().findFragmentByTag(MainPageErrorFragment.class.getName());
            getSupportFragmentManager().beginTransaction().hide(getErrorFragment()).commitAllowingStateLoss();
            return;
        }
        AppLogger.error("initMMPViews() parentView为null");
    }

    private void initSplashView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7190394)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7190394);
            return;
        }
        // Only a cold start shows the splash. Once afterFirstFrame clears coolStart, later
        // instances return here.
        if (!coolStart) {
            AppLogger.info("initSplashView: bCoolStart=false");
            return;
        }
        if (coolStart) {
            AppLogger.info("initSplashView: bCoolStart=true, start ad view");
            // Added straight onto the window's decor view, so it sits above the inflated main
            // layout.
            this.splashAdView = new SplashView(this);
            ((ViewGroup) getWindow().getDecorView()).addView(this.splashAdView);
        }
    }

    private void initUserModelAndRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8499030)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8499030);
        } else {
            this.userInfoModel = UserInfoModel.getInstance();
            ACTIVITY_REGISTRY.bind(this);
        }
    }

    private boolean isMainTabPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 2463949)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 2463949)).booleanValue();
        }
        // An empty or null path counts as a main tab. Otherwise "/pages/category/index?x=1"
        // matches, and "/packages/search/index" does not.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        for (String tabPath : TAB_PATHS) {
            if (path.contains(tabPath)) {
                return true;
            }
        }
        return false;
    }

    private void onAddressSelected(AddressSelectResult addressSelectResult) {
        if (PatchProxy.isSupport(new Object[]{addressSelectResult}, this, changeQuickRedirect, 1141132)) {
            PatchProxy.accessDispatch(new Object[]{addressSelectResult}, this, changeQuickRedirect, 1141132);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("select_address_result", addressSelectResult);
        // The selection goes through onActivityResult with result code CHANGE_RECEIVE_ADDRESS,
        // which switches errorPageType to 1.
        onActivityResult(1, MMPHomeActivity.CHANGE_RECEIVE_ADDRESS, intent);
    }

    private void onAppUpdateResult(boolean updated) {
        if (PatchProxy.isSupport(new Object[]{new Byte(updated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15771449)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(updated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15771449);
        } else {
            // Only a false result hands off to HomeDialogs.showKeepAliveDialog.
            if (updated) {
                return;
            }
            HomeDialogs.showKeepAliveDialog(this);
        }
    }

    private void onDebounceEnd(Long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 1003468)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, 1003468);
        } else {
            // Called on a rejected throttler tick. It clears the hint and its timer, then exits
            // through the superclass, bypassing the main-tab check in onBackPressed.
            dismissDoubleBackToast();
            callSuperOnBackPressed(this);
        }
    }

    private void onDebounceStart(Long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 15811455)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, 15811455);
        } else {
            showDoubleBackToast();
        }
    }

    private void onDowngrade(int errorCode, String message, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), message, error}, this, changeQuickRedirect, 1284259)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), message, error}, this, changeQuickRedirect, 1284259);
        } else {
            // Reached on the UI thread from onMmpError. It logs the error and shows the error
            // dialog without changing errorPageType.
            AppLogger.error("MMP=>MainActivity downgrade, errorCode: {0}, msg: {1}, error: {2}", Integer.valueOf(errorCode), message, error);
            HomeDialogs.showErrorDialog(this);
        }
    }

    private void onErrorCheckChanged(Boolean show) {
        if (PatchProxy.isSupport(new Object[]{show}, this, changeQuickRedirect, 3846058)) {
            PatchProxy.accessDispatch(new Object[]{show}, this, changeQuickRedirect, 3846058);
            return;
        }
        // Turns the hiding transaction into a show of the error fragment, creating it if needed,
        // then makes the container visible.
        beginErrorFragmentTransaction().show(getErrorFragment()).commitAllowingStateLoss();
        if (findViewById(R.id.home_container) != null) {
            findViewById(R.id.home_container).setVisibility(View.VISIBLE);
        }
    }

    private void onForceRefreshSignal(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 13606927)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 13606927);
            return;
        }
        AppLogger.info("MainActivity 接收到强刷首页信号量，场景来源: " + source);
        // Forces the main path to reopen unless it is already current. tabIndex is left unchanged.
        switchToHomeTab(true);
    }

    private void onHomeErrorRetry(Boolean retry) {
        if (PatchProxy.isSupport(new Object[]{retry}, this, changeQuickRedirect, 16138068)) {
            PatchProxy.accessDispatch(new Object[]{retry}, this, changeQuickRedirect, 16138068);
            return;
        }
        // Must come first: handlePushAndShareUrl returns early while errorPageType is nonzero, and
        // selectTab would show the error page again.
        this.errorPageType = 0;
        handlePushAndShareUrl();
        dispatchIntentTab(getIntent());
    }

    private void onRedirectPath(String pagePath) {
        if (PatchProxy.isSupport(new Object[]{pagePath}, this, changeQuickRedirect, 6326390)) {
            PatchProxy.accessDispatch(new Object[]{pagePath}, this, changeQuickRedirect, 6326390);
        } else {
            // Posted from onPageLoaded only for main-tab paths.
            bindTabClickListeners(pagePath);
        }
    }

    private void onTabClick(com.meituan.mmp.lib.page.f pageManager, TabItemView tabItemView, View view) {
        if (PatchProxy.isSupport(new Object[]{pageManager, tabItemView, view}, this, changeQuickRedirect, 4323768)) {
            PatchProxy.accessDispatch(new Object[]{pageManager, tabItemView, view}, this, changeQuickRedirect, 4323768);
            return;
        }
        // Ignores the click when pageManager.j() returns true.
        if (pageManager != null && pageManager.j()) {
            return;
        }
        TabItemView clickedTab = (TabItemView) view;
        if (pageManager != null) {
            // The tab's view tag carries its index. A tag that is not an integer (a null tag
            // becomes "null") is logged, tabIndex keeps its old value, and the page calls below
            // still run.
            String tabTag = String.valueOf(view.getTag());
            try {
                this.tabIndex = Integer.parseInt(tabTag);
                sendTabClickToMmp(Integer.parseInt(tabTag));
                ShadowStub.doNothing("Kmall-SwitchTab");
            } catch (Exception e) {
                AppLogger.errorWithCause(e, "MainActivity parseInt");
            }
            String pagePath = clickedTab.getPagePath();
            // pageManager.l is called only for an unselected tab. c is called on every click, with
            // an empty label when the tab has no info.
            if (!clickedTab.isSelected()) {
                pageManager.l(pagePath);
            }
            TabItemInfo info = tabItemView.getInfo();
            pageManager.c(pagePath, tabTag, info == null ? "" : info.text);
        }
    }

    private void openCategoryTab(Long firstCategoryId, Long secondCategoryId, String pageSource) {
        if (PatchProxy.isSupport(new Object[]{firstCategoryId, secondCategoryId, pageSource}, this, changeQuickRedirect, 10736642)) {
            PatchProxy.accessDispatch(new Object[]{firstCategoryId, secondCategoryId, pageSource}, this, changeQuickRedirect, 10736642);
            return;
        }
        try {
            // JSONObject.put with a null value removes the key. So ids 12 and null store only
            // cat1Id and pageSource. A JSONException skips both the storage and setTabIndex(1).
            JSONObject options = new JSONObject();
            options.put("cat1Id", firstCategoryId);
            options.put("cat2Id", secondCategoryId);
            options.put("pageSource", pageSource);
            StorageUtil.putSharedValue(this, "categoryOptions", options.toString(), 0);
            d.d("categoryOptions", options.toString(), 1);
            setTabIndex(1);
        } catch (Exception e) {
            AppLogger.error("MainActivity openMMPCategoryTab error : {0}", e);
        }
    }

    private void openOrderListTab(@Nullable Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 5297334)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 5297334);
            return;
        }
        String orderCategory = null;
        try {
            if (intent != null) {
                orderCategory = intent.getStringExtra("orderCategory");
            }
            // orderCategory is stored only when OrderCategory.include accepts it. Tab 3 is
            // selected in every case, even after an exception.
            if (OrderCategory.include(orderCategory)) {
                StorageUtil.putSharedValue(this, "orderCategory", orderCategory, 0);
                d.d("orderCategory", orderCategory, 1);
                AppLogger.info("MainActivity openMmpOrderListTab()，orderCategory: {0}", orderCategory);
            }
        } catch (Throwable e) {
            AppLogger.error("MainActivity openMmpOrderListTab() error: {0}", e);
        }
        setTabIndex(3);
    }

    private void routeUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 15931908)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 15931908);
        } else {
            HomeTabsNavigator.buildInterceptorChain(this).match(uri);
        }
    }

    /**
     * reopenMainPath is passed to switchToHomeTab and lets it reopen the main path when that path
     * is not current.
     */
    private void selectTab(boolean fromTabVisibility, boolean reopenMainPath) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromTabVisibility ? (byte) 1 : (byte) 0), new Byte(reopenMainPath ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6235537)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromTabVisibility ? (byte) 1 : (byte) 0), new Byte(reopenMainPath ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6235537);
            return;
        }
        AppLogger.debug("选择 Tab【{0}】", Integer.valueOf(this.tabIndex));
        // When the shop is not ready, index 4 goes to profile before the error check, so error
        // mode does not apply to it.
        if (this.tabIndex == 4 && !this.userInfoModel.isShopReady()) {
            switchToProfileTab();
            return;
        }
        if (isErrorMode()) {
            // Error mode replaces every tab with the error page and passes the type and message to
            // the view model.
            beginErrorFragmentTransaction().show(getErrorFragment()).commitAllowingStateLoss();
            if (findViewById(R.id.home_container) != null) {
                findViewById(R.id.home_container).setVisibility(View.VISIBLE);
            }
            MainPageErrorCheckViewModel.getInstance().showError(this.errorPageType, this.errorPageMessage);
            return;
        }
        int i = this.tabIndex;
        if (i == 0) {
            switchToHomeTab(reopenMainPath);
            return;
        }
        if (i == 1) {
            switchToCategoryTab();
            return;
        }
        if (i == 2) {
            switchToShoppingCartTab();
            return;
        }
        if (i == 3) {
            switchToOrderListTab();
        } else if (i == 4) {
            switchToProfileTab();
        } else {
            // An unexpected index, for example 7 from an intent extra, is logged, reset to 0 and
            // handled as home.
            AppLogger.error("MMP=>首页选择TAB出现了一个不应该出现的TAB:{0}", Integer.valueOf(i));
            this.tabIndex = 0;
            switchToHomeTab(reopenMainPath);
        }
    }

    private void sendTabClickToMmp(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 10284423)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 10284423);
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("index", index);
            // Emits {"index": index} under message id 107.
            MessageEmitter.emitJsonMessage(107, JsonParser.parseString(message.toString()).getAsJsonObject());
        } catch (JSONException e) {
            // A JSON failure is only logged; the tab switch in onTabClick carries on.
            AppLogger.errorWithCause(e, "MainActivity sendClickEventToMMP");
        }
    }

    private void showDoubleBackToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11473516)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11473516);
            return;
        }
        // The toast is created once and reused. Each show restarts the 2000 ms auto-dismiss;
        // without a handler it stays until dismissDoubleBackToast runs.
        if (this.doubleBackToast == null) {
            this.doubleBackToast = new ExitToast(this, getText(R.string.double_press_to_exit), -1);
        }
        this.doubleBackToast.show();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.exitToastRunnable);
            this.handler.postDelayed(this.exitToastRunnable, 2000L);
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

    private int tabIndexForPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 9677681)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 9677681)).intValue();
        }
        // Matches by substring in the order home, category, cart, order list, profile. Empty or
        // unmatched paths give 0; a path containing /pages/orderList/index gives 3.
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
        if (path.contains("/pages/orderList/index")) {
            return 3;
        }
        return path.contains("/pages/profile/index") ? 4 : 0;
    }

    @Override
    public Bundle getShareParams() {
        String shareUrl;
        String pageCid;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16673197)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16673197);
        }
        Bundle bundle = new Bundle();
        // Only category (1) and profile (4) have their own share URL and page id. Every other
        // index, including cart, order list and out-of-range values, shares the main-tab values.
        int i = this.tabIndex;
        if (i == 1) {
            shareUrl = "appscheme://mall.example/mall/page/home/categoryTab";
            pageCid = "page_category";
        } else if (i != 4) {
            shareUrl = "appscheme://mall.example/mall/page/home/mainTab";
            pageCid = "page_csu_list";
        } else {
            shareUrl = "appscheme://mall.example/mall/page/home/profileTab";
            pageCid = "page_profile";
        }
        bundle.putString("share_url", shareUrl);
        bundle.putString("pageCid", pageCid);
        return bundle;
    }

    @Override
    public String getTargetPath() {
        int i = this.tabIndex;
        // Written into the intent as targetPath in onCreate before super.onCreate. Indexes outside
        // 0 to 4 fall back to mainMmpPath.
        return i == 0 ? this.mainMmpPath : i == 1 ? "/pages/category/index" : i == 2 ? "/packages/shopping-cart/index/shopping-cart" : i == 3 ? "/pages/orderList/index" : i == 4 ? "/pages/profile/index" : this.mainMmpPath;
    }

    public boolean isErrorMode() {
        // Any nonzero type counts, not only 1.
        return this.errorPageType != 0;
    }

    @Override
    public boolean isHomeTabSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15964098)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15964098);
            return;
        }
        // Unbinds from the registry before finishing and clears MessageCache afterwards. onDestroy
        // clears the registry a second time.
        ACTIVITY_REGISTRY.clear(this);
        super.finish();
        MessageCache.INSTANCE.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, 9438572)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, 9438572);
            return;
        }
        // beforeActivityResult and afterActivityResult bracket the handling on both return paths.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code CHANGE_RECEIVE_ADDRESS puts the page into error mode with errorPageType 1.
        if (resultCode == MMPHomeActivity.CHANGE_RECEIVE_ADDRESS) {
            this.errorPageType = 1;
            PrivacyAop.afterActivityResult();
            return;
        }
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onAppPropUpdated(MMPAppProp mMPAppProp) {
        if (PatchProxy.isSupport(new Object[]{mMPAppProp}, this, changeQuickRedirect, 8702932)) {
            PatchProxy.accessDispatch(new Object[]{mMPAppProp}, this, changeQuickRedirect, 8702932);
            return;
        }
        super.onAppPropUpdated(mMPAppProp);
        LaunchReport.getInstance().reportEvent("get_mmp_version_update_appprop");
        // On every app prop update, getMmpAppId is passed to setCityId and the home info is
        // preloaded again.
        PreloadManager.getInstance().setCityId(getMmpAppId());
        PreloadManager.getInstance().preloadHomeInfo();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11517323)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11517323);
            return;
        }
        AppLogger.logger().log(Logger.Level.I, "MainTest targetPath:" + getCurrentPagePath());
        // Off a main tab the press goes straight to the superclass. On a main tab it only ticks
        // debounceTimer, whose callbacks choose between the hint and the exit. A null current path
        // counts as a main tab.
        if (!isMainTabPath(getCurrentPagePath())) {
            super.onBackPressed();
        } else {
            Throttler debounceTimer = this.debounceTimer;
            if (debounceTimer != null) {
                debounceTimer.tick();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 3501070)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 3501070);
            return;
        }
        // Only the first creation in the process marks the launch timings and schedules the launch
        // timeout.
        if (!homeCreateTracked) {
            LaunchReport.getInstance().onMainCreateStart();
            LaunchReport.getInstance().onT1End();
            LaunchSpeedMeter.startSpeedMeter(this);
            homeCreateTracked = true;
            LaunchTimeout.getInstance().schedule();
        }
        // Injection must come before tabIndex is read. Saved state then overrides the injected
        // index.
        RouterManager.getInstance().inject(this);
        if (bundle != null) {
            this.tabIndex = bundle.getInt("index", this.tabIndex);
        }
        // The appId default and targetPath are both put on the intent before super.onCreate runs.
        if (TextUtils.isEmpty(getIntent().getStringExtra("appId"))) {
            getIntent().putExtra("appId", "YOUR_MMP_APP_ID");
        }
        getIntent().putExtra("targetPath", getTargetPath());
        super.onCreate(bundle);
        // A launcher MAIN intent that reaches a non-root instance finishes it, and none of the
        // setup below runs.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") && getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.MAIN")) {
            finish();
            return;
        }
        // The update check is enabled only on a cold start; afterFirstFrame then consumes it.
        if (coolStart) {
            this.appInitManager.setCheckUpdateEnabled(true);
        }
        // The order matters: initMmpViews must add the views before setTabIndex shows or hides
        // home_container, and initUserModelAndRegistry must set userInfoModel before selectTab
        // reads it for index 4.
        bindMmpAppProp();
        MainPageErrorCheckViewModel.getInstance().bind(this, false);
        initSplashView();
        initMmpViews();
        initUserModelAndRegistry();
        bindViewModels();
        // tabIndex does not change here, so reopenMainPath is false and the home tab opens only
        // when openMainPathFlag is set.
        setTabIndex(this.tabIndex);
        SplashDataManager.getInstance().preLoadSplashAdvertData();
        ThreadUtils.runOnMainThread(() -> afterFirstFrame());
        if (!homeCreateEndTracked) {
            LaunchReport.getInstance().onMainCreateEnd();
            homeCreateEndTracked = true;
        }
        // Created last, so during the setup above the exit-hint timer calls are skipped.
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8771525)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8771525);
            return;
        }
        ACTIVITY_REGISTRY.clear(this);
        super.onDestroy();
        DnsMonitorManager.getInstance().stop();
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending callback and message, including the exit-hint
            // dismiss.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onMmpError(int errorCode, String message, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), message, error}, this, changeQuickRedirect, 5145947)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), message, error}, this, changeQuickRedirect, 5145947);
            return;
        }
        super.onMmpError(errorCode, message, error);
        // The superclass handles the error first on the calling thread; the downgrade dialog is
        // posted to the UI thread.
        runOnUiThread(() -> onDowngrade(errorCode, message, error));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 262266)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 262266);
            return;
        }
        // On the search page a new intent only updates routeUrl and handles the link. The tab
        // extras, data URI and error fields are ignored.
        if (!TextUtils.isEmpty(getCurrentPagePath()) && getCurrentPagePath().contains("/packages/search/index")) {
            super.onNewIntent(intent);
            setIntent(intent);
            this.routeUrl = intent != null ? intent.getStringExtra("KEY_ROUTE_URL") : null;
            handlePushAndShareUrl();
            return;
        }
        // An index extra rewrites tabIndex and the category ids and dispatches the tab at once.
        // csucode is copied onto the old intent before setIntent replaces it.
        if (intent != null && intent.hasExtra("index")) {
            this.tabIndex = HomeDialogs.getIndexExtra(intent);
            this.cat1Id = intent.getStringExtra("cat1Id");
            this.cat2Id = intent.getStringExtra("cat2Id");
            if (getIntent() != null) {
                getIntent().putExtra("csucode", intent.getStringExtra("csucode"));
            }
            dispatchIntentTab(intent);
        }
        if (intent != null && intent.getData() != null) {
            // A data URI overrides tabIndex from its decoded path, but no tab is selected here;
            // the new index applies on the next selectTab.
            this.tabIndex = tabIndexForPath(Uri.decode(intent.getDataString()));
            AppLogger.logger().log(Logger.Level.I, "MainActivityTest:" + intent.getData().toString());
        }
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            AppLogger.error("MMP=>null intent, maybe finishing");
            return;
        }
        this.routeUrl = intent.getStringExtra("KEY_ROUTE_URL");
        // The type defaults to 0 when the extra is absent, so a new intent without it leaves error
        // mode before handlePushAndShareUrl checks it.
        this.errorPageType = intent.getIntExtra("homeErrorPageType", 0);
        this.errorPageMessage = intent.getStringExtra("homeErrorPageMessage");
        handlePushAndShareUrl();
    }

    @Override
    public synchronized void onPageLoaded(String pagePath, HashMap<String, Object> hashMap) {
        if (PatchProxy.isSupport(new Object[]{pagePath, hashMap}, this, changeQuickRedirect, 11176253)) {
            PatchProxy.accessDispatch(new Object[]{pagePath, hashMap}, this, changeQuickRedirect, 11176253);
            return;
        }
        super.onPageLoaded(pagePath, hashMap);
        // Only non-empty main-tab paths lead to rebinding the tab listeners, and that rebinding is
        // posted to the UI thread.
        if (TextUtils.isEmpty(pagePath) || !isMainTabPath(pagePath)) {
            return;
        }
        runOnUiThread(() -> onRedirectPath(pagePath));
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9372398)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9372398);
            return;
        }
        super.onPause();
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 14448826)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 14448826);
        } else {
            super.onPostCreate(bundle);
            // When opened from the guide, launch reporting is disabled after creation.
            if (this.openHomeFromGuide) {
                LaunchReport.getInstance().disableReport();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9806143)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9806143);
            return;
        }
        super.onResume();
        // The A/B config refresh is skipped while in error mode.
        if (!isErrorMode()) {
            ABTestConfigCache.getInstance().refreshIfExpired();
        }
        if (!homeResumeTracked) {
            LaunchReport.getInstance().onMainResume();
            homeResumeTracked = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 16484612)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 16484612);
        } else {
            super.onSaveInstanceState(bundle);
            if (bundle != null) {
                // Saved under "index", which onCreate reads back before selecting the initial tab.
                bundle.putInt("index", this.tabIndex);
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10615398)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10615398);
            return;
        }
        super.onStart();
        if (!homeStartTracked) {
            Metrics.j().x("home_start");
            homeStartTracked = true;
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12113066)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12113066);
        } else {
            super.onStop();
            // Runs on every stop, not only the first one.
            LaunchScheduler.finishLaunch();
        }
    }

    @Override
    public void onTabVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3878213)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3878213);
            return;
        }
        super.onTabVisibilityChanged(visible);
        // When visible is true, error mode is set and the order list is flagged for refresh;
        // selectTab below then takes its error branch.
        if (visible) {
            // SingletonFlag is enabled here and is not cleared anywhere in this class.
            this.errorPageType = 1;
            SingletonFlag.getInstance().setEnabled(true);
        }
        // selectTab runs only while the current page is a main tab, and visible is passed as
        // reopenMainPath.
        if (isMainTabPath(getCurrentPagePath())) {
            selectTab(true, visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11298887)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11298887);
        } else {
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus && !homeFocusTracked) {
                LaunchReport.getInstance().onMainWindowFocus();
                homeFocusTracked = true;
            }
        }
    }

    public void setTabIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 5359159)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 5359159);
            return;
        }
        int previousIndex = this.tabIndex;
        // Stored before selecting, so selectTab and getTargetPath both see the new index.
        this.tabIndex = index;
        // reopenMainPath is true only when the index actually changed. Re-selecting the same tab
        // does not reopen home unless openMainPathFlag is set.
        selectTab(false, previousIndex != index);
    }

    public void showErrorPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8059550)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8059550);
            return;
        }
        // Same steps as the error branch of selectTab, without passing the type and message to the
        // view model.
        beginErrorFragmentTransaction().show(getErrorFragment()).commitAllowingStateLoss();
        if (findViewById(R.id.home_container) != null) {
            findViewById(R.id.home_container).setVisibility(View.VISIBLE);
        }
    }

    public void switchToCategoryTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7760142)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7760142);
            return;
        }
        // Opens the category page only when it is not current, then always hides the native
        // container.
        if (!"/pages/category/index".equals(getCurrentPagePath())) {
            openMmpPage("/pages/category/index");
        }
        hideHomeContainer();
    }

    private void switchToHomeTab(boolean reopenMainPath) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reopenMainPath ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11777280)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reopenMainPath ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11777280);
            return;
        }
        // The main path reopens when openMainPathFlag is set, or when reopenMainPath is true and it
        // is not current. For example, if category is current and reopenMainPath is false, only the
        // container is hidden.
        if (this.openMainPathFlag || (!this.mainMmpPath.equals(getCurrentPagePath()) && reopenMainPath)) {
            this.openMainPathFlag = false;
            openMmpPage(this.mainMmpPath);
        }
        AppLogger.info("mainMMPPath:{0}", this.mainMmpPath);
        hideHomeContainer();
    }

    private void switchToOrderListTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4031219)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4031219);
            return;
        }
        // Opens the order list when it is not current or when openOrderListFlag forces it. The
        // flag is cleared so the force applies only once.
        if (!"/pages/orderList/index".equals(getCurrentPagePath()) || this.openOrderListFlag) {
            this.openOrderListFlag = false;
            openMmpPage("/pages/orderList/index");
        }
        hideHomeContainer();
    }

    private void switchToProfileTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7311966)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7311966);
            return;
        }
        if (!"/pages/profile/index".equals(getCurrentPagePath())) {
            openMmpPage("/pages/profile/index");
        }
        hideHomeContainer();
    }

    private void switchToShoppingCartTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3376226)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3376226);
            return;
        }
        if (!"/packages/shopping-cart/index/shopping-cart".equals(getCurrentPagePath())) {
            // The MmpEnabledState flag is turned off only when the cart page is actually opened.
            MmpEnabledState.getInstance().setEnabled(false);
            openMmpPage("/packages/shopping-cart/index/shopping-cart");
        }
        hideHomeContainer();
    }
}
