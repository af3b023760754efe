/*
 * Runs one first-level category page of the shop as a list of second-level category tabs, each
 * showing a paged goods list with optional banner, filters and sort bar. attach binds the views,
 * builds the list and filter widgets, subscribes to the view models and requests the category
 * list. Each answer then flows back through a subscription into handlers that update the shared
 * selection state: selectedIndex, the filter triple (filterType, filterId, filterName),
 * beanPosition, currentPage and refreshing. Every tab change, whether from a tap, a reload, or
 * pulling past the top or bottom of the list, goes through selectCategoryAt. That method resets
 * the filter, reports the change and issues the banner, filter and goods requests.
 */
package com.priratia.xgfe.android.kmall.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.adapter.CategoryGoodsAdapter;
import com.priratia.xgfe.android.kmall.category.data.CategoryMiddleFilterInfo;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryBanner;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.category.view.filter.BrandFilterPopupWindow;
import com.priratia.xgfe.android.kmall.category.view.filter.CategoryFilterPopupWindow;
import com.priratia.xgfe.android.kmall.category.view.filter.MultiLineCategoryFilterContainer;
import com.priratia.xgfe.android.kmall.category.view.filter.MultiLineCategoryFilterView;
import com.priratia.xgfe.android.kmall.category.view.filter.SingleLineCategoryFilterContainer;
import com.priratia.xgfe.android.kmall.category.view.filter.SingleLineCategoryFilterView;
import com.priratia.xgfe.android.kmall.category.view.widget.CategorySortView;
import com.priratia.xgfe.android.kmall.category.view.widget.PreviousCategoryView;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryEventBus;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryPageViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardHelper;
import com.priratia.xgfe.android.kmall.commonwidget.search.SearchHelper;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterSource;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.homepage.widget.view.NextCategoryView;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeEvent;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.utils.DimenUtils;
import com.priratia.xgfe.android.kmall.utils.GoToTopHelper;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.view.AppBarStateChangeListener;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPagerListCoordinatorV2 extends BaseCategoryCoordinator {

    /**
     * Static handle checked at the top of most methods: when PatchProxy.isSupport reports true for
     * it, the call goes to accessDispatch and the local body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoToTopEventSubject eventSubject;
    /**
     * Second-level categories from the last categories answer, in the order shown by
     * linearButtons; selectedIndex, categoryNames and poiCategoryInfos all index into this order.
     */
    public List<KMResCategory.Category> categoryList;
    /**
     * Names of categoryList in the same order, so the same index gives a category and its name;
     * its size bounds the index clamp in selectCategoryAt.
     */
    public List<String> categoryNames;
    /**
     * POI info per entry of categoryList, same order, handed to the adapter for the selected tab
     * when each goods page is applied.
     */
    public List<KMResCategory.PoiCategoryInfo> poiCategoryInfos;
    /**
     * Position of the shown tab in categoryList; selectCategoryAt clamps it into range,
     * findCategoryIndex may preset it from a pending open request, and onPreviousCategory steps it
     * back by one.
     */
    public int selectedIndex;

    public Context context;
    /**
     * Number of tab switches counted by checkCallRate in the current window; it returns to 0 after
     * a report or when the window restarts.
     */
    public int callCount;
    /**
     * Start time in milliseconds of the counting window; 0 means no window has started yet.
     */
    public long callWindowStart;
    /**
     * Packed switch counts, one 16-bit field per trigger source, logged together with the size and
     * index when the rate limit trips.
     */
    public long callWeight;

    public CategoryGoodsAdapter goodsAdapter;
    public CategoryViewModel categoryViewModel;
    public CategoryOpenViewModel goodsViewModel;
    public CategoryPageViewModel filterViewModel;
    public HomeDataManager homeViewModel;
    @BindView(R.id.view_category_sort)
    public CategorySortView sortView;
    /** Asked by the goods list for the page after its cursor. */
    public MultiAdapterSource<String> tabAdapter = this::loadMoreGoods;
    /**
     * Created in attach after the adapter exists so it can bind to it, and released in detach.
     */
    public GoodsCardHelper goodsCardHelper;
    public SearchHelper searchHelper;

    @BindView(R.id.layout_elastic_container)
    public ElasticLayout elasticLayout;
    /**
     * Pull-down header that names the previous tab; built in initGoodsList and updated on each
     * goods page.
     */
    public PreviousCategoryView elasticHeader;
    @BindView(R.id.swipe_target)
    public RecyclerView recyclerView;
    @BindView(R.id.linearButtons)
    public LinearButtonsView linearButtons;
    public GoToTopHelper goToTopHelper;
    @BindView(R.id.btnGoToTop)
    public View btnGoToTop;
    /**
     * First-level category id sent with every request and report and compared against incoming ids
     * in isCategoryId and findCategoryIndex.
     */
    public long categoryId;
    /**
     * True from loadGoodsPage until applyGoodsPage handles the answer; while it is true the next
     * page replaces the list instead of being appended.
     */
    public boolean refreshing;
    /**
     * Page info from the latest goods answer; selectCategoryAt resets it to null, so until the
     * first page arrives a goods error shows the full reload message instead of a toast.
     */
    @Nullable
    public KMResPage currentPage;
    @BindView(R.id.layout_single_line_filter_container)
    public SingleLineCategoryFilterContainer singleLineCategoryFilterContainer;
    @BindView(R.id.layout_multi_line_filter_container)
    public MultiLineCategoryFilterContainer multiLineCategoryFilterContainer;
    /**
     * 当前二级类目下是否有筛选项
     */
    public boolean hasFilters;
    //默认的显示为全部
    public int filterType;
    /**
     * "-1" together with filterType -1 means the "全部" choice; null when the tab has no filters at
     * all, in which case filterType is 0.
     */
    public String filterId;
    public String filterName;
    //多行筛选浮框
    public CategoryFilterPopupWindow multiLineFilterPopup;
    //品牌筛选浮框
    public BrandFilterPopupWindow subFilterPopup;
    @BindView(R.id.show_pop_position)
    public View showPopPosition;
    @BindView(R.id.rl_list_container)
    public RelativeLayout rlGoodsListContainer;
    @BindView(R.id.layout_app_bar)
    public AppBarLayout appBarLayout;


    /**
     * Filter list of the current tab, set only when the processed filter data has entries.
     */
    public List<KMResCategoryFilterData.FilterBean> filterBeans;
    public KMResCategoryFilterData.Data filterData;
    /**
     * Grid position of the chosen filter item as (first, second), passed to both filter views and
     * to the popups; (0, 0) stands for the "全部" choice and is the value after each filter load.
     */
    public Pair<Integer, Integer> beanPosition;
    /**
     * Report data shared with the goods adapter: reportTabSelected rewrites its tab and filter
     * fields, so goods cards report with the current tab and filter.
     */
    public GoodsStatisticData statisticData;

    @BindView(R.id.loadingView)
    public KMallLoadingView loadingView;
    @BindView(R.id.rootLoadingView)
    public KMallLoadingView rootLoadingView;
    @BindView(R.id.addCartView)
    public AddCartView addCartView;

    /**
     * Order matters here: ButterKnife must fill the views before initGoodsList uses them, the
     * filter defaults are set before the filter views and the first report read them, and the
     * subscriptions in bindViewModels exist before the first categories request is issued.
     */
    @Override
    public void attach(View contentView) {
        super.attach(contentView);
        this.context = contentView.getContext();
        ButterKnife.bind(this, contentView);

        initGoodsList(contentView);
        //默认的是全部
        this.filterType = -1;
        this.filterId = "-1";
        this.filterName = "全部";
        initFilterViews();
        bindViewModels(contentView.getContext());
        categoryViewModel.loadCategories(categoryId);
        goodsCardHelper = new GoodsCardHelper(context);
        goodsCardHelper.bindAdapter(goodsAdapter);
    }


    /**
     * Releases the go-to-top helper built in initGoodsList and the card helper built in attach;
     * the card helper is null-checked because it is only assigned at the end of attach.
     */
    @Override
    public void detach(View parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "ba9ad63ebcb92cf0297c5356b1e46f46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "ba9ad63ebcb92cf0297c5356b1e46f46");
            return;
        }
        super.detach(parent);
        goToTopHelper.release();
        if (goodsCardHelper != null) {
            goodsCardHelper.release();
        }
    }

    /**
     * Builds the goods list: both loading views start in their loading state, then the elastic
     * layout, layout manager, adapter, exposure reporting, go-to-top button and tab buttons are
     * wired. Tab taps go to selectCategory and pulls past either end go to the drag callback.
     */
    private void initGoodsList(View contentView) {
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "52571ed66ccd0d70a11d0223c5af029e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "52571ed66ccd0d70a11d0223c5af029e");
            return;
        }

        //初始化根请求Loading
        rootLoadingView.showLoading();
        //初始化列表请求Loading
        loadingView.setReloadViewGravity(Gravity.CENTER);
        loadingView.showLoading();

        elasticHeader = new PreviousCategoryView(contentView.getContext());
        elasticLayout.setHeaderView(elasticHeader);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Base report data for goods cards on this page; reportTabSelected later adds the tab and
        // filter fields to the same object.
        statisticData = GoodsStatisticData.create("page_category")
                .exposureBid("b_uhgudare").clickBid("b_ijdn7r8f")
                .addData("cat1_id", String.valueOf(categoryId));

        // The adapter asks tabAdapter, and so loadMoreGoods, for further pages.
        goodsAdapter = new CategoryGoodsAdapter();
        goodsAdapter.setStatisticData(statisticData);
        goodsAdapter.setup(false, 5, tabAdapter);
        recyclerView.setAdapter(goodsAdapter);

        // The list state is set to false here and again after every pull release and every scroll
        // back to the top, keeping the list in one starting state after each of these.
        DimenUtils.setup(recyclerView);
        DimenUtils.updateState(recyclerView, false);

        // Pull up past the footer goes through updateFirstVisibleItem and may open the next tab;
        // pull down past the header goes through updateHeader and may open the previous tab.
        elasticLayout.setDragCallback(new ElasticLayout.DragCallback() {
            @Override
            public void onPullUp(boolean up, boolean down) {
                if (PatchProxy.isSupport(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6d0a52b99e3667e4ef447a0bd8b10e1d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6d0a52b99e3667e4ef447a0bd8b10e1d");
                    return;
                }
                // Passes the pull flags on so the footer can show its state and, on release with
                // down set, the next tab is opened.
                updateFirstVisibleItem(up, down);

                // Once up is false the pull has ended, so the list state is reset to false.
                if (!up) {
                    DimenUtils.updateState(recyclerView, false);
                }
            }

            @Override
            public void onPullDown(boolean up, boolean down) {
                if (PatchProxy.isSupport(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec652eb39fc35250f9929a2cf726970b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec652eb39fc35250f9929a2cf726970b");
                    return;
                }
                updateHeader(up, down);
                if (!up) {
                    DimenUtils.updateState(recyclerView, false);
                }
            }
        });
        elasticLayout.setHeaderView(elasticHeader);

        // Shared recycler listener instance for every list built by this class.
        recyclerView.setRecyclerListener(GoodsRecyclerListener.INSTANCE);

        //列表商品曝光上报
        ReportBuilder.get().with(recyclerView)
                .cid("page_category")
                .cat1Id(categoryId)
                .exposureBid("b_uhgudare")
                .clickBid("b_ijdn7r8f")
                .start();

        // The helper watches the list scroll to show or hide btnGoToTop; the click itself is
        // handled by onGoToTopClick.
        goToTopHelper = new GoToTopHelper();
        goToTopHelper.bind(recyclerView, btnGoToTop);

        RxView.clicks(btnGoToTop).subscribe(this::onGoToTopClick);

        // A tap on a category button arrives here as its position in categoryList.
        linearButtons.setOnTextViewClickListener(this::selectCategory);
    }

    /**
     * Scrolls the list smoothly back to the first item, then posts categoryIndex on eventSubject
     * so listeners of that subject know which first-level page went to the top.
     */
    public final void onGoToTopClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "73988c11bcbaadb1ae6dad49a80c79c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "73988c11bcbaadb1ae6dad49a80c79c1");
            return;
        }
        recyclerView.smoothScrollToPosition(0);
        eventSubject.post(Integer.valueOf(categoryIndex));
    }

    /**
     * A tab tap: offset 0 tags the source for checkCallRate, and checkEmpty true adds the exposure
     * report that other paths leave out.
     */
    public final void selectCategory(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8b546df5d89cfa8d8dda133f67bea1d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8b546df5d89cfa8d8dda133f67bea1d7");
            return;
        }
        selectCategoryAt(position, 0, true);
    }

    /**
     * Wires both filter strips and lets the app bar's collapse state choose which one shows while
     * the "全部" choice is active.
     */
    @SuppressLint("DeprecatedApiDetector")
    private void initFilterViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "270340c20a044d8620a756f3ac4234ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "270340c20a044d8620a756f3ac4234ae");
            return;
        }
        initMultiLineFilter();
        initSingleLineFilter();
        // While a filter other than "全部" is set, the strips are driven by updateFilterVisibility
        // instead of this listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            // AppBarStateChangeListener leaves the offset to its subclasses: the state from it.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout1, int verticalOffset) {
                // Maps the offset to a state: 0 gives EXPANDED, a magnitude of at least the total
                // scroll range gives COLLAPSED, and anything between gives IDLE. With a range of
                // 300 px, -120 is IDLE and -300 is COLLAPSED.
                onStateChanged(appBarLayout1, verticalOffset == 0 ? AppBarStateChangeListener.State.EXPANDED
                        : Math.abs(verticalOffset) >= appBarLayout1.getTotalScrollRange() ? AppBarStateChangeListener.State.COLLAPSED
                        : AppBarStateChangeListener.State.IDLE, verticalOffset);
            }

            public void onStateChanged(AppBarLayout appBarLayout1, AppBarStateChangeListener.State state, int verticalOffset) {
                if (PatchProxy.isSupport(new Object[]{appBarLayout1, state, new Integer(verticalOffset)}, this, changeQuickRedirect, false,
                        "d76f2f14091bcc6b985b75c800d0532a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{appBarLayout1, state, new Integer(verticalOffset)}, this, changeQuickRedirect, false,
                            "d76f2f14091bcc6b985b75c800d0532a");
                    return;
                }
                // Only tabs with filters and the "全部" choice react: collapsed shows the
                // single-line strip, and both other states hide it and show the multi-line grid.
                if (hasFilters && CategoryPagerListCoordinatorV2.this.filterType == -1) {
                    toggleFilterContainer(state == AppBarStateChangeListener.State.COLLAPSED);
                }
            }
        });
    }

    /**
     * Sets up the multi-line filter grid: its "more" view expands all rows, row clicks go to
     * selectFilterBean, and the grid width is fixed from the screen width.
     */
    private void initMultiLineFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79e7c4a69bd997d8225272c631d246d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79e7c4a69bd997d8225272c631d246d5");
            return;
        }
        multiLineCategoryFilterContainer.getTvMore().setOnClickListener(this::expandMultiLineFilter);
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView()
                .setFilterCallback(new MultiLineCategoryFilterView.FilterCallback() {
                    @Override
                    public void onExpandChanged(boolean expand, int height) {
                        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, "804bf0893e6675876dfc81194e026fa9", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), new Integer(height)}, this, changeQuickRedirect, false, "804bf0893e6675876dfc81194e026fa9");
                            return;
                        }
                        // The "more" view shows only while the grid reports it as expanded, and
                        // each such change is reported as a filter view.
                        multiLineCategoryFilterContainer.getTvMore().setVisibility(expand ? View.VISIBLE : View.GONE);
                        if (expand) {
                            reportCategoryView();
                        }
                    }

                    @Override
                    public void onFilterClick(KMResCategoryFilterData.FilterBean filterBean) {
                        if (PatchProxy.isSupport(new Object[]{filterBean}, this, changeQuickRedirect, false, "e68f5b4038347e116f347e723715eda1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{filterBean}, this, changeQuickRedirect, false, "e68f5b4038347e116f347e723715eda1");
                            return;
                        }
                        selectFilterBean(filterBean);
                    }
                });
        // The grid leaves 80 dp of the screen for the side column; on a 1080 px screen at density
        // 3 it gets 1080 - 240 = 840 px.
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView()
                .setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0f));
        // The "more" view takes the width of one grid cell so it lines up with the cells.
        multiLineCategoryFilterContainer.setMoreTextWidth(multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().getPerTextWidth());
    }

    /**
     * Expands every row of the multi-line grid.
     */
    public final void expandMultiLineFilter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "277db2489e50150dacbdd3d98f4a08b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "277db2489e50150dacbdd3d98f4a08b4");
            return;
        }
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().applyExpandToAll(true);
    }

    /**
     * Sets up the single-line strip: its expand view opens the full filter popup, and a pick goes
     * through selectFilterBean like a grid click.
     */
    private void initSingleLineFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ab655088db79909713baa2a77a4d456", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ab655088db79909713baa2a77a4d456");
            return;
        }

        // The expand view opens the popup; see showFilterPopup.
        singleLineCategoryFilterContainer.getLlExpand().setOnClickListener(this::onFilterButtonClick);
        singleLineCategoryFilterContainer.getSingleLineCategoryFilterView()
                .setFilterCallback(new SingleLineCategoryFilterView.FilterCallback() {
                    @Override
                    public void onSelectionChanged(boolean expanded) {
                        // The expand view shows only while the strip reports expanded, and each
                        // such change is reported as a filter view.
                        singleLineCategoryFilterContainer.getLlExpand().setVisibility(expanded ? View.VISIBLE : View.GONE);
                        if (expanded) {
                            reportCategoryView();
                        }
                    }

                    @Override
                    public void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean) {
                        selectFilterBean(filterBean);
                    }
                });
        // Same width rule as the grid: screen width minus 80 dp.
        singleLineCategoryFilterContainer.getSingleLineCategoryFilterView()
                .setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0f));
    }

    /**
     * Click on the single-line strip's expand view; opens the full filter popup.
     */
    public final void onFilterButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "38216f96614b3f1a44a23b266cf3dd76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "38216f96614b3f1a44a23b266cf3dd76");
            return;
        }
        showFilterPopup();
    }

    /**
     * Subscribes every handler to its view-model stream. All streams are bound to this
     * coordinator's lifecycle, so handlers stop with it; each handler is passed through
     * RxLogger.wrap.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void bindViewModels(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9d4b1c75b10efc4874c1023f82b85274", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9d4b1c75b10efc4874c1023f82b85274");
            return;
        }

        // Only home events of type 1 get through, and they only redraw the goods list.
        homeViewModel.observe()
                .filter(CategoryPagerListCoordinatorV2::isHomeEventMatched)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onHomeDataChanged));

        // Category list answers start each tab cycle: onCategoriesLoaded chooses the tab and calls
        // selectCategoryAt.
        categoryViewModel.categoryListSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onCategoriesLoaded));

        // A failed categories request shows a reload action on the root loading view; see
        // showRootError.
        categoryViewModel.rootErrorSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(error -> showRootError(context, error)));

        categoryViewModel.emptySubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(sameNode -> showEmptyState(context, sameNode)));

        // Each goods answer arrives as (same-category flag, data) and is reported and applied in
        // onGoodsPairLoaded.
        categoryViewModel.goodsSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onGoodsPairLoaded));

        categoryViewModel.goodsErrorSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(error -> showGoodsError(context, error)));

        categoryViewModel.noGoodsSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::showNoGoods));

        // Only requests for the previous category whose node equals this page's categoryIndex
        // reach onPreviousCategory.
        filterViewModel.previousCategorySubject
                .asObservable()
                .compose(bindToLifecycle())
                .filter(this::isSameCategory)
                .subscribe(RxLogger.wrap(this::onPreviousCategory));

        // An id is acted on only if it equals categoryId and an open request is still pending;
        // requestCategory then reloads the categories, and findCategoryIndex consumes the pending
        // pair.
        goodsViewModel.categorySecondIDHandler
                .observe()
                .compose(bindToLifecycle())
                .filter(this::isCategoryId)
                .filter(this::hasPendingCategory)
                .subscribe(RxLogger.wrap(this::requestCategory));

        // Filter answers go through onFilterDataLoaded; banner answers through onBannerLoaded.
        categoryViewModel.filterDataSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onFilterDataLoaded));

        categoryViewModel.bannerSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onBannerLoaded));

        // Middle-filter data is handed to the adapter. The event bus subscription after it also
        // ends when recyclerView is detached, so middle-filter clicks stop with whichever ends
        // first, the view or this coordinator.
        categoryViewModel.middleFilterDataSubject
                .asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onMiddleFilterDataLoaded));

        //消息监控
        CategoryEventBus.INSTANCE.middleFilterClickSubject
                .asObservable()
                .compose(RxLifecycleAndroid.bindView(recyclerView))
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onMiddleFilterClick));
    }

    /**
     * Filter for the home stream: passes only events whose type is 1.
     */
    public static final Boolean isHomeEventMatched(HomeEvent homeEvent) {
        if (PatchProxy.isSupport(new Object[]{homeEvent}, null, changeQuickRedirect, true, "af4590c63c87fc8cbd54f71f721a9a6e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{homeEvent}, null, changeQuickRedirect, true, "af4590c63c87fc8cbd54f71f721a9a6e");
        }
        return homeEvent.isType(1);
    }

    /**
     * Redraws every goods row.
     */
    public final void onHomeDataChanged(HomeEvent homeEvent) {
        if (PatchProxy.isSupport(new Object[]{homeEvent}, this, changeQuickRedirect, false, "b6a346fc7f764ba74b00cbc994662759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{homeEvent}, this, changeQuickRedirect, false, "b6a346fc7f764ba74b00cbc994662759");
            return;
        }
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the root loading view, rebuilds the parallel name and POI lists, and lets
     * findCategoryIndex apply any pending open request. The tab at selectedIndex is then opened
     * with offset 1. If no request is pending, selectedIndex keeps its previous value, which is
     * how onPreviousCategory's decrement takes effect.
     */
    public final void onCategoriesLoaded(List<KMResCategory.Category> categoryList) {
        if (PatchProxy.isSupport(new Object[]{categoryList}, this, changeQuickRedirect, false, "adb36c9de5cb7fcff3492b088c827806", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categoryList}, this, changeQuickRedirect, false, "adb36c9de5cb7fcff3492b088c827806");
            return;
        }
        rootLoadingView.hide();
        this.categoryList = categoryList;
        // Built in the same order as categoryList so an index works in both lists.
        categoryNames = Stream.of(categoryList).map(CategoryPagerListCoordinatorV2::getCategoryName).collect(Collectors.toList());
        poiCategoryInfos = Stream.of(categoryList).map(CategoryPagerListCoordinatorV2::getPoiCategoryInfo).collect(Collectors.toList());
        // May move selectedIndex before linearButtons are set and the tab is opened.
        findCategoryIndex(categoryList);
        linearButtons.setCategoryIdAndLevel(categoryId, categoryIndex);
        linearButtons.setCategoryList(categoryList);
        // Offset 1 tags this source for checkCallRate; checkEmpty false skips the exposure report.
        selectCategoryAt(selectedIndex, 1, false);
    }

    /**
     * Mapper for categoryNames: the category's name field.
     */
    public static final String getCategoryName(KMResCategory.Category category) {
        if (PatchProxy.isSupport(new Object[]{category}, null, changeQuickRedirect, true, "b50e83314d2d7a282df1b0d0b4e86f01", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{category}, null, changeQuickRedirect, true, "b50e83314d2d7a282df1b0d0b4e86f01");
        }
        return category.name;
    }

    /**
     * Mapper for poiCategoryInfos: the category's poiCategoryInfo field.
     */
    public static final KMResCategory.PoiCategoryInfo getPoiCategoryInfo(KMResCategory.Category category) {
        if (PatchProxy.isSupport(new Object[]{category}, null, changeQuickRedirect, true, "2638a966168f40751e4652c05e52f09e", 4611686018427387904L)) {
            return (KMResCategory.PoiCategoryInfo) PatchProxy.accessDispatch(new Object[]{category}, null, changeQuickRedirect, true, "2638a966168f40751e4652c05e52f09e");
        }
        return category.poiCategoryInfo;
    }

    /**
     * Shows the error text with a reload action that calls onRetryRoot, ends the filter view
     * model's load state and drops any pending open request so a retry does not apply it again.
     */
    public final void showRootError(final Context context, String error) {
        if (PatchProxy.isSupport(new Object[]{context, error}, this, changeQuickRedirect, false, "e91c56f458a1bd1689869b11d9e4b43e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, error}, this, changeQuickRedirect, false, "e91c56f458a1bd1689869b11d9e4b43e");
            return;
        }
        rootLoadingView.showMessageWithAction(error, context.getResources().getString(R.string.button_reload), this::onRetryRoot);
        filterViewModel.notifyLoadFinished();
        goodsViewModel.openCategoryPair = null;
    }

    /**
     * Shows the root loading view again and re-requests the category list for categoryId.
     */
    public final void onRetryRoot(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a85f729e2eb72e0c211bfa80f58b6fe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a85f729e2eb72e0c211bfa80f58b6fe9");
            return;
        }
        rootLoadingView.showLoading();
        categoryViewModel.loadCategories(categoryId);
    }

    /**
     * Empty categories: shows the no-result icon and message with no action, then ends the filter
     * view model's load state.
     */
    public final void showEmptyState(Context context, Boolean sameNode) {
        if (PatchProxy.isSupport(new Object[]{context, sameNode}, this, changeQuickRedirect, false, "1cc8db7c34ef29eb75b73042c106a193", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, sameNode}, this, changeQuickRedirect, false, "1cc8db7c34ef29eb75b73042c106a193");
            return;
        }
        rootLoadingView.showMessageWithIcon(R.drawable.ph_no_result, context.getString(R.string.category_empty_error), null, null);
        filterViewModel.notifyLoadFinished();
    }

    /**
     * Reports first so the statistic data carries the current tab and filter before the page is
     * applied.
     */
    public final void onGoodsPairLoaded(Pair<Boolean, KMResGoodsListGoods.Data> listing) {
        if (PatchProxy.isSupport(new Object[]{listing}, this, changeQuickRedirect, false, "ee16303cf8aca954084ffd626279e51b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listing}, this, changeQuickRedirect, false, "ee16303cf8aca954084ffd626279e51b");
            return;
        }
        reportTabSelected();
        applyGoodsPage(listing);
    }

    /**
     * Chooses by currentPage: null means no page is shown for this tab yet, so the list area gets
     * the error text and a reload action.
     */
    public final void showGoodsError(Context context, String error) {
        if (PatchProxy.isSupport(new Object[]{context, error}, this, changeQuickRedirect, false, "cccaf0f83f885efea9e78cbeed7d8ae4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, error}, this, changeQuickRedirect, false, "cccaf0f83f885efea9e78cbeed7d8ae4");
            return;
        }
        // With a page already shown, the goods stay and only a toast is shown and load-more ends;
        // see clearGoodsList.
        if (currentPage == null) {
            loadingView.showMessageWithAction(
                    error,
                    context.getString(R.string.button_reload),
                    this::onRetryGoods
            );
        } else {
            clearGoodsList();
        }
    }

    /**
     * Retries the first page with the current filter and sort through loadGoodsPage(false).
     */
    public final void onRetryGoods(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "79d1c8167b40ba00c70fec124d048761", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "79d1c8167b40ba00c70fec124d048761");
            return;
        }
        loadingView.showLoading();
        loadGoodsPage(false);
    }

    /**
     * Shows the no-goods icon and message in the list area, then ends the filter view model's load
     * state.
     */
    public final void showNoGoods(Boolean sameNode) {
        if (PatchProxy.isSupport(new Object[]{sameNode}, this, changeQuickRedirect, false, "5d2d56f3e83ee2fc0687151c5c7afb91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sameNode}, this, changeQuickRedirect, false, "5d2d56f3e83ee2fc0687151c5c7afb91");
            return;
        }
        loadingView.showMessageWithIcon(R.drawable.ph_no_result,
                KmallApplication.getAppContext().getString(R.string.current_category_no_goods),
                null, null);
        filterViewModel.notifyLoadFinished();
    }

    /**
     * Null-tolerant compare of the event's node with this page's categoryIndex.
     */
    public final Boolean isSameCategory(Integer node) {
        if (PatchProxy.isSupport(new Object[]{node}, this, changeQuickRedirect, false, "41917b6967b6580e6119ddc12a423071", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{node}, this, changeQuickRedirect, false, "41917b6967b6580e6119ddc12a423071");
        }
        return EqualsUtils.isEqual(node, Integer.valueOf(categoryIndex));
    }

    /**
     * Steps one tab back, staying at 0 at the start, then reloads the categories;
     * onCategoriesLoaded reopens the tab at the new selectedIndex. For example, selectedIndex 3
     * becomes 2 and tab 2 is opened.
     */
    public final void onPreviousCategory(Integer integer) {
        if (PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "ac7cbfe703dceebd73667a9feb952d8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "ac7cbfe703dceebd73667a9feb952d8c");
            return;
        }
        if (selectedIndex > 0) {
            selectedIndex -= 1;
        }
        categoryViewModel.loadCategories(categoryId);
    }

    /**
     * The Long argument is unboxed to compare by value with categoryId.
     */
    public final Boolean isCategoryId(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, "0b94abef0f38131a7384eea0b767d57b", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, "0b94abef0f38131a7384eea0b767d57b");
        }
        return categoryId == this.categoryId;
    }

    /**
     * True while goodsViewModel still holds an open request (a first-level and second-level id
     * pair).
     */
    public final Boolean hasPendingCategory(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, "dcc38d7131ddce88e6737d73eedf14ff", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, "dcc38d7131ddce88e6737d73eedf14ff");
        }
        return goodsViewModel.openCategoryPair != null;
    }

    /**
     * The filter before this call ensures nodeId equals categoryId, so this reloads the current
     * page's categories.
     */
    public final void requestCategory(Long nodeId) {
        if (PatchProxy.isSupport(new Object[]{nodeId}, this, changeQuickRedirect, false, "47e0b41e3411716f8bcb2b19fe743286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nodeId}, this, changeQuickRedirect, false, "47e0b41e3411716f8bcb2b19fe743286");
            return;
        }
        categoryViewModel.loadCategories(nodeId);
    }

    /**
     * Processes the raw filter data and resets the grid position to (0, 0). With filters, it sets
     * the "全部" choice and shows the grid. Without them it stores filterType 0 and filterId null,
     * hides the grid and keeps the strip's space with INVISIBLE. Both of these states count as
     * "all" in isAllCategory.
     */
    public final void onFilterDataLoaded(KMResCategoryFilterData.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1ceade39ae17be6e245084ebe0c4f9b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1ceade39ae17be6e245084ebe0c4f9b2");
            return;
        }
        // CategoryFilterDataProcessor.process may return null; the check below treats null like an
        // empty filter list.
        filterData = CategoryFilterDataProcessor.process(data);
        beanPosition = Pair.create(0, 0);
        if (filterData != null && ListUtils.isNotEmpty(filterData.getFilters())) {
            filterBeans = filterData.getFilters();
            filterType = -1;
            filterId = "-1";
            hasFilters = true;
            // The second id is the selected tab's id, so the filter views know which tab the data
            // belongs to.
            showFilterData(categoryId, categoryList.get(selectedIndex).id, filterData);
        } else {
            hasFilters = false;
            filterType = 0;
            filterId = null;
            multiLineCategoryFilterContainer.setVisibility(View.GONE);
            singleLineCategoryFilterContainer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Stamps the first-level id on the banner before handing it to the adapter.
     */
    public final void onBannerLoaded(KMResCategoryBanner banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "ae90cce5f749048c31b05c0c896a90ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "ae90cce5f749048c31b05c0c896a90ce");
            return;
        }
        banner.cat1Id = String.valueOf(categoryId);
        goodsAdapter.setBanner(banner);
    }


    /**
     * Middle-filter click from the event bus; see handleMiddleFilterClick.
     */
    public final void onMiddleFilterClick(CategoryMiddleFilterInfo middleFilterInfo) {
        handleMiddleFilterClick(middleFilterInfo);
    }

    /**
     * Middle-filter data may be null; see bindMiddleFilterData.
     */
    public final void onMiddleFilterDataLoaded(@Nullable KMResCategoryMiddleFilterData.Data data) {
        bindMiddleFilterData(data);
    }

    /**
     * Tags the middle-filter data with the first-level id and the selected tab id and hands it to
     * the adapter. Null data or a missing adapter is ignored.
     */
    private void bindMiddleFilterData(@Nullable KMResCategoryMiddleFilterData.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "835d46d903a935b27f331ccca6f86679", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "835d46d903a935b27f331ccca6f86679");
            return;
        }

        if (data != null && goodsAdapter != null) {
            data.bindCatId(categoryId, getCurrentCategoryId());
            goodsAdapter.setMiddleFilterData(data);
        }
    }

    /**
     * Maps a middle-filter click onto the tab's filter data. Input with no filter item is logged
     * and skipped. An item with no match in filterData is applied directly by type, id and name,
     * without moving the grid selection. A match prefers the filter bean over the brand sub-item.
     */
    private void handleMiddleFilterClick(CategoryMiddleFilterInfo middleFilterInfo) {
        if (PatchProxy.isSupport(new Object[]{middleFilterInfo}, this, changeQuickRedirect, false, "e5a587d5ca0d708458dac68b9c229a65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{middleFilterInfo}, this, changeQuickRedirect, false, "e5a587d5ca0d708458dac68b9c229a65");
            return;
        }
        if (middleFilterInfo == null || middleFilterInfo.filterItem == null) {
            LogUtils2.logError("onMiddleFilterClick 腰部筛选项不合法，跳过反选");
            return;
        }

        // toFilterPair searches filterData for the clicked item and returns the matching filter
        // bean or brand sub-item; null means no match.
        final Pair<KMResCategoryFilterData.FilterBean, KMResCategoryFilterData.SubBean> entries =
                CategoryMiddleFilterInfo.toFilterPair(middleFilterInfo, filterData);
        if (entries == null) {
            LogUtils2.logError("onMiddleFilterClick 从三级筛选项中查找匹配失败，跳过反选");
            setFilterSelection(middleFilterInfo.filterItem.getFilterType(), middleFilterInfo.filterItem.filterId, middleFilterInfo.filterItem.name);
            return;
        }

        final KMResCategoryFilterData.FilterBean filterBean = entries.first;
        final KMResCategoryFilterData.SubBean subBean = entries.second;

        // The filter bean takes the same path as a grid click, so one with sub-items opens the
        // brand popup.
        if (filterBean != null) {
            LogUtils2.logDebug("onMiddleFilterClick 腰部筛选项命中 CategoryFilter");
            selectFilterBean(filterBean);
        } else if (subBean != null) {
            LogUtils2.logDebug("onMiddleFilterClick 腰部筛选项命中 SubFilter");
            applySubFilter(subBean);
        }
    }

    /**
     * Shows the grid, hides the strip while keeping its space, loads both views with the same data
     * for this page and tab, and expands the app bar at once without animation so the grid is
     * visible.
     */
    private void showFilterData(long categoryId, long nodeId,
                                KMResCategoryFilterData.Data data) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId), new Long(nodeId), data}, this, changeQuickRedirect, false, "6c97e1a5d4c6efab37e36e053e3a7fcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId), new Long(nodeId), data}, this, changeQuickRedirect, false, "6c97e1a5d4c6efab37e36e053e3a7fcc");
            return;
        }
        multiLineCategoryFilterContainer.setVisibility(View.VISIBLE);
        singleLineCategoryFilterContainer.setVisibility(View.INVISIBLE);

        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView()
                .setData(categoryId, nodeId, data);
        singleLineCategoryFilterContainer.getSingleLineCategoryFilterView()
                .bindData(categoryId, nodeId, data);
        //当前上面的标题栏是展开的
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Applies one goods answer: hides the loading view, updates the sort bar, paging, neighbour
     * tab names and elastic ends, then either replaces or appends the goods. Finally it reports
     * and clears refreshing.
     */
    private void applyGoodsPage(Pair<Boolean, KMResGoodsListGoods.Data> listing) {
        if (PatchProxy.isSupport(new Object[]{listing}, this, changeQuickRedirect, false, "ac1090f907ed0d40850b25f6d84c5aed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listing}, this, changeQuickRedirect, false, "ac1090f907ed0d40850b25f6d84c5aed");
            return;
        }
        // A null flag counts as a different category.
        boolean isSameCategory = listing.first != null ? listing.first : false;
        KMResGoodsListGoods.Data data = listing.second;

        loadingView.hide();
        // The sort bar is hidden under the "全部" filter, rebuilt only when the answer is for a
        // different category, and otherwise left with its current choice; a sort change calls
        // reloadGoods.
        if (filterType == -1) {
            sortView.setVisibility(View.GONE);
        } else if (!isSameCategory) {
            sortView.setSortItems(data.getSortBar(), this::reloadGoods);
        }
        // Read before the append check below, so the check uses the new page.
        currentPage = data.getPage();
        if (currentPage != null) {
            goodsAdapter.setPageInfo(currentPage.isHasNextPage(), currentPage.getTaken());
        } else {
            goodsAdapter.finishLoadMore();
        }

        // POI info of the selected tab, or null when selectedIndex is outside poiCategoryInfos.
        goodsAdapter.setPoiCategoryInfo(ListUtils.getOrDefault(poiCategoryInfos, selectedIndex, null));
        // With 4 tabs and the last page of tab 3, overFinalCategory is true and pulling up is
        // disabled. On the last page of tab 1, pulling up is enabled and opens tab 2.
        boolean finalPage = currentPage != null && currentPage.isLastPage();
        boolean overFinalCategory = finalPage && selectedIndex == categoryList.size() - 1;

        // Pulling down is possible only when a previous tab exists.
        elasticLayout.setDownElasticEnabled(selectedIndex > 0);
        elasticHeader.setNextCategory(ListUtils.getOrDefault(categoryNames, selectedIndex - 1, null));

        // Only tabs that have a next tab set its name on the adapter footer.
        if (selectedIndex < (categoryList.size() - 1)) {
            goodsAdapter.setNextCategoryName(ListUtils.getOrDefault(categoryNames, selectedIndex + 1, null));
        }

        // Pulling up is allowed only at the end of a tab's last page when another tab follows.
        elasticLayout.setUpElasticEnabled(finalPage && !overFinalCategory);

        // A load-more answer (refreshing false) with page info is appended. A first-page answer,
        // or one without page info, replaces the list and then scrolls to the top once the list
        // has handled the change.
        if (currentPage != null && !refreshing) {
            goodsAdapter.appendGoods(data.getGoodsList(), finalPage, overFinalCategory);
        } else {
            goodsAdapter.setGoods(data.getGoodsList(), finalPage, overFinalCategory);
            recyclerView.post(this::scrollListToTop);
        }
        reportCategoryClick();
        // Cleared last so the next answer, a load-more page, is appended.
        refreshing = false;
    }

    /**
     * Sort bar callback: reloads the first page with the new sort, passing true for newList.
     */
    public final void reloadGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51825b694214d4b117fb0d311c382e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51825b694214d4b117fb0d311c382e1e");
            return;
        }
        loadGoodsPage(true);
    }

    /**
     * Jumps to the first item without animation and resets the list state like the end of a pull.
     */
    public final void scrollListToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af1ca41950725feedb8eebcba55557e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af1ca41950725feedb8eebcba55557e4");
            return;
        }
        recyclerView.scrollToPosition(0);
        DimenUtils.updateState(recyclerView, false);
    }

    /**
     * Applies a pending open request for this first-level page. If its second id is found in
     * categoryList, selectedIndex moves there; if not found, selectedIndex is left as is; if the
     * second id is null, the first tab is chosen. In every case the request is cleared and the
     * search scope updated.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void findCategoryIndex(List<KMResCategory.Category> categoryList) {
        if (PatchProxy.isSupport(new Object[]{categoryList}, this, changeQuickRedirect, false, "14040b886b6d5b7dd7714672fac1293d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categoryList}, this, changeQuickRedirect, false, "14040b886b6d5b7dd7714672fac1293d");
            return;
        }
        // A request for another first-level page is left pending for that page.
        if (goodsViewModel.openCategoryPair != null && goodsViewModel.openCategoryPair.first == categoryId) {

            if (goodsViewModel.openCategoryPair.second != null) {
                long nodeId = goodsViewModel.openCategoryPair.second;
                int i = 0;
                // Linear search by id: with ids [10, 20, 30] and nodeId 30 it stops at i = 2; with
                // nodeId 99 it ends at i = 3 = size and selectedIndex is unchanged.
                while (categoryList.size() > i && categoryList.get(i).id != nodeId) {
                    i++;
                }
                if (categoryList.size() > i) {
                    selectedIndex = i;
                }

                // Cleared whether or not the id was found, so one request is applied at most once.
                goodsViewModel.openCategoryPair = null;
            } else {
                goodsViewModel.openCategoryPair = null;
                selectedIndex = 0;
            }
            updateSearchCategory();
        }
    }

    /**
     * Header side of a pull down: while up is true the header gets state 1 if down is set, else 0.
     * When the pull ends it gets state 2, and if down is also set the previous tab opens with
     * offset 2.
     */
    private void updateHeader(boolean up, boolean down) {
        if (PatchProxy.isSupport(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e2b05218f11a51f34b7d1118cf70aaf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e2b05218f11a51f34b7d1118cf70aaf1");
            return;
        }
        if (up) {
            elasticHeader.onStateChanged(Integer.valueOf(down ? 1 : 0));
        } else {
            elasticHeader.onStateChanged(Integer.valueOf(2));
            if (down) {
                // selectCategoryAt clamps the index, so a pull on the first tab stays on tab 0.
                selectCategoryAt(selectedIndex - 1, 2, false);
            }
        }
    }

    /**
     * Footer side of a pull up: acts only if the last visible child is the next-category footer.
     * It then gives the footer its state the same way updateHeader does and, on release with down
     * set, opens the next tab with offset 3.
     */
    private void updateFirstVisibleItem(boolean up, boolean down) {
        if (PatchProxy.isSupport(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fdde36b47b9ff5a30c6e5379e3b2f03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(up ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6fdde36b47b9ff5a30c6e5379e3b2f03");
            return;
        }
        LinearLayoutManager layoutManager = null;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        if (layoutManager != null) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            // Children are indexed from the first visible item, so last minus first gives the last
            // visible child.
            View child = layoutManager.getChildAt(layoutManager.findLastVisibleItemPosition() - pos);

            if (child instanceof NextCategoryView) {
                NextCategoryView footer = (NextCategoryView) child;
                if (up) {
                    footer.onStateChanged(down ? 1 : 0);
                } else {
                    footer.onStateChanged(2);
                    if (down) {
                        // selectCategoryAt clamps, so on the last tab the index stays at size - 1.
                        selectCategoryAt(selectedIndex + 1, 3, false);
                    }
                }
            }
        }
    }

    /**
     * Reports the opened tab with its first- and second-level ids and positions, whether it has an
     * icon, and its corner-mark text. Any exception while building or sending is logged and
     * dropped.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9e5c31786380e334607b94e42feb9c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9e5c31786380e334607b94e42feb9c6");
            return;
        }
        try {
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat1_id", categoryId);
            // categoryList.get can throw for a bad index; the catch below keeps that from leaving
            // the method.
            custom.put("cat2_id", categoryList.get(selectedIndex).id);
            custom.put("is_icon", !TextUtils.isEmpty(categoryList.get(selectedIndex).iconUrl) ? 1 : 0);
            custom.put("cat1_index", categoryIndex);
            custom.put("cat2_index", selectedIndex);
            custom.put("subscript", categoryList.get(selectedIndex).cornerMarkText);
            Map<String, Object> clickInfor = new HashMap<>();
            clickInfor.put("custom", custom);
            ReportUtils.reportView(this, "b_12dvpgio", "page_category", clickInfor);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "分类埋点失败");
        }
    }

    /**
     * Opens a tab. The filter is reset to "全部" and the index is clamped into range: with 5 tabs,
     * -1 becomes 0 and 7 becomes 4, and an empty list gives 0. Reports go out before the corner
     * mark is cleared, so the last report still carries the corner mark text. currentPage is
     * cleared before the goods request, so the first answer replaces the list and an error shows
     * the reload action. The offset tags the source for checkCallRate: 0 tap, 1 categories loaded,
     * 2 pull down, 3 pull up.
     */
    private void selectCategoryAt(int index, int offset, boolean checkEmpty) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(offset), new Byte(checkEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "02c4da743e8dde7ecb5270aa4aa2e169", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(offset), new Byte(checkEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "02c4da743e8dde7ecb5270aa4aa2e169");
            return;
        }
        //重置全部
        filterType = -1;
        filterId = "-1";
        filterName = "全部";
        // Keeps pulls past either end from leaving the tab list.
        index = Math.max(0, Math.min(index, categoryNames.size() - 1));
        selectedIndex = index;

        linearButtons.setSelectedPosition(index);
        reportTabSelected();
        // Only tab taps pass true here, adding the exposure report.
        if (checkEmpty) {
            reportCategoryExpose();
        }
        reportCategoryClick();
        clearCornerMark();
        currentPage = null;
        updateSearchCategory();
        loadCategoryBanner();
        loadCategoryFilters();
        loadGoodsPage(false);
        // Counted after the requests so every switch source is tallied, including pulls and
        // category reloads.
        checkCallRate(categoryNames.size(), selectedIndex, offset);
    }

    /**
     * Clears the opened tab's corner mark text in the shared category object, so later reports for
     * it send null; an index outside the list does nothing.
     */
    private void clearCornerMark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93dc9d2979d00ef881135ae9a3a584a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93dc9d2979d00ef881135ae9a3a584a2");
            return;
        }
        KMResCategory.Category category = ListUtils.getOrDefault(categoryList, selectedIndex, null);
        if (category != null) {
            category.cornerMarkText = null;
        }
    }

    /**
     * Scopes search to this first-level id and the selected tab's id, if a search helper has been
     * set.
     */
    private void updateSearchCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1087019b3e60e00fcd464c37d0437439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1087019b3e60e00fcd464c37d0437439");
            return;
        }
        if (searchHelper != null) {
            searchHelper.setCategory(Long.valueOf(categoryId), getCurrentCategoryId());
        }
    }

    /**
     * Id of the selected tab, or null when ListUtils.get finds no category at selectedIndex.
     */
    private Long getCurrentCategoryId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c26408fff2b063203b5a1a3dc7081f11", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c26408fff2b063203b5a1a3dc7081f11");
        }
        KMResCategory.Category selectedCategory = ListUtils.get(categoryList, Integer.valueOf(selectedIndex));
        return selectedCategory != null ? Long.valueOf(selectedCategory.id) : null;
    }

    //一分钟内切换超过60次时上报异常，callWeight按触发来源分段累计次数
    private void checkCallRate(int size, int index, int node) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size), new Integer(index), new Integer(node)}, this, changeQuickRedirect, false, "4b62c4fad7c5e6d935e8945745b5673e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size), new Integer(index), new Integer(node)}, this, changeQuickRedirect, false, "4b62c4fad7c5e6d935e8945745b5673e");
            return;
        }
        // Time in milliseconds, compared against the 60000 ms window.
        long now = System.currentTimeMillis();
        // The check runs before counting, so the 62nd switch inside one window logs, and both
        // counters return to 0 without counting that switch.
        if (callCount > 60 && (now - callWindowStart) < 60000) {
            LogUtils2.logError("分类页二级列表调用异常,当前二级分类列表长度 {0}, 当前分类位置 {1}, 调用结果 {2}",
                    size, index, callWeight);
            callCount = 0;
            callWindowStart = 0;
        } else {
            // callWeight is cleared only on the first call after a report or at the start; a
            // window that simply expires restarts callCount but keeps callWeight adding up.
            if (callCount == 0) {
                callWeight = 0;
            }
            if (callWindowStart == 0) {
                callWindowStart = now;
            }
            // A window older than 60000 ms restarts from this call.
            if (now - callWindowStart > 60000) {
                callWindowStart = now;
                callCount = 0;
            }
            callCount += 1;
            // Shift binds looser than multiply, so this adds 1 << (node * 16): a tap adds 1, a
            // categories load adds 65536 and a pull down adds 4294967296. Two taps and one pull
            // down give 4294967298.
            callWeight += (1L << node * 16);
        }
    }

    /**
     * Points list exposure and goods-card reports at the selected tab, and copies the current
     * filter into the shared statistic data. It reads categoryList at selectedIndex directly, so
     * it needs a loaded list.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportTabSelected() {
        String clickBid = "b_ijdn7r8f";
        String exposeBid = "b_uhgudare";

        // Tabs whose tabName is "cateringtrade" report with their own click and exposure ids
        // instead of the defaults.
        if (EqualsUtils.isEqual(categoryList.get(selectedIndex).tabName, "cateringtrade")) {
            clickBid = "b_kuailv_ncdcn9ne_mc";
            exposeBid = "b_kuailv_ncdcn9ne_mv";
        }

        // Restarts list exposure reporting with the tab's id, name and chosen ids.
        ReportBuilder.get().with(recyclerView)
                .cat2Id(categoryList.get(selectedIndex).id)
                .tabName(categoryList.get(selectedIndex).tabName)
                .clickBid(clickBid)
                .exposureBid(exposeBid)
                .start();

        // module_name becomes "category" while isAllCategory holds and "category-filter"
        // otherwise.
        if (statisticData != null) {
            statisticData.exposureBid(exposeBid)
                    .clickBid(clickBid)
                    .addData("tab_name", categoryList.get(selectedIndex).tabName)
                    .addData("cat2_id", String.valueOf(categoryList.get(selectedIndex).id))
                    .addData("module_name", isAllCategory() ? "category" : "category-filter")
                    .addData("filter_type", String.valueOf(filterType))
                    .addData("filter_id", filterId)
                    .addData("filter_name", filterName);
        }
    }

    /**
     * Cancels any banner request still running so a late answer for the previous tab cannot
     * arrive. Only the entry whose id is -2000 asks for a banner; every other tab clears it.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void loadCategoryBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3f15dac7971a6a7cef0567ab989dac7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3f15dac7971a6a7cef0567ab989dac7");
            return;
        }
        categoryViewModel.cancelBannerLoad();
        if (categoryList.get(selectedIndex).id == -2000L) {
            // The old banner is reset before the new request is sent.
            goodsAdapter.resetBanner();
            categoryViewModel.loadBanner(categoryId, -2000L);
        } else {
            KMResCategoryBanner banner = null;
            goodsAdapter.setBanner(banner);
        }
    }

    /**
     * Requests both the filter grid data and the middle-filter data for the selected tab.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void loadCategoryFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "547d84ad791eebb8aa6fa885fbc6f23e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "547d84ad791eebb8aa6fa885fbc6f23e");
            return;
        }
        // Stays null if the list holds a null entry at selectedIndex.
        Long categoryValue = null;
        if (categoryList.get(selectedIndex) != null) {
            categoryValue = categoryList.get(selectedIndex).id;
        }
        categoryViewModel.loadFilterData(Long.valueOf(categoryId), categoryValue);
        categoryViewModel.loadMiddleFilterData(Long.valueOf(categoryId), categoryValue);
    }

    /**
     * Exposure report for a tapped tab, same fields as reportCategoryClick; exceptions are logged
     * and dropped.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryExpose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1df22b5d528ef954552518f7f44e1858", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1df22b5d528ef954552518f7f44e1858");
            return;
        }
        try {
            Map<String, Object> custom = new HashMap<>();
            custom.put("cat1_id", categoryId);
            custom.put("cat2_id", categoryList.get(selectedIndex).id);
            custom.put("is_icon", !TextUtils.isEmpty(categoryList.get(selectedIndex).iconUrl) ? 1 : 0);
            custom.put("cat1_index", categoryIndex);
            custom.put("cat2_index", selectedIndex);
            custom.put("subscript", categoryList.get(selectedIndex).cornerMarkText);
            Map<String, Object> exposeInfo = new HashMap<>();
            exposeInfo.put("custom", custom);
            ReportUtils.reportClick(this, "b_4yjjq4e3", "page_category", exposeInfo);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "分类埋点失败");
        }
    }

    /**
     * Requests the first page of the selected tab with the current filter and sort. refreshing is
     * set first so that applyGoodsPage replaces the list instead of appending. newList is passed
     * on to the view model unchanged.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void loadGoodsPage(boolean newList) {
        if (PatchProxy.isSupport(new Object[]{new Byte(newList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cff1ceba26abca7fec3a245fb925185c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(newList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cff1ceba26abca7fec3a245fb925185c");
            return;
        }
        // An empty sort type is sent when the sort view is not bound.
        String sortType = sortView != null ? sortView.getSortType() : "";
        refreshing = true;
        if (!newList) {
            loadingView.showLoading();
        } else {
            loadingView.showLoading();
        }
        // Starts from KMResPage.FIRST_PAGE_TAKEN; loadMoreGoods passes the list's cursor instead.
        categoryViewModel.loadGoods(categoryId,
                categoryList.get(selectedIndex).id,
                KMResPage.FIRST_PAGE_TAKEN,
                filterType,
                filterId,
                sortType,
                true,
                newList);
    }

    /**
     * The page after the list's cursor, with the current filter and sort: its answer is appended
     * (refreshing stays false) and the sort bar keeps its choice.
     */
    private void loadMoreGoods(boolean ascending, String taken) {
        // Same filter and sort as the first page, but with the cursor from the adapter and the
        // last two flags as false then true, where loadGoodsPage passes true then newList.
        String sortType = sortView != null ? sortView.getSortType() : "";
        categoryViewModel.loadGoods(categoryId, categoryList.get(selectedIndex).id, taken, filterType, filterId,
                sortType, false, true);
    }

    /**
     * Goods error after a page is shown: the current goods stay; the user sees a toast and
     * load-more ends.
     */
    private void clearGoodsList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87aa85a33111701e1806cbc3c7c7c540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87aa85a33111701e1806cbc3c7c7c540");
            return;
        }
        // Toasts only while a context is held.
        Optional.ofNullable(context).ifPresent(CategoryPagerListCoordinatorV2::showNetworkErrorToast);
        if (goodsAdapter != null) {
            goodsAdapter.finishLoadMore();
        }
    }

    /**
     * Short toast asking the user to retry after a network failure.
     */
    public static final void showNetworkErrorToast(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "43dbe571f1b20f69bab95b05d08b34e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "43dbe571f1b20f69bab95b05d08b34e5");
            return;
        }
        PckToast.make(
                context, context.getString(R.string.network_failure_please_retry), PckToast.Duration.SHORT
        ).show();
    }

    /**
     * Stores a new filter, switches the strips and always reloads the first page, even if the same
     * filter is chosen again.
     */
    private void setFilterSelection(int filterType, String filterId, String filterName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(filterType), filterId, filterName}, this, changeQuickRedirect, false, "e6a4c3668d89345172359180bd45b0af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(filterType), filterId, filterName}, this, changeQuickRedirect, false, "e6a4c3668d89345172359180bd45b0af");
            return;
        }
        this.filterType = filterType;
        this.filterId = filterId;
        this.filterName = filterName;
        // Any filter other than "全部" shows both strips with the app bar collapsed; "全部" reopens
        // the grid.
        updateFilterVisibility(this.filterType != -1);
        loadGoodsPage(false);
    }

    /**
     * Chooses the strip layout for the current filter. It does nothing until both containers are
     * bound.
     */
    private void updateFilterVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a66811ef882fad1e7d88e3ca2d9d94bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a66811ef882fad1e7d88e3ca2d9d94bb");
            return;
        }
        if (singleLineCategoryFilterContainer == null || multiLineCategoryFilterContainer == null) {
            return;
        }

        // With visible false, filterType -1 opens the grid, and any other type shows both strips.
        if (visible) {
            showAllFilters();
        } else if (filterType == -1) {
            showMultiLineFilter();
        } else {
            showAllFilters();
        }
    }

    /**
     * Called from the app bar listener: true shows the single-line strip and scrolls its selected
     * item into view; false hides it and shows the grid.
     */
    private void toggleFilterContainer(boolean multiLine) {
        if (PatchProxy.isSupport(new Object[]{new Byte(multiLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5c2a7592d0881f60b4ce468dd0ef7bdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(multiLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5c2a7592d0881f60b4ce468dd0ef7bdf");
            return;
        }
        if (multiLine) {
            singleLineCategoryFilterContainer.setVisibility(View.VISIBLE);
            singleLineCategoryFilterContainer.getSingleLineCategoryFilterView().scrollSelectedIntoView();
        } else {
            singleLineCategoryFilterContainer.setVisibility(View.INVISIBLE);
            multiLineCategoryFilterContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the strip with its selection in view, has the grid update its single-line height and
     * collapses the app bar at once, so the strip stays while the grid scrolls away.
     */
    private void showAllFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa256fb8e9323c7e764e16f6832e4913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa256fb8e9323c7e764e16f6832e4913");
            return;
        }
        singleLineCategoryFilterContainer.setVisibility(View.VISIBLE);
        singleLineCategoryFilterContainer.getSingleLineCategoryFilterView().scrollSelectedIntoView();
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().updateSingleLineHeight();
        appBarLayout.setExpanded(false, false);
    }

    /**
     * Hides the strip, collapses every grid row and expands the app bar at once so the grid is
     * fully shown.
     */
    private void showMultiLineFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22e21b6076950763c0861772e148cf80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22e21b6076950763c0861772e148cf80");
            return;
        }
        singleLineCategoryFilterContainer.setVisibility(View.INVISIBLE);
        multiLineCategoryFilterContainer.setVisibility(View.VISIBLE);
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().applyExpandToAll(false);
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Moves the selection to the same (first, second) position in both filter views so they stay
     * in step.
     */
    private void updateFilterPosition(Pair<Integer, Integer> position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "dde06e830caabe3632e05cb69e913d8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "dde06e830caabe3632e05cb69e913d8e");
            return;
        }
        multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().selectSubFilter(position.first, position.second);
        singleLineCategoryFilterContainer.getSingleLineCategoryFilterView().selectSubFilter(position.first, position.second);
    }

    /**
     * A filter with sub-items only opens the brand popup and changes nothing until a sub-item is
     * picked. Any other filter moves both selections and is applied at once.
     */
    private void selectFilterBean(KMResCategoryFilterData.FilterBean filterBean) {
        if (PatchProxy.isSupport(new Object[]{filterBean}, this, changeQuickRedirect, false, "6caf7ce6db9c5402da7758128f080e5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterBean}, this, changeQuickRedirect, false, "6caf7ce6db9c5402da7758128f080e5e");
            return;
        }
        if (filterBean.isHasSub()) {
            showSubFilterPopup(filterBean);
        } else {
            beanPosition = filterBean.getBeanPosition();
            updateFilterPosition(beanPosition);
            setFilterSelection(filterBean.getFilterType(), filterBean.getFilterId(), filterBean.getFilterName());
        }
    }

    /**
     * Opens the full filter popup under showPopPosition, shifted right by the tab column width. It
     * is built on first use and then reused, refreshed each time with the current data and
     * beanPosition. Each opening is reported.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showFilterPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "765b1bf62d322cd625d9745badd58c15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "765b1bf62d322cd625d9745badd58c15");
            return;
        }
        // Sized once from the grid width and list container height at first use; later size
        // changes do not resize it.
        if (multiLineFilterPopup == null) {
            multiLineFilterPopup = CategoryFilterPopupWindow.create(
                    context,
                    multiLineCategoryFilterContainer.getMultiLineCategoryFilterView().getWidth(),
                    rlGoodsListContainer.getHeight()
            );
            multiLineFilterPopup.setListeners(this::onFilterSelected, this::onSubFilterSelected);
        }
        // beanPosition marks the current choice inside the popup.
        multiLineFilterPopup.setData(categoryId, categoryList.get(selectedIndex).id, filterData, beanPosition);
        multiLineFilterPopup.showAsDropDown(showPopPosition, linearButtons.getWidth(), 0);
        reportCategoryImpression();
    }

    /**
     * Popup filter choice: the popup is closed first, and a dismiss failure is only logged. Null
     * input, or the same type and id as now, leaves the filter and list as they are.
     */
    private void applyFilterBean(final KMResCategoryFilterData.FilterBean filterBean) {
        if (PatchProxy.isSupport(new Object[]{filterBean}, this, changeQuickRedirect, false, "a445e701eccdb223a5474633c80ff358", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterBean}, this, changeQuickRedirect, false, "a445e701eccdb223a5474633c80ff358");
            return;
        }
        try {
            multiLineFilterPopup.dismiss();
        } catch (Exception ex) {
            LogUtils2.logError("filterPopupView dismiss error {0}", ex);
        }
        // Duplicates are skipped here, unlike setFilterSelection, which always reloads.
        if ((filterBean != null) && (this.filterType != filterBean.getFilterType()
                || !this.filterId.equals(filterBean.getFilterId()))) {
            this.filterType = filterBean.getFilterType();
            this.filterId = filterBean.getFilterId();
            this.filterName = filterBean.getFilterName();
            beanPosition = filterBean.getBeanPosition();
            updateFilterPosition(beanPosition);
            updateFilterVisibility(this.filterType != -1);
            loadGoodsPage(false);
        }
    }

    /**
     * Opens the brand popup for a filter with sub-items, built on first use and reused. A filter
     * whose sub list is missing or empty is logged and nothing opens.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showSubFilterPopup(KMResCategoryFilterData.FilterBean filterBean) {
        if (PatchProxy.isSupport(new Object[]{filterBean}, this, changeQuickRedirect, false, "c81917c9d47f2efe67729173cf76b8c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterBean}, this, changeQuickRedirect, false, "c81917c9d47f2efe67729173cf76b8c6");
            return;
        }
        if (isSubFilterEmpty(filterBean)) {
            LogUtils2.logError("分类页分类筛选的品牌弹窗数据错误");
            return;
        }
        // Sized once from the grid container width and list container height at first use.
        if (subFilterPopup == null) {
            subFilterPopup = BrandFilterPopupWindow.create(context, multiLineCategoryFilterContainer.getWidth(),
                    rlGoodsListContainer.getHeight());
            subFilterPopup.setListener(this::onSubFilterSelected);
        }
        subFilterPopup.setData(categoryId, categoryList.get(selectedIndex).id,
                filterBean.getSub(), beanPosition);
        subFilterPopup.showAsDropDown(showPopPosition, linearButtons.getWidth(), 0);
    }

    /**
     * True when the filter has no sub object or its sub-filter list is empty.
     */
    private boolean isSubFilterEmpty(KMResCategoryFilterData.FilterBean filterBean) {
        if (PatchProxy.isSupport(new Object[]{filterBean}, this, changeQuickRedirect, false, "84114efb4486a1323f3d9025cd664a6f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{filterBean}, this, changeQuickRedirect, false, "84114efb4486a1323f3d9025cd664a6f");
        }
        return filterBean.getSub() == null || !ListUtils.isNotEmpty(filterBean.getSub().getSubFilters());
    }

    /**
     * Applies a brand sub-item from either popup or from a middle-filter match. Both popups are
     * closed first, and dismiss errors are only logged. A null item is logged and skipped. Only a
     * change of type or id updates the filter, grid position and strips and reloads.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void applySubFilter(final KMResCategoryFilterData.SubBean subBean) {
        if (PatchProxy.isSupport(new Object[]{subBean}, this, changeQuickRedirect, false, "b780a2dfc96fc4ee72a8636553996424", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subBean}, this, changeQuickRedirect, false, "b780a2dfc96fc4ee72a8636553996424");
            return;
        }
        try {
            if (multiLineFilterPopup != null && multiLineFilterPopup.isShowing()) {
                multiLineFilterPopup.dismiss();
            }
            if (subFilterPopup != null && subFilterPopup.isShowing()) {
                subFilterPopup.dismiss();
            }
        } catch (Exception ex) {
            LogUtils2.logError("filterSubPopupWindow dismiss error {0}", ex);
        }
        if (subBean == null) {
            LogUtils2.logError("点击品牌筛选项的数据为null");
            return;
        }

        if ((this.filterType != subBean.getFilterType())
                || !this.filterId.equals(subBean.getFilterId())) {
            this.filterType = subBean.getFilterType();
            this.filterId = subBean.getFilterId();
            this.filterName = subBean.getFilterName();

            // The "全部" sub-item has no grid position of its own, so the selection goes back to (0,
            // 0).
            if (this.filterType == -1) {
                //如果是全部，则品牌是none
                beanPosition = Pair.create(0, 0);
            } else {
                beanPosition = subBean.getBeanPosition();
            }

            updateFilterPosition(beanPosition);
            updateFilterVisibility(this.filterType != -1);
            loadGoodsPage(false);
        }
    }

    /**
     * Both default states count as "all": filterType -1 with id "-1" after a reset, and filterType
     * 0 with a null id when a tab has no filters.
     */
    private boolean isAllCategory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dbe80ba0fd2b5f3840fb3979f20b7d1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dbe80ba0fd2b5f3840fb3979f20b7d1");
        }
        return (filterType == -1 || filterType == 0) && (filterId == null || TextUtils.equals(filterId, "-1"));
    }

    /**
     * View report sent when either filter strip expands, with the first- and second-level ids as
     * strings.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1cbd4b84227776db41e0af570a642831", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1cbd4b84227776db41e0af570a642831");
            return;
        }
        final Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", String.valueOf(categoryId));
        custom.put("cat2_id", String.valueOf(categoryList.get(selectedIndex).id));

        Map<String, Object> viewInfo = new HashMap<>();
        viewInfo.put("custom", custom);
        ReportUtils.reportView(this, "b_kuailv_v2zxg6ae_mv", "page_category", viewInfo);
    }

    /**
     * Click report sent each time the full filter popup opens.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryImpression() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b00d84c8d542ff4e8600c8435462e84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b00d84c8d542ff4e8600c8435462e84");
            return;
        }
        final Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", String.valueOf(categoryId));
        custom.put("cat2_id", String.valueOf(categoryList.get(selectedIndex).id));

        Map<String, Object> viewInfo = new HashMap<>();
        viewInfo.put("custom", custom);
        ReportUtils.reportClick(this, "b_kuailv_gq4jw5tn_mc", "page_category", viewInfo);
    }


    /**
     * Popup callback; the duplicate check and reload are in applyFilterBean.
     */
    public final void onFilterSelected(KMResCategoryFilterData.FilterBean filterBean) {
        applyFilterBean(filterBean);
    }


    /**
     * 应用点击的品牌筛选项
     *
     * @param subFilterItem 点击的品牌筛选项
     */
    public final void onSubFilterSelected(KMResCategoryFilterData.SubBean subFilterItem) {
        applySubFilter(subFilterItem);
    }
}
