/*
 * Hosts the five bottom-tab screens (home, category, cart, orders, user) as fragments in one
 * container, switching between them by showing one and hiding the rest. onCreate binds views, lets
 * ARouter fill openIndex and routeUrl, runs dependency injection and records the login identity.
 * It then builds the fragments and tabs and opens the requested tab. Every tab change, whether a
 * user click or an openPageByIndex call, passes through HomeTabSelectedListener. The listener
 * requires a user for the category tab and a login for the cart and order tabs, reports only
 * clicks, and posts a HomeLifecycleEvent that this activity observes to set the status-bar style.
 * A login change seen on resume refreshes the home page; seen on a new intent, it restarts the
 * activity.
 */
package com.priratia.xgfe.android.kmall.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.DoubleChecker;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.BuildConfig;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.di.HomeComponent;
import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.utils.CheckAliveRegistry;
import com.priratia.xgfe.android.kmall.common.utils.statusbar.StatusBarUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.model.user.IUserData;
import com.priratia.xgfe.android.kmall.model.user.UserInfoSession;
import com.priratia.xgfe.android.kmall.model.user.UserModel;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.presenter.user.LoginViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.PoiNameViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.OpenDetailData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CouponCheckResult;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;
import com.priratia.xgfe.android.kmall.utils.widget.WidgetCleaner;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupView;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupViewManager;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.category.CategoryIdEventHandler;
import com.priratia.xgfe.android.kmall.view.main.MainFragment;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainUnPayOrderViewModel;
import com.priratia.xgfe.android.kmall.view.main.popup.PopupViewModel;
import com.priratia.xgfe.android.kmall.view.order.HomeOrderListFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.CartItemCountCoordinator;
import com.priratia.xgfe.android.kmall.view.shoppingcart.HomeShoppingCartFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.ShoppingCartBaseFragment;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.view.user.UserFragment;
import com.priratia.xgfe.android.router.api.Router;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Tabs are indexed 0 to 4 in the order of TAB_BTN_ARRAY and TAB_INFO_ARRAY, and openPageByIndex,
 * the tab listener and tabClickStatistic all rely on that same numbering.
 */
@Route(path = "/mall/page/home", extras = 2)
public class HomeActivity extends BaseActivity implements CategoryFragment.CategoryClickListener, MainFragment.PopupHost, ShoppingCartBaseFragment.ShoppingCartNavigator {
    // 切换收货地址
    public static final int CHANGE_RECEIVE_ADDRESS = 0x00100001;

    /**
     * Read by onNewIntent and, under the same extra name, by the ARouter injector that fills
     * openIndex.
     */
    public static final String KEY_OPEN_INDEX = "index";
    /**
     * Icon and label resources indexed by tab position; both arrays need five entries in the same
     * order, because getTabItemView indexes them directly.
     */
    private static final int[] TAB_BTN_ARRAY = new int[]{R.drawable.tab_home_btn, R.drawable.tab_category_btn, R.drawable.tab_shpping_cart_btn, R.drawable.tab_order_btn, R.drawable.tab_user_btn};
    private static final int[] TAB_INFO_ARRAY = new int[]{R.string.main_page, R.string.category, R.string.shopping_cart, R.string.order_list, R.string.my};
    /**
     * The activity registers itself here in onCreate and clears the registry in onDestroy.
     */
    public static final CheckAliveRegistry<HomeActivity> checkHomeAlive = new CheckAliveRegistry<>();
    /**
     * Window in milliseconds handed to DoubleChecker for the press-back-twice exit.
     */
    public static final long EXIT_APP_DELAY = 800L;
    /**
     * Session that supplies the user info for login comparison, tab gating and the update-check
     * flag.
     */
    @Inject
    public com.priratia.xgfe.android.kmall.model.AppSession appSession;
    @BindView(R.id.fakeStatusBar)
    public FakeStatusBar fakeStatusBar;

    /**
     * False until the first onResume; only later resumes refresh the unpaid-order view model.
     */
    public boolean firstResumed = false;

