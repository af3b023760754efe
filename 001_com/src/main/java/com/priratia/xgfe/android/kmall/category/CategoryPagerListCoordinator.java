/*
 * Runs one first-level category page: second-level category buttons, an optional filter bar and a
 * paged goods list that can be dragged past either end to switch to the neighbouring second-level
 * category. onViewCreated binds views, picks the filter mode, subscribes to the view models and
 * requests categories. setCategories then picks a start index, and loadCategoryPage resets
 * filters, banner and paging before it requests filter data and goods. Every filter choice, from
 * the bar or its two popups, ends in loadGoods. currentIndex is shared by all steps and indexes
 * the parallel lists categories, categoryNames and poiCategoryInfos.
 */
package com.priratia.xgfe.android.kmall.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.adapter.CategoryListAdapter;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryBanner;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData.FilterBean;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData.SubBean;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResGoodsList;
import com.priratia.xgfe.android.kmall.category.view.widget.BrandFilterPopup;
import com.priratia.xgfe.android.kmall.category.view.widget.CategoryThirdFilterView;
import com.priratia.xgfe.android.kmall.category.view.widget.CategoryThirdView;
import com.priratia.xgfe.android.kmall.category.view.widget.FilterPopup;
import com.priratia.xgfe.android.kmall.category.view.widget.PreviousCategoryView;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryDataViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryLoadViewModel;
import com.priratia.xgfe.android.kmall.category.viewmodel.CategoryOpenViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper2;
import com.priratia.xgfe.android.kmall.homepage.HomeDataManager;
import com.priratia.xgfe.android.kmall.homepage.HomeEvent;
import com.priratia.xgfe.android.kmall.homepage.HomeItemView;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory.Category;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory.PoiCategoryInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.common.utils.ScrollToTopHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses categoryIndex and bindToLifecycle from CategoryCoordinatorBase; categoryIndex is this
 * page's first-level position, reported as cat1_index, while currentIndex is the second-level
 * position.
 */
public class CategoryPagerListCoordinator extends CategoryCoordinatorBase {
    private HomeDataManager homeDataManager = HomeDataManager.getInstance();

    private CategoryDataViewModel categoryDataViewModel = new CategoryDataViewModel();
    private CategoryLoadViewModel loadViewModel;
    private CategoryPageSelector pageSelector;
    private CategoryOpenViewModel categoryOpenViewModel = CategoryOpenViewModel.getInstance();

    private Logger logger = LogUtil.getLogger();
    private Context context;
    private CategoryListAdapter categoryAdapter;
    private PreviousCategoryView previousCategoryView;

    /**
     * First-level category id; setCategoryId should run before onViewCreated, because
     * onViewCreated and initViews read it at once.
     */
    private long categoryId;
    /**
     * Position of the selected second-level category; loadCategoryPage clamps it into the list and
     * the drag callbacks move it by one.
     */
    private int currentIndex = 0;
    /**
     * Paging info of the last goods response; null means nothing has loaded yet for the current
     * category, which makes showGoodsError show the full error view rather than a toast.
     */
    private KMPage page = null;
    private List<String> categoryNames;
    private List<PoiCategoryInfo> poiCategoryInfos;
    private List<Category> categories;
    /**
     * Entries shown in the filter bar; selectedFilterIndexes[0] and subIndex are positions in this
     * list.
     */
    private List<FilterBean> filters = new ArrayList<>();
    private KMResCategoryFilterData.Data filterData;
    private boolean hasSub;
    /**
     * Position in filters of the entry that holds the brand sub filters, or -1 when hasSub is
     * false.
     */
    private int subIndex;
    /**
     * Selection shared by the bar and both popups: slot 0 is the bar entry index, or -1 while a
     * sub filter is chosen; slot 1 is the index in the sub filter list, or -1. applyBrandFilter
     * and applyBrandSubFilter replace the whole array with the popup's selection.
     */
    private int[] selectedFilterIndexes = new int[2];
    /**
     * Text filter params from categoryThirdView; in the mode without the third filter they are
     * cleared on every category switch.
     */
    private String firstParam;
    private String secondParam;
    /**
     * In the third filter mode, type -1 with id "-1" means no filter is chosen; otherwise type 0
     * with a null id is used.
     */
    private int filterType;
    private String filterId;
    private View filterContainerView;
    private CategoryThirdFilterView thirdFilterView;
    private LinearLayout expandLayout;
    private FontScaleTextView moreTextView;
    private FilterPopup filterPopup;
    private BrandFilterPopup subFilterPopup;
    /**
     * Counters for recordCallStats: calls in the current one-minute window, the window start in
     * milliseconds (0 when unset), and per-type call counts packed 16 bits each.
     */
    private int callCount;
    private long callWindowStart;
    private long callResultSum;

