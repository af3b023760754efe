/*
 * Drives a home screen made of a header of promotional sections above a goods list, with
 * pull-to-refresh and a search title. On view creation it builds the header, wires the refresh and
 * app-bar offset callbacks, adds or recovers the search child fragment, subscribes to the view
 * model's streams and starts fetchHomeData. Each stream result goes to a header method, or for
 * goods to the subclass through showGoods. The refreshing flag and lastRefreshTime are shared by
 * fetchData, applyCache and the app-bar callback so one home fetch runs at a time. Subclasses
 * supply the category key, the goods request and the recycler view, while loadType records which
 * page is in flight.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.homepage.HeaderBuilder;
import com.priratia.xgfe.android.kmall.homepage.HomeGoodsManager;
import com.priratia.xgfe.android.kmall.homepage.HomePageHeader;
import com.priratia.xgfe.android.kmall.homepage.ListBinder;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.data.req.IGoodsListReq;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.HomeViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.utils.CacheUtil;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.CompletableSubscriber;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseMainListFragment<T> extends BaseFragment implements CategoryFragment.CategoryClickListener {
    /**
     * 1_800_000 ms is 30 minutes; onHiddenChanged refetches only when the fragment is shown again
     * more than this long after the last fetch started.
     */
    private static final long HALF_HOUR = 1_800_000;
    protected AppBarLayout appBarLayout;
    protected HomeViewModel viewModel;
    protected KMallLoadingView loadingView;
    protected FragmentListener listener;
    /**
     * Holds the last value sent to HomeActivity so showHomeTabScrollToTopAnchor is called only
     * when the value changes.
     */
    private boolean scrollTopShown = false;
    private HeaderBuilder headerBuilder;
    private NewMainListSearchFragment searchFragment;
    private HomePageHeader header;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Set only when fetchData actually starts a fetch, and compared with HALF_HOUR in
     * onHiddenChanged.
     */
    private long lastRefreshTime;
    /**
     * True from the start of fetchData until applyCache runs or the app bar collapses; while true,
     * fetchData does nothing and requestPage(1) leaves the loading view alone because the refresh
     * spinner is already showing.
     */
    private boolean refreshing;
    // the first resume after creation does not trigger a refresh
    private boolean skipNextResume = true;
    /**
     * Page number given to requestPage; 1 is the first page, so errors show a full retry message,
     * and results with a value above 1 are shown as a next page.
     */
    protected int loadType;
    /** The category the goods list shows (the lists without a store): first and second level, and its type. */
    protected long firstCateId;
    protected long secondCateId;
    protected String cateType;

    /**
     * Static entry used by the anonymous fetch subscriber in fetchData to reach the private
     * applyCache.
     */
    public static void restoreCache(BaseMainListFragment fragment) {
        fragment.applyCache();
    }

    /**
     * Returns the MainListFragmentV2 subclass; onViewCreated passes true to HomeViewModel when the
     * instance is of that type.
     */
    public static BaseMainListFragment newInstance() {
        return new MainListFragmentV2();
    }

    public interface FragmentListener {
        void onIndexChanged(int index);

        void onRefresh();

        void onHeaderChanged();

        void onListScrolled();
    }

    public BaseMainListFragment() {
        // Created in the constructor with this fragment, so it exists before any view is created.
        adapter = new FragmentAdapter(this);
    }

    protected Action1<String> adapter;
    /** The page mark that the last answer gave for the next page. */
    protected String taken;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the view model and headerBuilder must exist before initViews builds
        // the header, the header must exist before subscriptions call its methods, and
        // refreshLayout must exist before fetchData calls setRefreshing.
        viewModel = new HomeViewModel(this instanceof MainListFragmentV2);
        headerBuilder = new HeaderBuilder();
        initViews(view);
        setupSearch(savedInstanceState);
        subscribeViewModel();
        fetchData();
        ListBinder binder = new ListBinder();
        // The binder reports the index as an Object; it is cast to Integer and forwarded to the
        // listener.
        binder.setOnIndexChangedListener(o -> {
            dispatchIndex((Integer) o);
            return null;
        });
        binder.bind(getRecyclerView(), appBarLayout);
    }

    public final void dispatchIndex(int index) {
        if (listener != null)
            listener.onIndexChanged(index);
    }

    public void initViews(View root) {
        refreshLayout = root.findViewById(R.id.layout_refresh);
        appBarLayout = root.findViewById(R.id.layout_app_bar);

        ViewGroup headerContainer = root.findViewById(R.id.layout_header_container);
        header = headerBuilder.build(getContext());
        // Added at index 0 so the header comes before any other children of the container.
        headerContainer.addView(header, 0);
        setupRefresh();

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        loadingView = root.findViewById(R.id.view_goods_loading);
        loadingView.setReloadViewGravity(Gravity.CENTER_HORIZONTAL);
        loadingView.showLoading();
    }

    private void setupRefresh() {
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.primary);
        // A pull calls reload, which notifies the listener and then calls fetchData; if a fetch is
        // already running, fetchData ignores it.
        refreshLayout.setOnRefreshListener(this::reload);
    }

    public final void reload() {
        if (listener != null) {
            listener.onHeaderChanged();
            listener.onRefresh();
        }
        fetchData();
    }

    /**
     * An offset of 0 means fully expanded and negative values mean collapsing; refresh is allowed
     * only at full expansion, and any collapse stops the spinner and clears refreshing, so a later
     * pull can start fetchData again.
     */
    public final void onAppBarOffset(AppBarLayout layout, int offset) {
        if (offset >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            if (listener != null) listener.onHeaderChanged();
        }
        if (searchFragment != null) {
            // Example: offset -75 gives 75 >= 60, so the search title takes its selected state; at
            // -40 it does not.
            searchFragment.setSelectedState(Math.abs(offset) >= 60);
        }
        setScrollTopShown(Math.abs(offset) >= layout.getHeight());//仅当barLayout完全滑出屏幕是才显示scrollTop
    }

    private void subscribeViewModel() {

        // Every subscription below is bound to the fragment's lifecycle and wrapped by RxLogger,
        // and each stream feeds exactly one handler.
        viewModel.categories.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showCategories));

        viewModel.pageRequest.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::loadPage));

        viewModel.categoryError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::onCategoryError));

        viewModel.goodsError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::onLoadError));

        viewModel.goodsList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::onGoodsList));

        viewModel.cutPriceInfo.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showCutPrice));

        viewModel.hotSalesActivity.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showHotSales));

        viewModel.guideList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showGuide));

        viewModel.headerList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showList));

        viewModel.kingKongList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showKingKong));

        viewModel.advertBanner.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showBanner));

        viewModel.cutPriceActivity.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showCutPriceActivity));

        viewModel.promptInfo.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showPrompt));

        // Change events from the shared HomeGoodsManager are delayed by one second before they
        // reach onEvent and refreshViewModel.
        HomeGoodsManager.getInstance()
                .observeChanges()
                .delay(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::onEvent));

        viewModel.secKill.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showSecKill));

        viewModel.secKillHotSales.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showSecKillHotSales));

        viewModel.serviceInfo.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showService));

        viewModel.newCustomer.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapAction(this::showNewCustomer));
    }

    public abstract void showCategories(GoodsCategory<T> categories);

    public abstract void showGoods(KMResHomeGoodsList.Data list, boolean next);

    /**
     * The toast and log appear only while attached to a context, but showCategories is always
     * called with a GoodsCategory built from null, so the subclass still gets a call on failure.
     */
    public final void onCategoryError(String message) {
        if (getContext() != null) {
            PckToast.makeText(getContext(), message, PckToast.Duration.SHORT).show();
            LogUtil.log("首页分类接口刷新失败，message:{0}", message);
        }
        showCategories(new GoodsCategory<>(null));
    }

    public final void showGuide(KMResGuideList.Data data) {
        header.showGuideList(data);
    }

    public final void showKingKong(KMResKingKongList.Data data) {
        header.showKingKongList(data, this);
    }

    public final void showList(List list) {
        header.showBanners(list);
    }

    public final void showBanner(ABKMResAdvertBanner.Data data) {
        header.showAdBanner(data);
    }

    public final void showHotSales(KMResHotSalesActivity.Data data) {
        header.showHotSales(data);
    }

    public final void showCutPrice(KMResCutPriceInfo.Data data) {
        // The cut-price zone reports an activity id back through setActivityId, which ignores
        // null.
        header.showCutPriceZone(data, this::setActivityId);
    }

    public final void setActivityId(Long activityId) {
        if (activityId != null) viewModel.setActivityId(activityId);
    }

    public final void showCutPriceActivity(CutPriceActivityInfo info) {
        header.showSecKillInfo(info);
    }

    public final void showPrompt(KMResPromptInfo.Data data) {
        header.showPromptInfo(data);
    }

    public final void showService(KMResServiceInfo info) {
        header.showServiceInfo(info);
    }

    public final void onEvent(Object eventKey) {
        refreshViewModel();
    }

    public final void showSecKillHotSales(KMResSecKillHotSales sales) {
        // The header gets resetGoods as a callback, so an action in that section makes the view
        // model reset its goods.
        header.showSecKillHotSales(sales, this::resetGoods);
    }

    public final void resetGoods() {
        viewModel.resetGoods();
    }

    public final void showSecKill(KMResSecKill kill) {
        header.showSecKill(kill);
    }

    public final void showTile(KMResTile tile) {
        header.showTile(tile);
    }

    public final void showNewCustomer(KMResNewCustomer customer) {
        header.showNewCustomer(customer);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh()) refreshViewModel();
    }

    /**
     * Example: the first resume inside HomeActivity clears skipNextResume and returns false; a
     * later resume returns true unless HomeActivity shows its error page. Any other host activity
     * always gives false.
     */
    private boolean shouldRefresh() {
        if (getActivity() instanceof HomeActivity) {
            if (skipNextResume) {
                skipNextResume = false;
                return false;
            }
            return !((HomeActivity) getActivity()).isShowErrorPageState();
        }
        return false;
    }

    public void refreshViewModel() {
        viewModel.refresh();
    }

    /**
     * The refreshing guard lets pull-to-refresh, reload and onHiddenChanged start at most one
     * fetchHomeData at a time.
     */
    public void fetchData() {
        if (!refreshing) {
            lastRefreshTime = System.currentTimeMillis();
            refreshing = true;
            refreshLayout.setRefreshing(true);
            viewModel.fetchHomeData()
                    .compose(bindToLifecycle().forCompletable())
                    .subscribe(new CompletableSubscriber() {
                        // Success and error both end in applyCache, so the spinner stops and
                        // refreshing is cleared whatever the result.
                        @Override
                        public void onCompleted() {
                            restoreCache(BaseMainListFragment.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            restoreCache(BaseMainListFragment.this);
                        }

                        @Override
                        public void onSubscribe(Subscription d) {

                        }
                    });
        }
    }

    /**
     * The spinner, the app bar and the refreshing flag are reset before the null checks, so they
     * happen even when hints are missing; data[0] becomes the header hint and data[1] the search
     * keyword.
     */
    private void applyCache() {
        refreshLayout.setRefreshing(false);
        resetScroll();
        refreshing = false;
        String[] data = viewModel.getSearchHints(getContext());
        if (data == null || searchFragment == null || header == null) return;
        header.setSearchHint(data[0], viewModel.getHintExtra());
        searchFragment.setKeyword(data[1]);
    }

    private void handleGoods(KMResHomeGoodsList goodsList) {
        // A missing response, data or page, or an empty goods list, shows the empty-state message
        // instead of the list.
        if (goodsList == null || goodsList.data == null || goodsList.data.page == null || !CollectionUtils.isNotEmpty(goodsList.data.goodsList)) {
            loadingView.showMessageWithIcon(R.drawable.img_empty_often_buy, getString(R.string.category_empty_error), null, null);
        } else {
            // Example: loadType 1 passes next as false, so the list is shown as new; loadType 2
            // passes true. The list is cached before it is shown.
            boolean next = loadType > 1;
            viewModel.cacheGoodsList(goodsList);
            showGoods(goodsList.data, next);
            loadingView.hide();
        }
    }

    public void onLoadFinished() {
    }

    /**
     * The category key is set before getCachedGoods is read; cached data is marked used and shown
     * as a first page without a request, otherwise page 1 is requested.
     */
    public void loadData() {
        viewModel.setCategoryKey(getCategoryKey());
        KMResHomeGoodsList.Data data = viewModel.getCachedGoods();
        if (data == null) {
            requestPage(1);
        } else {
            viewModel.onCachedGoodsUsed();
            showGoods(data, false);
            loadingView.hide();
        }
    }

    /**
     * loadType is set before the request is built and sent, so the result handlers and showError
     * see the page of this request.
     */
    private void requestPage(int state) {
        loadType = state;
        if (loadType == 1) {
            if (!refreshing)
                loadingView.showLoading();
        }
        viewModel.loadGoods(buildRequest());
    }

    public abstract IGoodsListReq buildRequest();

    public abstract String getCategoryKey();

    public abstract RecyclerView getRecyclerView();

    public final void loadPage(int page) {
        requestPage(page);
    }

    @Override
    public void clickCategory(KMResKingKongList.KingKongCategory category) {
        if (getActivity() instanceof CategoryFragment.CategoryClickListener) {
            ((CategoryFragment.CategoryClickListener) getActivity()).clickCategory(category);
        }
    }

    @SuppressLint("TypeForceCastDetector")
    private void setupSearch(Bundle savedInstanceState) {
        // After recreation the child fragment manager already holds the search fragment under its
        // class-name tag, so it is looked up instead of added again.
        if (savedInstanceState != null) {
            this.searchFragment =
                    (NewMainListSearchFragment) getChildFragmentManager().findFragmentByTag(NewMainListSearchFragment.class.getName());
        } else {
            searchFragment = new NewMainListSearchFragment();
            // When not added, the new search fragment is kept in the field but never placed in the
            // container; only a log line is written.
            if (isAdded()) {
                this.getChildFragmentManager().beginTransaction()
                        .replace(R.id.searchTitleContainer, searchFragment,
                                NewMainListSearchFragment.class.getName())
                        .commitAllowingStateLoss();
            } else {
                LogUtil.log("BaseMainListFragment setupSearchTitle isAdded return false");
            }
        }
    }

    private void showError(String message) {
        // A first-page failure replaces the list with a message and a reload action; a later-page
        // failure hides the loading view and calls onLoadFinished, empty here and open to
        // subclasses.
        if (loadType == 1) {
            loadingView.showMessageWithAction(message, getString(R.string.click_reload), this::onRetryClick);
        } else {
            loadingView.hide();
            onLoadFinished();
        }
    }

    public final void onRetryClick(View v) {
        // Retries the page that failed, since loadType still holds it.
        requestPage(loadType);
    }

    public final void onGoodsList(KMResHomeGoodsList list) {
        handleGoods(list);
    }

    public final void onLoadError(String message) {
        showError(message);
    }

    private void setScrollTopShown(boolean shown) {
        if (scrollTopShown != shown) {
            scrollTopShown = shown;
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(shown);
            }
        }
    }

    public final boolean isScrollTopShown() {
        return scrollTopShown;
    }

    /**
     * 恢复滚动到顶部状态
     */
    public void resetScroll() {
        // Expands the app bar and hides HomeActivity's scroll-to-top anchor directly.
        setAppBarExpanded(true);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity())
                    .showHomeTabScrollToTopAnchor(false);
        }
    }

    public void setAppBarExpanded(boolean expand) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(expand);
        }
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (searchFragment != null) {
            searchFragment.onHiddenChanged(hidden);
        }
        // Example: shown again 40 minutes after the last fetch, 2,400,000 > 1,800,000 so fetchData
        // runs; after 10 minutes it does not. isViewCreated keeps fetchData from running before
        // refreshLayout exists.
        if (!hidden && isViewCreated() && System.currentTimeMillis() - lastRefreshTime > HALF_HOUR) {
            fetchData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the "HOME_GOODS" cache entry each time the fragment stops.
        CacheUtil.clear("HOME_GOODS");
    }
}
