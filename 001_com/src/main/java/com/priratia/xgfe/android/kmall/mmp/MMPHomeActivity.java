/*
 * Runs the app's five-tab home screen on top of BaseMMPActivity. Tabs are 0 main, 1 category, 2
 * cart, 3 order list and 4 profile; each is shown either as an MMP page reached through
 * switchTabOrLaunch or as a native fragment in home_container, chosen by the isUseMMP* flags read
 * once at construction. Taps on the bottom bar, router intents, push URLs and MMP bridge events
 * all set openIndex, and openPageByIndex then checks login and the error-page state before
 * switching. Rx streams from shared singletons are subscribed in onCreate through
 * mainAndLifecycle. While showErrorPageType is nonzero, routing is held back and the error
 * fragment is shown instead of a tab.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.dianping.sharkpush.SharkPushHelper;
import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.skeleton.drawer.SkeletonDrawerView;
import com.meituan.metrics.Metrics;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.rentenia.android.utils.Throttler;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.cart.CartTabListener;
import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.ui.fragment.CartTabFragment;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryTabFragment;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.commonwidget.BaseMMPActivity;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.StatusBarHelper;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateManager;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.component.router.data.HomeRouteData;
import com.priratia.xgfe.android.kmall.component.router.data.LoginRouteData;
import com.priratia.xgfe.android.kmall.gray.NeedGrayFrameLayout;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;
import com.priratia.xgfe.android.kmall.homepage.HomeTabsNavigator;
import com.priratia.xgfe.android.kmall.homepage.HomePopupHost;
import com.priratia.xgfe.android.kmall.homepage.component.BottomComponent;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.StopOrderNoticeView;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.viewmodel.StopOrderNoticeViewModel;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.MainFragment;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.MainPageErrorFragment;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.PopupViewModel;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeBottomTabLayout;
import com.priratia.xgfe.android.kmall.login.viewmodel.LoginViewModel;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageEmitter;
import com.priratia.xgfe.android.kmall.mmp.messageemitter.MessageCache;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.ui.fragment.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornMMPConfigBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.shop.AddressSelectHelper;
import com.priratia.xgfe.android.kmall.shop.PoiAddressNavigator;
import com.priratia.xgfe.android.kmall.shop.AddressSelectRelay;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashAdvertViewModel;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashFinishViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.usercenter.ui.fragment.UserFragment;
import com.priratia.xgfe.android.kmall.utils.ActivityRef;
import com.priratia.xgfe.android.kmall.utils.FrequencyLimiter;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.rentenia.android.ui.kldialog.KLDialogWrapper;
import com.meituan.msc.common.utils.AppRestartUtil;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;
import com.priratia.xgfe.android.kmall.utils.widget.CardPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.BasePopView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupViewManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the listener for its own parts: the bottom bar calls its tab callbacks, the category
 * fragment gets it as controller, the cart fragment gets it as cart listener, and popups are added
 * through it.
 */
