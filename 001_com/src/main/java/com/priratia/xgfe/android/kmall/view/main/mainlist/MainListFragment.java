/*
 * Runs the home page's main list: it hosts search, new-customer and unpaid child fragments, feeds
 * an Epoxy controller from view-model streams, and pages suggestion goods in at the bottom.
 * onViewCreated binds the views, creates or recovers the child fragments, builds the controller
 * and the page loader, subscribes to each view-model stream, and only then calls loadData.
 * loadData refreshes the child fragments, restarts paging and merges eight view-model loads; once
 * all settle, on success or error, it stops the spinner, scrolls to the top, clears
 * mainDataLoading and recomputes the header banner. Scrolling drives the triangle cover, the
 * often-list notification icon, the scroll-to-top icon and the header image offset.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.priratia.xgfe.android.common.CollectionUtil;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.component.utils.pageloader.MultiPageLoader;
import com.priratia.xgfe.android.component.utils.pageloader.PageLoaderScrollListener;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.utils.OftenIndexScroller;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResSuggestionList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.view.category.CategoryFragment;
import com.priratia.xgfe.android.kmall.view.common.list.LoadMoreState;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.BannerHeightCalculator;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.BannerStream;
import com.priratia.xgfe.android.kmall.view.main.mainlist.unpaid.MainListUnpaidFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerBannerFragment;
import com.priratia.xgfe.android.kmall.view.main.newcustomer.NewCustomerViewModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * 首页核心列表
 */
public class MainListFragment extends XGRxFragment {

    /**
     * None of these collaborators is assigned in this class, so they must be set before
     * onViewCreated runs; onViewCreated, loadData and the scroll path use viewModel,
     * homeTabComponent, appSession and logger without null checks.
     */
    public MainListViewModel viewModel;
    public NewCustomerViewModel newCustomerViewModel;
    public HomeTabComponent homeTabComponent;
    public Logger logger;
    public AppSession appSession;
    public ABTestViewModel abTestViewModel;