    /**
     * Tab to open: set by the ARouter injector in onCreate, overwritten by onNewIntent and by
     * every openPageByIndex call, so it holds the last requested tab.
     */
    @Autowired(name = "index")
    public int openIndex = 0;
    /**
     * Route from the launching intent; solvePushAndShareUrl parses it with Uri.parse and hands it
     * to PushAndShareUrlHandler.
     */
    @Autowired(name = "KEY_ROUTE_URL")
    public String routeUrl;
    /**
     * Used by onBackPressed only after the popup manager has declined the press.
     */
    public DoubleChecker doubleChecker;
    @Inject
    public HomeLifecycleHandler homeLifecycleHandler;


    /**
     * Identity captured by updateCurrentLoginInfo; userLoginInfoChanged compares the live session
     * with this type and loginUserId to detect a login, a logout or an account switch.
     */
    private IUserData.LoginType loginType = IUserData.LoginType.NOT_LOGIN;
    private String loginUserId;

    @BindView(R.id.popup_container)
    public FrameLayout popupContainer;
    /**
     * Created in onCreate over popupContainer; it gets first refusal on back presses and is
     * emptied when a city selection returns.
     */
    private PopupViewManager popupViewManager;


    @BindView(R.id.bottom_navigation_view)
    public TabLayout bottomNavigationView;

    /**
     * Cart count badge; initTabHost places it at half the screen width.
     */
    @BindView(R.id.tv_shopping_cart_count)
    public TextView tvCartCount;

    @Inject
    public AppSession session;
    @Inject
    public Logger logger;
    /**
     * Assigned in initTabHost, either newly created or recovered by tag after recreation; the tab
     * listener and many callbacks dereference these, so initTabHost must run before any tab event.
     */
    public MainFragment mainFragment;
    public CategoryFragment categoryFragment;
    public HomeShoppingCartFragment shoppingCartFragment;
    public HomeOrderListFragment orderListFragment;
    public UserFragment userFragment;
    @Inject
    public CategoryIdEventHandler categoryIDEventHandler;
    @Inject
    public ShoppingCartFeature shoppingCartFeature;
    @Inject
    public App app;
    @Inject
    public HomeComponent homeComponent;
    @Inject
    public LoginViewModel loginViewModel;
    @Inject
    public UserModel userModel;
    @Inject
    public ConfigSession configSession;
    @Inject
    public PoiNameViewModel poiNameViewModel;
    @Inject
    public MainUnPayOrderViewModel mainUnPayOrderViewModel;
    @Inject
    public PopupViewModel popupViewModel;
    @Inject
    public CartButtonViewModel cartButtonViewModel;

    @Inject
    public RxLocation rxLocation;
    @Inject
    public RxUUID rxUUID;

    /**
     * Supplies the per-fragment components that inject the tab fragments in initTabHost.
     */
    @Inject
    public ComponentsHolder componentsHolder;
    /**
     * Kept so that a repeated initTabHost can remove the earlier listener before adding a new one.
     */
    private HomeTabSelectedListener homeTabSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtils.init(this);
        // Views must be bound before initTabHost and the observers below, which use fakeStatusBar,
        // bottomNavigationView, tvCartCount and popupContainer.
        ButterKnife.bind(this);
        // Fills openIndex and routeUrl from the intent; initTabHost and solvePushAndShareUrl below
        // read them.
        ARouter.getInstance().inject(this);
        checkHomeAlive.register(this);
        // Fills the @Inject fields; it must come before updateCurrentLoginInfo, which reads
        // appSession and logger.
        App.component(this).home().module(new HomeModule(this)).build().tab().build().inject(this);
        updateCurrentLoginInfo();

        popupViewManager = new PopupViewManager(popupContainer);
        // Whether savedInstanceState is null decides whether the fragments are created or
        // recovered.
        initTabHost(savedInstanceState, openIndex);

        // 绑定购物车数量角标
        com.squareup.coordinators.d.a(tvCartCount, view -> homeComponent.inject(new CartItemCountCoordinator()));
        // Runs after the tabs exist, using the routeUrl the injector set from this same intent.
        solvePushAndShareUrl(getIntent());

        // Any category-ID event switches to the category tab (index 1); the ID itself is not used
        // here.
        categoryIDEventHandler.observe().subscribe(categoryID -> openPageByIndex(1));

        // onFirstPress shows the exit toast; onSecondPress calls the base class's onBackPressed
        // directly, which skips this class's popup handling.
        doubleChecker = new DoubleChecker(EXIT_APP_DELAY)
                .onFirstPress(aLong -> ToastUtils.create().text(getString(R.string.double_press_to_exit)).show(HomeActivity.this))
                .onSecondPress(aLong -> super.onBackPressed());