public class MMPHomeActivity extends BaseMMPActivity implements
    CartTabListener,
    CategoryBaseFragment.CategoryClickListener,
    HomePopupHost,
    HomeBottomTabLayout.HomeTabListener {

  /**
   * Intent extra and saved-state key for the tab index; getOpenIndex reads it with default 0, and
   * onSaveInstanceState writes openIndex under it so initTabHostAndFragment can restore the tab
   * after recreation.
   */
  public static final String KEY_OPEN_INDEX = "index";
  /**
   * Shared reference to the live home activity: initInject binds it, and both finish and onDestroy
   * clear it, so it is released whichever of the two runs.
   */
  public static final ActivityRef<MMPHomeActivity> CHECK_HOME_ALIVE = new ActivityRef<>();
  public static final String KEY_PUSH_CSUCODE = "csucode";
  /**
   * Read in onNewIntent into showErrorPageType; a missing extra yields 0, which clears the
   * error-page state.
   */
  public static final String KEY_SHOW_ERROR_PAGE = "homeErrorPageType";
  public static final String KEY_SHOW_ERROR_PAGE_MESSAGE = "homeErrorPageMessage";
  public static final String KEY_COUPON_ID = "couponId";
  /**
   * The five MMP paths match tabs 0 to 4 in getTargetPath; each switchMMP* helper compares the
   * current page path with one of them so a page already shown is not relaunched.
   */
  public static final String MAIN_MMP_PATH = "/pages/index/index";
  public static final String CATEGORY_MMP_PATH = "/pages/category/index";
  public static final String CART_MMP_PATH = "/packages/shopping-cart/index/shopping-cart";
  public static final String ORDER_LIST_MMP_PATH = "/pages/orderList/index";
  public static final String PROFILE_MMP_PATH = "/pages/profile/index";
  public static final String CAT1_ID = "cat1Id";
  public static final String CAT2_ID = "cat2Id";
  /**
   * Used as a result code, not a request code: onActivityResult tests it before RESULT_OK, and
   * onAddressSelected feeds it in with request code 1, so address results never reach the coupon
   * branch that shares request code 1.
   */
  public static final int CHANGE_RECEIVE_ADDRESS = 1048577;
  /**
   * Window in milliseconds given to the back-press throttler built in bindViewModels.
   */
  public static final long EXIT_APP_DELAY = 800;
  public static final String KEY_PAGE_SOURCE = "pageSource";
  /**
   * Fallback for the skeleton timeout when the remote config is absent or gives a non-positive
   * second count.
   */
  private static final long DEFAULT_SKELETON_TIMEOUT_DELAY_MILLS = 5000;

  /**
   * Rule kept in the Kmall preferences that gates the notification dialog; intervalTimeEnd asks
   * it, and showAliveDialog records a use before showing.
   */
  private static final FrequencyLimiter.Rule KEEP_ALIVE_CHECK =
      new FrequencyLimiter.Rule("keepAliveDialogCheck", FrequencyLimiter.Period.DAILY, 7);


  /**
   * Set when the skeleton is attached; zero means no skeleton was shown, and reportLoadingShowTime
   * then reports nothing.
   */
  private long startShowLoadingTime;

  // MMP 在首页的时候, 是否要使用切tab
  private boolean isUseMMPMainTab = KmallApplication.getInstance().isMMPMainTabEnabled();

  /**
   * Like the flag above, these are read from the application once when the activity is constructed
   * and stay fixed for its lifetime; createMMPFlagString logs them on restore.
   */
  private boolean isUseMMPCartTab = KmallApplication.getInstance().isMMPCartTabEnabled();

  private boolean isUseMMPOrderListTab = true;

  private boolean isUseMMPCategoryTab = KmallApplication.getInstance().isMMPCategoryTabEnabled();

  private boolean isUseMMPProfileTab = KmallApplication.getInstance().isMMPProfileTabEnabled();

  public Logger logger = LogUtils.getLogger();

  /**
   * openIndex holds the tab being opened or last opened, so this is true while the main tab is the
   * current one.
   */
  public boolean isInMainFragment() {
    return openIndex == 0;
  }

  @BindView(R.id.bottomTabLayout)
  public HomeBottomTabLayout bottomTabLayout;

  @BindString(R.string.str_mmp_home_error_title)
  public String mmpHomeErrorTitle;

  @BindString(R.string.str_exit)
  public String exit;

  @BindString(R.string.cancel2)
  public String cancel;

  private boolean isMainTabShowReturnTop;

  /**
   * Central tab switch driven by openIndex; fromUserStateChanged is only passed on inside the
   * HomeLifecycleEvent. The checks run in order: profile opens even when logged out, cart and
   * order list redirect logged-out users to login, the error-page state overrides any tab, and
   * only then is the requested tab shown. currSelectedTab is updated first, so it records the
   * request even when a redirect follows.
   */
  @SuppressLint("WrongConstant")
  private void openPageByIndex(boolean fromUserStateChanged) {
    logger.log(Logger.Level.ACT, "选择 Tab【{0}】", openIndex);

    currSelectedTab = openIndex;
    refreshHomeTabVisibility();

    if (openIndex == 4 && !userModel.isLogin()) {
      switchToProfileTab();
      homeLifecycleHandler.post(new HomeLifecycleEvent(openIndex, fromUserStateChanged));
    } else if (!userModel.isLogin() && (openIndex == 2 || openIndex == 3)) {
      // The login route carries a home route for the requested tab, so tapping the cart (2) while
      // logged out opens login with a home route for index 2 attached, while the bar itself moves
      // back to tab 0.
      HomeRouteData homeRoute = new HomeRouteData(openIndex);
      RouteData loginRoute = new LoginRouteData();
      loginRoute.beforeFinishRouteData = homeRoute;
      XGRouter.getInstance().navigation(loginRoute, this);
      openTabByIndex(0);
    } else if (isShowErrorPageState()) {
      // Every fragment is hidden, the error fragment is shown in the visible native container, and
      // the lifecycle event uses -1 as its tab so onHomeLifecycleEvent applies its error-state
      // rules.
      hideOtherFragment().show(getMainPageErrorFragment()).commitAllowingStateLoss();
      findViewById(R.id.home_container).setVisibility(View.VISIBLE);
      homeLifecycleHandler.post(new HomeLifecycleEvent(-1, fromUserStateChanged));
      MainPageErrorCheckViewModel.getInstance().showError(showErrorPageType, showErrorPageMessage);
    } else {
      if (openIndex == 0) {
        controlIMFloatingVisibility(true);
        // loginChangedAfterResumed comes from onLoginStateResult and is consumed once here; the
        // native list is refreshed only when the native main fragment already exists.
        if (mainFragment != null && loginChangedAfterResumed) {
          loginChangedAfterResumed = false;
          if (!isUseMMPMainTab) {
            getMainFragment().refreshListFragment();
          }
        }
        switchToMainTab();
        CartButtonViewModel.getInstance().refresh("0023");
      } else if (openIndex == 1) {
        controlIMFloatingVisibility(false);
        switchToCategoryTab();
        CartButtonViewModel.getInstance().refresh("0023");
      } else if (openIndex == 2) {
        controlIMFloatingVisibility(false);
        switchToCartTab();
        // Only the MMP cart triggers the cart-button refresh when this tab is selected.
        if (isUseMMPCartTab) {
          CartButtonViewModel.getInstance().refresh("0023");
        }
      } else if (openIndex == 3) {
        controlIMFloatingVisibility(true);
        switchToOrderTab();
      } else if (openIndex == 4) {
        controlIMFloatingVisibility(true);
        switchToProfileTab();
      } else {
        // Any index outside 0 to 4 is logged, reset to 0 and shown as the main tab, so openIndex
        // is back in range afterwards.
        controlIMFloatingVisibility(true);
        LogUtils.error("MMP=>首页选择TAB出现了一个不应该出现的TAB:{0}", openIndex);
        openIndex = 0;
        switchToMainTab();
      }
      homeLifecycleHandler.post(new HomeLifecycleEvent(openIndex, fromUserStateChanged));
    }
  }

  /**
   * Either switches to the MMP profile page and hides the native container and every fragment, or
   * shows the native UserFragment, which is created hidden on first use.
   */
  private void switchToProfileTab() {
    if (isUseMMPProfileTab) {
      switchMMPProfileTab();
      findViewById(R.id.home_container).setVisibility(View.GONE);
      hideOtherFragment().commitAllowingStateLoss();
    } else {
      hideOtherFragment().show(getUserFragment()).commitAllowingStateLoss();
      findViewById(R.id.home_container).setVisibility(View.VISIBLE);
    }
  }

  private void switchMMPProfileTab() {
    // A reselect of tab 4 while the profile page is current does not call switchTabOrLaunch again.
    if (!PROFILE_MMP_PATH.equals(getCurrentPagePath())) {
      switchTabOrLaunch(PROFILE_MMP_PATH);
    }
  }

  @Override
  public void onHomeClicked() {
    // With the MMP home page, message 101 goes out through MessageEmitter; with the native home,
    // the main fragment scrolls itself, and only if it has been created.
    if (isUseMMPMainTab) {
      MessageEmitter.emitMessageType(101);
    } else {
      if (mainFragment != null) {
        mainFragment.scrollToTop();
      }
    }
  }

  /**
   * Tab switches requested from the MMP side go through the bottom bar, so they take the same
   * callbacks as a user tap.
   */
  public final void onSwitchTabEvent(MmpEventBus.SwitchTabEvent event) {
    openTabByIndex(event.selectedTabIndex);
  }

  public final void onScrollTopEvent(ScrollTopBridge.ScrollTopEvent event) {
    // Cached so onTabSelected can restore the scroll-to-top anchor when tab 0 is selected again
    // later.
    isMainTabShowReturnTop = event.showReturnTop;
    showHomeTabScrollToTopAnchor(isMainTabShowReturnTop);
  }

  /**
   * The normal signal for removing the skeleton; the timeout from setTimeOutForLoadingView covers
   * the case where it never comes.
   */
  public final void onHomePageHideLoading(Object event) {
    LogUtils.info("MMP=>HomePageHideLoading dismissLoadingView");
    dismissLoadingView();
    reportLoadingShowTime();
  }

  /**
   * Elapsed time is now minus startShowLoadingTime, so a start at 1000 and a call at 3500 reports
   * 2500 ms nested under custom.elapsed_time. Any failure while reporting is logged and swallowed.
   */
  private void reportLoadingShowTime() {
    if (startShowLoadingTime == 0) {
      return;
    }
    try {
      long currentTime = System.currentTimeMillis();
      long elapsedTime = currentTime - startShowLoadingTime;
      Map<String, Object> customMap = new HashMap<>(1);
      customMap.put("elapsed_time", elapsedTime);
      Map<String, Object> valueCidsMap = new HashMap<>(1);
      valueCidsMap.put("custom", customMap);
      ReportHelper.reportView(this, "b_kuailv_160xciqy_mv", "page_csu_list", valueCidsMap);
    } catch (Throwable e) {
      LogUtils2.logInfoWithThrowable(e, "MMP=>report loading show time error");
    }
  }

  /**
   * Shared singletons assigned in initInject; they stay null until onCreate reaches that call.
   */
  public UserManager userModel;
  public UpdateCheckState appSession;
  public RxUUID rxUUID;
  public ConfigCache configSession;
  public LoginViewModel loginViewModel;
  public CartButtonViewModel cartButtonViewModel;
  public HomeDataManager homeLifecycleHandler;
  public StopOrderNoticeViewModel stopOrderNoticeViewModel;
  private PopupViewManager popupViewManager;
  public PopupViewModel popupViewModel;

  // 是否需要显示错误页面
  public int showErrorPageType = 0;
  /**
   * showErrorPageType is set to 1 in onCreate, on login in onLoginStatesChange and on an address
   * result, and back to 0 by onLoginStateResult or by a new intent without the error extra.
   */
  public String showErrorPageMessage = null;
  /**
   * Tab last handled by openPageByIndex; onResume and onLoginStatesChange read it.
   */
  private int currSelectedTab = 0;

  /**
   * Must run after ButterKnife.bind, because PopupViewManager wraps popupContainer, which is a
   * bound view and null before binding.
   */
  private void initInject() {
    userModel = UserModel.getInstance();
    appSession = UpdateCheckState.getInstance();
    CHECK_HOME_ALIVE.bind(this);
    rxUUID = MtModule.getInstance().getUuid(getApplicationContext());
    configSession = ConfigCache.getInstance();
    loginViewModel = LoginViewModel.getInstance();
    cartButtonViewModel = CartButtonViewModel.getInstance();
    homeLifecycleHandler = HomeDataManager.getInstance();
    stopOrderNoticeViewModel = StopOrderNoticeViewModel.getInstance();

    popupViewManager = new PopupViewManager(popupContainer);
  }

  @BindView(R.id.fake_status_Bar)
  public FakeStatusBar fakeStatusBar;

  @BindView(R.id.main_popup_container)
  public NeedGrayFrameLayout popupContainer;

  /**
   * Built in bindViewModels; onBackPressed ignores back presses while it is still null.
   */
  public Throttler doubleChecker;

  /**
   * Tab index 0 to 4 set from intents, saved state and tab callbacks; getTargetPath maps it to an
   * MMP path.
   */
  public int openIndex = 0;
  private HomeOrderListFragment orderListFragment;

  /**
   * Coupon id from the launch intent; it is appended as a couponId query to the target path and,
   * for the native main tab, opens the coupon dialog in onNewIntent.
   */
  public String couponId;

  /**
   * The subscriptions use homeLifecycleHandler from initInject, so this must follow that call;
   * each subscriber is wrapped by RxLogger.safeSubscriber.
   */
  private void bindViewModels() {
    // onBackPressed ticks this throttler: its accepted path only shows the press-again toast,
    // while its rejected path runs the real back navigation through super.onBackPressed.
    doubleChecker =
        (new Throttler(EXIT_APP_DELAY))
            .setOnAccepted(this::onDoublePressToExit)
            .setOnRejected(this::onBackPressedConfirmed);

    homeLifecycleHandler.observe().compose(mainAndLifecycle())
        .subscribe(RxLogger.safeSubscriber(this::onHomeLifecycleEvent));
    // The error page's retry event re-runs the login-state handling, which clears the error state
    // and replays pending routing.
    MainPageErrorCheckViewModel.getInstance().retryEvent.asObservable()
        .compose(mainAndLifecycle()).subscribe(RxLogger.safeSubscriber(this::onLoginStateResult));
    // Address results from the relay are turned into an activity result, so they go through the
    // same onActivityResult handling as results from other screens.
    AddressSelectRelay
        .getInstance()
        .asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeSubscriber(this::onAddressSelected));
  }

  public final void onDoublePressToExit(Long data) {
    PckToast.make(this, getString(R.string.double_press_to_exit), PckToast.Duration.SHORT).show();
  }

  public final void onBackPressedConfirmed(Long data) {
    super.onBackPressed();
  }

  /**
   * In the error state only profile (4) hides the fake bar, with light text; every other tab shows
   * it with dark text. Outside the error state tabs 0 and 4 hide it, while any other tab,
   * including the -1 used on pause, shows it with dark text unless the event reports a custom
   * status bar, in which case nothing is changed.
   */
  public final void onHomeLifecycleEvent(HomeLifecycleEvent event) {
    if (isShowErrorPageState()) {
      if (event.isTab(4)) {
        fakeStatusBar.setVisibility(View.GONE);
        StatusBarHelper.setLightTextMode(this);
      } else {
        fakeStatusBar.setVisibility(View.VISIBLE);
        StatusBarHelper.setDarkTextMode(this);
      }
    } else if (!event.isTab(0) && !event.isTab(4)) {
      if (!event.hasCustomStatusBar()) {
        fakeStatusBar.setVisibility(View.VISIBLE);
        StatusBarHelper.setDarkTextMode(this);
      }
    } else {
      fakeStatusBar.setVisibility(View.GONE);
      StatusBarHelper.setDarkTextMode(this);
    }
  }

  private boolean loginChangedAfterResumed;

  /**
   * Clears the error state first so solvePushAndShareUrl no longer returns early, then replays any
   * pending route URL and the router tab parameters of the current intent.
   */
  public final void onLoginStateResult(Boolean handle) {
    showErrorPageType = 0;
    loginChangedAfterResumed = checkUserInfo();
    cartButtonViewModel.refresh("0001");
    solvePushAndShareUrl();
    openTabByRouterParams(getIntent());
  }

  /**
   * Re-enters onActivityResult with request code 1 and CHANGE_RECEIVE_ADDRESS, putting the result
   * under the same extra key that processChangeReceiveAddressResult reads.
   */
  public final void onAddressSelected(final AddressSelectResult result) {
    Intent data = new Intent();
    data.putExtra("select_address_result", result);
    onActivityResult(1, CHANGE_RECEIVE_ADDRESS, data);
  }

  /**
   * Pending push or share URL set by onNewIntent; solvePushAndShareUrl consumes it and sets it to
   * null, so it is handled once.
   */
  public String routeUrl;

  private SkeletonDrawerView skeletonDrawerView;

  /**
   * On recreation, fragments the FragmentManager brought back are found again by their class-name
   * tags, only for tabs that use native fragments, and all are hidden in one transaction; a getter
   * makes a fresh hidden fragment when no tagged one exists. On a first launch only the error
   * fragment is created up front. The tab listener is set last in both cases.
   */
  private void initTabHostAndFragment(Bundle savedInstanceState) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // bind tab host fragments and controller
    if (null != savedInstanceState) {
      openIndex = savedInstanceState.getInt(KEY_OPEN_INDEX);

      if (!isUseMMPMainTab) {
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(
            MainFragment.class.getName());
      }

      if (!isUseMMPCategoryTab) {
        categoryFragment = (CategoryTabFragment) getSupportFragmentManager()
            .findFragmentByTag(CategoryTabFragment.class.getName());
      }

      if (!isUseMMPCartTab) {
        cartTabFragment = (CartTabFragment) getSupportFragmentManager().findFragmentByTag(
            CartTabFragment.class.getName());
      }

      if (!isUseMMPProfileTab) {
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag(
            UserFragment.class.getName());
      }
      // The error fragment is looked up whatever the flags are, since every tab can fall back to
      // it.
      mainPageErrorFragment = (MainPageErrorFragment) getSupportFragmentManager().findFragmentByTag(
          MainPageErrorFragment.class.getName());

      if (!isUseMMPMainTab) {
        ft.hide(getMainFragment());
      }

      if (!isUseMMPCategoryTab) {
        ft.hide(getCategoryFragment());
      }

      if (!isUseMMPCartTab) {
        ft.hide(getCartTabFragment());
      }

      if (!isUseMMPProfileTab) {
        ft.hide(getUserFragment());
      }
      ft.hide(getMainPageErrorFragment()).commitAllowingStateLoss();
    } else {
      mainPageErrorFragment = getMainPageErrorFragment();
    }

    bottomTabLayout.setTabListener(this);
  }

  private void onEnvTagClick(Void view) {
    // Shows the current environment in a long toast.
    PckToast.make(this, KmEnvConfig.env().toString(), PckToast.Duration.LONG).show();
  }

  private void showEnvTag() {
  }

  private void onDebugPanelClick(View view) {
    Intent intent = new Intent("com.priratia.xgfe.android.debugkit.DebugControllerActivity");
    startActivity(intent);
  }

  private void addDebugPanel() {
  }

  /**
   * The flag is cleared before the check, so one check runs for each time the flag is enabled; the
   * update manager's result goes to checkAliveDialog.
   */
  private void checkUpdate() {
    if (appSession.isCheckUpdateEnabled()) {
      // make it false anyway
      appSession.setCheckUpdateEnabled(false);
      AppUpdateManager.getInstance().checkUpdate(this, false, true, this::checkAliveDialog);
    }
  }

  private void getBuyerInfo() {
    // Only logged-in users fetch buyer info, and the loaded data is only logged.
    if (UserModel.getInstance().isLogin()) {
      UserModel.getInstance()
          .fetchBuyerInfo()
          .subscribe(RxLogger.safeSubscriber(MMPHomeActivity::onBuyerInfoLoaded));
    }
  }

  public static final void onBuyerInfoLoaded(KMResBuyer data) {
    LogUtils.info("MMP=>首页获取用户信息");
  }

  private void preloadSplashAdvert() {
    if (SplashAdvertViewModel.getInstance().shouldShowAdvert()) {
      SplashAdvertViewModel.getInstance().fetchAdvert();
    }
  }

  /**
   * Creates the order list fragment on first use and adds it hidden to home_container under its
   * class-name tag.
   */
  private HomeOrderListFragment getOrderListFragment() {
    if (orderListFragment == null) {
      orderListFragment = new HomeOrderListFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.home_container, orderListFragment, HomeOrderListFragment.class.getName())
          .hide(orderListFragment)
          .commitAllowingStateLoss();
    }
    return orderListFragment;
  }

  /**
   * Returns the page path of the object the page manager hands back, or null when it hands back
   * none; null never equals a target path, so the switchMMP* helpers then switch.
   */
  private String getCurrentPagePath() {
    com.meituan.mmp.lib.page.f page = mPageManager.e();
    return page == null ? null : page.getPagePath();
  }

  public void refreshHomeTabVisibility() {
    if (bottomTabLayout != null) {
      // The bar is hidden only when a logged-in user is in the error-page state; logged-out users
      // keep it.
      if (userModel.isLogin() && isShowErrorPageState()) {
        bottomTabLayout.setVisibility(View.GONE);
      } else {
        bottomTabLayout.setVisibility(View.VISIBLE);
      }
    } else {
      LogUtils.error("MMPHomeActivity refreshHomeTabVisibility null");
    }
  }

  public void openTabByIndex(int index) {
    if (bottomTabLayout != null) {
      // The selection goes through the bottom bar, whose listener is this activity; before the bar
      // is bound the call is only logged.
      bottomTabLayout.selectTab(index);
    } else {
      LogUtils.error("MMPHomeActivity openTabByIndex null");
    }
  }

  public boolean isShowErrorPageState() {
    return showErrorPageType != 0;
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    // Re-runs openPageByIndex for the same position, without the MMP lifecycle and stop-order
    // calls that onTabSelected makes.
    openIndex = tab.getPosition();
    openPageByIndex(false);
  }

  @Override
  public void clickCategory(KMResKingKongList.KingKongCategory category) {
    // A null category is ignored. catType 1 opens the category tab with no preselected pair; any
    // other type carries cat1Id and cat2Id, set on the native fragment together with clearing its
    // service cards, or stored for the MMP page.
    if (category != null) {
      if (!isUseMMPCategoryTab) {
        if (category.catType == 1) {
          getCategoryFragment().setOpenCategoryPair(null);
        } else {
          getCategoryFragment().setOpenCategoryPair(new Pair<>(category.cat1Id, category.cat2Id));
        }
        getCategoryFragment().clearServiceCards();
        openTabByIndex(1);
      } else {
        if (category.catType != 1) {
          openMMPCategoryTab(category.cat1Id, category.cat2Id);
        } else {
          openTabByIndex(1);
        }
      }
    }
  }

  /**
   * Stores the ids as JSON under categoryOptions before selecting tab 1; ids 12 and 34 give
   * {"cat1Id":12,"cat2Id":34}, and a null id is left out because JSONObject.put drops a null
   * value. If building or storing the JSON throws, the tab is not selected.
   */
  private void openMMPCategoryTab(Long firstCategoryId, Long secondCategoryId) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(CAT1_ID, firstCategoryId);
      jsonObject.put(CAT2_ID, secondCategoryId);
      StorageUtil.putSharedValue(this, "categoryOptions", jsonObject.toString(),
          Context.MODE_PRIVATE);
      openTabByIndex(1);
    } catch (Exception e) {
      LogUtils.error("MMPHomeActivity openMMPCategoryTab error : {0}", e);
    }
  }

  /**
   * orderCategory is stored only when OrderCategory.include accepts it; tab 3 is selected in every
   * case, even after a failure inside the try.
   */
  private void openMmpOrderListTab(Intent intent) {
    try {
      String orderCategory = null;
      if (intent != null) {
        orderCategory = intent.getStringExtra("orderCategory");
      }
      if (OrderCategory.include(orderCategory)) {
        StorageUtil.putSharedValue(this, "orderCategory", orderCategory, Context.MODE_PRIVATE);
        LogUtils.info("MMPHomeActivity openMmpOrderListTab()，orderCategory: {0}", orderCategory);
      }
    } catch (Throwable e) {
      LogUtils.error("MMPHomeActivity openMmpOrderListTab() error: {0}", e);
    }
    openTabByIndex(3);
  }

  @BindView(R.id.vStopOrderNotice)
  public StopOrderNoticeView stopOrderNoticeView;

  @Override
  public boolean addPopupView(BasePopView popView) {
    // Returns false until initInject has built the manager.
    if (popupViewManager == null) {
      return false;
    }
    return popupViewManager.addPopup(popView);
  }

  @Override
  public void onAppPropUpdated(MMPAppProp prop) {
    super.onAppPropUpdated(prop);
  }

  @Override
  public void openGoodsDetail(OpenGoodsDetailData openGoodsDetailData) {
    // Data without a csuId is ignored.
    if (openGoodsDetailData == null || openGoodsDetailData.csuId == null) {
      return;
    }
    XGRouterHelps.getInstance().routeToGoodsDetailByHome(openGoodsDetailData.getOpenSource(), openGoodsDetailData.csuId, MMPHomeActivity.this);
  }

  private FrameLayout parentView;

  /**
   * The order of steps here carries dependencies: router injection and intent params precede
   * super.onCreate, the MMP views are attached before binding, binding precedes initInject, and
   * initInject precedes bindViewModels and createBottomComponent.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Guarded by createRecorded, so these marks are made only while that flag is still unset.
    if (!createRecorded) {
      Metrics.j().x("home_create_start");
      Metrics.j().x("kl_main_create_start");
      createRecorded = true;
    }

    // Marks the home as opened in the shared MMP config manager.
    MMPConfigManager.getInstance().homeOpened = true;

    XGRouterPageInjector.getInstance().inject(this);
    // Runs before super.onCreate, so appId and targetPath are in the intent when the base creation
    // runs; the path uses openIndex and couponId as they stand after the injection above.
    setParamsToIntentForMMP();
    super.onCreate(savedInstanceState);

    initWebViewSettings();

    // Attaches activity_mmp_home before ButterKnife.bind, so views inside that layout can be
    // bound.
    initMMPViews();
    bindMMPBridgeCallback();

    StatusBarHelper.applyImmersion(this);
    // initialize butterknife view binding
    ButterKnife.bind(this);
    // inject dependences and callbacks
    initInject();
    // finish splash to start home
    SplashFinishViewModel.getInstance().finishSplash();
    // Also builds the back-press throttler, so back presses are ignored until this point.
    bindViewModels();

    createBottomComponent();

    // bind the fragments and tab_host
    initTabHostAndFragment(savedInstanceState);

    showEnvTag();
    addDebugPanel();
    // Check the update
    checkUpdate();

    // get buyer info
    getBuyerInfo();

    // The activity starts in the error-page state; it clears when the retry event reaches
    // onLoginStateResult or a new intent arrives without the error extra.
    showErrorPageType = 1;

    // 预加载开屏广告
    preloadSplashAdvert();

    if (UserModel.getInstance().needFetchAbTest()) {
      ABTestConfigCache.getInstance().fetchConfig();
    }

    // Skins are applied whenever the main tab is native, which includes isKaUser users even when
    // the MMP main flag is on.
    if (!isMMPMainTab()) {
      //加载各种皮肤
      SkinManager.getInstance().apply(this);
    }
    // 更新 SharkPush 的 unionId
    updateSharkPushUuid();

    // Stop-order notice for tab 0, using the bottomComponent created earlier in this method.
    requireStopOrder(0);

    // Captured once here; blockMMPRender reads it, and until this line runs it is false, so that
    // method defers to the base class.
    isOpenIndexIsMain = (openIndex == 0);
  }

  private void initWebViewSettings() {
  }

  @Override
  public boolean enableStatusBarImmersion() {
    return false;
  }

  private boolean isMMPMainTab() {
    // isKaUser users never get the MMP main tab, even with the flag on; switchToMainTab and
    // isMMPTabOfPreTab apply the same rule.
    return isUseMMPMainTab && !UserModel.getInstance().isKaUser();
  }

  /**
   * Resets popup state and writes the launch target into the activity's intent; an intent without
   * appId gets a default value.
   */
  private void setParamsToIntentForMMP() {
    popupViewModel = PopupViewModel.getInstance();
    popupViewModel.reset();
    if (TextUtils.isEmpty(getIntent().getStringExtra("appId"))) {
      getIntent().putExtra("appId", "your-mmp-app-id");
    }
    getIntent().putExtra("targetPath", appendCouponIdToTargetPath());
  }

  private void initMMPViews() {
    // The MMP home layout is added to the parent FrameLayout of R.id.container, with the skeleton
    // added to that parent just before it; home_container gets a white background.
    parentView = (FrameLayout) findViewById(R.id.container).getParent();
    showLoadingView();
    View mmpHomeView = LayoutInflater.from(context).inflate(R.layout.activity_mmp_home, parentView, false);
    parentView.addView(mmpHomeView);
    findViewById(R.id.home_container).setBackgroundColor(ContextCompat.getColor(this, R.color.white));
  }

  private void bindMMPBridgeCallback() {
    // Three bridges feed tab switches, scroll-to-top state and the hide-loading signal into this
    // activity.
    MmpEventBus.getInstance()
        .observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeSubscriber(this::onSwitchTabEvent));
    ScrollTopBridge.getInstance()
        .observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeSubscriber(this::onScrollTopEvent));
    LoadingBridge.getInstance()
        .observe()
        .compose(mainAndLifecycle())
        .subscribe(RxLogger.safeSubscriber(this::onHomePageHideLoading));
  }

  /**
   * Shown only with the MMP main tab. A missing remote config still shows it; only an explicit
   * false in isShowMMPHomeSkeleton turns it off. The skeleton view is reused and detached first
   * when attached, since adding a view that already has a parent throws. Errors are logged and
   * swallowed.
   */
  private void showLoadingView() {
    try {
      if (!isUseMMPMainTab) {
        LogUtils.info("MMP=>MMPHomeActivity use native main tab, don't show loading view");
        return;
      }

      HornMMPConfigBean hornMMPConfigBean = MMPConfigManager
          .getInstance()
          .config;
      if (hornMMPConfigBean != null) {
        if (!hornMMPConfigBean
            .isShowMMPHomeSkeleton) {
          LogUtils.info("MMP=>MMPHomeActivity skeleton switch is close");
          return;
        }
      }
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      // 顶部留出状态栏高度加 47dp
      int marginBottom = (int) DensityUtils.dp2px(this, 47);
      // The skeleton starts below the status bar plus 47dp.
      params.topMargin = UiUtils.getStatusBarHeight(this) + marginBottom;

      if (skeletonDrawerView == null) {
        skeletonDrawerView = new SkeletonDrawerView(this, "home_loading.sk", true);
      } else {
        if (parentView.indexOfChild(skeletonDrawerView) != -1) {
          parentView.removeView(skeletonDrawerView);
        }
      }
      skeletonDrawerView.setOpenAnim(true);
      skeletonDrawerView.setLayoutParams(params);
      parentView.addView(skeletonDrawerView);
      setTimeOutForLoadingView();
      // Taken after the view is attached, for reportLoadingShowTime.
      startShowLoadingTime = System.currentTimeMillis();
    } catch (Throwable e) {
      LogUtils2.logErrorWithThrowable(e, "MMP=>MMPHomeActivity showLoadingView error");
    }
  }

  private void setTimeOutForLoadingView() {
    try {
      // Posted on the skeleton view itself; when it fires, the skeleton is removed unless the
      // activity is finishing or destroyed. A second removal does nothing, because
      // dismissLoadingView checks membership first.
      skeletonDrawerView.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!MMPHomeActivity.this.isFinishing() && !MMPHomeActivity.this.isDestroyed()) {
            dismissLoadingView();
            LogUtils.info("MMP=>MMPHomeActivity dismissLoadingView of timeout");
          } else {
            LogUtils.info("MMP=>dismissLoadingView activity is finishing or destroyed");
          }
        }
      }, getSkeletonTimeoutDelayMills());
    } catch (Throwable e) {
      LogUtils2.logErrorWithThrowable(e, "MMP=>LoadingView SetTimeout error");
    }
  }

  /**
   * Converts the config's seconds to milliseconds: 3 gives 3000 ms, while 0, a negative value or a
   * missing config gives 5000 ms.
   */
  private long getSkeletonTimeoutDelayMills() {
    if (MMPConfigManager.getInstance().config == null) {
      return DEFAULT_SKELETON_TIMEOUT_DELAY_MILLS;
    } else {
      if (MMPConfigManager
          .getInstance()
          .config.mmpHomeSkeletonTimeoutSecond <= 0) {
        return DEFAULT_SKELETON_TIMEOUT_DELAY_MILLS;
      } else {
        return MMPConfigManager
            .getInstance()
            .config.mmpHomeSkeletonTimeoutSecond * 1000L;
      }
    }
  }

  private void dismissLoadingView() {
    // indexOfChild returns -1 for a view that is not attached, including a null skeleton, so
    // nothing happens when no skeleton was shown or it is already gone.
    if (parentView.indexOfChild(skeletonDrawerView) != -1) {
      parentView.removeView(skeletonDrawerView);
      LogUtils.info("MMP=>MMPHome dismissLoadingView");
    }
  }

  @Override
  public boolean blockMMPRender() {
    // When opening on the main tab, MMP rendering is blocked exactly when the application's MMP
    // main tab switch is off; other tabs keep the base behaviour.
    if (isOpenIndexIsMain) {
      boolean block = !KmallApplication.getInstance().isMMPMainTabEnabled();
      LogUtils.info("MMP=>MMPHomeActivity blockMMPRender:{0}", block);
      return block;
    } else {
      return super.blockMMPRender();
    }
  }

  private boolean isOpenIndexIsMain;

  @Override
  public boolean needLoadingView() {
    return false;
  }

  private void solvePushAndShareUrl() {
    // In the error state, or with no URL pending, routeUrl is kept for a later call from
    // onLoginStateResult. Otherwise a csucode query value is copied into the intent, so a URL
    // whose query has csucode=123 puts "123" under csucode; then the URI goes through the home tab
    // interceptor chain, the popup model gets the URL, and it is cleared.
    if (isShowErrorPageState() || TextUtils.isEmpty(routeUrl)) {
      return;
    }
    try {
      if (routeUrl != null) {
        Uri uri = Uri.parse(routeUrl);
        String csuCode = uri.getQueryParameter(KEY_PUSH_CSUCODE);
        if (!TextUtils.isEmpty(csuCode)) {
          if (getIntent() != null) {
            getIntent().putExtra(KEY_PUSH_CSUCODE, csuCode);
          }
        }
      }
    } catch (Throwable e) {
      LogUtils.info("MMP=>solvePushAndShareUrl() 处理push进入购物车的url后缀 error = " + e.getMessage());
    }
    Optional.ofNullable(routeUrl).map(Uri::parse).ifPresent(this::onRouteUri);
    popupViewModel.handleRouteUrl(routeUrl);
    routeUrl = null;
  }

  public final void onRouteUri(Uri uri) {
    // The interceptor chain is built fresh for this activity on every URI.
    HomeTabsNavigator.buildInterceptorChain(this).match(uri);
  }

  /**
   * 根据路由参数打开对应的 tab
   */
  private void openTabByRouterParams(Intent intent) {
    // Category (1) and order list (3) need extra parameters; any other index is just selected on
    // the bar.
    if (openIndex == 1) {
      if (isUseMMPCategoryTab) {
        Long firstCategoryId = null;
        Long secondCategoryId = null;
        // If cat1Id fails to parse, the exception skips cat2Id and both stay null; if only cat2Id
        // fails, the first id is kept. openMMPCategoryTab runs either way.
        try {
          firstCategoryId = !TextUtils.isEmpty(cat1Id) ? Long.valueOf(cat1Id) : null;
          if (!TextUtils.isEmpty(cat2Id)) {
            secondCategoryId = Long.valueOf(cat2Id);
          }
        } catch (Exception e) {
          LogUtils.error("MMPHomeActivity openTabByRouterParams() error: {0}", e);
        }
        openMMPCategoryTab(firstCategoryId, secondCategoryId);
      } else {
        if (intent != null) {
          String pageSource = intent.getStringExtra(KEY_PAGE_SOURCE);
          CategoryOpenViewModel
              .getInstance()
              .setShowBackIcon("mainCategory".equals(pageSource));
        }
        if (TextUtils.isEmpty(cat1Id) && TextUtils.isEmpty(cat2Id)) {
          getCategoryFragment().setOpenCategoryPair(null);
        } else {
          // safeParse turns a missing or bad id into 0: cat1Id "12" with cat2Id null gives the
          // pair (12, 0), since Long.parseLong rejects null with NumberFormatException.
          getCategoryFragment()
              .setOpenCategoryPair(
                  new Pair<Long, Long>(safeParse(cat1Id), safeParse(cat2Id)));
        }
        openTabByIndex(1);
        getCategoryFragment().clearServiceCards();
      }
    } else if (openIndex == 3) {
      // Makes switchMMPOrderListTab relaunch the order list page even when it is already current;
      // that method clears the flag after one use.
      isRestartOrderTabFromOnNewIntent = true;
      openMmpOrderListTab(intent);
    } else {
      openTabByIndex(openIndex);
    }
  }

  /**
   * Category ids from the last new intent, kept as strings and parsed in openTabByRouterParams.
   */
  public String cat1Id;
  public String cat2Id;

  private boolean isRestartOrderTabFromOnNewIntent;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Address results are recognised by result code before RESULT_OK is tested; with RESULT_OK,
    // request 1 is the coupon pick and 16385 refreshes the cart fragment, creating it if needed.
    if (resultCode == CHANGE_RECEIVE_ADDRESS) {
      // 处理修改地址的结果
      showErrorPageType = 1;
      processChangeReceiveAddressResult(data);
    } else if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1) {
        LogUtils.info("MMP=>onActivityResult() from couponSelect");
        processCouponSelectedResult(data);
      } else if (requestCode == 16385) {
        LogUtils.info("MMP=>onActivityResult() from orderConfirm");
        getCartTabFragment()
            .refresh("0011");
      }
    }
  }

  private void stopHandler() {
    // Refreshes the stop-order notice view; finish calls it.
    if (stopOrderNoticeView != null) {
      stopOrderNoticeView.refresh();
    }
  }

  /**
   * Creates the category fragment on first use with this activity as its controller and adds it
   * hidden under its class-name tag.
   */
  private CategoryTabFragment getCategoryFragment() {
    if (categoryFragment == null) {
      categoryFragment = new CategoryTabFragment();
      categoryFragment.bindCategoryController(this);
      getSupportFragmentManager()
          .beginTransaction()
          .add(
              R.id.home_container, categoryFragment, CategoryTabFragment.class.getName())
          .hide(categoryFragment)
          .commitAllowingStateLoss();
    }
    return categoryFragment;
  }

  private UserFragment getUserFragment() {
    if (userFragment == null) {
      userFragment = new UserFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.home_container, userFragment, UserFragment.class.getName())
          .hide(userFragment)
          .commitAllowingStateLoss();
    }
    return userFragment;
  }

  /**
   * Returns an empty string unless the login type is BD, in which case it returns the user id as
   * text, e.g. id 987 gives "987".
   */
  private String getBdId() {
    String bdId = "";
    if (userModel == null) {
      return bdId;
    }
    if (userModel.getLoginType() != UserManager.LoginType.BD) {
      return bdId;
    }
    return bdId + userModel.getUserId();
  }

  private void checkAliveDialog(boolean isNormal) {
    // Only a false result from the update check leads to the notification check.
    if (!isNormal) {
      showKeepAliveDialog();
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    // Leaving tab 0 hides the scroll-to-top anchor; onTabSelected restores it on return.
    if (tab.getPosition() == 0) {
      showHomeTabScrollToTopAnchor(false);
    }
  }

  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
    // Must run before openIndex is reassigned, because it reads openIndex as the previous tab.
    // After the switch, tab 0 restores its anchor from the cached MMP flag or from the native list
    // state, and the stop-order notice follows the new tab.
    callMMPLifecycleWhenTabSelected(tab);
    openIndex = tab.getPosition();
    SingletonFlag.getInstance().setEnabled(true);
    openPageByIndex(false);
    if (tab.getPosition() == 0) {
      if (isUseMMPMainTab) {
        showHomeTabScrollToTopAnchor(isMainTabShowReturnTop);
      } else {
        showHomeTabScrollToTopAnchor(mainFragment != null && mainFragment.isListFragmentShowing());
      }
    }

    requireStopOrder(tab.getPosition());
  }

  /**
   * Sends foreground or background to the MMP runtime when a switch crosses between an MMP tab and
   * a native one. With MMP category and native profile, going from 1 to 4 calls
   * onAppEnterBackground; with native cart and MMP category, going from 2 to 1 calls
   * onAppEnterForeground. With the MMP main tab, selecting the current tab again does nothing
   * here. Cart is handled only for logged-in users, and order list only for logged-in users coming
   * from a native tab.
   */
  private void callMMPLifecycleWhenTabSelected(TabLayout.Tab tab) {
    int preTabIndex = openIndex;
    if (!isUseMMPMainTab || tab.getPosition() != preTabIndex) {
      switch (tab.getPosition()) {
        case 0:
          if (isUseMMPMainTab) {
            if (isNativeTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterForeground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
              onAppEnterForeground();
            }
          } else {
            if (isMMPTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterBackground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
              onAppEnterBackground();
            }
          }
          break;
        case 1:
          if (isUseMMPCategoryTab) {
            if (isNativeTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterForeground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
              onAppEnterForeground();
            }
          } else {
            if (isMMPTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterBackground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
              onAppEnterBackground();
            }
          }
          break;
        case 2:
          if (UserModel.getInstance().isLogin()) {
            if (isUseMMPCartTab) {
              if (!isMMPTabOfPreTab(preTabIndex)) {
                LogUtils.info("MMP=>onAppEnterForeground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
                onAppEnterForeground();
              }
            } else {
              if (isMMPTabOfPreTab(preTabIndex)) {
                LogUtils.info("MMP=>onAppEnterBackground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
                onAppEnterBackground();
              }
            }
          }
          break;
        case 3:
          if (UserModel.getInstance().isLogin() && !isMMPTabOfPreTab(preTabIndex)) {
            LogUtils.info("MMP=>onAppEnterForeground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
            onAppEnterForeground();
          }
          break;
        case 4:
          if (isUseMMPProfileTab) {
            if (isNativeTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterForeground preTab:{0},tab:{1}", preTabIndex, tab.getPosition());
              onAppEnterForeground();
            }
          } else {
            if (isMMPTabOfPreTab(preTabIndex)) {
              LogUtils.info("MMP=>onAppEnterBackground preTabIndex:{0},tabIndex:{1}", preTabIndex, tab.getPosition());
              onAppEnterBackground();
            }
          }
          break;
        default:
          break;
      }
    }
  }

  private boolean isNativeTabOfPreTab(int preTabIndex) {
    return !isMMPTabOfPreTab(preTabIndex);
  }

  /**
   * Tab 3 always counts as MMP, tab 0 only for non-isKaUser users with the flag on, and the others
   * follow their flags; any index outside 0 to 4 counts as native.
   */
  private boolean isMMPTabOfPreTab(int preTabIndex) {
    return (preTabIndex == 0 && isUseMMPMainTab && !UserModel.getInstance().isKaUser()) || (preTabIndex == 1 && isUseMMPCategoryTab) || preTabIndex == 3 || (preTabIndex == 4 && isUseMMPProfileTab) || (preTabIndex == 2 && isUseMMPCartTab);
  }

  public final void showHomeTabScrollToTopAnchor(boolean isShow) {
    if (bottomTabLayout != null) {
      // The anchor is shown through the bottom bar's first-tab state.
      bottomTabLayout.setFirstTabSelected(isShow);
    }

  }

  @Override
  public String getTargetPath() {
    // Maps openIndex to an MMP path; index 0 uses the coupon-aware main path only with the MMP
    // main tab and the base path otherwise, and any index outside 0 to 4 falls back to the main
    // path. With openIndex 0, the MMP main tab and couponId "42" the result is
    // /pages/index/index?couponId=42.
    return openIndex == 0 ?
        (isUseMMPMainTab ? createMMPMainTabPath() : super.getTargetPath()) :
        openIndex == 1 ? CATEGORY_MMP_PATH : openIndex == 2 ? CART_MMP_PATH :
            openIndex == 3 ? ORDER_LIST_MMP_PATH : openIndex == 4 ? PROFILE_MMP_PATH : createMMPMainTabPath();
  }

  private String createMMPMainTabPath() {
    return TextUtils.isEmpty(couponId) ? MAIN_MMP_PATH : (MAIN_MMP_PATH + "?couponId=" + couponId);
  }

  private String appendCouponIdToTargetPath() {
    String targetPath = getTargetPath();
    // With openIndex 1 and couponId "42" this gives /pages/category/index?couponId=42; the main
    // MMP path already holding the coupon is returned unchanged, so the query is not added twice.
    return TextUtils.isEmpty(couponId) || createMMPMainTabPath().equals(targetPath) ? targetPath : targetPath + "?couponId=" + couponId;
  }

  @Override
  public void finish() {
    // Shares the alive-reference and CardPool clearing with onDestroy, so that state is dropped
    // whichever runs first.
    CHECK_HOME_ALIVE.clear(this);
    super.finish();
    CardPool.clear();
    ExposeReporter.stop();
    stopHandler();
    MessageCache.INSTANCE.clear();
  }

  /**
   * Returns 0 after logging when the text is null or not a number, e.g. "abc".
   */
  private long safeParse(String s) {
    long result = 0;
    try {
      result = Long.parseLong(s);
    } catch (NumberFormatException e) {
      LogUtils2.logErrorWithThrowable(e, "MMP=>MMPHomeActivity safeParse error");
    }
    return result;
  }

  /**
   * 处理更换地址返回的结果
   */
  private void processChangeReceiveAddressResult(Intent data) {
    // Applied only while the cart tab (2) is open and only to results whose pageSource comes from
    // the cart or the confirm-order flow; a failure while reading or applying goes to the cart
    // fragment's onAddressChangeFailed.
    LogUtils.info("MMP=>processChangeReceiveAddressResult()");
    if (data == null) {
      LogUtils.error("MMP=>processChangeReceiveAddressResult() error, null intent");
      return;
    }

    if (openIndex != 2) {
      LogUtils.info("MMP=>processChangeReceiveAddressResult() canceled, cart tab unselected");
      return;
    }

    try {
      AddressSelectResult result = (AddressSelectResult) data.getParcelableExtra("select_address_result");
      if (result == null) {
        LogUtils.error("MMP=>processChangeReceiveAddressResult() canceled, result = null");
        return;
      }

      if (!PoiAddressNavigator.isFromCart(result.pageSource)
          && !AddressSelectHelper.isFromConfirmOrder(result.pageSource)) {
        LogUtils.error("MMP=>processChangeReceiveAddressResult() canceled, invalid pageSource");
        return;
      }

      getCartTabFragment()
          .onAddressChanged(result);
    } catch (Exception e) {
      getCartTabFragment()
          .onAddressChangeFailed(e);
    }
  }

  /**
   * 处理优惠券选择返回的结果
   */
  private void processCouponSelectedResult(Intent data) {
    // A CartListResponseData is applied, a missing extra clears the coupon, and any other
    // parcelable type is ignored.
    LogUtils.info("MMP=>processCouponSelectedResult()");
    if (data == null) {
      return;
    }
    try {
      Parcelable parcelable = data.getParcelableExtra("cart_coupon_pick_result");
      if (parcelable instanceof CartListResponseData) {
        CartListResponseData result = (CartListResponseData) parcelable;
        getCartTabFragment().onCouponSelected(result);
      } else if (parcelable == null) {
        getCartTabFragment().onCouponCleared();
      }
    } catch (Exception e) {
      logger.logWithThrowable(Logger.Level.E, e, "MMP=>优惠券信息反序列化失败");
    }
  }

  private void showKeepAliveDialog() {
    // On a live activity the notification status is reported every time, as 1 for enabled and 0
    // for disabled, but the dialog shows only when notifications are off and the frequency rule
    // allows it.
    if (!isFinishing() && !isDestroyed()) {
      NotificationManagerCompat manager = NotificationManagerCompat.from(this);
      boolean enable = manager.areNotificationsEnabled();
      // the reporter adds the common fields to this map
      Map<String, Object> params = new HashMap<>();
      params.put("status", enable ? 1 : 0);
      ReportHelper.reportView(this, "b_xt0pc0d2", "page_launch", params);
      logger.log(Logger.Level.D, "MMP=>消息通知是否打开{0}, {1}", enable, intervalTimeEnd());
      if (!enable && intervalTimeEnd()) {
        showAliveDialog();
      }
    }
  }

  private boolean intervalTimeEnd() {
    return FrequencyLimiter.isAllowed(AppModule.getKmallPreferences(), KEEP_ALIVE_CHECK);
  }

  private void showAliveDialog() {
    // The use is recorded before the dialog is built, so it counts even if the user cancels.
    FrequencyLimiter.record(AppModule.getKmallPreferences(), KEEP_ALIVE_CHECK);
    new KLDialogWrapper.Builder2(this)
        .setTitle("打开消息通知")
        .setMessage("打开消息通知，不会错过优惠券到账或者优惠信息")
        .setPositiveButton("开启", MMPHomeActivity::onAliveDialogPositive)
        .setNegativeButton("取消", MMPHomeActivity::onAliveDialogNegative)
        .create()
        .showSafely();
  }

  public static final void onAliveDialogPositive(DialogInterface dialog, int which) {
    // Opens the system notification settings, then dismisses the dialog.
    AppUtils2.openNotificationSettings();
    dialog.dismiss();
  }

  public static final void onAliveDialogNegative(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  @Override
  public void onDestroy() {
    CHECK_HOME_ALIVE.clear(this);
    super.onDestroy();
    CardPool.clear();
    ExposeReporter.release();
    DnsMonitorManager.getInstance().stop();
  }

  @Override
  public Bundle getShotScreenInfo() {
    Bundle data = new Bundle();
    String page_cid;
    String download_url;
    // Category (1) and profile (4) have their own share entries; every other tab, including cart
    // and order list, reports the main tab's.
    switch (openIndex) {
      case 1:
        download_url = "mall://shop.example/mall/page/home/categoryTab";
        page_cid = "page_category";
        break;
      case 4:
        download_url = "mall://shop.example/mall/page/home/profileTab";
        page_cid = "page_profile";
        break;
      default:
        download_url = "mall://shop.example/mall/page/home/mainTab";
        page_cid = "page_csu_list";
        break;
    }
    data.putString("share_url", download_url);
    data.putString("pageCid", page_cid);
    return data;
  }

  @Override
  public void onBackPressed() {
    // 如果有 pop，优先让 pop 消失
    if (!popupViewManager.handleBackPressed() && doubleChecker != null) {
      doubleChecker.tick();
    }
  }

  @Override
  public void onLoginStatesChange(boolean isLogin) {
    super.onLoginStatesChange(isLogin);
    // On login the error flag is set, the order flag enabled and the stop-order notice refreshed
    // for currSelectedTab; on logout the cart button is reset. Both cases then re-run
    // openPageByIndex with fromUserStateChanged true, so a logged-out user on cart or order list
    // is sent to login again.
    if (isLogin) {
      showErrorPageType = 1;
      SingletonFlag.getInstance().setEnabled(true);
      requireStopOrder(currSelectedTab);
    }
    resetCartItemIfNotLogin();
    openPageByIndex(true);
  }

  private void resetCartItemIfNotLogin() {
    if (!userModel.isLogin()) {
      LogUtils.info("MMP=>resetCartItemIfNotLogin()");
      cartButtonViewModel.reset();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Updates openIndex, couponId and targetPath before super.onNewIntent; a null intent leaves
    // openIndex 0 and an empty coupon id and stops after the base call. Otherwise ids, csucode,
    // route URL and error extras are read, pending routing runs, and the coupon dialog appears
    // only for the native main tab outside the error state.
    setParamsToIntentForMMP(intent);
    super.onNewIntent(intent);

    if (intent == null) {
      logger.log(Logger.Level.E, "MMP=>null intent, maybe finishing");
      return;
    }

    cat1Id = intent.getStringExtra(CAT1_ID);
    cat2Id = intent.getStringExtra(CAT2_ID);

    saveRouterParamsToIntent(intent);

    routeUrl = intent.getStringExtra("KEY_ROUTE_URL");

    showErrorPageType = intent.getIntExtra(KEY_SHOW_ERROR_PAGE, 0);
    showErrorPageMessage = intent.getStringExtra(KEY_SHOW_ERROR_PAGE_MESSAGE);

    solvePushAndShareUrl();
    openTabByRouterParams(intent);

    if (!isUseMMPMainTab && openIndex == 0 && mainFragment != null && !isShowErrorPageState()) {
      showCouponDialog();
    }
  }

  private void setParamsToIntentForMMP(Intent intent) {
    openIndex = getOpenIndex(intent);
    couponId = getCouponIdFromIntent(intent);
    // The target path goes into the activity's existing intent, not the new one.
    getIntent().putExtra("targetPath", appendCouponIdToTargetPath());
    popupViewModel.reset();
  }

  private void saveRouterParamsToIntent(Intent intent) {
    if (getIntent() == null || intent == null) {
      return;
    }

    // Copies csucode from the new intent into the activity's intent, even when the new value is
    // null.
    getIntent().putExtra(KEY_PUSH_CSUCODE, intent.getStringExtra(KEY_PUSH_CSUCODE));
  }

  private void showCouponDialog() {
    if (!TextUtils.isEmpty(couponId)) {
      popupViewModel.showCouponDialog(couponId);
    }
  }

  private int getOpenIndex(Intent intent) {
    // A null intent or a missing extra gives tab 0.
    if (intent == null) {
      return 0;
    } else {
      return intent.getIntExtra(KEY_OPEN_INDEX, 0);
    }
  }

  private String getCouponIdFromIntent(Intent intent) {
    // A null intent gives an empty id, while a missing extra gives null; TextUtils.isEmpty treats
    // both as no coupon.
    return intent == null ? "" : intent.getStringExtra(KEY_COUPON_ID);
  }

  private void updateSharkPushUuid() {
    try {
      // Only a non-empty union id is passed on; a failure is logged and not thrown.
      String uuid = Statistics.getUnionId();
      if (!TextUtils.isEmpty(uuid)) {
        SharkPushHelper.setUuid(uuid);
      }
    } catch (Throwable e) {
      LogUtils.error("MMP=>updateSharkPushUuid failed {0}", e);
    }
  }

  /**
   * Overridden with an empty body, so the base class does nothing here; new intents are handled in
   * onNewIntent.
   */
  @Override
  public void handleOnNewIntent(Intent intent) {

  }

  @Override
  public void downgrade(String status, Throwable throwable) {
    super.downgrade(status, throwable);
    LogUtils.error("MMP=>MMPHomeActivity downgrade msg:{0} error:{1}", status,
        throwable != null ? throwable.toString() : "null");
  }

  @Override
  public void downgradeInner() {
    // runOnUiThread shows the dialog on the main thread whichever thread calls this.
    runOnUiThread(this::onDowngradeRequired);
  }

  private void showRestartDialog() {
    // The positive button restarts the app; the negative one only dismisses.
    new KLDialogWrapper.Builder2(this)
        .setTitle(mmpHomeErrorTitle)
        .setPositiveButton(exit, this::onRestartPositive)
        .setNegativeButton(cancel, MMPHomeActivity::onRestartNegative)
        .create()
        .showSafely();
  }

  public final void onDowngradeRequired() {
    LogUtils.error("MMP=>MMPHomeActivity show downgrade dialog");
    showRestartDialog();
    // Records the downgrade after the dialog is requested.
    LogUtils2.markDowngrade(1);
  }

  public final void onRestartPositive(DialogInterface dialog, int which) {
    LogUtils.error("MMP=>MMPHomeActivity click restart");
    AppRestartUtil.restart(this);
  }

  public static final void onRestartNegative(DialogInterface dialog, int which) {
    dialog.dismiss();
    LogUtils.error("MMP=>MMPHomeActivity click cancel");
  }

  @Override
  public synchronized void onPageLoaded(String pagePath, HashMap<String, Object> params) {
    super.onPageLoaded(pagePath, params);
    LogUtils.error("MMP=>MMPHomeActivity onPageFirstRender:{0}", pagePath);
  }


  @Override
  public void onStart() {
    super.onStart();
    // Guarded by startRecorded, so the mark is made only while that flag is still unset.
    if (!startRecorded) {
      Metrics.j().x("home_start");
      startRecorded = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Outside the error state the cart count is refreshed unless the cart tab is current, and a
    // lifecycle event for the bar's selected position goes out; in the error state the event
    // carries -1.
    if (!isShowErrorPageState()) {
      // 不在购物车 Tab 时刷新购物车数量
      if (currSelectedTab != 2) {
        cartButtonViewModel.refresh("0001");
      }
      homeLifecycleHandler.post(new HomeLifecycleEvent(bottomTabLayout.getSelectedTabPosition(), true));
      ABTestConfigCache.getInstance().refreshIfExpired();
    } else {
      homeLifecycleHandler.post(new HomeLifecycleEvent(-1));
    }
  }

  @Override
  public void onAppEnterForeground() {
    // Forwarded to the base class only when the bar's selected tab is an MMP tab.
    if (!isSelectedNativeTab()) {
      LogUtils.info("MMP=>onAppEnterForeground");
      super.onAppEnterForeground();
    }
  }

  /**
   * Tab 3 always counts as MMP; a missing bar or an unknown position counts as native.
   */
  private boolean isSelectedNativeTab() {
    if (bottomTabLayout != null) {
      switch (bottomTabLayout.getSelectedTabPosition()) {
        case 0:
          return !isUseMMPMainTab;
        case 1:
          return !isUseMMPCategoryTab;
        case 2:
          return !isUseMMPCartTab;
        case 3:
          return false;
        case 4:
          return !isUseMMPProfileTab;
        default:
          return true;
      }
    }

    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The pause event uses -1 as its tab, which onHomeLifecycleEvent handles like tabs 1 to 3.
    homeLifecycleHandler.post(new HomeLifecycleEvent(-1, true));
  }

  @Override
  public void onStop() {
    super.onStop();
    ExposeReporter.stop();
    // The cart-button refresh is skipped in the error-page state.
    if (!isShowErrorPageState()) {
      CartButtonViewModel.getInstance().refresh("0023");
    }
  }

  private UserFragment userFragment;

  private CategoryTabFragment categoryFragment;

  private CartTabFragment cartTabFragment;

  /**
   * Each fragment field is filled by its lazy getter or restored by tag in initTabHostAndFragment;
   * null means it was never shown in this instance.
   */
  private MainFragment mainFragment;

  private MainPageErrorFragment mainPageErrorFragment;

  private MainFragment getMainFragment() {
    if (mainFragment == null) {
      mainFragment = new MainFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.home_container, mainFragment, MainFragment.class.getName())
          .hide(mainFragment)
          .commitAllowingStateLoss();
    }
    return mainFragment;
  }

  private MainPageErrorFragment getMainPageErrorFragment() {
    if (mainPageErrorFragment == null) {
      mainPageErrorFragment = new MainPageErrorFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.home_container, mainPageErrorFragment, MainPageErrorFragment.class.getName())
          .hide(mainPageErrorFragment)
          .commitAllowingStateLoss();
    }
    return mainPageErrorFragment;
  }

  /**
   * Hides every fragment created so far and returns the transaction uncommitted; callers add
   * show() for the target and commit with state loss allowed.
   */
  private FragmentTransaction hideOtherFragment() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (mainFragment != null) {
      ft.hide(mainFragment);
    }
    if (categoryFragment != null) {
      ft.hide(categoryFragment);
    }
    if (cartTabFragment != null) {
      ft.hide(cartTabFragment);
    }
    if (userFragment != null) {
      ft.hide(userFragment);
    }
    if (orderListFragment != null) {
      ft.hide(orderListFragment);
    }
    if (mainPageErrorFragment != null) {
      ft.hide(mainPageErrorFragment);
    }
    return ft;
  }

  private void switchToMainTab() {

    // The MMP main page is used only for non-isKaUser users with the flag on; otherwise the native
    // main fragment is shown in the visible container.
    if (isUseMMPMainTab && !UserModel.getInstance().isKaUser()) {
      switchMMPMainTab();
      findViewById(R.id.home_container).setVisibility(View.GONE);
      hideOtherFragment().commitAllowingStateLoss();
    } else {
      hideOtherFragment().show(getMainFragment()).commitAllowingStateLoss();
      findViewById(R.id.home_container).setVisibility(View.VISIBLE);
    }
  }

  private void switchToCategoryTab() {

    if (isUseMMPCategoryTab) {
      switchMMPCategory();
      findViewById(R.id.home_container).setVisibility(View.GONE);
      hideOtherFragment().commitAllowingStateLoss();
    } else {
      hideOtherFragment().show(getCategoryFragment()).commitAllowingStateLoss();
      findViewById(R.id.home_container).setVisibility(View.VISIBLE);
    }
  }

  private void switchToOrderTab() {
    // The order list has only an MMP form here, so the native container is always hidden.
    switchMMPOrderListTab();
    findViewById(R.id.home_container).setVisibility(View.GONE);
    hideOtherFragment().commitAllowingStateLoss();
  }

  private void switchToCartTab() {

    if (isUseMMPCartTab) {
      switchMMPCartTab();
      findViewById(R.id.home_container).setVisibility(View.GONE);
      hideOtherFragment().commitAllowingStateLoss();
    } else {
      hideOtherFragment().show(getCartTabFragment()).commitAllowingStateLoss();
      findViewById(R.id.home_container).setVisibility(View.VISIBLE);
    }
  }

  private void switchMMPOrderListTab() {
    // 当前页已是订单列表时不再切换，除非由 onNewIntent 要求重新打开
    if (!ORDER_LIST_MMP_PATH.equals(getCurrentPagePath()) || isRestartOrderTabFromOnNewIntent) {
      isRestartOrderTabFromOnNewIntent = false;
      switchTabOrLaunch(ORDER_LIST_MMP_PATH);
    }
  }

  private void switchMMPCategory() {
    // 当前页已是目标页时不再切换
    if (!CATEGORY_MMP_PATH.equals(getCurrentPagePath())) {
      switchTabOrLaunch(CATEGORY_MMP_PATH);
    }
  }

  private void switchMMPMainTab() {
    // 当前页已是目标页时不再切换
    if (!MAIN_MMP_PATH.equals(getCurrentPagePath())) {
      switchTabOrLaunch(MAIN_MMP_PATH);
    }
  }

  private void switchMMPCartTab() {
    // 当前页已是目标页时不再切换
    if (!CART_MMP_PATH.equals(getCurrentPagePath())) {
      switchTabOrLaunch(CART_MMP_PATH);
    }
  }

  /**
   * Creates the cart fragment on first use with this activity as its cart listener and adds it
   * hidden under its class-name tag.
   */
  private CartTabFragment getCartTabFragment() {
    if (cartTabFragment == null) {
      cartTabFragment = new CartTabFragment();
      cartTabFragment.setCartTabListener(this);
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.home_container, cartTabFragment, CartTabFragment.class.getName())
          .hide(cartTabFragment)
          .commitAllowingStateLoss();
    }
    return cartTabFragment;
  }

  private void createBottomComponent() {
    // Built once, around the bound stop-order view, so it must follow ButterKnife.bind.
    if (bottomComponent == null) {
      bottomComponent = new BottomComponent(stopOrderNoticeView);
      attachComponent(bottomComponent);
    }
  }

  private BottomComponent bottomComponent;

  /**
   * Logged-out users get the notice hidden; logged-in users get it shown and requested, with the
   * component created if missing.
   */
  public void requirePromotionNotice() {
    if (!userModel.isLogin()) {
      stopOrderNoticeView.setVisibility(View.GONE);
    } else {
      stopOrderNoticeView.setVisibility(View.VISIBLE);
      if (bottomComponent == null) {
        createBottomComponent();
      }
      bottomComponent.requestNotice();
    }
  }

  /**
   * Unlike requirePromotionNotice, this passes the tab index and never creates a missing
   * component; a missing view or component is only logged.
   */
  private void requireStopOrder(int index) {
    if (!userModel.isLogin()) {
      if (stopOrderNoticeView != null) {
        stopOrderNoticeView.setVisibility(View.GONE);
      } else {
        LogUtils.error("MMPHomeActivity stopOrderNoticeView null");
      }
    } else {
      if (bottomComponent != null) {
        bottomComponent.onTabChanged(index);
      } else {
        LogUtils.error("MMP=>MMPHomeActivity bottomComponent is null");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Saved so initTabHostAndFragment can read the tab back under KEY_OPEN_INDEX.
      outState.putInt(KEY_OPEN_INDEX, openIndex);
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    LogUtils.error("MMP=> HomePage restore {0}", createMMPFlagString());
  }

  private String createMMPFlagString() {
    // Gives the four flags in order main, category, cart, profile, e.g. "true,false,true,true".
    return isUseMMPMainTab + "," + isUseMMPCategoryTab + "," + isUseMMPCartTab + "," + isUseMMPProfileTab;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Guarded by focusRecorded, so on the first gained focus the three AB experiment values are
    // collected and passed along with the focus marks.
    if (hasFocus && !focusRecorded) {
      HashMap<String, Object> data = new HashMap<>();
      data.put("klab.mmp.home.key", ABTestConfigCache.getInstance().getExp("klab.mmp.home.key"));
      data.put("klab.mall.double.feed.key", ABTestConfigCache.getInstance().getExp("klab.mall.double.feed.key"));
      data.put("klab.mmp.category.key", ABTestConfigCache.getInstance().getExp("klab.mmp.category.key"));
      Metrics.j().x("home_window_focus");
      Metrics.j().x("kl_main_window_focus");
      Metrics.j().A(data, null);
      focusRecorded = true;
    }
  }
}