    /**
     * ButterKnife fills the bound views in onViewCreated, so they are null before that call.
     */
    @BindView(R.id.rv_main_list)
    public EpoxyRecyclerView mainListView;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_primary)
    public ImageView ivPrimary;
    @BindView(R.id.iv_often_notification)
    public ImageView ivOftenNotification;
    @BindView(R.id.iv_scroll_to_top)
    public ImageView ivScrollToTop;
    @BindView(R.id.acv_add_cart)
    public AddCartView addCartView;

    @BindView(R.id.view_header_background)
    public View vHeaderBackground;


    /**
     * Visible only while the list's first position is 0 and the controller has no top banners;
     * ScrollListener.updateTriangleCover switches it.
     */
    @BindView(R.id.fl_triangle)
    public FrameLayout triangleCoverView;

    /**
     * Also the container that initNewCustomerFragment places the new-customer banner fragment
     * into.
     */
    @BindView(R.id.newCustomerContainer)
    public View newCustomerContainer;

    /**
     * Created in onViewCreated; the stream observers, the page loader and the setters further down
     * all write into it.
     */
    private MainListController controller;
    /**
     * Created once per fragment instance, so its triangleCovered and notificationMoved flags carry
     * over when the view is recreated; isTriangleCoverHidden reads its flag.
     */
    private ScrollListener scrollListener = new ScrollListener();
    private MainListSearchFragment searchFragment;
    private MainListUnpaidFragment unpaidFragment;
    private NewCustomerBannerFragment newCustomerBannerFragment;

    /**
     * Set by updateOftenNotification; ScrollListener checks it before showing the icon again when
     * the list scrolls back above the often index.
     */
    public boolean showOftenNotification = false;

    /**
     * Guards loadData against overlapping refreshes: set before the merged loads start and cleared
     * in both onCompleted and onError.
     */
    private boolean mainDataLoading = false;

    /**
     * Same guard for searchUpdate, kept separate so a search-only reload can run during a full
     * load.
     */
    private boolean searchDataLoading = false;

    /**
     * Pages the suggestion goods by integer page number; loadData resets it and onReloadClick
     * retries it.
     */
    private MultiPageLoader<Integer> pageLoader;

    /**
     * Set by refreshBanner from the header config, top banners and king-kong data; used as the
     * scroll offset of ivPrimary and passed to both image URL builders.
     */
    private int bannerHeight = 0;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_page_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Pull-to-refresh goes through loadData, so a pull during a running load is dropped by the
        // mainDataLoading guard while the spinner keeps showing.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData());
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.primary);

        // The child fragments must exist before loadData, which calls searchFragment,
        // unpaidFragment and newCustomerBannerFragment without null checks.
        initSearchFragment(savedInstanceState);
        initNewCustomerFragment(savedInstanceState);
        initUnpaidFragment(savedInstanceState);

        controller = new MainListController(new ControllerCallback(this), new HomeLifecycleEvent(this));
        controller.getAdapter().a(new RecyclerView.AdapterDataObserver() {
            @Override
            public void b(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    mainListView.getLayoutManager().e(0);
                }
            }
        });
        mainListView.setController(controller);
        mainListView.a(scrollListener);
        // With no item animator, model updates are applied to the list without change animations.
        mainListView.setItemAnimator(null);

        // Runs after the controller is set, because it calls controller.setReloadClick and casts
        // the list's layout manager to LinearLayoutManager.
        initPageLoader();

        // Each view-model stream is bound to the fragment lifecycle and wrapped by RxLogger, so
        // observers stop receiving values when the binding ends.
        viewModel.listData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new ListDataObserver(this)));
        viewModel.oftenVisibility.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new OftenVisibilityObserver(this)));
        viewModel.suggestData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(SuggestDataBinder.create(controller)));
        viewModel.bannerData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new BannerObserver(this)));
        viewModel.cartData.observe().compose(bindToLifecycle()).map(PushAndShareUrlHandler.INSTANCE).map(BannerMapper.INSTANCE).subscribe(RxLogger.wrap(new CartRepository(this)));
        viewModel.oftenData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(OftenDataBinder.create(controller)));
        viewModel.listState.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(ListStateBinder.create(controller)));
        viewModel.scrollBanner.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new ScrollBannerObserver(this)));
        viewModel.unpaidData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new UnpaidObserver(this)));
        viewModel.unpaidExtraData.observe().compose(bindToLifecycle()).subscribe(RxLogger.wrap(new UnpaidObserverTwo(this)));

        ivOftenNotification.setOnClickListener(new NotificationClick(this));
        ivScrollToTop.setOnClickListener(new ScrollTopClick(this));

        // BannerStream.headerColor is a static stream, so the lifecycle binding is what ends this
        // subscription; values pass ComponentsHolder and then BannerFilter before DetailPkgAdapter
        // sees them.
        BannerStream.headerColor.observe()
                .filter(ComponentsHolder.INSTANCE)
                .filter(new BannerFilter(this))
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapLogging(new DetailPkgAdapter(this)));

        // Called last so every observer and the page loader are in place before any loaded data
        // arrives.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The A/B test data is refreshed on every resume, not only when the view is created.
        abTestViewModel.refresh();
    }

    /**
     * Reacts to each scroll of the main list: updates the header offset, the triangle cover and
     * which of the two floating icons is shown, and slides the notification icon by scroll state.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        private boolean triangleCovered = false;
        /**
         * Records whether the icon is in its slid-out state, so each animation starts once per
         * change between idle and moving rather than on every state callback.
         */
        private boolean notificationMoved = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView == null) {
                return;
            }

            // The list must use a LinearLayoutManager; any other manager would make this cast
            // throw ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int firstItemPosition = layoutManager.p();
            onScrolledToPosition(layoutManager, firstItemPosition);
            updateTriangleCover(layoutManager, firstItemPosition);
            // At or past the controller's often index the scroll-to-top icon replaces the
            // notification icon; above it the notification icon returns only when
            // showOftenNotification is set. With an often index of 5, first position 5 shows
            // scroll-to-top and first position 4 hides it.
            if (firstItemPosition >= controller.getOftenIndex()) {
                ivOftenNotification.setVisibility(View.GONE);
                ivScrollToTop.setVisibility(View.VISIBLE);
            } else {
                ivScrollToTop.setVisibility(View.GONE);
                if (showOftenNotification) {
                    ivOftenNotification.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Views may already be released when a scroll state arrives, so any exception from the
            // animations is caught and logged instead of crashing.
            try {
                // 列表停止时通知图标滑回并恢复不透明，滑动时向右移出一半并半透明
                if (newState == RecyclerView.SCROLL_STATE_IDLE && notificationMoved) {
                    notificationMoved = false;
                    if (ivOftenNotification.isShown()) {
                        ivOftenNotification.animate().cancel();
                        // Cancelling first stops a slide-out still running, so the 400 ms return
                        // starts from wherever the icon currently is.
                        ivOftenNotification.animate().setStartDelay(0).setDuration(400).translationX(0).alpha(1).start();
                    }
                } else if (newState != RecyclerView.SCROLL_STATE_IDLE && !notificationMoved) {
                    notificationMoved = true;
                    if (ivOftenNotification.isShown()) {
                        ivOftenNotification.animate().cancel();
                        // The shift is width minus half the height: an icon 120 px wide and 80 px
                        // tall moves 80 px right, leaving 40 px on screen, at 0.75 alpha.
                        ivOftenNotification.animate().translationX(ivOftenNotification.getWidth() - ivOftenNotification.getHeight() / 2.0f)
                                .alpha(0.75f)
                                .setDuration(400)
                                .start();
                    }
                }
            } catch (Exception e) {
                //防止view释放时的崩溃
                LogUtils.getLogger().log(Logger.Level.E, "mainListFragment防止view释放造成的崩溃：{0}", e);
            }
        }

        /**
         * The cover is wanted exactly when the first position is 0 and the controller has no top
         * banners; the flag flips only on a change, so applySkin and the visibility are set once
         * per transition. While covered, every scroll also runs the layout manager through
         * PositionPredicate, PositionAction and TriangleHideAction, including the scroll that just
         * uncovered it.
         */
        private void updateTriangleCover(LinearLayoutManager layoutManager, int firstItemPosition) {
            if (triangleCovered) {
                if (firstItemPosition != 0 || !CollectionUtil.isEmpty(controller.getTopBannerList())) {
                    triangleCovered = false;
                    if (searchFragment != null) {
                        searchFragment.applySkin(false);
                    }
                    triangleCoverView.setVisibility(View.INVISIBLE);
                }
                com.annimon.stream.g.b(layoutManager)
                        .a(new PositionPredicate(firstItemPosition))
                        .a(new PositionAction(firstItemPosition))
                        .a(new TriangleHideAction(this));
            } else {
                if (firstItemPosition == 0 && CollectionUtil.isEmpty(controller.getTopBannerList())) {
                    triangleCovered = true;
                    if (searchFragment != null) {
                        searchFragment.applySkin(true);
                    }
                    triangleCoverView.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * Puts the cover's bottom 5 dp above the given view's bottom: at a density of 3, a bottom
         * of 300 px gives 300 − 15 = 285 px.
         */
        public final void setTriangleBottom(View heightView) {
            triangleCoverView.setBottom((int) (heightView.getBottom() - DisplayUtil.dpToPxFloat(triangleCoverView.getContext(), 5)));
        }

    }

    public void loadData() {
        // Without a city id nothing is loaded, and the spinner is cleared so a pull-to-refresh
        // does not leave it spinning.
        if (appSession.getCity().getCityId() == null) {
            logger.log(Logger.Level.V, "初次未检测到城市ID，跳过加载");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // A call while a load is running does nothing.
        if (!mainDataLoading) {
            mainDataLoading = true;

            searchFragment.refresh();

            unpaidFragment.loadData();
            newCustomerBannerFragment.loadData();

            // The suggestion list and the page loader are reset before the new loads so paging
            // starts over with the fresh data.
            controller.refreshSuggestList();
            pageLoader.reset();

            // mergeDelayError subscribes to all eight loads at once and reports an error only
            // after every one has finished, so one failing request does not cut off the others.
            Completable completable = Completable.mergeDelayError(
                    viewModel.loadBanner(),
                    viewModel.loadPrimaryBg(),
                    viewModel.loadSearchData(),
                    viewModel.loadActivity(),
                    viewModel.loadKingKong(),
                    viewModel.loadSecKill(),
                    viewModel.loadOftenList(),
                    viewModel.loadOftenNotification());

            swipeRefreshLayout.setRefreshing(true);
            // Bound until DESTROY_VIEW so neither callback touches the views after they are
            // destroyed.
            completable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW).forCompletable())
                    .subscribe(new CompletableSubscriber() {

                        @Override
                        public void onCompleted() {
                            swipeRefreshLayout.setRefreshing(false);
                            scrollListToTop();
                            mainDataLoading = false;
                            // Runs after the loads settle because it reads viewModel's
                            // headerConfig, topBannerList, kingKongData and primaryBgPic.
                            refreshBanner();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Both paths do the same cleanup; the error path also shows a toast
                            // with the message from ErrorMessages.from, but only while a context
                            // is attached.
                            if (getContext() != null) {
                                ToastUtils.make().text(ErrorMessages.from(throwable)).show(getContext());
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            scrollListToTop();
                            mainDataLoading = false;
                            refreshBanner();
                        }

                        @Override
                        public void onSubscribe(Subscription subscription) {
                        }
                    });
        }
    }

    /**
     * Reloads only the search data, with no spinner, guarded by searchDataLoading; it shares
     * loadData's city-id check.
     */
    public void searchUpdate() {
        if (appSession.getCity().getCityId() == null) {
            logger.log(Logger.Level.V, "初次未检测到城市ID，跳过加载");
            return;
        }
        if (!searchDataLoading) {
            searchDataLoading = true;
            // Merging a single source just wraps loadSearchData, and both callbacks clear the flag
            // so a failure does not block later calls.
            Completable.mergeDelayError(viewModel.loadSearchData())
                    .compose(bindToLifecycle().forCompletable())
                    .subscribe(new CompletableSubscriber() {

                        @Override
                        public void onCompleted() {
                            searchDataLoading = false;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            searchDataLoading = false;
                        }

                        @Override
                        public void onSubscribe(Subscription subscription) {
                        }
                    });
        }
    }

    public void scrollListToTop() {
        mainListView.c(0);
    }

    /**
     * Only resetState calls this.
     */
    private void refreshViewModel() {
        viewModel.reset();
    }

    /**
     * On first creation the child fragment is added under its class name as tag; after a state
     * restore it is looked up by the same tag, and in both cases it is then injected through
     * homeTabComponent.
     */
    private void initUnpaidFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            unpaidFragment = (MainListUnpaidFragment) getChildFragmentManager().findFragmentByTag(MainListUnpaidFragment.class.getName());
        } else {
            unpaidFragment = new MainListUnpaidFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.unPaidContainer, unpaidFragment,
                            MainListUnpaidFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        homeTabComponent.inject(unpaidFragment);
    }

    private void initNewCustomerFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This fragment is tagged with MainListFragment's class name, and the restore lookup
            // uses the same tag, so the two branches must keep matching tags.
            newCustomerBannerFragment = (NewCustomerBannerFragment) getChildFragmentManager().findFragmentByTag(MainListFragment.class.getName());
        } else {
            newCustomerBannerFragment = new NewCustomerBannerFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.newCustomerContainer, newCustomerBannerFragment,
                            MainListFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        homeTabComponent.inject(newCustomerBannerFragment);
    }

    private void initSearchFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchFragment = (MainListSearchFragment) getChildFragmentManager().findFragmentByTag(MainListSearchFragment.class.getName());
        } else {
            searchFragment = new MainListSearchFragment();

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.searchTitleContainer, searchFragment,
                            MainListSearchFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        homeTabComponent.inject(searchFragment);
    }

    /**
     * Builds the suggestion-goods page loader and hooks it to the list's scroll and the
     * controller's reload click.
     */
    private void initPageLoader() {
        pageLoader = new MultiPageLoader<>(new MultiPageLoader.Callback<Integer>() {

            // Holds the request in flight; load unsubscribes it before starting another, so only
            // the latest page request can deliver.
            public Subscription subscription;

            @Override
            public Integer nextPage(Integer previousPage) {
                // A null previous page gives page 1, otherwise the next number: 3 gives 4.
                return (previousPage == null) ? 1 : previousPage + 1;
            }

            public final void onPageLoaded(MultiPageLoader.LoadResult pageLoader, KMResSuggestionList resp) {
                // A response with page info that is not the last page appends goods with a LOADING
                // footer and reports more; missing page info or the last page appends them with a
                // LAST footer and ends paging.
                if (resp.getData().getPage() != null && !resp.getData().getPage().isLastPage()) {
                    controller.addSuggestGoodsList(resp.getData().getGoodsList(), LoadMoreState.LOADING);
                    pageLoader.notifyHasMore();
                } else {
                    controller.addSuggestGoodsList(resp.getData().getGoodsList(), LoadMoreState.LAST);
                    pageLoader.notifyLastPage();
                }
            }

            // Marks the loader as failed and shows the FAILED footer; onReloadClick then retries
            // through pageLoader.retry.
            public final void onPageFailed(MultiPageLoader.LoadResult pageLoader, Throwable fail) {
                pageLoader.notifyFailed();
                controller.setLoadMoreState(LoadMoreState.FAILED);
            }

            @Override
            public void load(Integer page, MultiPageLoader.LoadResult pageLoader) {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                // The request ends when the view is destroyed, is switched by
                // RxSchedulers.ioToMain, and its result and error go to ReloadAction and
                // ReloadError built with this callback and the loader.
                subscription = viewModel
                        .loadSuggestList(page)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .compose(RxSchedulers.ioToMain())
                        .subscribe(RxLogger.wrapWithError(new ReloadAction(this, pageLoader), new ReloadError(this, pageLoader)));
            }

            @Override
            public void onEnd(Integer data) {
                controller.setLoadMoreState(LoadMoreState.LAST);
            }
        });
        // A second scroll listener, distinct from the scrollListener field that this local
        // shadows; it is given the loader's load-more trigger.
        PageLoaderScrollListener scrollListener = new PageLoaderScrollListener((LinearLayoutManager) mainListView.getLayoutManager(), pageLoader.getLoadMoreTrigger());
        mainListView.a(scrollListener);

        controller.setReloadClick(new RouteUrlConsumer(this));
    }

    /**
     * Does nothing once the fragment is detached; bannerHeight is computed first because
     * loadPrimaryBanner and the header offset methods use it.
     */
    private void refreshBanner() {
        if (getContext() == null) {
            return;
        }
        bannerHeight = BannerHeightCalculator.calculate(getContext(), viewModel.headerConfig, viewModel.topBannerList, viewModel.kingKongData);
        loadPrimaryBanner(viewModel.primaryBgPic, bannerHeight);

        com.annimon.stream.g.b(mainListView)
                .a(LoginStateSubscriber.INSTANCE)
                .a(new CheckUpdateCallback(this));
    }

    private void loadPrimaryBanner(KMResPrimaryBanner.BgPic bgPic, int bannerHeight) {

        // Without a background picture both image views are hidden and the search background
        // cleared; the dark skin is applied only when top banners exist.
        if (bgPic == null) {
            // 后台没有下发背景图的情况
            searchFragment.loadBackgroundImage((String) null);
            if (!CollectionUtil.isEmpty(viewModel.topBannerList)) {
                searchFragment.applyDarkSkin();
            }
            ivPrimary.setVisibility(View.INVISIBLE);
            searchFragment.imageView.setVisibility(View.INVISIBLE);
            return;
        }
        ivPrimary.setVisibility(View.VISIBLE);
        searchFragment.imageView.setVisibility(View.VISIBLE);
        int width = DisplayUtil.getScreenWidth(getContext());
        // Scales the image height by 462/375 of the screen width: a 1080 px wide screen gives 1080
        // / 375 × 462 = 1330.56, truncated to 1330 px.
        int realHeight = (int) (width / 375.0f * 462.0f);
        // 49 dp plus the top offset from BannerHeightCalculator; at a density of 3 that is 147 px
        // plus the offset.
        int actualHeight = DisplayUtil.dpToPx(getContext(), 49.0f) + BannerHeightCalculator.getTopOffset(getContext());
        // url goes to ivPrimary, while fullUrl, which also takes actualHeight, goes to the search
        // fragment's background.
        String url = ImageLoader2.buildUrl(bgPic.getUrl(), width, realHeight, bannerHeight, 100);
        String fullUrl = ImageLoader2.buildCroppedUrl(bgPic.getUrl(), width, realHeight, bannerHeight, actualHeight, 100);
        // The banner exposure is reported from the callback's b method, not when the request
        // starts.
        Picasso.with(getContext())
                .load(url)
                .a(R.drawable.bg_transparent)
                .into(ivPrimary, new Callback() {
                    @Override
                    public void b() {
                        reportBannerExposure(bgPic);
                    }

                    @Override
                    public void c() {
                    }
                });

        if (searchFragment != null) {
            searchFragment.loadBackgroundImage(fullUrl);
        }
    }

    /**
     * Below the threshold the header image is shown from its top; at or above it, it is scrolled
     * by the whole bannerHeight. With a threshold of 20, a delta of 10 gives offset 0.
     */
    public final void updateHeaderOffset(int delta, int threshold) {
        if (delta < threshold) {
            ivPrimary.scrollTo(0, 0);
        } else {
            ivPrimary.scrollTo(0, bannerHeight);
        }
    }

    /**
     * A layout change is handled as if the list were scrolled to position 0.
     */
    public final void onLayoutChanged(RecyclerView.LayoutManager manager) {
        onScrolledToPosition(manager, 0);
    }

    /**
     * Scrolls the header by bannerHeight minus the view's top: with bannerHeight 600, a top of
     * −100 gives 700 and a top of 200 gives 400.
     */
    public final void scrollHeaderTo(View view) {
        ivPrimary.scrollTo(0, bannerHeight - view.getTop());
    }

    /**
     * Logs the position, then runs the layout manager through DoubleCheckAction, DoubleCheckAbort
     * and HomeLifecycleSubscriber, using the controller's primary index.
     */
    private void onScrolledToPosition(RecyclerView.LayoutManager layoutManager, int position) {
        logger.log(Logger.Level.V, "position:{0}", position);
        int primaryIndex = controller.getPrimaryIndex();

        com.annimon.stream.g.b(layoutManager)
                .a(new DoubleCheckAction(primaryIndex))
                .a(new DoubleCheckAbort(this, position, primaryIndex))
                .a(new HomeLifecycleSubscriber(this));
    }

    /**
     * Exposure is reported only when the icon is shown, and any exception from reporting is
     * swallowed so statistics cannot break the UI.
     */
    private void reportOftenIndexShown(boolean showOftenNotification) {
        if (showOftenNotification) {
            try {
                StatisticsReporter.reportExposure(this, "b_2sogfbjg", "page_csu_list", null);
            } catch (Exception ignore) {
            }
        }
    }

    public static final View getChildAt(int i, RecyclerView.LayoutManager layoutManager) {
        return layoutManager.c(i);
    }

    public static final View getLinearChildAt(int i, LinearLayoutManager linearLayoutManager) {
        return linearLayoutManager.c(i);
    }

    /**
     * Ignores the layout manager and is true only for i equal to 0.
     */
    public static final boolean isFirstPosition(int i, LinearLayoutManager linearLayoutManager) {
        return ObjectUtils.isEqual(Integer.valueOf(i), Integer.valueOf(0));
    }

    public static final Boolean isNotNull(Integer value) {
        return value != null;
    }

    /**
     * Clears imageLoaded, which isSearchNotLoaded reads, and applies the dark skin.
     */
    public static final void resetSearchFragment(MainListSearchFragment fragment) {
        fragment.imageLoaded = false;
        fragment.applyDarkSkin();
    }

    /**
     * The banner id is nested under a "custom" key in the exposure parameters.
     */
    private void reportBannerExposure(KMResPrimaryBanner.BgPic bgPic) {
        Map custom = new HashMap<>();
        custom.put("banner_id", bgPic.getId());
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        StatisticsReporter.reportExposure(this, "b_29eghav2", "page_csu_list", params);
    }

    /**
     * These setters only forward to the controller, which owns the list models.
     */
    public final void setKingKongData(KMResKingKongList.Data data) {
        controller.setKingKongList(data);
    }

    public final void setActivityList(KMActivityList activityItem) {
        controller.setActivityItem(activityItem);
    }

    public final void setSecKillInfo(KMSecKillActivityInfo secKillInfo) {
        controller.setSecKillItem(secKillInfo);
    }

    public final void setPrimaryBg(Boolean hasPrimaryBg) {
        controller.setHasPrimaryBg(hasPrimaryBg);
    }

    /**
     * color must not be null, since comparing it with Color.TRANSPARENT unboxes it; a transparent
     * color is replaced by the search fragment's default before being blended with its overlay.
     */
    public final void setHeaderColor(Integer color) {
        if (color == Color.TRANSPARENT) {
            color = searchFragment.defaultColor;
        }

        color = searchFragment.blendWithOverlay(color);
        vHeaderBackground.setBackgroundColor(color);  // 头图颜色块
        vHeaderBackground.setVisibility(View.VISIBLE);
    }

    /**
     * The click is forwarded only when the activity implements CategoryClickListener; otherwise it
     * is ignored.
     */
    public final void onKingKongClick(KMResKingKongList.KingKongCategory category) {
        if (getActivity() instanceof CategoryFragment.CategoryClickListener) {
            ((CategoryFragment.CategoryClickListener) getActivity()).clickCategory(category);
        }
    }

    public boolean isTriangleCoverHidden() {
        return !scrollListener.triangleCovered;
    }

    /**
     * Clears the controller's data, scrolls the header image back to its top and resets the view
     * model, also passing searchFragment and newCustomerBannerFragment through
     * CartCountClickListener and CategoryIdSubscriber.
     */
    public void resetState() {
        com.annimon.stream.g.b(searchFragment)
                .a(CartCountClickListener.INSTANCE);
        controller.setData(null);
        com.annimon.stream.g.b(newCustomerBannerFragment)
                .a(CategoryIdSubscriber.INSTANCE);
        ivPrimary.scrollTo(0, 0);
        refreshViewModel();
    }

    /**
     * Sets the flag that ScrollListener reads, updates the icon at once, and reports exposure when
     * it is shown.
     */
    public final void updateOftenNotification(Boolean show) {
        showOftenNotification = show;
        ivOftenNotification.setVisibility(show ? View.VISIBLE : View.GONE);
        reportOftenIndexShown(showOftenNotification);
    }

    /**
     * The index is ignored; the result depends only on whether the search fragment's image has
     * loaded.
     */
    public final Boolean isSearchNotLoaded(Integer index) {
        return !searchFragment.imageLoaded;
    }

    public final void setOftenList(List oftenGroupItemList) {
        controller.setOftenList(oftenGroupItemList);
    }

    public final void setTopBannerList(List topBannerList) {
        controller.setTopBannerList(topBannerList);
    }

    /**
     * Retries the suggestion page that failed, which pageLoader tracks.
     */
    public final void onReloadClick(View v) {
        pageLoader.retry();
    }

    public final void onScrollToTopClick(View v) {
        scrollListToTop();
    }

    /**
     * Scrolls the list to the controller's often index through OftenIndexScroller, then reports
     * the click.
     */
    public final void onOftenNotificationClick(View v) {
        new OftenIndexScroller(v.getContext()).scrollTo(mainListView, controller.getOftenIndex());
        StatisticsReporter.reportClick(this, "b_o3wt6iam", "page_csu_list", null);
    }

}
