/*
 * Builds the home page goods list: a header component and a goods list component from
 * ComponentFactory sit in a coordinator and app bar layout with pull-to-refresh, and a child
 * search fragment fills the search title container. onViewCreated sets things up in a fixed order:
 * the search fragment first, because both components are handed it; then the views are bound, the
 * goods card attached, data loaded, scroll behaviour bound and detail-page results subscribed. The
 * isLoading flag guards each load; it is cleared when the header load ends, whether it completes
 * or fails. The app bar offset drives pull-to-refresh enabling, header collapse and the host
 * activity's scroll-to-top anchor, while the optional ListCallback hears about list resets,
 * refreshes and tab changes.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardBinder;
import com.priratia.xgfe.android.kmall.homepage.component.AppBarCallback;
import com.priratia.xgfe.android.kmall.homepage.component.ComponentFactory;
import com.priratia.xgfe.android.kmall.homepage.component.GoodsListComponent;
import com.priratia.xgfe.android.kmall.homepage.component.HeaderComponent;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.BaseMainListSearchFragment;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.SearchFragmentFactory;
import com.priratia.xgfe.android.kmall.mmp.MMPHomeActivity;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import rx.CompletableSubscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页 商品列表Fragment
 */
public class MainListFragment extends BaseFragment {

    /**
     * Thirty minutes in milliseconds (1000 * 60 * 30 = 1,800,000); onHiddenChanged reloads when
     * the fragment is shown again more than this long after the last loadData start.
     */
    private static final long RELOAD_DELTA_TIME = 1000 * 60 * 30;

    private LinearLayout headerContainer;
    protected CoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    protected SwipeRefreshLayout refreshLayout;
    private HeaderComponent headerComponent;
    private GoodsListComponent goodsListComponent;
    /**
     * Set by loadData and cleared by refreshContent or by any upward app bar offset; while it is
     * true, loadData returns at once, so overlapping refreshes start no second load.
     */
    private boolean isLoading;
    /**
     * Last value passed on by updateScrollToTopAnchor, so the activity is only called when the
     * state flips.
     */
    private boolean scrollToTopShowing;
    /**
     * Marks when a load started, not when it finished.
     */
    private long lastLoadTime;

    /**
     * The first onResume after creation only clears this flag; each later resume calls
     * restoreHeader.
     */
    private boolean skipNextResume = true;//防止首次进入页端自动刷新

    /**
     * May be null; every use checks it first.
     */
    private ListCallback listener;

    private BaseMainListSearchFragment searchFragment;

    /**
     * Given to the header component; each keyword it emits is forwarded to the search fragment to
     * load a background image, and nothing happens while there is no search fragment.
     */
    private Action1<String> searchKeywordAction = new Action1<String>() {
        @Override
        public void call(String keyword) {
            onKeywordChanged(keyword);
        }

        public void onKeywordChanged(String word) {
            if (getSearchFragment() != null) {
                getSearchFragment().loadBackgroundImage(word);
            }
        }
    };

