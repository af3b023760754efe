/*
 * Runs the home page's main list: an Epoxy list driven by MainListController, fed by view-model
 * relays, with header, banner image, sticky goods title bar, top cover and often-bought shortcut
 * all kept in step with the scroll position. onAttach pulls the shared view models from the host
 * activity. onViewCreated binds views, adds child fragments, builds the controller, subscribes
 * each relay to a controller setter or local handler, and starts refreshData. refreshData fires
 * the view-model loads, whose results come back through those subscriptions; when all finish,
 * initHeaderLayout positions the banner. ScrollListener and the load-more helper then drive title,
 * cover, banner scroll and suggestion paging, sharing fields such as headerHeight, primaryTop,
 * goodsTitleType, scrollPending and the location scratch array.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestManager;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingState;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.homepage.GoodsTitleBindCallback;
import com.priratia.xgfe.android.kmall.homepage.HomeEventBus;
import com.priratia.xgfe.android.kmall.homepage.HomeLayoutUtils;
import com.priratia.xgfe.android.kmall.homepage.MainListController;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainViewModel;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.UserViewModel;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeGoodsTitleLayout;
import com.priratia.xgfe.android.kmall.homepage.widget.view.PlaceHolderView;
import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResSuggestionList;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillActivityInfo;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogHelper;
import com.priratia.xgfe.android.kmall.utils.OftenScroller;
import com.priratia.xgfe.android.kmall.utils.rx.LoadMoreHelper;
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
 * Data only flows when the host is an ObjectContainerActivity; otherwise viewModel stays null and
 * onViewCreated skips every relay subscription and the initial refreshData call.
 */
public class MainListFragment extends BaseFragment {