    @BindView(R.id.root_loading_view)
    public KMallLoadingView rootLoadingView;
    @BindView(R.id.elastic_layout)
    public ElasticLayout elasticLayout;
    @BindView(R.id.linear_buttons)
    public LinearButtonsView linearButtons;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_goods_list_container)
    public LinearLayout llGoodsListContainer;
    @BindView(R.id.loading_view)
    public KMallLoadingView loadingView;
    @BindView(R.id.btn_go_to_top)
    public View btnGoToTop;

    @BindView(R.id.add_cart_view)
    public AddCartView addCartView;

    @BindView(R.id.show_pop_position)
    public View showPopPosition;

    @BindView(R.id.category_third_view)
    public CategoryThirdView categoryThirdView;

    private ScrollToTopHelper scrollHelper;

    /**
     * Takes the page selector and load view model that the container activity shares, and gives
     * the load view model the activity's CategoryDataHolder.
     */
    public CategoryPagerListCoordinator(ObjectContainerActivity containerActivity) {
        pageSelector = containerActivity.getObjectByType(CategoryPageSelector.class);
        categoryOpenViewModel = CategoryOpenViewModel.getInstance();
        loadViewModel = containerActivity.getObjectByType(CategoryLoadViewModel.class);
        loadViewModel.setDataHolder(containerActivity.getObjectByType(CategoryDataHolder.class));
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        context = rootView.getContext();
        // Views must be bound before initViews, which uses every bound field.
        ButterKnife.bind(this, rootView);
        initViews(rootView);

        // Chooses the filter mode once per view; loadCategoryPage and onFilterDataLoaded later
        // restore these same no-filter values.
        if (categoryDataViewModel.isThirdFilterEnabled()) {
            firstParam = null;
            secondParam = null;
            filterType = -1;
            filterId = "-1";

            // Only this mode inflates the filter bar, so filterContainerView and thirdFilterView
            // stay null otherwise.
            initThirdFilterView(rootView.getContext());
        } else {
            filterType = 0;
            filterId = null;
            categoryThirdView.setVisibility(View.GONE);
        }

        // All subscriptions are in place before the category request below is issued.
        subscribeObservables(rootView.getContext());
        categoryDataViewModel.loadCategories(Long.valueOf(categoryId));
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        // scrollHelper is created in initViews, so this relies on onViewCreated having run.
        scrollHelper.detach();
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Puts both loading views into loading state, then sets up the previous-category header, the
     * list, drag callbacks, item reporting and button listeners.
     */
    private void initViews(View container) {
        rootLoadingView.showLoading();

        loadingView.setReloadViewGravity(Gravity.CENTER);
        loadingView.showLoading();

        previousCategoryView = new PreviousCategoryView(container.getContext());
        elasticLayout.setHeaderView(previousCategoryView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryListAdapter();
        // Load-more requests go straight to loadGoods with the value the adapter passes.
        categoryAdapter.setLoadMoreListener(false, 5, this::loadGoods);
        recyclerView.setAdapter(categoryAdapter);
        // The footer drag at the list bottom leads to the next second-level category and the
        // header drag at the top to the previous one; each loads only when called with
        // arriveTheEnd false and active true.
        elasticLayout.setDragCallback(new ElasticLayout.DragCallback() {
            @Override
            public void onFooterDrag(boolean arriveTheEnd, boolean active) {
                updateCurrentItemView(arriveTheEnd, active);
            }

            @Override
            public void onHeaderDrag(boolean arriveTheEnd, boolean active) {
                updatePreviousView(arriveTheEnd, active);
            }
        });
        elasticLayout.setHeaderView(previousCategoryView);


        recyclerView.setRecyclerListener(RecyclerItemRecycler.INSTANCE);

        // Binds item reporting with this page's first-level id; reportCategorySelect adds the
        // second-level id on each switch.
        ReportHelper2.create().bindView(recyclerView)
                .pageCid("page_category")
                .cat1Id(Long.valueOf(categoryId))
                .viewBid("b_uhgudare")
                .clickBid("b_ijdn7r8f")
                .apply();

        scrollHelper = new ScrollToTopHelper();
        scrollHelper.attach(recyclerView, btnGoToTop);
        // Besides scrolling to the top, tells the page selector which first-level page asked,
        // using the inherited categoryIndex.
        RxView.clicks(btnGoToTop).subscribe(aVoid -> {
            recyclerView.smoothScrollToPosition(0);
            pageSelector.onGoToTop(Integer.valueOf(categoryIndex));
        });
        // Button taps go through loadCategoryPage with call type 0; text filters from the third
        // view go through storeFilterParams, which reloads goods.
        linearButtons.setOnTextViewClickListener(this::selectCategoryIndex);
        categoryThirdView.setFilterListener(this::storeFilterParams);
        categoryThirdView.setPopHeightView(linearButtons);
    }

    /**
     * Call type 0 marks a button tap in recordCallStats.
     */
    public final void selectCategoryIndex(int index) {
        loadCategoryPage(index, 0);
    }

    /**
     * Inflates the filter bar unattached, then inserts it as child 1 of the goods container; its
     * width is the screen width minus 80 dp.
     */
    private void initThirdFilterView(Context context) {
        filterContainerView = LayoutInflater.from(context).inflate(R.layout.view_category_third_filter, llGoodsListContainer, false);
        expandLayout = (LinearLayout) filterContainerView.findViewById(R.id.ll_expand);
        moreTextView = (FontScaleTextView) filterContainerView.findViewById(R.id.tv_more);
        thirdFilterView = (CategoryThirdFilterView) filterContainerView.findViewById(R.id.layout_third_filter);

        expandLayout.setOnClickListener(this::onExpandClick);
        moreTextView.setOnClickListener(this::onMoreClick);
        thirdFilterView.setFilterCallback(new CategoryThirdFilterView.FilterCallback() {
            @Override
            public void onExpandStateChanged(boolean isExpanded, boolean hasMore) {

                // When expanded, the expand control shows only if there are more entries; when
                // collapsed, the more text does. A view report is sent whenever hasMore is true.
                if (isExpanded) {
                    expandLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    moreTextView.setVisibility(View.GONE);
                } else {
                    moreTextView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    expandLayout.setVisibility(View.GONE);
                }

                if (hasMore) {
                    reportFilterView();
                }
            }

            @Override
            public void onFilterSelected(FilterBean bean) {
                // A brand entry opens its sub list popup without changing the filter. Any other
                // entry becomes the bar selection, clears the sub selection and reloads goods
                // through setFilter; indexOf gives -1 for a bean not in filters.
                if (bean.isBrandFilter()) {
                    showBrandPopup(bean);
                } else {
                    selectedFilterIndexes[0] = filters.indexOf(bean);
                    selectedFilterIndexes[1] = -1;
                    thirdFilterView.selectItem(selectedFilterIndexes[0], selectedFilterIndexes[1]);
                    setFilter(bean.getFilterType(), bean.getFilterId());
                }
            }
        });
        thirdFilterView.setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0F));
        llGoodsListContainer.addView(filterContainerView, 1);
    }

    /**
     * The more text and the expand control open the same full popup.
     */
    public final void onMoreClick(View view) {
        showFilterPopup();
    }

    public final void onExpandClick(View view) {
        showFilterPopup();
    }

    /**
     * Every stream is tied to the view lifecycle by bindToLifecycle and wrapped by RxLogger, and
     * each subscriber or predicate object receives this coordinator. Reload requests and
     * second-level open requests pass through predicates before their subscribers.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void subscribeObservables(final Context context) {
        homeDataManager.observe()
                .filter(CategoryPagerListCoordinator::isRefreshEvent)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryChangeSubscriber(this)));

        categoryDataViewModel.categoryListSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryPageSubscriber(this)));

        categoryDataViewModel.filterSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryFilterSubscriber(this, context)));

        categoryDataViewModel.bannerSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryBannerSubscriber(this, context)));

        categoryDataViewModel.goodsSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryGoodsSubscriber(this)));

        categoryDataViewModel.errorSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryErrorSubscriber(this, context)));

        categoryDataViewModel.emptySubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryEmptySubscriber(this)));

        loadViewModel.reloadSubject.observe()
                .compose(bindToLifecycle())
                .filter(new CategoryFilterPredicate(this))
                .subscribe(RxLogger.wrap(new CategoryFilterSubscriberTwo(this)));

        categoryOpenViewModel.categorySecondIDHandler.observe()
                .compose(bindToLifecycle())
                .filter(new CategoryIdPredicate(this))
                .filter(new CategoryIdPredicateTwo(this))
                .subscribe(RxLogger.wrap(new CategorySecondIdSubscriber(this)));

        // Third-level category data goes straight to categoryThirdView, not through this
        // coordinator.
        categoryDataViewModel.thirdCategorySubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(ThirdViewBinder.create(categoryThirdView)));

        categoryDataViewModel.tabSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryTabSubscriber(this)));

        categoryDataViewModel.loadSubject.observe()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(new CategoryLoadSubscriber(this)));
    }

    /**
     * Home data filter: only events of type 1 pass.
     */
    public static final Boolean isRefreshEvent(final HomeEvent homeEvent) {
        return homeEvent.isType(1);
    }

    /**
     * Redraws every list item without requesting goods again.
     */
    public final void onHomeEvent(HomeEvent homeEvent) {
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the full-page loader and builds names and POI infos in the same order as categories.
     * It then applies any pending open pair and loads that page with call type 1.
     */
    public final void setCategories(List<Category> categories) {
        rootLoadingView.hideLoading();

        this.categories = categories;
        this.categoryNames = Stream.of(categories).map(CategoryPagerListCoordinator::getCategoryName).collect(Collectors.toList());
        this.poiCategoryInfos = Stream.of(categories).map(CategoryPagerListCoordinator::getPoiCategoryInfo).collect(Collectors.toList());

        restoreCategoryIndex(categories);
        linearButtons.setCategoryList(categories);
        loadCategoryPage(currentIndex, 1);
    }

    /**
     * Shows a full-page error with a reload button, ends the shared loading state and drops the
     * pending open pair, so restoreCategoryIndex will not apply it later.
     */
    public final void showLoadError(Context context, String errorMsg) {
        rootLoadingView.showError(errorMsg, context.getResources().getString(R.string.button_reload), this::onRetry);
        loadViewModel.finishLoading();
        categoryOpenViewModel.openCategoryPair = null;
    }

    /**
     * Restarts from the category list request, not only the goods.
     */
    public final void onRetry(View view) {
        rootLoadingView.showLoading();
        categoryDataViewModel.loadCategories(Long.valueOf(categoryId));
    }

    public final void showEmptyView(Context context, Boolean result) {
        rootLoadingView.showEmpty(R.drawable.ph_no_result, context.getString(R.string.category_empty_error), null);
        loadViewModel.finishLoading();
    }

    /**
     * A response without page info resets the adapter's paging instead of setting it.
     */
    public final void onGoodsLoaded(KMResGoodsList.Data data) {
        loadingView.hideLoading();
        page = data.getPage();
        if (page != null) {
            categoryAdapter.setPageInfo(page.getPageNum(), page.getPageSize(), page.getTotalSize());
        } else {
            categoryAdapter.resetPageInfo();
        }
        categoryAdapter.setPoiCategoryInfo(poiCategoryInfos.get(currentIndex));
        // hasMore is true only when a page exists and reports isLastPage.
        boolean hasMore = page != null && page.isLastPage();
        // Dragging down to the previous category is possible from index 1 on; at index 0
        // getOrDefault gives the header a null name.
        elasticLayout.setDownElasticEnabled(currentIndex > 0);
        previousCategoryView.setCategoryName(ListUtils.getOrDefault(categoryNames, currentIndex - 1, null));
        // Example with 4 categories: at index 3 with hasMore true, islast is true and the up drag
        // is disabled; at index 1 it stays enabled and the footer gets the name at index 2.
        boolean islast = hasMore && (currentIndex == categories.size() - 1);
        if (currentIndex < categories.size() - 1) {
            categoryAdapter.setNextCategoryName(categoryNames.get(currentIndex + 1));
        }
        elasticLayout.setUpElasticEnabled(hasMore && !islast);

        // Page 2 and later are appended; page 1 or no page replaces the list and posts the scroll
        // to top, so it runs after the new data is handed to the list.
        if (page != null && page.getPageNum() > 1) {
            categoryAdapter.appendGoods(data.getGoodsList(), hasMore, islast);
        } else {
            categoryAdapter.setGoods(data.getGoodsList(), hasMore, islast);
            recyclerView.post(this::resetScroll);
        }

        // A view report is sent for every goods response, appended pages included.
        reportCategoryClick();
    }

    public final void resetScroll() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * With no page yet for this category, the goods area shows an error with retry; after a page
     * has loaded, the shown goods stay and only a toast and a paging reset follow.
     */
    public final void showGoodsError(Context context, String errorMsg) {
        if (page == null) {
            loadingView.showError(errorMsg, context.getString(R.string.button_reload), this::onRetryClick);
        } else {
            clearGoods();
        }
    }

    /**
     * Reloads goods for the current category, keeping the current filters.
     */
    public final void onRetryClick(View v) {
        loadingView.showLoading();
        loadGoods(1);
    }

    /**
     * An empty goods result also ends the shared loading state.
     */
    public final void showNoGoods(Boolean param) {
        loadingView.showEmpty(R.drawable.ph_no_result, KmallApplication.getInstance().getString(R.string.current_category_no_goods), null);
        loadViewModel.finishLoading();
    }

    /**
     * Compares with the inherited first-level index, with both boxed as Integer.
     */
    public final Boolean isCurrentCategory(Integer categoryIndex) {
        return EqualsUtils.isEqual(categoryIndex, Integer.valueOf(this.categoryIndex));
    }

    /**
     * Steps back one second-level category, never below 0, then requests the whole category list
     * again for this first-level id.
     */
    public final void onPreviousPage(Integer categoryIndex) {
        if (currentIndex > 0) {
            currentIndex--;
        }
        categoryDataViewModel.loadCategories(Long.valueOf(categoryId));
    }

    /**
     * Unboxes the argument to compare it with the field.
     */
    public final Boolean isCategoryIdMatch(Long categoryId) {
        return categoryId == this.categoryId;
    }

    /**
     * Checks only whether a pair is pending; the argument is not read.
     */
    public final Boolean hasOpenCategoryPair(Long categoryId) {
        return categoryOpenViewModel.openCategoryPair != null;
    }

    public final void loadCategory(Long categoryId) {
        categoryDataViewModel.loadCategories(categoryId);
    }

    /**
     * Converts the response. With filters, the bar is shown, reset to entry 0 with no filter and
     * bound to the current ids. Without them, the bar is hidden and the filter falls back to type
     * 0 with a null id.
     */
    public final void onFilterDataLoaded(final KMResCategoryFilterData.Data data) {
        filterData = CategoryFilterConverter.convert(data);
        if (filterData != null && ListUtils.isNotEmpty(filterData.getFilters())) {
            filters = filterData.getFilters();

            hasSub = filterData.isHasSub();
            // A subIndex of -1 keeps isSubPopupShowing false.
            subIndex = hasSub ? filterData.getSubIndex() : -1;
            selectedFilterIndexes[0] = 0;
            selectedFilterIndexes[1] = -1;

            filterType = -1;
            filterId = "-1";

            filterContainerView.setVisibility(View.VISIBLE);
            thirdFilterView.bindData(categoryId, categories.get(currentIndex).id, filterData);
        } else {
            filterType = 0;
            filterId = null;
            filterContainerView.setVisibility(View.GONE);
        }
    }

    public final void onBannerLoaded(KMResCategoryBanner banner) {
        // Stamps the banner with this first-level id as text before handing it to the adapter.
        banner.cat1Id = String.valueOf(categoryId);
        categoryAdapter.setBanner(banner);
    }

    /**
     * Applies a pending open pair only when its first id is this page's id; a pair for another
     * page is left in place.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void restoreCategoryIndex(List<Category> categories) {
        if (categoryOpenViewModel.openCategoryPair != null && categoryOpenViewModel.openCategoryPair.first == categoryId) {
            if (categoryOpenViewModel.openCategoryPair.second != null) {
                long secondCategoryId = categoryOpenViewModel.openCategoryPair.second;
                int index = 0;
                // Linear search for the second id. Example: ids [10, 20, 30] with second id 20
                // stop at index 1; second id 40 runs to 3, which equals the size, so currentIndex
                // keeps its value.
                while (categories.size() > index && categories.get(index).id != secondCategoryId) {
                    index++;
                }
                if (categories.size() > index) {
                    currentIndex = index;
                }
                // The pair is consumed once checked, found or not.
                categoryOpenViewModel.openCategoryPair = null;
            } else {
                // A pair without a second id opens the first second-level category.
                categoryOpenViewModel.openCategoryPair = null;
                currentIndex = 0;
            }
        }
    }

    public static final String getCategoryName(Category category) {
        return category.name;
    }

    public static final PoiCategoryInfo getPoiCategoryInfo(Category category) {
        return category.poiCategoryInfo;
    }

    /**
     * At the end, sets drag state 1 when active and 0 otherwise. Off the end, it sets 2 and, when
     * active, loads the previous category with call type 2; at index 0 loadCategoryPage clamps -1
     * back to 0.
     */
    private void updatePreviousView(boolean state, boolean active) {
        if (state) {
            previousCategoryView.setDragState(active ? 1 : 0);
        } else {
            previousCategoryView.setDragState(2);
            if (active) {
                loadCategoryPage(currentIndex - 1, 2);
            }
        }
    }

    /**
     * Works like updatePreviousView, but on the last visible list child, and only when that child
     * is a HomeItemView; it loads the next category with call type 3.
     */
    private void updateCurrentItemView(boolean state, boolean active) {
        LinearLayoutManager layoutManager = null;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        if (layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            // Child positions count from the first visible item, so last minus first picks the
            // last visible child; with items 4 to 9 visible, that is child 5.
            View view = layoutManager.getChildAt(layoutManager.findLastVisibleItemPosition() - first);
            if (view instanceof HomeItemView) {
                HomeItemView homeItemView = (HomeItemView) view;
                if (state) {
                    homeItemView.setDragState(active ? 1 : 0);
                } else {
                    homeItemView.setDragState(2);
                    if (active) {
                        loadCategoryPage(currentIndex + 1, 3);
                    }
                }
            }
        }
    }

    /**
     * Sends a view report with both ids, an is_icon flag (1 when the second-level entry has an
     * icon URL) and both positions. Any exception is logged, so reporting never stops the goods
     * display.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryClick() {
        try {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("cat1_id", categoryId);
            customMap.put("cat2_id", categories.get(currentIndex).id);
            customMap.put("is_icon", TextUtils.isEmpty(categories.get(currentIndex).iconUrl) ? 0 : 1);
            customMap.put("cat1_index", categoryIndex);
            customMap.put("cat2_index", currentIndex);
            Map<String, Object> valMap = new HashMap<>();
            valMap.put("custom", customMap);
            ReportHelper.reportView(this, "b_12dvpgio", "page_category", valMap);
        } catch (Exception e) {
            logger.logWithThrowable(Logger.Level.E, e, "分类埋点失败");
        }
    }

    /**
     * Resets only the filter fields of the active mode, clamps the index and sends reports. It
     * then clears page so an early goods error shows in full, refreshes banner and filter data,
     * requests goods and records the call.
     */
    private void loadCategoryPage(int categoryIndex, int clickType) {
        if (categoryDataViewModel.isThirdFilterEnabled()) {
            filterType = -1;
            filterId = "-1";
        } else {
            secondParam = null;
            firstParam = null;
        }

        // Example with 5 categories: 7 becomes 4 and -1 becomes 0.
        currentIndex = Math.max(0, Math.min(categoryIndex, categoryNames.size() - 1));
        linearButtons.setSelectedIndex(currentIndex);

        reportCategorySelect();
        reportCategoryShow();
        page = null;
        resetCategoryData();
        requestCategoryGoods();
        loadGoods(1);
        // 记录调用
        recordCallStats(categoryNames.size(), currentIndex, clickType);
    }

    /**
     * 记录二级列表调用次数,一分钟内超过60次时上报异常
     *
     * @param categorySize  二级分类列表长度
     * @param categoryIndex 当前二级分类位置
     * @param isAutoScroll  调用类型,每种类型在 callResultSum 中占16位计数
     */
    private void recordCallStats(int categorySize, int categoryIndex, int isAutoScroll) {
        // Fires on a call made while more than 60 calls are counted in a window younger than a
        // minute, that is the 62nd call; that call is not counted, and the next call starts a new
        // window.
        if (callCount > 60 && System.currentTimeMillis() - callWindowStart < 60 * 1000L) {
            LogUtil.reportError("分类页二级列表调用异常,当前二级分类列表长度 {0}, 当前分类位置 {1}, 调用结果 {2}",
                    categorySize, categoryIndex, callResultSum);
            callCount = 0;
            callWindowStart = 0;
        } else {
            // A window older than a minute, or unset at 0, restarts; the first call after any
            // reset also clears the packed counts.
            if (System.currentTimeMillis() - callWindowStart >= 60 * 1000L) {
                callCount = 0;
                callWindowStart = 0;
            }
            if (callCount == 0) {
                callResultSum = 0;
            }
            if (callWindowStart == 0) {
                callWindowStart = System.currentTimeMillis();
            }
            callCount++;
            // Each call type owns 16 bits: types 0 to 3 add 1, 2^16, 2^32 and 2^48. Example: two
            // button taps and one next-category drag give 2 + 2^48. A window counts at most 61
            // calls, so no field carries into the next.
            callResultSum += 1L << (isAutoScroll * 16);
        }
    }

    /**
     * Rebinds item reporting for the new second-level id and tab name, using a second pair of ids
     * for the "cateringtrade" tab, and passes the current ids to categoryThirdView.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategorySelect() {
        String clickId;
        String viewId;
        if (EqualsUtils.isEqual(categories.get(currentIndex).tabName, "cateringtrade")) {
            clickId = "b_kuailv_ncdcn9ne_mc";
            viewId = "b_kuailv_ncdcn9ne_mv";
        } else {
            clickId = "b_ijdn7r8f";
            viewId = "b_uhgudare";
        }

        ReportHelper2.create().bindView(recyclerView)
                .cat2Id(Long.valueOf(categories.get(currentIndex).id))
                .tabName(categories.get(currentIndex).tabName)
                .clickBid(clickId)
                .viewBid(viewId)
                .apply();

        categoryThirdView.setCategoryIds(Long.valueOf(categoryId), Long.valueOf(categories.get(currentIndex).id));
    }

    /**
     * Clears the old banner first; any other id also clears the adapter's banner.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void resetCategoryData() {
        categoryDataViewModel.resetBanner();

        // 特殊分类 id 时加载横幅
        if (categories.get(currentIndex).id == -2000L) {
            categoryAdapter.prepareBanner();
            categoryDataViewModel.loadBanner(categoryId, -2000L);
        } else {
            categoryAdapter.setBanner((KMResCategoryBanner) null);
        }
    }

    /**
     * Requests only filter data for the current second-level category; goods come from loadGoods.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void requestCategoryGoods() {
        categoryDataViewModel.loadFilterData(Long.valueOf(categoryId), Long.valueOf(categories.get(currentIndex).id));
    }

    /**
     * Same payload as reportCategoryClick, sent as a click report on every category switch.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportCategoryShow() {
        try {
            Map<String, Object> customMap = new HashMap<>();
            customMap.put("cat1_id", categoryId);
            customMap.put("cat2_id", categories.get(currentIndex).id);
            customMap.put("is_icon", TextUtils.isEmpty(categories.get(currentIndex).iconUrl) ? 0 : 1);
            customMap.put("cat1_index", categoryIndex);
            customMap.put("cat2_index", currentIndex);
            Map<String, Object> valMap = new HashMap<>();
            valMap.put("custom", customMap);
            ReportHelper.reportClick(this, "b_4yjjq4e3", "page_category", valMap);
        } catch (Exception e) {
            logger.logWithThrowable(Logger.Level.E, e, "分类埋点失败");
        }
    }

    /**
     * Only the value 1 shows the full loading view. The value is passed on unchanged, along with
     * the filter fields of both modes.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void loadGoods(int isLoad) {
        if (isLoad == 1) {
            loadingView.showLoading();
        }
        categoryDataViewModel.loadGoods(categoryId, categories.get(currentIndex).id, isLoad, firstParam, secondParam, filterType, filterId);
    }

    /**
     * The toast needs context, which onViewCreated sets; the adapter only resets its paging and
     * keeps its goods.
     */
    private void clearGoods() {
        Optional.ofNullable(context).ifPresent(CategoryPagerListCoordinator::showNetworkFailureToast);
        if (categoryAdapter != null) {
            categoryAdapter.resetPageInfo();
        }
    }

    public static final void showNetworkFailureToast(Context context) {
        PckToast.makeText(context, context.getString(R.string.network_failure_please_retry), PckToast.Duration.SHORT).show();
    }

    /**
     * Replaces both text params and reloads goods.
     */
    private void storeFilterParams(String firstParam, String secondParam) {
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        loadGoods(1);
    }

    /**
     * Stores the bar filter, updates the bar's expansion and reloads goods.
     */
    private void setFilter(int filterType, String filterId) {
        this.filterType = filterType;
        this.filterId = filterId;
        updateThirdFilterState(this.filterType != -1);

        loadGoods(1);
    }

    /**
     * Every caller passes filterType != -1, so a false argument always finds filterType -1 and
     * expands; a chosen filter collapses the bar. With thirdFilterView null, nothing happens.
     */
    private void updateThirdFilterState(boolean isChecked) {
        if (thirdFilterView != null) {
            if (isChecked) {
                thirdFilterView.collapse();
            } else {
                if (filterType == -1) {
                    thirdFilterView.expand();
                } else {
                    thirdFilterView.collapse();
                }
            }
        }
    }

    /**
     * The popup is created once, sized from the bar width and the goods container height, and
     * rebound on each open.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = FilterPopup.create(context, filterContainerView.getWidth(), llGoodsListContainer.getHeight());
            filterPopup.setListeners(this::applyBrandFilter, this::applyBrandSubFilter);
        }
        filterPopup.bindData(categoryId, categories.get(currentIndex).id, filterData);
        selectedFilterIndexes[0] = thirdFilterView.getSelectedIndex();
        // Bar positions after subIndex move down one for the popup: with subIndex 2, bar entry 4
        // becomes 3. A chosen sub filter sends -1 as the main selection.
        if (selectedFilterIndexes[0] > subIndex && hasSub) {
            selectedFilterIndexes[0]--;
        }
        if (selectedFilterIndexes[1] > -1) {
            selectedFilterIndexes[0] = -1;
        }
        filterPopup.setSelection(selectedFilterIndexes[0], selectedFilterIndexes[1]);
        filterPopup.showAsDropDown(showPopPosition, linearButtons.getWidth(), 0);

        reportFilterClick();
    }

    /**
     * Acts only when the filter differs from the current one, then selects the entry in the bar
     * and reloads goods.
     */
    private void applyBrandFilter(KMResCategoryFilterData.FilterBean filter) {
        if (filter != null) {
            if (!(filterType == filter.getFilterType() && filterId.equals(filter.getFilterId()))) {
                filterType = filter.getFilterType();
                filterId = filter.getFilterId();
                thirdFilterView.selectItem(filters.indexOf(filter), -1);
                updateThirdFilterState(filterType != -1);
                loadGoods(1);
                selectedFilterIndexes = filterPopup.getSelection();
                // Maps the popup index back to the bar: with subIndex 2, popup entries 2 and up
                // move up one, so 2 becomes 3.
                if (selectedFilterIndexes[0] >= subIndex && hasSub) {
                    selectedFilterIndexes[0]++;
                }
                selectedFilterIndexes[1] = -1;
            }
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void applyBrandSubFilter(KMResCategoryFilterData.SubBean item) {
        if (item == null) {
            LogUtil.reportError("分类页FilterComplexPopView按品牌子项点击筛选错误");
            return;
        }
        if (!(filterType == item.getFilterType() && filterId.equals(item.getFilterId()))) {
            filterType = item.getFilterType();
            filterId = item.getFilterId();
            try {
                if (filterPopup != null && subIndex < filters.size() && subIndex > -1) {
                    thirdFilterView.selectItem(subIndex, filters.get(subIndex).getSub().getSubFilters().indexOf(item));
                }
            } catch (Exception e) {
                LogUtil.reportError("全部弹窗点击分类选中态设置异常{0}", e);
            }
            updateThirdFilterState(filterType != -1);
            loadGoods(1);
            selectedFilterIndexes = filterPopup.getSelection();
            selectedFilterIndexes[0] = -1;
        }
    }

    /**
     * Missing sub data is reported and no popup opens. The popup is created once, then rebound
     * with the current ids and the sub list, and selects slot 1.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void showBrandPopup(FilterBean bean) {
        if (isBrandDataEmpty(bean)) {
            LogUtil.reportError("分类页分类筛选的品牌弹窗数据错误");
            return;
        }
        if (subFilterPopup == null) {
            subFilterPopup = BrandFilterPopup.create(context, filterContainerView.getWidth(), llGoodsListContainer.getHeight());
            subFilterPopup.setListener(this::selectSubFilter);
        }
        subFilterPopup.bindData(categoryId, categories.get(currentIndex).id, bean.getSub().getSubFilters());
        subFilterPopup.setSelection(selectedFilterIndexes[1]);
        subFilterPopup.showAsDropDown(showPopPosition, linearButtons.getWidth(), 0);
    }

    /**
     * True when there is no sub object or ListUtils.isNotEmpty is false for its list.
     */
    private boolean isBrandDataEmpty(KMResCategoryFilterData.FilterBean bean) {
        return bean.getSub() == null || !ListUtils.isNotEmpty(bean.getSub().getSubFilters());
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void selectSubFilter(KMResCategoryFilterData.SubBean item) {
        if (item == null) {
            LogUtil.reportError("点击品牌筛选项的数据为null");
            return;
        }
        if (!(filterType == item.getFilterType() && filterId.equals(item.getFilterId()))) {
            if (isSubPopupShowing() && TextUtils.equals(item.getGroupName(), item.getFilterName())
                    && subFilterPopup.getSelection() == -1) {
                return;
            }
            // A group entry overwrites these again below.
            filterType = item.getFilterType();
            filterId = item.getFilterId();

            if (isSubPopupShowing()) {
                // An entry named after its own group acts as "all of the group". It returns the
                // bar to item 0 with no filter; with nothing selected in the popup it returned above.
                if (TextUtils.equals(item.getGroupName(), item.getFilterName())) {
                    selectedFilterIndexes[0] = 0;
                    selectedFilterIndexes[1] = -1;
                    filterType = -1;
                    filterId = "-1";
                    thirdFilterView.selectItem(selectedFilterIndexes[0], selectedFilterIndexes[1]);
                } else {
                    try {
                        // indexOf gives -1 when the item is not in the sub list.
                        selectedFilterIndexes[1] = filters.get(subIndex).getSub().getSubFilters().indexOf(item);
                        thirdFilterView.selectItem(subIndex, selectedFilterIndexes[1]);
                        selectedFilterIndexes[0] = -1;
                    } catch (Exception e) {
                        LogUtil.reportError("品牌弹窗中点击设置选中态异常{0}", e);
                    }

                }
            }
            updateThirdFilterState(filterType != -1);
            loadGoods(1);
        }
    }

    /**
     * Tests that the brand popup has been created and that subIndex is a position in filters; it
     * does not ask whether the popup is on screen.
     */
    private boolean isSubPopupShowing() {
        return subFilterPopup != null && subIndex < filters.size() && subIndex > -1;
    }

    /**
     * Sent when the bar reports more entries than it shows, with both ids as strings.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportFilterView() {
        Map<String, String> map = new HashMap<>();
        map.put("cat1_id", String.valueOf(categoryId));
        map.put("cat2_id", String.valueOf(categories.get(currentIndex).id));
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", map);
        ReportHelper.reportView(this, "b_kuailv_v2zxg6ae_mv", "page_category", valMap);
    }

    /**
     * Sent each time the full filter popup opens.
     */
    @SuppressLint("IndexOutOfBoundsDetector")
    private void reportFilterClick() {
        Map<String, String> map = new HashMap<>();
        map.put("cat1_id", String.valueOf(categoryId));
        map.put("cat2_id", String.valueOf(categories.get(currentIndex).id));
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", map);
        ReportHelper.reportClick(this, "b_kuailv_gq4jw5tn_mc", "page_category", valMap);
    }
}