        // On the home tab the fake bar is hidden and the real bar becomes transparent only once
        // the main list is ready. On any other tab, and for events that name no tab, the fake bar
        // shows under a transparent status bar.
        homeLifecycleHandler.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrapSafe(event -> {
                    if (event.isTab(0)) {
                        fakeStatusBar.setVisibility(View.GONE);
                        if (mainFragment.isListReady()) {//上屏后，设置状态栏透明
                            StatusBarUtils.setTransparent(HomeActivity.this);
                        } else {
                            StatusBarUtils.setNormal(HomeActivity.this);
                        }
                    } else {
                        fakeStatusBar.setVisibility(View.VISIBLE);
                        StatusBarUtils.setTransparent(HomeActivity.this);
                    }
                }));
        showEnvTag();
        // After any login change, the category data, the home page and the user info are reloaded.
        loginViewModel.loginChanged.observe()
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(isLogin -> {
                    categoryFragment.loadData();
                    mainFragment.onResumeRefresh();
                    userFragment.refreshUserInfo();
                }));
        checkUpdate();
        // 统计SDK性能指标
        if (!createRecorded) {
            com.meituan.metrics.b.a().a("home_create");
            createRecorded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 统计SDK性能指标
        if (!startRecorded) {
            com.meituan.metrics.b.a().a("home_start");
            startRecorded = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 统计SDK性能指标
        if (hasFocus && !focusRecorded) {
            com.meituan.metrics.b.a().a("home_window_focus").f();
            focusRecorded = true;
        }
    }

    /**
     * Adds a small label naming the current AppConfig environment to the content root. It sits
     * bottom-left, lifted by the bottom bar height so it stays above the tabs. Non-debug builds
     * return at once.
     */
    private void showEnvTag() {
        if (!BuildConfig.BUILD_TYPE.equals("debug")) {
            return;
        }
        // debug 包中显示当前环境名称
        ViewGroup layout = (ViewGroup) findViewById(android.R.id.content);
        TextView textView = new TextView(this);
        textView.setText(AppConfig.current().displayName());
        textView.setTextColor(getResources().getColor(R.color.primaryDark));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        textView.setFocusable(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.bottomBarHeight);
        textView.setLayoutParams(layoutParams);
        layout.addView(textView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Index -1 names no tab, so observers treat the pause as a non-tab event.
        homeLifecycleHandler.post(new HomeLifecycleEvent(-1, true));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A login made away from this screen, for example on the login page, updates the stored
        // identity and refreshes the whole home page.
        if (userLoginInfoChanged()) {
            updateCurrentLoginInfo();
            mainFragment.refreshAll();
        }
        if (!firstResumed) {
            firstResumed = true;
        } else {
            mainUnPayOrderViewModel.refresh();
        }
        // Reposts the current tab so the status-bar observer restores that tab's style after a
        // pause.
        homeLifecycleHandler.post(new HomeLifecycleEvent(bottomNavigationView.getSelectedTabPosition(), true));
        cartButtonViewModel.refresh();//刷新购物车按钮

        // 统计SDK性能指标
        if (!resumeRecorded) {
            com.meituan.metrics.b.a().a("home_resume");
            resumeRecorded = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WidgetCleaner.clear();
        // Pairs with the register call in onCreate.
        checkHomeAlive.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is logged and otherwise ignored.
        if (null == intent) {
            logger.log(Logger.Level.E, "null intent, maybe finishing");
            return;
        }
        // On an identity change the activity is rebuilt from the new intent instead of reusing
        // fragments built for the previous user.
        if (userLoginInfoChanged()) {
            restartHomeActivity(intent);
            return;
        }
        // Unlike the injector, a missing "index" extra here means tab 0, not the previous tab.
        openIndex = intent.getIntExtra(KEY_OPEN_INDEX, 0);
        routeUrl = intent.getStringExtra("KEY_ROUTE_URL");
        openPageByIndex(openIndex);
        solvePushAndShareUrl(intent);
        // Opening the home tab by intent also reloads its data, whether or not it was already
        // selected.
        if (0 == openIndex) {
            mainFragment.refreshData();
        }
    }

    /**
     * Reads the id that matches the stored loginType field, not the session's type. Buyers use
     * getUserId, BD users the id of their BD info (null when that info is missing), and any other
     * type gives null.
     */
    private String parseUserId(IUserData data) {
        String loginUserId = null;
        if (loginType == IUserData.LoginType.BUYER) {
            loginUserId = data.getUserId();
        } else if (loginType == IUserData.LoginType.BD && data.getBdInfo() != null) {
            loginUserId = data.getBdInfo().getId();
        }
        return loginUserId;
    }

    /**
     * Returns true when the type or the id differs from the stored pair. Since the id is parsed
     * with the stored type, a type change alone already yields true.
     */
    private boolean userLoginInfoChanged() {
        UserInfoSession userInfoSession = appSession.getUserInfoSession();
        IUserData.LoginType tmpLoginType = userInfoSession.getLoginType();
        String tmpLoginUserId = parseUserId(userInfoSession);
        return !(loginType == tmpLoginType && StringUtils.equals(loginUserId, tmpLoginUserId));
    }

    private void updateCurrentLoginInfo() {
        UserInfoSession userInfoSession = appSession.getUserInfoSession();
        // The type is stored before parseUserId, which reads this field.
        loginType = userInfoSession.getLoginType();
        loginUserId = parseUserId(userInfoSession);
        logger.log(Logger.Level.I, "loginType: {0}, UserId: {1}, cityName: {2}", loginType, loginUserId, userInfoSession.getCityName());
    }

    private void initTabHost(Bundle savedInstanceState, int openIndex) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fresh start: all five fragments are created, injected, added to one container tagged by
        // class name, and all but home are hidden. After recreation the framework has restored
        // them, so they are looked up by the same tags, re-injected, and home is shown.
        if (savedInstanceState == null) {
            mainFragment = componentsHolder.mainComponent.inject(new MainFragment());
            categoryFragment = componentsHolder.categoryComponent.inject(new CategoryFragment());
            shoppingCartFragment = componentsHolder.shoppingCartComponent.inject(new HomeShoppingCartFragment());
            userFragment = componentsHolder.userComponent.inject(new UserFragment());
            orderListFragment = componentsHolder.orderListComponent.inject(new HomeOrderListFragment());

            fragmentTransaction.add(R.id.container, mainFragment, MainFragment.class.getName())
                    .add(R.id.container, categoryFragment, CategoryFragment.class.getName())
                    .add(R.id.container, shoppingCartFragment, HomeShoppingCartFragment.class.getName())
                    .add(R.id.container, userFragment, UserFragment.class.getName())
                    .add(R.id.container, orderListFragment, HomeOrderListFragment.class.getName()).hide(categoryFragment)
                    .hide(shoppingCartFragment).hide(userFragment).hide(orderListFragment)
                    .commit();
        } else {
            // These tags must match those used in the add calls above.
            mainFragment = componentsHolder.mainComponent.inject((MainFragment) fragmentManager.findFragmentByTag(MainFragment.class.getName()));
            categoryFragment = componentsHolder.categoryComponent.inject((CategoryFragment) fragmentManager.findFragmentByTag(CategoryFragment.class.getName()));
            shoppingCartFragment = componentsHolder.shoppingCartComponent.inject((HomeShoppingCartFragment) fragmentManager.findFragmentByTag(HomeShoppingCartFragment.class.getName()));
            userFragment = componentsHolder.userComponent.inject((UserFragment) fragmentManager.findFragmentByTag(UserFragment.class.getName()));
            orderListFragment = componentsHolder.orderListComponent.inject((HomeOrderListFragment) fragmentManager.findFragmentByTag(HomeOrderListFragment.class.getName()));
            fragmentTransaction.show(mainFragment)
                    .hide(categoryFragment)
                    .hide(shoppingCartFragment).hide(userFragment).hide(orderListFragment)
                    .commit();
        }
        // Tabs are added in index order 0 to 4, matching the icon and label arrays and the
        // positions the listener switches on.
        bottomNavigationView.addTab(bottomNavigationView.newTab().setCustomView(getTabItemView(0)));
        bottomNavigationView.addTab(bottomNavigationView.newTab().setCustomView(getTabItemView(1)));
        bottomNavigationView.addTab(bottomNavigationView.newTab().setCustomView(getTabItemView(2)));
        bottomNavigationView.addTab(bottomNavigationView.newTab().setCustomView(getTabItemView(3)));
        bottomNavigationView.addTab(bottomNavigationView.newTab().setCustomView(getTabItemView(4)));
        // Horizontal centre of the screen, for example 540 px on a 1080 px wide display.
        tvCartCount.setX(DisplayUtil.getScreenWidth(this) / 2.0F);
        // 防止多次生成(Activity重建时)
        if (null != homeTabSelectedListener) {
            bottomNavigationView.removeOnTabSelectedListener(homeTabSelectedListener);
        }
        homeTabSelectedListener = new HomeTabSelectedListener();
        // TabLayout selects the first added tab on its own, before this listener exists, so that
        // selection gives no callback. The openPageByIndex call below then reaches onTabSelected
        // for indexes 1 to 4, or onTabReselected for 0.
        bottomNavigationView.addOnTabSelectedListener(homeTabSelectedListener);

        openPageByIndex(openIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes are checked in order and the first three branches return early; 1766 resets the
        // home sub-pages whatever the result code.
        if (requestCode == 1766) {
            mainFragment.resetSubPages();
            return;
        }
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) { // 优惠券选择返回
            processCouponSelectedResult(data);
            return;
        }
        // An OK result for 16385 reloads the cart through shoppingCartFeature.
        if (requestCode == 16385 && resultCode == Activity.RESULT_OK) {
            logger.log(Logger.Level.I, "确认订单页返回购物车刷新");
            shoppingCartFeature.refresh();
            return;
        }
        // 21321 resets the sub-pages for every result code, before the RESULT_OK gate; its OK
        // branch further down only logs the picked store.
        if (requestCode == 21321) {
            mainFragment.resetSubPages();
        }
        // Every branch below needs RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Queued popups are cleared before the home page and the category data reload.
        if (requestCode == 27) {
            logger.log(Logger.Level.D, "城市选择页返回");
            popupViewManager.clear();//清空popupView管理的队列及弹窗
            mainFragment.onResumeRefresh();
            mainFragment.dismissPopups();
            mainFragment.refreshData();
            categoryFragment.loadData();
            return;
        }
        // Reached only for an OK 21321 with data; the picked address is read just for the log
        // line.
        if (requestCode == 21321 && data != null) { // 切换门店
            KMBuyer.KMPoi poi = data.getParcelableExtra("KEY_PICKED_ADDRESS");
            if (poi != null) {
                logger.log(Logger.Level.D, "更换门店返回" + poi.getPoiName());
            }
        }
    }

    /**
     * Inflates one tab's custom view with the icon and label at index. Only 0 to 4 are valid; a
     * larger index throws ArrayIndexOutOfBoundsException. The returned view also carries the
     * R.id.tag_item marker that separates programmatic from user selection.
     */
    public View getTabItemView(int index) {
        View view = getLayoutInflater().inflate(R.layout.layout_home_tab_item_view, null);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
        iv.setImageResource(TAB_BTN_ARRAY[index]);
        TextView tv = (TextView) view.findViewById(R.id.tab_txt);
        tv.setText(getResources().getString(TAB_INFO_ARRAY[index]));
        return view;
    }

    @Override
    public void clickCategory(KMResKingKongList.KingKongCategory opeKingKongCategory) {
        // catType 1 clears the selection. Any other type selects the pair (cat1Id, cat2Id), for
        // example (12, 34), before the switch to tab 1.
        if (opeKingKongCategory.catType == 1) {
            categoryFragment.setSelectedCategory((Pair<Long, Long>) null);
        } else {
            categoryFragment.setSelectedCategory(new Pair<Long, Long>(opeKingKongCategory.cat1Id, opeKingKongCategory.cat2Id));
        }
        openPageByIndex(1);
    }

    @Override
    public void openHome() {
        openPageByIndex(0);
    }

    @Override
    public void openDetail(OpenDetailData openDetailData) {
        // Does nothing when the data or its csu id is null; otherwise opens goods detail and
        // reports the click with the activity id.
        if (openDetailData != null && openDetailData.getCsuId() != null) {
            Router.openGoodsDetail(6, openDetailData.getCsuId(), this);
            StatisticsReporter.reportDetailClick(this, openDetailData.getCsuId(), openDetailData.getActivityId());
        }
    }

    @Override
    public void addPopupView(PopupView popupView) {
        // Popups offered before onCreate creates the manager are dropped.
        if (popupViewManager != null) {
            popupViewManager.add(popupView);
        }
    }

    @Override
    public void bindBack(View bc) {
        // INVISIBLE hides the back view but keeps its layout space.
        bc.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When the popup manager returns true it has consumed the press; otherwise the
        // double-press check decides between the toast and leaving.
        if (!popupViewManager.onBackPressed()) {
            if (doubleChecker != null) {
                doubleChecker.check();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // restartHomeActivity calls finish before startActivity, so this clearing runs before the
        // replacement starts; onDestroy clears again later.
        WidgetCleaner.clear();
    }

    private void restartHomeActivity(Intent intent) {
        logger.log(Logger.Level.I, "重启 HomeActivity");
        // The incoming intent is cloned and marked NO_ANIMATION. overridePendingTransition(0, 0)
        // after both finish and startActivity suppresses the exit and enter animations.
        Intent originIntent = (Intent) intent.clone();
        originIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(originIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * 处理Push点击及路由跳转
     */
    private void solvePushAndShareUrl(Intent intent) {
        // Order: push-click logging, then the routeUrl field (already set from this intent by the
        // injector or by onNewIntent), then the intent's popup data.
        addPushClickEvent(intent);
        com.annimon.stream.g.b(routeUrl)
                .a(Uri::parse)
                .a((Uri uri) -> PushAndShareUrlHandler.with(this).handle(uri));
        popupViewModel.handleIntent(intent);
    }

    private void addPushClickEvent(Intent intent) {
        if (intent != null) {
            String pushId = intent.getStringExtra("PushThoughReceiver.pushmsgid");
            String message = intent.getStringExtra("PushThoughReceiver.message");
            logger.log(Logger.Level.D, "Push点击事件{0}, {1}", pushId, message);
            // The log line is written for every non-null intent, but the push service call runs
            // only for a non-empty push id.
            if (!TextUtils.isEmpty(pushId)) {
                com.dianping.base.push.pushservice.e.c(this, message);
            }
        }
    }

    private void processCouponSelectedResult(Intent data) {
        logger.log(Logger.Level.I, "processCouponSelectedResult()");
        // Only a SelectedCouponBean under COUPON_CHECK_RESULT applies its ids to the cart. Any
        // other or absent value is logged as an error, and a null intent is ignored without a log.
        if (data != null) {
            Serializable serializable = data.getSerializableExtra("COUPON_CHECK_RESULT");
            if (serializable instanceof CouponCheckResult.SelectedCouponBean) {
                CouponCheckResult.SelectedCouponBean selectedCouponBean = (CouponCheckResult.SelectedCouponBean) serializable;
                shoppingCartFeature.applySelectedCoupons(selectedCouponBean.getSelectedCouponIds());
            } else {
                logger.log(Logger.Level.E, "优惠券信息反序列化失败");
            }
        }
    }

    private void checkUpdate() {
        // The flag is cleared before the check starts, so one set flag gives one check even if
        // this activity is created again; checkAliveDialog is passed as the callback.
        if (appSession.isNeedCheckUpdate()) {
            appSession.setNeedCheckUpdate(false);
            new UpdateDialog.CheckUpdateRequestBuilder().activity(this).appSession(appSession).bdId(getBdId()).source("HomeActivity")
                    .callback(this::checkAliveDialog).build().check();
        }
    }

    private String getBdId() {
        // Empty string when the user model or its BD info is missing, otherwise the id as text,
        // for example id 42 gives "42".
        return userModel == null ? "" : userModel.getBdInfo() == null ? "" : "" + userModel.getBdInfo().getId();
    }

    public void openPageByIndex(int index) {
        try {
            // Records the index, marks the tab's custom view as set by code, and then selects it.
            // The listener reads that mark to skip the click report and to reload category data.
            // For an index outside 0 to 4, getTabAt returns null and only openIndex changes; any
            // exception is logged, not thrown.
            openIndex = index;
            TabLayout.Tab tabAt = bottomNavigationView.getTabAt(index);
            if (tabAt != null) {
                if (tabAt.getCustomView() != null) {
                    tabAt.getCustomView().setTag(R.id.tag_item, "SELECT_PROGRAMMATICALLY");
                }
                tabAt.select();
            }

        } catch (Exception e) {
            logger.log(Logger.Level.E, e, "主页打开页面失败:{0}", index);
        }
    }

    /**
     * Shows the fragment for the selected position in one transaction that first hides all five;
     * commitAllowingStateLoss lets a switch commit even after state has been saved.
     */
    private class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            logger.log(Logger.Level.ACT, "选择 Tab【{0}】", position);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(mainFragment)
                    .hide(categoryFragment)
                    .hide(shoppingCartFragment)
                    .hide(userFragment)
                    .hide(orderListFragment);
            if (position == 0) {
                fragmentTransaction.show(mainFragment).commitAllowingStateLoss();
            } else if (position == 1) {
                // Without a user the login page opens and openPageByIndex(0) selects home, whose
                // own transaction shows the main fragment; this one is never committed. The code
                // after the branches still runs for this tab, so its click report and lifecycle
                // event come after those for tab 0.
                if (appSession.getUserInfoSession().getUser() == null) {
                    Router.openLogin(HomeActivity.this);
                    openPageByIndex(0);
                } else {
                    fragmentTransaction.show(categoryFragment).commitAllowingStateLoss();
                    // 代码触发的切换时刷新分类数据
                    if (categoryFragment != null && tab.getCustomView() != null && tab.getCustomView().getTag(R.id.tag_item) != null) {
                        categoryFragment.loadData();
                    }
                }
            } else if (position == 4) {
                // The user tab opens without any login check.
                fragmentTransaction.show(userFragment).commitAllowingStateLoss();
            } else {
                // The cart and order tabs check isLogin(), while the category tab above checks
                // only that a user object exists.
                if (!appSession.getUserInfoSession().isLogin()) {
                    Router.openLogin((Context) HomeActivity.this);
                    openPageByIndex(0);
                } else if (position == 2) {
                    fragmentTransaction.show(shoppingCartFragment).commitAllowingStateLoss();
                } else if (position == 3) {
                    fragmentTransaction.show(orderListFragment).commitAllowingStateLoss();
                }
            }
            // A mark here means openPageByIndex started the switch. It is cleared so that a later
            // selection of this tab counts as a click.
            if (tab.getCustomView() != null && tab.getCustomView().getTag(R.id.tag_item) != null) {
                tab.getCustomView().setTag(R.id.tag_item, null);
            } else {
                // 用户点击才上报
                tabClickStatistic(position);
            }
            // Posted for every selection, programmatic or not; the status-bar observer in onCreate
            // consumes it.
            homeLifecycleHandler.post(new HomeLifecycleEvent(position));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Clears any programmatic mark so it cannot carry into a later selection; only the
            // home tab acts on reselection, by fully refreshing the main fragment.
            int position = tab.getPosition();
            if (tab.getCustomView() != null) {
                tab.getCustomView().setTag(R.id.tag_item, null);
            }
            if (position == 0) {
                logger.log(Logger.Level.ACT, "重新选择 Tab【{0}】", position);
                if (mainFragment != null) {
                    mainFragment.refreshAll();
                }
            }
        }
    }

    private void tabClickStatistic(int position) {
        String currentTabName;
        // Maps the position to the reported tab name, for example 2 gives "cart"; positions
        // outside 0 to 4 report "default:" followed by the number.
        switch (position) {
            case 0:
                currentTabName = "homepage";
                break;
            case 1:
                currentTabName = "category";
                break;
            case 2:
                currentTabName = "cart";
                break;
            case 3:
                currentTabName = "order";
                break;
            case 4:
                currentTabName = "mine";
                break;
            default:
                currentTabName = "default:" + position;
                break;
        }
        logger.log(Logger.Level.D, "TAB点击上报: {0}", position);
        StatisticsReporter.reportClick(this, "b_z26eww2b", "page_csu_list", StatisticsReporter.params("tab_name", (Object) currentTabName));
    }

    //HomeActivity保活Dialog
    private void checkAliveDialog(boolean isCreate) {
        // Callback of the update check in checkUpdate, chained with a predicate on !isCreate and
        // an action that calls checkNotificationStatus with the main fragment's context.
        com.annimon.stream.g.b(mainFragment)
                .a((MainFragment fragment) -> !isCreate)
                .a((MainFragment fragment) -> fragment.checkNotificationStatus(mainFragment.getContext()));
    }
}