    /**
     * Set in onAttach through bindViewModels. It stays null for other hosts, so onViewCreated,
     * initHeaderLayout, refreshData and loadExtraData check it before use.
     */
    public MainViewModel viewModel;
    public UserViewModel userViewModel;
    /**
     * appConfig and abTest are assigned in onViewCreated, which runs before onResume, so onResume
     * can call abTest.
     */
    public UserInfoSession appConfig;
    public ABTestManager abTest;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_home_goods_title)
    public HomeGoodsTitleLayout layoutHomeGoodsTitle;
    @BindView(R.id.addCartView)
    public AddCartView addCartView;
    @BindView(R.id.ervMainList)
    public EpoxyRecyclerView mainListView;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.primaryBannerBg)
    public ImageView ivPrimary;
    @BindView(R.id.vHeaderBackground)
    public View vHeaderBackground;
    @BindView(R.id.ivOftenNotification)
    public ImageView ivOftenNotification;
    @BindView(R.id.newCustomerContainer)
    public View newCustomerContainer;
    /**
     * Top colour cover that ScrollListener shows only while the list sits at item 0 with no top
     * banners, and hides otherwise.
     */
    @BindView(R.id.topColorBg)
    public FrameLayout triangleCoverView;

    private MainListSearchFragment searchFragment;
    private NewCustomerBannerFragment newCustomerBannerFragment;
    /**
     * Screen Y of flContainer, measured once on the first global layout. Zero means not yet
     * measured, and refreshTitleOffset and updateTitleWithList treat it that way.
     */
    private int headerHeight;
    private MainListUnpaidFragment unpaidFragment;
    private MainListController controller;
    /**
     * True only when the controller reports an often list and goodsTitleType is 0. onScrolled uses
     * it to decide whether the shortcut may reappear above the often section.
     */
    public boolean showOftenNotification = false;
    public Logger logger = LogHelper.getLogger();

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_page_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        bindViewModels(activity);
    }

    /**
     * Looks up the shared instances by class from the host container. Any other host leaves both
     * fields unchanged.
     */
    public void bindViewModels(Activity activity) {
        if (activity instanceof ObjectContainerActivity) {
            viewModel = ((ObjectContainerActivity) activity).getObjectByType(MainViewModel.class);
            userViewModel = ((ObjectContainerActivity) activity).getObjectByType(UserViewModel.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The emitted config is not used here. bindToLifecycle ends the subscription with the
        // fragment's lifecycle, so a fetch is started on every resume.
        abTest.fetchABTestConfig().compose(bindToLifecycle()).subscribe(RxLogger.createSafeSubscriber(config -> { }));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything below, since every step after this dereferences the bound view
        // fields.
        ButterKnife.bind(this, view);
        appConfig = UserInfoSession.getInstance();
        abTest = ABTestManager.getInstance();

        // Pull-to-refresh goes through refreshData, which drops the call while a previous refresh
        // is still marked as requesting.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.primary);

        // Attaches load-more paging and registers a layout listener. The listener fires on a later
        // layout pass, by which time controller, assigned below, exists for refreshTitleOffset.
        initScrollTracking();

        // On restore both child fragments are looked up by tag instead of being added again.
        initSearchFragment(savedInstanceState);
        initNewCustomerBanner(savedInstanceState);

        // The second lambda reads the controller field only when invoked, so it sees the instance
        // assigned on this line. It re-evaluates the often shortcut from hasOftenList each time
        // the controller calls back.
        controller = new MainListController(this::onKingKongClick, () -> setOftenNotificationVisible(controller.hasOftenList()));
        controller.setGoodsTitleBindCallback(goodsTitleBindCallback);
        // When rows are inserted at position 0 the list jumps to the top, so newly added leading
        // content is shown instead of keeping the old scroll offset.
        controller.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0) {
                    mainListView.getLayoutManager().scrollToPosition(0);

                }
            }
        });
        mainListView.setController(controller);

        mainListView.addOnScrollListener(scrollListener);
        // Removing the item animator makes row changes apply without fade or move animations.
        mainListView.setItemAnimator(null);

        if (viewModel != null) {
            viewModel.topBannerList.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setTopBanners));
            viewModel.activityList.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setActivityList));
            viewModel.middleBannerList.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(controller::setMiddleBannerList));
            viewModel.kingKongData.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setKingKongData));
            // Unwraps the often response down to its collect list before handing it to
            // onOftenListLoaded.
            viewModel.oftenList.asObservable().compose(bindToLifecycle()).map(often -> often.data)
                    .map(data -> data.collectList)
                    .subscribe(RxLogger.createSubscriber(this::onOftenListLoaded));
            viewModel.secKillList.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(controller::setSecKillItem));
            viewModel.bannerScrollList.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(controller::setPrimaryBannerList));
            viewModel.headerColor.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setHeaderBackground));
            viewModel.hasPrimaryBg.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setHasPrimaryBg));
            viewModel.secKillInfo.asObservable().compose(bindToLifecycle())
                    .subscribe(RxLogger.createSubscriber(this::setSecKillInfo));
            if (userViewModel != null) {
                userViewModel.unpaidOrder.asObservable().compose(bindToLifecycle())
                        .subscribe(RxLogger.createSubscriber(this::onUnpaidOrderLoaded));
            }
            // The shortcut scrolls to the often section and reports the click (see scrollToOften).
            ivOftenNotification.setOnClickListener((View v)-> scrollToOften(v));
            // Theme colours from the event bus are applied only when they are non-null and only
            // while the search fragment has not loaded its background image (isSearchEnabled).
            HomeEventBus.observeThemeColor()
                    .filter(MainListFragment::isNotNull)
                    .filter(this::isSearchEnabled)
                    .compose(bindToLifecycle())
                    .subscribe(RxLogger.createSafeSubscriber(this::setHeaderBackground));
            // Initial load. It is skipped, through refreshData's own check, until a city id is
            // known.
            refreshData();
        }
    }

    // 监听列表滚动：联动标题栏、顶部遮挡层和常买提示
    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True while triangleCoverView is shown. isCoverHidden exposes its negation to callers
         * outside.
         */
        private boolean coverShown = false;
        /**
         * Tracks the shortcut's two animated states: true after it was restored to full view,
         * false after it was tucked aside. Trace from the initial true: dragging (1) tucks it and
         * sets false; idle (0) restores it and sets true; settling (2) while true tucks it again.
         */
        private boolean coverAnimating = true;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Records the latest scroll state. goodsTitleBindCallback ignores bind positions
            // unless this is idle.
            tabIndex = newState;
            try {
                // Idle handling runs first, so scrollPending is already cleared before the next
                // onScrolled consults it.
                updateTitleOnIdle(newState);

                if (0 == newState && !coverAnimating) {
                    coverAnimating = true;
                    if (ivOftenNotification.isShown()) {
                        ivOftenNotification.animate().cancel();
                        ivOftenNotification.animate()
                                .setStartDelay(0)
                                .setDuration(400)
                                .translationX(0)
                                .alpha(1f)
                                .start();
                    }
                } else if (coverAnimating) {
                    coverAnimating = false;
                    if (ivOftenNotification.isShown()) {
                        ivOftenNotification.animate().cancel();
                        ivOftenNotification.animate()
                                .translationX(ivOftenNotification.getWidth() - ivOftenNotification.getHeight() / 2.f)
                                .alpha(0.75f)
                                .setDuration(400)
                                .start();
                    }
                }

            } catch (Exception e) {
                // Any exception from the title or animation work is logged here and never reaches
                // RecyclerView's dispatch.
                LogHelper.getLogger()
                        .log(Logger.Level.E, "mainListFragment recycler view 滚动时异常：{0}", e);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // RecyclerView may use a manager of another type or none. The cast below assumes
            // LinearLayoutManager, and the null checks stop early.
            if (null == recyclerView) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null == layoutManager) {
                return;
            }

            // Both positions are read once and shared by the helpers below, so they all work from
            // the same snapshot of the list.
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            updatePrimaryPosition(layoutManager, firstPosition);
            updateCoverByPosition(layoutManager, firstPosition);

            // 此时已经滚动到常买了, 一些特殊逻辑
            if (firstPosition >= controller.getOftenIndex()) {
                // Past the often index the shortcut is always hidden. Above it, the shortcut
                // returns only if showOftenNotification allows it. setShowTopAnchor notifies the
                // activity only when the value changes.
                ivOftenNotification.setVisibility(View.GONE);
                setShowTopAnchor(true);
            } else {
                setShowTopAnchor(false);
                if (showOftenNotification) {
                    ivOftenNotification.setVisibility(View.VISIBLE);
                }
            }

            // Runs last, after the banner and cover have been updated for this scroll step.
            updateTitleWithList(layoutManager, lastPosition, firstPosition);
        }

        /**
         * Two-state switch. The cover turns on when the first visible row is 0 and the controller
         * has no top banners, and turns off once either condition fails. While on, its bottom edge
         * follows the first row on every scroll.
         */
        private void updateCoverByPosition(LinearLayoutManager layoutManager, int firstPosition) {
            if (coverShown) {
                if (firstPosition != 0
                        || !CollectionUtils.isEmpty(controller.getTopBannerList())) {
                    // 遮挡层 恢复原样，不用刷新
                    coverShown = false;
                    if (null != searchFragment) {
                        searchFragment.setWhiteSkin(false);
                    }
                    triangleCoverView.setVisibility(View.INVISIBLE);
                }
                // Passes only when firstPosition is 0. findViewByPosition returns null for a row
                // that is not laid out, which Optional.map turns into an empty value, so the
                // adjustment is then skipped.
                Optional.ofNullable(layoutManager)
                        .filter((LinearLayoutManager manager) -> isPositionAtTop(firstPosition, manager))
                        .map((LinearLayoutManager manager) -> findViewByPosition(firstPosition, manager))
                        .ifPresent(this::adjustCoverBottom);
                return;
            }

            if (firstPosition == 0) {
                if (CollectionUtils.isEmpty(controller.getTopBannerList())) {
                    coverShown = true;
                    if (null != searchFragment) {
                        searchFragment.setWhiteSkin(true);
                    }

                    triangleCoverView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sets the cover's bottom to the row's bottom minus 5dp. Example: row bottom 600px at
         * density 3 gives 600 − 15 = 585px. setBottom changes the laid-out bounds directly, so the
         * next layout pass can overwrite it, which is why it is reapplied on each scroll.
         */
        public final void adjustCoverBottom(View view) {
            triangleCoverView.setBottom((int) (view.getBottom()
                    - DensityUtils.dpToPx(triangleCoverView.getContext(), 5)));
        }
    }

    /**
     * Holds the last RecyclerView scroll state, not a tab index.
     */
    private int tabIndex;
    /**
     * Top reported by goodsTitleBindCallback for the goods title position. Zero means nothing has
     * been reported.
     */
    private int primaryTop;
    /**
     * 0 selects the often-goods mode (paging paused, shortcut allowed); 1 selects suggestions
     * (paging resumed, shortcut hidden). Other values only reach the controller.
     */
    private int goodsTitleType;
    /**
     * requesting guards refreshData and loadingMore guards loadExtraData; each is cleared in its
     * own completion callbacks.
     */
    private boolean requesting = false;
    private boolean loadingMore = false;
    private boolean topAnchorShown = false;
    /**
     * Shared scratch buffer for getLocationOnScreen across several methods. Its contents are valid
     * only right after the call that filled it.
     */
    private int[] location = new int[2];

    /**
     * flContainer's screen Y plus 87dp. showStickyCategory treats a category row at or above this
     * line as the current section.
     */
    private int stickyTopOffset;
    /**
     * Set when a category tab starts a programmatic scroll and cleared at the next idle state.
     * While set, showStickyCategory is skipped so the tab just chosen is not overridden
     * mid-scroll.
     */
    private boolean scrollPending;
    /**
     * Integer.MAX_VALUE marks the base as unmeasured. updateTitleTranslation computes it once and
     * keeps it for every later call.
     */
    private int titleBaseOffset = Integer.MAX_VALUE;
    private int titleOffset;
    /**
     * Computed in initHeaderLayout. It is the banner image's full scroll distance once the primary
     * row has moved past.
     */
    private int headerOffset = 0;

    private LoadMoreHelper loadMoreHelper;
    private ScrollListener scrollListener = new ScrollListener();

    public final boolean isTopAnchorShown() {
        return topAnchorShown;
    }

    /**
     * Reports changes only. When the host is not a HomeActivity the flag still updates, but
     * nothing is shown.
     */
    private void setShowTopAnchor(boolean b) {
        if (topAnchorShown != b) {
            topAnchorShown = b;
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showHomeTabScrollToTopAnchor(b);
            }
        }

    }

    /**
     * A tab change re-applies the title type only when the index differs, so the paging pause or
     * resume and the 1px nudge are not repeated for the same tab.
     */
    private HomeGoodsTitleLayout.TabSelectionCallback titleCallback = new HomeGoodsTitleLayout.TabSelectionCallback() {
        @Override
        public void onTabChanged(int index, KMResOftenList.Data.CollectList.CategoryInfo tab) {
            if (goodsTitleType != index) {
                goodsTitleType = index;
                applyGoodsTitleType();
            }
        }

        @Override
        public void onCategorySelected(KMResOftenList.Data.CollectList.CategoryInfo tab) {
            // Set before scrolling so the scroll callbacks this jump triggers leave the selected
            // tab alone.
            scrollPending = true;
            // Puts the category's row 87dp below the list's top, the same 87dp used for
            // stickyTopOffset. When detached, the application context supplies the density. Any
            // exception, such as a cast failure, is logged instead of thrown.
            try {
                ((LinearLayoutManager) mainListView.getLayoutManager())
                        .scrollToPositionWithOffset(controller.getCategoryIndex(tab),
                                DensityUtils.dpToPx(getContext() == null ? KmallApplication.getInstance() : getContext(),
                                        87.0F));
            } catch (Exception e) {
                LogHelper.getLogger()
                        .logWithThrowable(Logger.Level.E, e, "点击商品分类时列表滚动异常");
            }
        }
    };

    // 修正商品标题栏位置
    private GoodsTitleBindCallback goodsTitleBindCallback = new GoodsTitleBindCallback() {
        // Ignores positions reported while the list is dragging or settling, and recomputes only
        // when the reported top actually changes.
        @Override
        public void onBindTop(int top) {
            if (tabIndex != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            if (primaryTop != top) {
                primaryTop = top;
                refreshTitleOffset();
            }
        }
    };

    /**
     * On the first call it measures a base as top minus the title's current screen Y minus
     * translationY, then each call sets translation to base plus translationY, clamped at 0.
     * Example: top 900, translationY 700, title at Y 250 gives base −50; a later translationY of
     * 400 gives 350, and one of 30 gives −20, clamped to 0.
     */
    private void updateTitleTranslation(int translationY, int top) {
        if (titleBaseOffset == Integer.MAX_VALUE) {
            layoutHomeGoodsTitle.getLocationOnScreen(location);
            titleBaseOffset = top - location[1] - translationY;
        }

        // 通过变通，消除父容器的平移量
        titleOffset = titleBaseOffset + translationY;
        if (titleOffset < 0) {
            titleOffset = 0;
        }

        layoutHomeGoodsTitle.setTranslationY(titleOffset);
        layoutHomeGoodsTitle.show();
    }

    /**
     * On restore the existing child is found by its class-name tag. Otherwise a new one is added
     * with commitAllowingStateLoss, which does not throw if state was already saved.
     */
    private void initSearchFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            searchFragment = (MainListSearchFragment) getChildFragmentManager()
                    .findFragmentByTag(MainListSearchFragment.class.getName());
            return;
        }

        searchFragment = new MainListSearchFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.searchTitleContainer, searchFragment, MainListSearchFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * The banner is added and looked up under MainListFragment's class name, so restore finds it
     * under the same tag. findViewModel is given the activity before the fragment is added.
     */
    private void initNewCustomerBanner(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            newCustomerBannerFragment = (NewCustomerBannerFragment) getChildFragmentManager()
                    .findFragmentByTag(MainListFragment.class.getName());
            return;
        }
        newCustomerBannerFragment = new NewCustomerBannerFragment();
        newCustomerBannerFragment.findViewModel(getActivity());
        getChildFragmentManager().beginTransaction()
                .replace(R.id.newCustomerContainer, newCustomerBannerFragment,
                        MainListFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /**
     * Receives page numbers emitted by loadMoreHelper and loads that suggestion page.
     */
    public final void onCategorySelected(int position) {
        loadCategoryGoods(position);
    }

    /**
     * Loads on an I/O thread and delivers on the main thread. The subscription ends at
     * DESTROY_VIEW; results go to onSuggestionLoaded and errors to onLoadMoreFailed.
     */
    private void loadCategoryGoods(int position) {
        viewModel.loadSuggestions(position).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.createSubscriber(this::onSuggestionLoaded, this::onLoadMoreFailed));
    }

    /**
     * Sends an exposure event whose payload is {"custom": {"banner_id": id}}. It is called once
     * the banner image has loaded.
     */
    private void reportBannerClick(KMResPrimaryBanner.BgPic pic) {
        Map<String, Object> pageLab = new HashMap<>();
        pageLab.put("banner_id", pic.getId());

        Map<String, Object> params = new HashMap<>();
        params.put("custom", pageLab);

        ReportManager.reportExposure(this, "b_29eghav2", "page_csu_list", params);
    }

    /**
     * A null pic clears the search header image and hides both banner views, resetting the skin
     * only when the view model has skins. Otherwise height keeps a 375:462 ratio to screen width,
     * e.g. width 1080 gives 1080 / 375 × 462 = 1330.56, truncated to 1330. The search header's
     * crop also takes topInset, 54dp plus the status bar height.
     */
    private void showPrimaryBanner(KMResPrimaryBanner.BgPic pic, int topOffset) {
        if (pic == null) {
            searchFragment.loadBackgroundImage((String) null);
            if (viewModel != null && !CollectionUtils.isEmpty(viewModel.skinList)) {
                searchFragment.resetSkin();
            }
            ivPrimary.setVisibility(View.INVISIBLE);
            searchFragment.imageView.setVisibility(View.INVISIBLE);
        } else {
            ivPrimary.setVisibility(View.VISIBLE);
            searchFragment.imageView.setVisibility(View.VISIBLE);
            int width = DensityUtils.getScreenWidth(getContext());
            int height = (int) (width / 375.0f * 462);
            int topInset = DensityUtils.dpToPx(getContext(), 54.0F)
                    + HomeLayoutUtils.getStatusBarHeight(getContext());
            String url = ImageUrlBuilder.buildCropUrl(pic.getUrl(), width, height, topOffset, 100);
            String searchUrl = ImageUrlBuilder.buildCropUrl(
                    pic.getUrl(), width, height, topOffset, topInset, 100);
            // Loads with a transparent placeholder. The exposure is reported only on success, and
            // load errors are ignored.
            Picasso.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.bg_transparent)
                    .into(ivPrimary, new Callback() {
                        @Override
                        public void onSuccess() {
                            reportBannerClick(pic);
                        }

                        @Override
                        public void onError() {

                        }
                    });
            if (searchFragment != null) {
                searchFragment.loadBackgroundImage(searchUrl);
            }
        }
    }

    /**
     * Reports only when shown. Exceptions from reporting are swallowed so the visibility change
     * made by the caller stands.
     */
    private void reportOftenVisible(boolean show) {
        if (show) {
            try {
                ReportManager.reportExposure(this, "b_2sogfbjg",
                        "page_csu_list", null);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Scrolls the image content by headerOffset minus the row's top, so it tracks the primary row.
     * Example: headerOffset 300 with top 200 scrolls to 100, top 300 to 0, and top −50 to 350.
     */
    public final void scrollPrimaryToView(final View view) {
        ivPrimary.scrollTo(0, headerOffset - view.getTop());
    }

    /**
     * Used when the primary row is not laid out. If the first visible position is before it, the
     * row is below the viewport, so the image resets to 0; otherwise it has been scrolled past, so
     * the image pins at headerOffset.
     */
    public final void scrollPrimaryBanner(int position, int offset) {
        if (position < offset) {
            ivPrimary.scrollTo(0, 0);
        } else {
            ivPrimary.scrollTo(0, headerOffset);
        }
    }

    /**
     * Positions the banner as if the list were at its top, with first visible position 0.
     */
    public final void onLayoutManagerReady(final RecyclerView.LayoutManager layoutManager) {
        updatePrimaryPosition(layoutManager, 0);
    }

    /**
     * Three cases: when the list is past the often index the title sits at translation 0; when the
     * often index is on screen the title follows the first PlaceHolderView, whose bottom shows
     * only in type 0; otherwise it hides. Example: placeholder at screen Y 800 with headerHeight
     * 200 calls updateTitleTranslation(600, 800). getChildAt(i - first) assumes children are
     * ordered from the first visible position.
     */
    private void updateTitleOnScroll(LinearLayoutManager llm, int last, int first) {
        if (first > controller.getOftenIndex()) {
            layoutHomeGoodsTitle.setTranslationY(0);
        } else if (llm.findLastVisibleItemPosition() >= controller.getOftenIndex()) {
            for (int i = first; i <= last; i++) {
                View child = llm.getChildAt(i - first);
                if (child instanceof PlaceHolderView) {
                    ((PlaceHolderView) child).setBottomVisible(goodsTitleType == 0);
                    child.getLocationOnScreen(location);
                    updateTitleTranslation(location[1] - headerHeight, location[1]);
                    break;
                }
            }
        } else {
            layoutHomeGoodsTitle.hide();
        }
    }

    /**
     * Acts only when both headerHeight and primaryTop are known and their difference is positive,
     * e.g. 1000 − 220 = 780. With no primaryTop it hides the title while the often section is
     * still below the first visible row; with no headerHeight alone it does nothing.
     */
    private void refreshTitleOffset() {
        if (headerHeight != 0 && primaryTop != 0) {
            int diff = primaryTop - headerHeight;
            if (diff > 0) {
                updateTitleTranslation(diff, primaryTop);
            }
        } else if (primaryTop == 0) {
            int first = ((LinearLayoutManager) mainListView.getLayoutManager()).findFirstVisibleItemPosition();
            if (first < controller.getOftenIndex()) {
                layoutHomeGoodsTitle.hide();
            }
        }
    }

    /**
     * At idle it clears scrollPending, resets the title to its default tab while the first row is
     * above the often section, and hides the title while the often section has not come into view.
     */
    private void updateTitleOnIdle(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (scrollPending) {
                scrollPending = false;
            }
            LinearLayoutManager llm = (LinearLayoutManager) mainListView.getLayoutManager();
            if (llm.findFirstVisibleItemPosition() < controller.getOftenIndex()) {
                layoutHomeGoodsTitle.selectDefaultTab();
            }
            if (llm.findLastVisibleItemPosition() < controller.getOftenIndex()) {
                layoutHomeGoodsTitle.hide();
            }
        }
    }

    /**
     * Looks up the primary row's view. If the manager is null or the row is not laid out, the
     * banner falls back to position-based scrolling; otherwise it tracks the row's top.
     */
    private void updatePrimaryPosition(RecyclerView.LayoutManager llm, int first) {
        logger.log(Logger.Level.V, "position:{0}", first);
        int primaryIndex = controller.getPrimaryIndex();
        Optional.ofNullable(llm)
                .map((RecyclerView.LayoutManager manager) -> findViewByPosition(primaryIndex, manager))
                .executeIfAbsent(() -> scrollPrimaryBanner(first, primaryIndex))
                .ifPresent(this::scrollPrimaryToView);
    }

    /**
     * With neither often nor suggestion data the title is hidden. It is shown once both primaryTop
     * and headerHeight are measured. The sticky category is updated only in type 0 and outside a
     * tab-triggered scroll. Exceptions are logged so scrolling continues.
     */
    private void updateTitleWithList(LinearLayoutManager llm,
                                     int last,
                                     int first) {
        try {
            // 没有排序过的常买或者联动都不要显示
            if (!controller.hasOftenList()
                    && !controller.hasSuggestList()) {
                layoutHomeGoodsTitle.hide();
                return;
            }

            if (primaryTop != 0 && headerHeight != 0) {
                layoutHomeGoodsTitle.show();
            }

            // 滑到常买品类时，显示常买品类标题
            if (!scrollPending) {
                if (goodsTitleType == 0) {
                    showStickyCategory(llm, last, first);
                }
            }

            updateTitleOnScroll(llm, last, first);
        } catch (Exception e) {
            LogHelper.getLogger()
                    .logWithThrowable(Logger.Level.E, e, "联动分类标题与列表时异常");
        }
    }

    /**
     * Scans visible rows from bottom to top and selects the first tagged category row, among those
     * the controller lists, whose screen Y is at or above stickyTopOffset, i.e. the lowest header
     * already passed. Example: headers at Y 600 and 150 with an offset of 480: 600 fails and 150
     * is selected.
     */
    private void showStickyCategory(LinearLayoutManager llm,
                                    int last,
                                    int first) {

        for (int i = last; i >= first; i--) {
            View view  = llm.getChildAt(i - first);
            Object tag = null;
            if (view != null) {
                tag = view.getTag(R.id.tag_often_goods);
            }

            if (tag instanceof KMResOftenList.Data.CollectList.CategoryInfo) {
                KMResOftenList.Data.CollectList.CategoryInfo category = (KMResOftenList.Data.CollectList.CategoryInfo) tag;
                if (controller.getCategoryInfoList() != null
                        && controller.getCategoryInfoList().contains(category)) {
                    view.getLocationOnScreen(location);
                    if (location[1] <= stickyTopOffset) {
                        layoutHomeGoodsTitle.selectCategory(category);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs after every refresh, whether it succeeds or fails. It computes headerOffset from the
     * view model's header settings, renders the primary banner with it, then positions the banner
     * against the current list.
     */
    private void initHeaderLayout() {
        if (getContext() == null || viewModel == null) {
            return;
        }

        headerOffset =
                HomeLayoutUtils.computeHeaderOffset(getContext(), viewModel.headerMode,
                        viewModel.skinList, viewModel.headerConfig);
        showPrimaryBanner(viewModel.primaryBgPic, headerOffset);
        Optional.ofNullable(mainListView)
                .map(RecyclerView::getLayoutManager)
                .ifPresent(this::onLayoutManagerReady);
    }

    /**
     * Finds the first visible placeholder row, then pauses or resumes paging and toggles the
     * shortcut for types 0 and 1; other types only reach the controller. scrollBy(0, 1) dispatches
     * onScrolled, so title, cover and banner state are recomputed for the new type.
     */
    private void applyGoodsTitleType() {
        try {
            LinearLayoutManager llm = (LinearLayoutManager) mainListView.getLayoutManager();
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            PlaceHolderView placeHolder = null;
            for (int i = first; i <= last; i++) {
                View child = llm.getChildAt(i - first);
                if (child instanceof PlaceHolderView) {
                    placeHolder = (PlaceHolderView) child;
                    break;
                }
            }
            if (goodsTitleType == 0) {
                loadMoreHelper.pause();
                showOftenNotification = true;
                ivOftenNotification.setVisibility(View.VISIBLE);
                if (placeHolder != null) {
                    placeHolder.setBottomVisible(true);
                }
            } else if (goodsTitleType == 1) {
                loadMoreHelper.resume();
                showOftenNotification = false;
                ivOftenNotification.setVisibility(View.GONE);
                if (placeHolder != null) {
                    placeHolder.setBottomVisible(false);
                }
            }
            controller.setGoodsTitleType(goodsTitleType);
            // 需要修正一下UI状况
            mainListView.scrollBy(0, 1);

        } catch (Exception e) {
            LogHelper.getLogger()
                    .logWithThrowable(Logger.Level.E, e, "切换商品类型时异常");
        }
    }

    /**
     * Starts paging, with emitted pages routed to onCategorySelected. The layout listener measures
     * flContainer once, setting headerHeight to its screen Y and stickyTopOffset to that plus
     * 87dp, recomputes the title, then removes itself so later layouts don't remeasure.
     */
    private void initScrollTracking() {
        loadMoreHelper = LoadMoreHelper.attach(mainListView);
        loadMoreHelper.observePages(1)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.createSubscriber(this::onCategorySelected));
        loadMoreHelper.start();

        flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flContainer.getLocationOnScreen(location);
                headerHeight = location[1];
                stickyTopOffset = location[1] + DensityUtils.dpToPx(
                        getContext() == null ? KmallApplication.getInstance() : getContext(), 87.0F);
                refreshTitleOffset();
                flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        layoutHomeGoodsTitle.setOnTabSelectedCallback(titleCallback);
    }

    /**
     * Ends the pending load-more cycle as failed and switches the controller footer to FAILED.
     */
    public final void onLoadMoreFailed(Throwable e) {
        loadMoreHelper.finishLoading(false);
        controller.setLoadMoreState(LoadingState.FAILED);
    }

    /**
     * The controller is updated first, so hasOftenList and getCategoryInfoList already reflect the
     * new data when the title layout reads them.
     */
    public final void onOftenListLoaded(List data) {
        controller.setOftenList(data);
        layoutHomeGoodsTitle.updateVisibility(controller.hasOftenList(),
                controller.hasSuggestList());
        layoutHomeGoodsTitle.setTagList(controller.getCategoryInfoList());
    }

    /**
     * A null order hides the unpaid banner; otherwise its id and order number are shown.
     */
    public final void onUnpaidOrderLoaded(KMResUnpayOrderList.NWUnpayOrder unpay) {
        if (unpay != null) {
            showUnpaidOrder(unpay.getId(), unpay.getOrderNo());
        } else {
            hideUnpaidOrder();
        }
    }

    /**
     * Responses without a page are ignored. Page 1 goes to the controller with flag true,
     * refreshes the title's visibility and hands the page to loadMoreHelper; later pages pass
     * false and close the load-more cycle as successful. The footer is LAST on the last page and
     * LOADING otherwise.
     */
    public final void onSuggestionLoaded(KMResSuggestionList suggestion) {
        if (suggestion.getData().getPage() != null) {
            if (suggestion.getData().getPage().getPageNum() == 1) {
                controller.addSuggestGoodsList(
                        suggestion.getData().getGoodsList(),
                        suggestion.getData().getPage().isLastPage() ? LoadingState.LAST : LoadingState.LOADING,
                        true);
                layoutHomeGoodsTitle.updateVisibility(
                        controller.hasOftenList(), controller.hasSuggestList());

                loadMoreHelper.setPage(suggestion.getData().getPage());
            } else {
                controller.addSuggestGoodsList(
                        suggestion.getData().getGoodsList(),
                        suggestion.getData().getPage().isLastPage() ? LoadingState.LAST : LoadingState.LOADING, false);
                loadMoreHelper.finishLoading(true);
            }
        }
    }

    /**
     * The unpaid fragment is created and added once; afterwards it is updated and shown again.
     * Either branch commits the transaction begun here.
     */
    private void showUnpaidOrder(long orderId, String orderNo) {
        FragmentTransaction
                transaction = getChildFragmentManager().beginTransaction();
        if (unpaidFragment == null) {
            unpaidFragment = new MainListUnpaidFragment();
            unpaidFragment.setUnpaidOrder(orderId, orderNo);
            transaction.replace(R.id.unPaidContainer,
                    unpaidFragment, MainListUnpaidFragment.class.getName())
                    .commitAllowingStateLoss();
        } else {
            unpaidFragment.setUnpaidOrder(orderId, orderNo);
            transaction.show(unpaidFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Nothing to hide until showUnpaidOrder has created the fragment.
     */
    private void hideUnpaidOrder() {
        if (unpaidFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .hide(unpaidFragment)
                    .commitAllowingStateLoss();
        }
    }

    public final void setActivityList(KMActivityList activityList) {
        controller.setActivityItem(activityList);
    }

    public final void setKingKongData(KMResKingKongList.Data kingKongList) {
        controller.setKingKongList(kingKongList);
    }

    /**
     * Both the secKillList and secKillInfo relays end in controller.setSecKillItem.
     */
    public final void setSecKillInfo(KMSecKillActivityInfo secKillInfo) {
        controller.setSecKillItem(secKillInfo);
    }

    /**
     * The result depends only on position equalling 0; the manager argument is not used.
     */
    public static final boolean isPositionAtTop(int position, LinearLayoutManager llm) {
        return ObjectUtils.isEqual(Integer.valueOf(position), Integer.valueOf(0));
    }

    /**
     * Returns null when the position has no laid-out view, which callers wrapping it in
     * Optional.map treat as absent.
     */
    public static final View findViewByPosition(int position, RecyclerView.LayoutManager llm) {
        return llm.findViewByPosition(position);
    }

    /**
     * The argument is ignored. It returns true while the search fragment has not loaded its image,
     * gating the theme-colour stream.
     */
    public final Boolean isSearchEnabled(Integer integer) {
        return !searchFragment.imageLoaded;
    }

    public final void setTopBanners(List list) {
        controller.setTopBannerList(list);
    }

    public static final Boolean isNotNull(Integer head) {
        return head != null;
    }

    /**
     * Forwards the tapped category to the host when it implements CategoryClickListener; otherwise
     * the tap is dropped.
     */
    public final void onKingKongClick(KMResKingKongList.KingKongCategory item) {
        if (getActivity() instanceof CategoryFragment.CategoryClickListener) {
            ((CategoryFragment.CategoryClickListener) getActivity())
                    .clickCategory(item);
        }
    }

    /**
     * Shows the shortcut only for often data in type 0 and sends an exposure report every time it
     * is shown.
     */
    public final void setOftenNotificationVisible(Boolean shouldShow) {
        showOftenNotification = shouldShow && goodsTitleType == 0;
        ivOftenNotification
                .setVisibility(showOftenNotification ? View.VISIBLE : View.GONE);
        reportOftenVisible(showOftenNotification);
    }

    public final void setHasPrimaryBg(Boolean b) {
        controller.setHasPrimaryBg(b);
    }

    /**
     * A colour of 0 is replaced by the search fragment's highlight colour, and the result is
     * blended with its default before being painted.
     */
    public final void setHeaderBackground(Integer color) {
        if (0 == color) {
            color = searchFragment.highlightColor;
        }
        color = searchFragment.blendWithDefaultColor(color);
        vHeaderBackground.setBackgroundColor(color);
        vHeaderBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls smoothly to the often index and then reports the user-initiated jump as a click.
     */
    public final void scrollToOften(View view) {
        // 划到第一次出现的常买，即常买的Header
        new OftenScroller(view.getContext())
                .scrollTo(mainListView, controller.getOftenIndex());
        // 统计点击主动划到常买
        ReportManager.reportClick(this, "b_o3wt6iam", "page_csu_list", null);
    }

    /**
     * Skips without a city id and stops the spinner. Unpaid order, new-customer banner and
     * suggestion page 1 start right away, while the view-model loads run as one merged Completable
     * whose completion or error clears requesting, stops the spinner, scrolls to top and lays out
     * the header.
     */
    public void refreshData() {
        if (appConfig.getCityId() == null) {
            logger.log(Logger.Level.V, "初次未检测到城市ID，跳过加载");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (requesting) {
            return;
        }

        requesting = true;

        if (userViewModel != null) {
            userViewModel.loadUnpaidOrder();
        }

        newCustomerBannerFragment.requestBanner();

        loadCategoryGoods(1);

        if (viewModel != null) {
            // mergeDelayError runs all eight loads and reports an error only after every one has
            // finished, so one failure does not cut off the others.
            Completable completable = Completable.mergeDelayError(
                    viewModel.loadPrimaryBanner(),
                    viewModel.loadTopBanners(),
                    viewModel.loadOftenList(),
                    viewModel.loadSecKill(),
                    viewModel.loadKingKong(),
                    viewModel.loadActivities(),
                    viewModel.loadHeaderColor(),
                    viewModel.loadBannerScroll());
            swipeRefreshLayout.setRefreshing(true);
            completable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW).forCompletable())
                    .subscribe(new CompletableSubscriber() {
                        @Override
                        public void onCompleted() {
                            swipeRefreshLayout.setRefreshing(false);
                            scrollToTop();
                            requesting = false;
                            initHeaderLayout();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error toast is shown only while the fragment still has a
                            // context; the cleanup that follows runs either way.
                            if (getContext() != null) {
                                ToastHelper.create().message(ErrorMessageUtils.getMessage(e))
                                        .show(getContext());
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            scrollToTop();
                            requesting = false;
                            initHeaderLayout();
                        }

                        @Override
                        public void onSubscribe(Subscription d) {
                        }
                    });
        }
    }

    /**
     * Reloads only the often list, with no spinner. loadingMore drops overlapping calls and is
     * cleared on both completion and error.
     */
    public void loadExtraData() {
        if (appConfig.getCityId() == null) {
            logger.log(Logger.Level.V, "初次未检测到城市ID，跳过加载");
            return;
        }
        if (loadingMore || viewModel == null) return;
        loadingMore = true;
        Completable.mergeDelayError(
                viewModel.loadOftenList())
                .compose(bindToLifecycle().forCompletable())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        loadingMore = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingMore = false;
                    }

                    @Override
                    public void onSubscribe(Subscription d) {
                    }
                });
    }

    /**
     * Jumps without animation; refreshData calls it after each refresh.
     */
    public void scrollToTop() {
        mainListView.scrollToPosition(0);
    }

    /**
     * Reads ScrollListener's coverShown, so it reflects the cover state as of the most recent
     * scroll.
     */
    public boolean isCoverHidden() {
        return !scrollListener.coverShown;
    }
}