    /**
     * Installed as the header's login state action; the boolean is passed to the search fragment's
     * onLoginStateChanged.
     */
    private Action1<Boolean> searchToggleAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean enabled) {
            onToggle(enabled);
        }

        public void onToggle(Boolean enabled) {
            if (getSearchFragment() != null) {
                getSearchFragment().onLoginStateChanged(enabled);
            }
        }
    };

    /**
     * Lets the goods list expand or collapse the app bar and ask the listener to reset the list;
     * setExpanded relies on appBarLayout, which bindViews assigns.
     */
    private AppBarCallback appBarCallback = new AppBarCallback() {
        @Override
        public void setExpanded(boolean expand) {
            appBarLayout.setExpanded(expand);
        }

        @Override
        public void dismissPopup() {
            if (listener != null) {
                listener.onListReset();
            }
        }
    };

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchFragment(savedInstanceState);//this must before bindViews()
        // Must run before bindViews, which adds the views of both components this call creates.
        initHeaderComponent();
        bindViews(view);
        // Needs goodsListComponent from initHeaderComponent for its card handler.
        initGoodsCard();
        // Runs after bindViews because the finish path uses refreshLayout and appBarLayout.
        loadData();
        initOffsetBehavior();
        subscribeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the flag is consumed without restoring the header, so entering the
        // page does not trigger an extra refresh.
        if (!skipNextResume) {
            restoreHeader();
        } else {
            skipNextResume = false;
        }
    }

    private void initHeaderComponent() {
        ComponentFactory factory = new ComponentFactory();
        headerComponent = factory.createHeaderComponent(getContext(), searchKeywordAction);
        headerComponent.setSearchFragment(searchFragment);
        headerComponent.setLoginStateAction(searchToggleAction);
        goodsListComponent = factory.createGoodsListComponent(getContext());
        goodsListComponent.setAppBarCallback(appBarCallback);
        goodsListComponent.setSearchFragment(searchFragment);
        // Both components are registered through addServiceCard after the search fragment and
        // callbacks are set on them.
        addServiceCard(headerComponent);
        addServiceCard(goodsListComponent);
    }

    @SuppressWarnings("ConstantConditions")
    private void bindViews(View parentView) {
        refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.layout_refresh);
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.primary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        coordinatorLayout = (CoordinatorLayout) parentView.findViewById(R.id.layout_coordinator);
        appBarLayout = (AppBarLayout) parentView.findViewById(R.id.layout_app_bar);
        goodsListComponent.setCoordinatorLayout(coordinatorLayout);
        goodsListComponent.setAppBarLayout(appBarLayout);
        headerContainer = (LinearLayout) parentView.findViewById(R.id.layout_header_container);
        // Inserted at index 0 so the header stays first, ahead of a suspended view appended later.
        headerContainer.addView(headerComponent.getView(), 0);

        // A suspended view pinned on top goes into its own container with the component's
        // background, and the component is given the search title container; otherwise it is
        // appended inside the header container and scrolls away with the app bar.
        if (goodsListComponent.getSuspendedView() != null) {
            if (goodsListComponent.isSuspendedOnTop()) {
                ViewGroup flSuspendedContainer = (ViewGroup) parentView.findViewById(R.id.fl_suspended_container);
                flSuspendedContainer.addView(goodsListComponent.getSuspendedView());
                flSuspendedContainer.setBackgroundResource(goodsListComponent.getSuspendedBackground());
                goodsListComponent.setSearchTitleContainer(parentView.findViewById(R.id.searchTitleContainer));
            } else {
                headerContainer.addView(goodsListComponent.getSuspendedView());
            }
        }

        goodsListComponent.setHeaderContainer(headerContainer);


        if (goodsListComponent.getView() != null) {
            FrameLayout flContainer = (FrameLayout) parentView.findViewById(R.id.fl_goods_list_container);
            flContainer.addView(goodsListComponent.getView());
            // onAttached is called only after the view is inside its container.
            goodsListComponent.onAttached();
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                MainListFragment.this.onAppBarOffsetChanged(appBarLayout, verticalOffset);
            }
        });
    }

    /**
     * Triggered by a pull-to-refresh swipe; the listener is told about the reset and the refresh
     * even when loadData then returns early because a load is running.
     */
    public final void refresh() {
        if (listener != null) {
            listener.onListReset();
            listener.onRefresh();
        }
        loadData();
    }

    /**
     * Offset is 0 when the app bar is fully expanded and negative as it scrolls up. Example: -30
     * disables pull-to-refresh, cancels the spinner and clears isLoading, but the header is not
     * collapsed because 30 < 60; -75 collapses it. With a header container 400 pixels high, the
     * scroll-to-top anchor appears once the offset reaches -400.
     */
    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset < 0) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            if (listener != null) {
                listener.onListReset();
            }
        } else {
            refreshLayout.setEnabled(true);
        }
        headerComponent.setCollapsed(Math.abs(verticalOffset) >= 60);
        updateScrollToTopAnchor(Math.abs(verticalOffset) >= headerContainer.getHeight());
    }

    private void initGoodsCard() {
        GoodsCardBinder goodsCardBinder = new GoodsCardBinder(getContext());
        goodsCardBinder.attachTo(goodsListComponent.getCardHandler());
        addServiceCard(goodsCardBinder);
    }

    /**
     * HeaderScrollBinder watches the goods list scroll view together with the app bar and reports
     * a tab index, which setCurrentTab hands to the listener.
     */
    private void initOffsetBehavior() {
        HeaderScrollBinder headerScrollBinder = new HeaderScrollBinder();
        headerScrollBinder.setListener(this::setCurrentTab);
        headerScrollBinder.bind(goodsListComponent.getScrollView(), appBarLayout);
    }

    public final void setCurrentTab(int tab) {
        if (listener != null) {
            listener.onOffsetChanged(tab);
        }
    }

    /**
     * Each (csuCode, goodsPosition) pair from DetailResultBus goes through mainAndLifecycle and is
     * handled by an action wrapped with RxLogger.logErrors.
     */
    private void subscribeData() {
        DetailResultBus.getInstance().observe()
                .compose(this.<Pair<Long, Integer>>mainAndLifecycle())
                .subscribe(RxLogger.logErrors(new Action1<Pair<Long, Integer>>() {
                    @Override
                    public void call(Pair<Long, Integer> nextCsuPair) {
                        handleResultPair(nextCsuPair);
                    }
                }));
    }

    public final void handleResultPair(Pair<Long, Integer> nextCsuPair) {
        handleDetailReturn(nextCsuPair.first, nextCsuPair.second);
    }

    /**
     * A code of 0 is treated as an invalid result and only logged, for example (0, 5); a nonzero
     * code updates the goods at that position only while the user is logged in.
     */
    private void handleDetailReturn(long nextCSUCode, int goodId) {
        if (nextCSUCode != 0) {
            if (goodsListComponent != null) {
                if (UserManager.getInstance().isLogin()) {
                    goodsListComponent.updateGoods(goodId, nextCSUCode);
                }
            }
        } else {
            LogUtils2.logInfo(
                    "详情页返回结果值异常,csuCode is {0}, goodsPosition is {1}",
                    nextCSUCode, goodId);
        }
    }

    /**
     * The tag is chosen by isV2Enabled. On a state restore the existing child fragment is looked
     * up by tag instead of being recreated, and findFragmentByTag gives null when none exists,
     * which is why every search fragment use checks for null. A fresh fragment gets the
     * "page_csu_list" keyword and a search tip, and is committed into searchTitleContainer only
     * while this fragment is added; otherwise the failure is just logged.
     */
    private void initSearchFragment(Bundle savedInstanceState) {
        SearchFragmentFactory searchFragmentFactoryV2 = new SearchFragmentFactory();
        if (searchFragmentFactoryV2.isV2Enabled()) {
            if (savedInstanceState != null) {
                searchFragment = (BaseMainListSearchFragment) getChildFragmentManager().findFragmentByTag("tag_main_list_search_fragment_v2");
            } else {
                searchFragment = searchFragmentFactoryV2.create();
                searchFragment.setSearchKeyword("page_csu_list");
                searchFragment.showSearchTip();
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.searchTitleContainer, searchFragment, "tag_main_list_search_fragment_v2").commitAllowingStateLoss();
                } else {
                    LogUtils2.logInfo("MainListFragment initSearchFragment v2 isAdded() return false");
                }
            }
        } else {
            if (savedInstanceState != null) {
                searchFragment = (BaseMainListSearchFragment) getChildFragmentManager().findFragmentByTag("tag_main_list_search_fragment_v1");
            } else {
                searchFragment = searchFragmentFactoryV2.create();
                searchFragment.setSearchKeyword("page_csu_list");
                searchFragment.showSearchTip();
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.searchTitleContainer, searchFragment, "tag_main_list_search_fragment_v1").commitAllowingStateLoss();
                } else {
                    LogUtils2.logInfo("MainListFragment initSearchFragment v1 isAdded() return false");
                }
            }
        }
    }

    private void updateScrollToTopAnchor(boolean isShowing) {
        if (scrollToTopShowing != isShowing) {
            scrollToTopShowing = isShowing;
            // Only HomeActivity and MMPHomeActivity hosts show the anchor; other hosts only get
            // the field updated.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(isShowing);
            } else if (getActivity() instanceof MMPHomeActivity) {
                ((MMPHomeActivity) getActivity()).showHomeTabScrollToTopAnchor(isShowing);
            }
        }
    }

    public final boolean isScrollToTopShowing() {
        return scrollToTopShowing;
    }

    /**
     * Starts the header load and the goods list load together, but only the header load's end,
     * success or error, leads to refreshContent, so isLoading is cleared even when the header
     * fails; the goods list load is not waited for.
     */
    private void loadData() {
        if (isLoading) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        isLoading = true;
        headerComponent.load().compose(mainAndLifecycle().forCompletable())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        reload(MainListFragment.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        reload(MainListFragment.this);
                    }

                    @Override
                    public void onSubscribe(Subscription d) {

                    }
                });

        goodsListComponent.load();
        showPromotionNotice();

    }

    public static void reload(MainListFragment mainListFragment) {
        mainListFragment.refreshContent();
    }

    private void showPromotionNotice() {
        if (getActivity() instanceof MMPHomeActivity) {
            ((MMPHomeActivity) getActivity()).requirePromotionNotice();
        }
    }

    /**
     * Resets HomeTracker with 10, scrolls back to the top, clears isLoading, stops the spinner and
     * tells the header that loading finished.
     */
    private void refreshContent() {
        HomeTracker.getInstance().reset(10);
        scrollToTop();
        isLoading = false;
        refreshLayout.setRefreshing(false);
        headerComponent.onLoadFinished();
    }

    /**
     * Hides the activity's anchor directly, without changing scrollToTopShowing.
     */
    public void scrollToTop() {
        appBarLayout.setExpanded(true);
        goodsListComponent.scrollToTop();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(false);
        } else if (getActivity() instanceof MMPHomeActivity) {
            ((MMPHomeActivity) getActivity()).showHomeTabScrollToTopAnchor(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (searchFragment != null) {
            searchFragment.onHiddenChanged(hidden);
        }
        // On becoming visible, a reload happens only if the view exists and more than
        // RELOAD_DELTA_TIME has passed: a last load at time t reloads when shown at t + 31 min,
        // not at t + 29 min, and the isLoading guard still applies.
        if (!hidden) {
            final long now = System.currentTimeMillis();
            if ((isViewCreated()) && (now - lastLoadTime > RELOAD_DELTA_TIME)) {
                loadData();
            }
        }
    }

    /**
     * Each stop sends the exposure report for "HOME_GOODS" and the HomeTracker report.
     */
    @Override
    public void onStop() {
        super.onStop();
        ExposeReporter.report("HOME_GOODS");
        HomeTracker.getInstance().report();
    }

    private BaseMainListSearchFragment getSearchFragment() {
        return searchFragment;
    }

    /**
     * The header resumes only under HomeActivity or MMPHomeActivity, and not while that activity
     * is showing its error page state.
     */
    private void restoreHeader() {
        if (headerComponent != null) {
            if (getActivity() instanceof HomeActivity) {
                if (((HomeActivity) getActivity()).isShowErrorPageState()) {
                    return;
                }
                headerComponent.resume();
            }

            if (getActivity() instanceof MMPHomeActivity) {
                if (((MMPHomeActivity) getActivity()).isShowErrorPageState()) {
                    return;
                }
                headerComponent.resume();
            }
        }
    }

    /**
     * May be set to null; every callback site checks it.
     */
    public void setListener(ListCallback listener) {
        this.listener = listener;
    }
}
