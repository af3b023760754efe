/*
 * Shows a user's orders split into category tabs that stay in sync with a ViewPager, under a
 * header with an optional back button and an online-service entry whose visibility follows a CMS
 * rule. onViewCreated binds the views, then builds the pager, the tabs and the header actions, and
 * then subscribes to CMS rule updates. Selecting a tab moves the pager, and swiping the pager
 * selects the tab. Each tab selection loads data through a lazily created OrderListComponent,
 * refreshes the visible page fragment and reports a click event. The component's login callback
 * stores pendingRefresh, which refreshIfAccepted hands to the current page.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.common.cms.CmsRuleFetcher;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.RouterRegistry;
import com.priratia.xgfe.android.kmall.order.adapter.OrderCategoryFragmentPageAdapter;
import com.priratia.xgfe.android.kmall.order.component.OrderListComponent;
import com.priratia.xgfe.android.kmall.order.data.enums.OrderCategory;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderReminderView;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The layout reaches BaseFragment through getLayoutId, and the bound view fields below are null
 * until ButterKnife.bind runs in onViewCreated.
 */
public class NewOrderListBaseFragment extends BaseFragment {
    @BindView(R.id.back)
    public ImageButton btnBack;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.order_remind)
    public OrderReminderView orderReminderView;
    @BindView(R.id.tv_service)
    public TextView tvService;

    /**
     * Made visible only on screens narrower than 1080 px, where the tabs become scrollable.
     */
    @BindView(R.id.endAlphaMask)
    public View mask;

    /**
     * Two members share this instance: subscribeCmsConfig listens on its ruleSubject, and
     * requestServiceConfig asks it for the "orderListShowService" rule.
     */
    public CmsRuleFetcher cmsManager = new CmsRuleFetcher();
    /**
     * Holds the last flag received by loginAction; refreshIfAccepted reads it and passes it to the
     * current page through setNeedPlace.
     */
    public boolean pendingRefresh;

    /**
     * Stays null until a logged-in call to refreshOrderList or refreshOrderStatus creates it;
     * after that the same instance is reused.
     */
    public OrderListComponent listComponent;
    public OrderCategoryFragmentPageAdapter pagerAdapter;

    /**
     * Passed to OrderListComponent.create, so invoking it runs refreshOrderList again.
     */
    public Action0 refreshAction = () -> refreshOrderList();

    public Action1<Boolean> loginAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isLogin) {
            // The field must be set before refreshSurveyAccessPage, because refreshIfAccepted
            // reads pendingRefresh rather than taking the flag as an argument.
            pendingRefresh = isLogin;
            refreshSurveyAccessPage();
        }
    };

    /**
     * Passed to the pager adapter, so invoking it refreshes whichever page is currently shown.
     */
    public Action0 pageRefreshAction = () -> refreshCurrentPage();

    public static NewOrderListBaseFragment newInstance(boolean isShowBackButton) {
        Bundle bundle = new Bundle();
        NewOrderListBaseFragment fragment = new NewOrderListBaseFragment();
        // This key must match the one read in shouldShowBackButton; without this argument the back
        // button stays hidden.
        bundle.putBoolean("ShowTitleBackButton", isShowBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.log("FlowCheckTag:NewOrderListBaseFragment");
        // Binding must come before initViews, because every init step dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        RouterRegistry.getInstance().register(this);
        // The root view gets a no-op click listener, so taps on its empty areas are consumed here.
        view.setOnClickListener(NewOrderListBaseFragment::consumeClick);
        initViews();
        subscribeCmsConfig();
        AppLogger.trace("Order Tab onViewCreated");
    }

    /**
     * The pager is built first because TabLayout selects the first tab added to an empty layout.
     * That fires onTabSelected during initTabs, and the handler uses viewPager and pagerAdapter.
     */
    private void initViews() {
        initViewPager();
        initTabs();
        bindHeaderActions();
    }

    private void initTabs() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
                // Passing false jumps straight to the page without animation. The resulting
                // onPageSelected selects a tab that is already selected, which only reaches
                // onTabReselected, so the two listeners do not loop.
                viewPager.setCurrentItem(tab.getPosition(), false);

                refreshOrderList();
                refreshCurrentPage();
                //更新常购
                refreshOftenBuyPage();
                // addTab stores the OrderCategory as the tab's tag. A missing tag, or one of
                // another type, falls back to ALL for the report.
                OrderCategory orderCategory = Optional.ofNullable(tab.getTag())
                    .select(OrderCategory.class)
                    .orElse(OrderCategory.ALL);
                reportTabClick(orderCategory);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyUnselectedTabStyle(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
            }
        });

        // The width check is in pixels. For example, a 720 px wide screen gets scrollable tabs
        // with a 15dp left inset, the visible mask and 26dp right padding on each tab, while a
        // screen 1080 px or wider keeps the default mode with unpadded tabs.
        boolean needToScroll = DensityUtils.getScreenWidth(AppModule.getContext()) < 1080;
        if (needToScroll) {
            mask.setVisibility(View.VISIBLE);
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabs.setPadding(DensityUtils.dp2px(AppModule.getContext(), 15.0f), 0, 0, 0);
            // Both branches add tabs in the enum's declaration order. The filters only check for a
            // context, so either every category gets a tab or none does.
            Stream.of(OrderCategory.values())
                .filter(category -> isContextAvailable(category))
                .forEach(category -> {
                    addCategoryTabPadded(category);
                });
        } else {
            Stream.of(OrderCategory.values())
                .filter(category -> isAttachedToContext(category))
                .forEach(category -> {
                    addCategoryTabUnpadded(category);
                });
        }

    }

    /**
     * The result depends only on whether the fragment currently has a context.
     */
    public final boolean isContextAvailable(OrderCategory category) {
        return getContext() != null;
    }

    public final boolean isAttachedToContext(OrderCategory category) {
        return getContext() != null;
    }

    /**
     * Sends the report map {"custom": {"tab_name": displayName}} under the given event id and the
     * "page_order_list" page name.
     */
    private void reportTabClick(OrderCategory orderCategory) {
        Map<String, Object> reportParam = new HashMap<>();
        Map<String, String> customParam = new HashMap<>();
        customParam.put("tab_name", orderCategory.getDisplayName());
        reportParam.put("custom", customParam);
        ReportManager.reportClick(this
            , "b_kuailv_anhul5lp_mc"
            , "page_order_list", reportParam);
    }

    /**
     * A null tab or a tab without a custom view is skipped silently.
     */
    private void applySelectedTabStyle(TabLayout.Tab tab) {
        Optional.ofNullable(tab)
            .map(tab1 -> tab1.getCustomView())
            .ifPresent(NewOrderListBaseFragment::styleSelectedTab);
    }

    /**
     * Selected look: bold text at 16sp in the darker colour, with the underline shown. The view
     * must come from order_list_tab_item so that both ids resolve.
     */
    public static final void styleSelectedTab(View tabView) {
        TextView orderCategoryName = (TextView) tabView.findViewById(R.id.order_category_name);
        orderCategoryName.setTypeface(Typeface.DEFAULT_BOLD);
        orderCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        orderCategoryName.setTextColor(ContextCompat.getColor(tabView.getContext(), R.color.color_333333));
        View bottomLine = tabView.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.VISIBLE);
    }

    private void applyUnselectedTabStyle(TabLayout.Tab tab) {
        Optional.ofNullable(tab)
            .map(tab1 -> tab1.getCustomView())
            .ifPresent(NewOrderListBaseFragment::styleUnselectedTab);
    }

    public static final void styleUnselectedTab(View tabView) {
        TextView orderCategoryName = (TextView) tabView.findViewById(R.id.order_category_name);
        orderCategoryName.setTypeface(Typeface.DEFAULT);
        orderCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        orderCategoryName.setTextColor(ContextCompat.getColor(tabView.getContext(), R.color.color_666666));
        View bottomLine = tabView.findViewById(R.id.bottom_line);
        // INVISIBLE rather than GONE keeps the line's space, so the tab height does not change
        // when the selection moves.
        bottomLine.setVisibility(View.INVISIBLE);
    }

    private void addCategoryTab(OrderCategory tabCategory) {
        View tabView = createTabView(tabCategory);

        addTab(tabView, tabCategory);
    }

    private void addCategoryTabPadded(OrderCategory tabCategory) {
        View tabView = createTabView(tabCategory);
        // In scroll mode this right padding is what separates adjacent tabs.
        tabView.setPadding(0, 0, DensityUtils.dp2px(AppModule.getContext(), 26.0f), 0);
        addTab(tabView, tabCategory);
    }

    private void addTab(View tabView, OrderCategory tabCategory) {
        TabLayout.Tab tab = tabs.newTab();
        // This Tab tag holds the enum itself, while createTabView puts the category's value on the
        // custom view's own tag; onTabSelected reads only the Tab tag.
        tab.setTag(tabCategory);
        tab.setCustomView(tabView);
        tabs.addTab(tab);
    }

    private View createTabView(OrderCategory tabCategory) {
        // The view is inflated without a parent, so no layout params come from XML, which is why
        // the code sets wrap-content width and match-parent height explicitly below.
        View tabLayout = LayoutInflater.from(getContext()).inflate(R.layout.order_list_tab_item, null);
        TextView tabName = (TextView) tabLayout.findViewById(R.id.order_category_name);
        tabName.setText(tabCategory.getDisplayName());
        tabLayout.setTag(tabCategory.getValue());
        tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tabLayout;
    }

    private void initViewPager() {
        // If the fragment is not added, the method only logs, leaving pagerAdapter null and the
        // pager without an adapter or page listener.
        if (!isAdded()) {
            AppLogger.log("NewOrderListBaseFragment initViewPager isAdded return false");
            return;
        }
        pagerAdapter = new OrderCategoryFragmentPageAdapter(getChildFragmentManager(), pageRefreshAction);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            
            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position with no tab, for example when no tabs were
                // added, and then nothing is selected.
                Optional.ofNullable(tabs.getTabAt(position))
                    .ifPresent(tab -> tab.select());
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        viewPager.setAdapter(pagerAdapter);
    }

    private void bindHeaderActions() {
        // When hidden, the back button is made INVISIBLE rather than GONE, so it still takes up
        // its space in the header.
        if (shouldShowBackButton()) {
            btnBack.setVisibility(View.VISIBLE);
            // Each click is mapped to the host activity, and clicks that arrive while the fragment
            // is detached (null activity) are dropped before finish is called.
            RxView.clicks(btnBack)
                    .map(ignored -> getAttachedActivity(ignored))
                    .filter(activity -> activity!= null)
                    .subscribe(RxLogger.wrap(Activity::finish));
        } else {
            btnBack.setVisibility(View.INVISIBLE);
        }

        RxView.clicks(tvService)
                .map(aVoid -> getHostActivity(aVoid))
                .filter(activity -> activity != null)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(NewOrderListBaseFragment::openOnlineService));
    }

    public final Activity getAttachedActivity(Void ignored) {
        return getActivity();
    }

    public final Activity getHostActivity(Void aVoid) {
        return getActivity();
    }

    public static final void openOnlineService(Activity mActivity) {
        AppLogger.logEvent("OrderListBaseFragment click service");
        OnlineServiceDialogActivity.startOnlineServiceDefault(ConfigCache.getInstance(), mActivity, "home");
    }

    /**
     * Missing arguments, or a missing key, count as false.
     */
    private boolean shouldShowBackButton() {
        return getArguments() != null && getArguments().getBoolean("ShowTitleBackButton", false);
    }

    public void onResumeRefresh() {
        // The shared flag works one-shot: the page is refreshed once and the flag cleared, so
        // later resumes skip the refresh until the flag is set again. The reminder and CMS fetch
        // run on every call.
        if (SingletonFlag.getInstance().enabled) {
            refreshCurrentPage();
            SingletonFlag.getInstance().setEnabled(false);
        }
        updateReminder();
        requestServiceConfig();
    }

    private void refreshCurrentPage() {
        // A null pager or a page that isn't an AbstractOrderListPagerFragment only writes a trace log.
        Optional.ofNullable(viewPager)
            .map(viewPager1 -> viewPager1.getCurrentItem())
            .map(position -> getPageFragment(position))
            .select(AbstractOrderListPagerFragment.class)
            .ifPresentOrElse(AbstractOrderListPagerFragment::refreshOrderList, NewOrderListBaseFragment::logRefreshCurrentPageAbsent);
    }

    /**
     * Maps the pager position to the adapter item; refreshOftenBuyPage and refreshSurveyAccessPage
     * use identical lookups below.
     */
    public final Fragment getPageFragment(Integer position) {
        return pagerAdapter.getItem(position);
    }

    public static final void logRefreshCurrentPageAbsent() {
        AppLogger.trace("OrderTab refreshCurrentPage not present");
    }

    /**
     * Follows the same lookup as refreshCurrentPage but calls loadOnResume on the current page
     * instead of refreshOrderList.
     */
    private void refreshOftenBuyPage() {
        Optional.ofNullable(viewPager)
            .map(viewPager -> viewPager.getCurrentItem())
            .map(index -> getPageFragmentByIndex(index))
            .select(AbstractOrderListPagerFragment.class)
            .ifPresentOrElse(AbstractOrderListPagerFragment::loadOnResume, NewOrderListBaseFragment::logRefreshOftenBuyAbsent);
    }

    public final Fragment getPageFragmentByIndex(Integer index) {
        return pagerAdapter.getItem(index);
    }

    public static final void logRefreshOftenBuyAbsent() {
        AppLogger.trace("OrderTab refresh often buy entrance not present");
    }

    private void refreshSurveyAccessPage() {
        Optional.ofNullable(viewPager)
            .map(viewPager -> viewPager.getCurrentItem())
            .map(index -> getPageFragmentAt(index))
            .select(AbstractOrderListPagerFragment.class)
            .ifPresentOrElse(this::refreshIfAccepted, NewOrderListBaseFragment::logRefreshSurveyAbsent);
    }

    public final Fragment getPageFragmentAt(Integer index) {
        return pagerAdapter.getItem(index);
    }

    /**
     * Only pages showing the ACCEPTED or ALL category receive pendingRefresh; pages of other
     * categories are left unchanged.
     */
    public final void refreshIfAccepted(AbstractOrderListPagerFragment listBaseFragment) {
        if (listBaseFragment.getOrderCategory() == OrderCategory.ACCEPTED.getValue() || listBaseFragment.getOrderCategory() == OrderCategory.ALL.getValue()) {
            listBaseFragment.setNeedPlace(pendingRefresh);
        }
    }

    public static final void logRefreshSurveyAbsent() {
        AppLogger.trace("OrderTab refreshSurveyAccessPage not present");
    }

    private void updateReminder() {
        if (orderReminderView != null) {
            orderReminderView.refresh();
        }
    }

    private void requestServiceConfig() {
        cmsManager.fetchRules("orderListShowService");
    }

    public void refreshOrderList() {
        // A logged-out user gets neither a request nor a component, so the component is created on
        // the first call made while logged in.
        if (!isLoggedIn()) {
            return;
        }
        if (listComponent == null) {
            createComponent();
        }
        listComponent.requestData();
    }

    private void createComponent() {
        // The component is built with the fragment's current context and both callbacks, then
        // passed to addServiceCard; this runs only while listComponent is null.
        listComponent = OrderListComponent.create(getContext(), refreshAction, loginAction);
        addServiceCard(listComponent);

    }

    /**
     * Applies the same login gate and lazy creation as refreshOrderList, but calls refreshData
     * instead of requestData; reloadOrders is its public entry.
     */
    private void refreshOrderStatus() {
        if (!isLoggedIn()) {
            return;
        }
        if (listComponent == null) {
            createComponent();
        }
        listComponent.refreshData();
    }

    private boolean isLoggedIn() {
        return UserModel.getInstance().isLogin();
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void subscribeCmsConfig() {
        cmsManager.ruleSubject.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::applyServiceVisibility));
    }

    public final void applyServiceVisibility(Map map) {
        // The rule value is cast to String, and Boolean.valueOf accepts only "true" in any case.
        // For example, "TRUE" shows the entry, while "1", a missing key or a null map hides it
        // with GONE.
        if (null != map && Boolean.valueOf((String) map.get("orderListShowService"))) {
            tvService.setVisibility(View.VISIBLE);
        } else {
            tvService.setVisibility(View.GONE);
        }
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.layout_new_order_fragment;
    }

    /**
     * These lifecycle overrides only add a trace log after the superclass call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.trace("OrderTab onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.trace("OrderTab onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.trace("OrderTab onDestroy");
    }

    // Swallows clicks on the root view so they don't reach the views beneath it
    public static final void consumeClick(View view) {
    }

    /**
     * Public wrappers that delegate to the private tab builders and to refreshOrderStatus.
     */
    public final void addPaddedCategoryTab(OrderCategory category) {
        addCategoryTabPadded(category);
    }

    public final void addCategoryTabUnpadded(OrderCategory category) {
        addCategoryTab(category);
    }

    public final void reloadOrders() {
        refreshOrderStatus();
    }
}
