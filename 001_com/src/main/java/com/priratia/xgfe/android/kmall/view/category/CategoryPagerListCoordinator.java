/*
 * Drives one first-level category page: it loads the page's second-level categories, shows them as
 * a button row with a title, and pages through the goods of the selected one in a RecyclerView.
 * onViewCreated binds views, configures the list and pull layout, subscribes to streams of
 * goodsRepository, requestManager and categoryCache, then requests the categories. setCategories
 * picks the starting index and calls updateTab, which resets page and requests page 1 through
 * loadPage; results return to onGoodsLoaded, which records page and hands the data to
 * CategoryGoodsAdapter. Pulling up past the last page of one category opens the next, and a
 * refreshRequests event carrying this page's categoryIndex steps back one category and reloads.
 * currentIndex, page, categories and categoryTitles are shared state read by the loading, tracking
 * and error handlers.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.component.utils.ToastUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.utils.GoToTopHelper;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.common.view.LinearButtonsView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMShoppingCartRequest;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.common.GoodsEndInfoItemViewHolder;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsMultiSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsPackageViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsSingleSpecViewHolder;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsViewHolderFactory;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类页：二级分类切换及其商品列表
 */
public class CategoryPagerListCoordinator extends BaseCoordinator {
    /**
     * Read by the PatchProxy.isSupport checks that open the methods here; when a check returns
     * true the call is answered by PatchProxy.accessDispatch and the rest of that method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pull-to-refresh and tab events
     */
    public CategoryTabViewModel requestManager;
    /**
     * Pending category to open
     */
    public CategoryOpenViewModel categoryCache;
    public DisplayUtil appConfig;
    /**
     * Source of the category and goods streams subscribed to in initSubscriptions, and target of
     * the loadCategories and loadGoods requests; results reach this class through those streams.
     */
    public CategoryGoodsViewModel goodsRepository;

    @BindView
    public RecyclerView recyclerView;
    /**
     * 当前二级分类的名称
     */
    @BindView
    public TextView categoryTitle;
    @BindView
    public KMallLoadingView rootLoadingView;
    @BindView
    public KMallLoadingView loadingView;
    @BindView
    public PullRefreshLayout pullRefreshLayout;
    @BindView
    public View btnGoToTop;
    @BindView
    public LinearButtonsView linearButtons;
    @BindView
    public AddCartView addCartView;

    /**
     * Receives the exceptions caught by the two tracking methods.
     */
    public Logger logger;
    public ScrollTopEventHandler tabTracker; //返回顶部埋点
    public HomeTabComponent tabComponent; //用于注入列表和 ViewHolder
    public HomeLifecycleHandler homePresenter; //事件驱动器

    /**
     * First-level id from setCategoryId. It must be set before onViewCreated, which uses it for
     * the statistics binding and the first loadCategories call; isCategoryId and setCategories
     * compare incoming ids with it.
     */
    private long categoryId;
    /**
     * Latest list from categoriesLoaded, null until the first one arrives, which loadPage guards
     * against; updateTab and the tracking methods index it and categoryTitles with the same
     * currentIndex.
     */
    private List<KMResCategory.Category> categories;
    private List<String> categoryTitles;
    private int currentIndex; //当前选择了第几个分类
    /**
     * Paging info of the last goods response for the current category. Null means nothing loaded
     * yet: loadPage then asks for page 1 and shows the loading view, showErrorState shows the
     * inline reload instead of a toast, and onLoading does not treat the category as finished.
     */
    private KMPage page;
    private CategoryPagerListCoordinator.CategoryGoodsAdapter adapter;
    /**
     * Created in initViews and detached in onViewDestroyed.
     */
    private GoToTopHelper goToTopHelper;

    /**
     * Starts on the first second-level category with no page loaded; setCategories may later move
     * currentIndex to a pending sub-category.
     */
    public CategoryPagerListCoordinator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f3d36edf5bfc5ec8eac3ada04c2b0a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f3d36edf5bfc5ec8eac3ada04c2b0a6", new Class[0], Void.TYPE);
            return;
        }
        currentIndex = 0;
        page = null;
    }

    /**
     * Wires each stream to a handler, each passed through bindToLifecycle and wrapped by
     * RxLogger.wrap. The Context is captured for the handlers that build strings and reload
     * actions. It runs after initViews because the handlers use adapter and the bound views.
     */
    private void initSubscriptions(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "db47b824557a32fe1291fcb725b9afba", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "db47b824557a32fe1291fcb725b9afba", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Only home tab events for which isTab(1) holds reach onHomeTabChanged.
        homePresenter.homeTabEvents()
                .filter(tab -> tab.isTab(1))
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onHomeTabChanged));
        goodsRepository.categoriesLoaded.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::setCategories));
        goodsRepository.categoriesEmpty.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(isEmpty -> showEmptyState(context, isEmpty)));
        goodsRepository.categoriesError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(message -> showRetryError(context, message)));
        goodsRepository.goodsLoaded.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onGoodsLoaded));
        goodsRepository.goodsError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(message -> showErrorState(context, message)));
        goodsRepository.goodsCleared.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onClearGoods));

        // isCurrentCategory drops refresh requests that carry another page's index, so only the
        // page whose categoryIndex matches steps back a category.
        requestManager.refreshRequests.asObservable()
                .compose(bindToLifecycle())
                .filter(this::isCurrentCategory)
                .subscribe(RxLogger.wrap(this::onPreviousCategory));
        // Both filters must pass: a pending category must exist and the emitted id must equal
        // categoryId. The id then goes to refreshCartCount, which reloads categories so
        // setCategories can apply the pending selection.
        categoryCache.categoryOpened.asObservable()
                .compose(bindToLifecycle())
                .filter(this::hasPendingCategory)
                .filter(this::isCategoryId)
                .subscribe(RxLogger.wrap(this::refreshCartCount));
    }

    /**
     * Puts both loading views into their loading state before any data arrives, builds the adapter
     * through tabComponent.inject with addCartView, and configures the list, go-to-top button,
     * button row and pull layout. It runs after ButterKnife.bind in onViewCreated, since the
     * fields it touches are bound views.
     */
    private void initViews(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3fde248e5f29f323c63a6f99ca0cb30d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3fde248e5f29f323c63a6f99ca0cb30d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootLoadingView.showDefaultLoading();
        loadingView.setReloadViewGravity(49);
        loadingView.showDefaultLoading();
        // The adapter must exist before initSubscriptions, because onGoodsLoaded, onClearGoods and
        // onHomeTabChanged call into it.
        adapter = tabComponent.inject(new CategoryGoodsAdapter(addCartView));
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Binds statistics for the list with the first-level id, so setCategoryId must have run by
        // now; updateTab later adds the second-level id on the same binding.
        StatisticsBuilder.getInstance().bind(recyclerView).pageName("page_category").firstCategoryId(Long.valueOf(categoryId)).commit();

        goToTopHelper = new GoToTopHelper();
        goToTopHelper.attach(recyclerView, btnGoToTop); // 设置回到顶部

        //set 回到顶部click listener
        com.jakewharton.rxbinding.view.b.b(btnGoToTop).subscribe(this::onScrollToTopRequested);

        //set lineral button clickListener
        linearButtons.setOnTextViewClickListener(this::selectTab);

        //设置pullRefeshLayout
        pullRefreshLayout.setTwinkEnable(true);
        pullRefreshLayout.setLoadMoreEnable(true);
        pullRefreshLayout.setRefreshEnable(true);
        pullRefreshLayout.h();
        pullRefreshLayout.g();
        pullRefreshLayout.setAutoLoadingEnable(false);
        pullRefreshLayout.setRefreshTriggerDistance(100); // 设置触发下拉刷新的距离
        pullRefreshLayout.setLoadTriggerDistance(100); //设置触发上拉加载更多的距离
        pullRefreshLayout.setPullDownMaxDistance(200); // 设置可下拉的最大距离
        pullRefreshLayout.setPullUpMaxDistance(200); //设置可上拉的最大距离
        pullRefreshLayout.setHeaderFront(false);
        pullRefreshLayout.setFooterFront(false);
        pullRefreshLayout.setMoveWithHeader(true); //设置滑动时header是否跟着content移动
        pullRefreshLayout.setMoveWithFooter(true); //设置滑动footer是否跟着content移动
        pullRefreshLayout.setMoveWithContent(true); //设置滑动时content是否移动
        pullRefreshLayout.setHeaderShowGravity(0);
        pullRefreshLayout.setHeaderView(LayoutInflater.from(view.getContext()).inflate(R.layout.view_pull_refresh_progress, null));
        pullRefreshLayout.setFooterShowGravity(0);
        pullRefreshLayout.setFooterView(LayoutInflater.from(view.getContext()).inflate(R.layout.view_pull_refresh_progress, null));
        // Pull-down only forwards this page's categoryIndex to requestManager.refresh; no local
        // state changes in onRefresh.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "77f3f643cb1246749fd9370edb874d26", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77f3f643cb1246749fd9370edb874d26", new Class[0], Void.TYPE);
                    return;
                }
                requestManager.refresh(categoryIndex);
            }

            @Override
            public void onLoading() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "959a550dea305e2f67b115997e6c237c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "959a550dea305e2f67b115997e6c237c", new Class[0], Void.TYPE);
                    return;
                }
                // Pull-up either pages within the category or moves on. When the last response was
                // the last page, the next category opens with page reset so updateTab requests its
                // page 1; with 4 titles and currentIndex 1 the index becomes 2. At currentIndex 3,
                // the last index, a toast says there are no more categories. When page is null or
                // not last, loadPage fetches page 1 or the next page of the current category.
                if (page != null && page.isLastPage()) {
                    if (currentIndex < categoryTitles.size() - 1) {
                        currentIndex++;
                        page = null;
                        updateTab(currentIndex);
                    } else { //如果当前是最后一个
                        pullRefreshLayout.h();
                        ToastUtils.builder().text("没有更多分类了").show(pullRefreshLayout.getContext());
                    }
                } else {
                    loadPage(currentIndex);
                }
            }
        });

        // Each autoRefreshRequests emission is passed to onRefreshComplete.
        requestManager.autoRefreshRequests.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onRefreshComplete));
    }

    /**
     * Set category id
     *
     * @param categoryId target category id
     */
    public void setCategoryId(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, "c29a6f34b1115b23b77ccb9b6ede4f45", 4611686018427387904L, new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, "c29a6f34b1115b23b77ccb9b6ede4f45", new Class[]{long.class}, Void.TYPE);
            return;
        }
        // Only stored; nothing reloads here, so a later call leaves the loaded categories as they
        // are until another loadCategories request.
        this.categoryId = categoryId;
    }

    /**
     * Runs for any categoriesEmpty emission; the isEmpty value is not read. The page-wide
     * rootLoadingView shows the no-result image and message, and finishRefresh ends any refresh in
     * progress.
     */
    public final void showEmptyState(Context context, Boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{context, isEmpty}, this, changeQuickRedirect, false, "b297693dc6adbed8472d48a4b4f74e22", 4611686018427387904L, new Class[]{Context.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, isEmpty}, this, changeQuickRedirect, false, "b297693dc6adbed8472d48a4b4f74e22", new Class[]{Context.class, Boolean.class}, Void.TYPE);
            return;
        }
        rootLoadingView.showMessage(R.drawable.ph_no_result, context.getString(R.string.category_empty_error), null);
        requestManager.finishRefresh();
    }

    /**
     * Handles a failed goods request. With no page loaded yet the list area shows the message with
     * a reload action that calls onRetry; once a page exists, a toast is shown instead so the
     * goods already listed stay visible. In both cases the pull layout and the requestManager
     * refresh are wound down.
     */
    public final void showErrorState(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, "9335ff598daee25c0a4e0142cd3cf025", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, "9335ff598daee25c0a4e0142cd3cf025", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        if (page == null) {
            loadingView.showMessageWithAction(message, context.getString(R.string.button_reload), this::onRetry);
        } else {
            ToastUtils.builder().text(context.getString(R.string.network_failure_pleaz_retry)).show(context);
        }
        pullRefreshLayout.h();
        requestManager.finishRefresh();
    }

    /**
     * Check if the event is for this tab
     * @param categoryIndex index of the tab the event is for
     * @return true if it is this tab's index
     */
    public final Boolean isCurrentCategory(Integer categoryIndex) {
        if (PatchProxy.isSupport(new Object[]{categoryIndex}, this, changeQuickRedirect, false, "a4bebc4c75bdf8189dbbad90435638e6", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{categoryIndex}, this, changeQuickRedirect, false, "a4bebc4c75bdf8189dbbad90435638e6", new Class[]{Integer.class}, Boolean.class);
        }
        // Compares the index carried by the event with this page's own categoryIndex, not with
        // currentIndex.
        return Boolean.valueOf(StringUtils.isEqual(categoryIndex, Integer.valueOf(this.categoryIndex)));
    }

    /**
     * Check if a pending category select command exists
     * @return {@code true} if there is a pending command
     */
    public final Boolean hasPendingCategory(Long category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "d8e1fd42dc36fe1d9667d80783df68a5", 4611686018427387904L, new Class[]{Long.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "d8e1fd42dc36fe1d9667d80783df68a5", new Class[]{Long.class}, Boolean.class);
        }
        // The category argument is not read; only whether categoryCache.pendingCategory is set
        // decides.
        return Boolean.valueOf(categoryCache.pendingCategory != null);
    }

    /**
     * Check if the category id is the id of this page
     * @param category category id being checked
     * @return true if category id is the same
     */
    public final Boolean isCategoryId(Long category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "dfc806cefd15aac214dd06c46d1857e9", 4611686018427387904L, new Class[]{Long.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "dfc806cefd15aac214dd06c46d1857e9", new Class[]{Long.class}, Boolean.class);
        }
        // category is unboxed here, so the stream must not emit null.
        return Boolean.valueOf(category.longValue() == categoryId);
    }

    /**
     * Order matters: views are bound before initViews uses them, the adapter exists before
     * subscriptions can deliver goods to it, and loadCategories comes last so its result finds the
     * categoriesLoaded subscription already in place.
     */
    @Override
    public void onViewCreated(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "30ff1f8737ba9fa013297979b8bf1e37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "30ff1f8737ba9fa013297979b8bf1e37", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
        initViews(view);
        initSubscriptions(view.getContext());
        goodsRepository.loadCategories(Long.valueOf(categoryId));
    }

    @Override
    public void onViewDestroyed(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e639ea5be707de4c3a26ac7c33f55e2a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e639ea5be707de4c3a26ac7c33f55e2a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        super.onViewDestroyed(view);
        goToTopHelper.detach();
    }

    /**
     * Clears the loading indicators, then stores the response's page before appendGoods. Later
     * loadPage calls compute the next page number from it, and appendGoods clears old goods when
     * that page number is 1. Each loaded page is reported as a category page view.
     */
    public final void onGoodsLoaded(KMResGoodsList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "fbfa0586ae88cd79cf5629330d7dd18d", 4611686018427387904L, new Class[]{KMResGoodsList.Data.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "fbfa0586ae88cd79cf5629330d7dd18d", new Class[]{KMResGoodsList.Data.class}, Void.TYPE);
            return;
        }
        loadingView.hideLoading();
        requestManager.finishRefresh();
        pullRefreshLayout.h();
        page = data.getPage();
        adapter.appendGoods(data);
        trackCategoryPageView();
    }

    /**
     * Track view category pager
     */
    private void trackCategoryPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6340a1f7336d7ceadf7671e2ab92468", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6340a1f7336d7ceadf7671e2ab92468", new Class[0], Void.TYPE);
            return;
        }
        // Reports both category ids, whether the sub-category has an icon (1) or not (0), and both
        // indices. The try block keeps a null categories list or an out-of-range currentIndex from
        // escaping; such an exception is only logged.
        try {
            Map<String, Object> custom = new HashMap();
            custom.put("cat1_id", categoryId);
            custom.put("cat2_id", categories.get(currentIndex).id);
            custom.put("is_icon", TextUtils.isEmpty(categories.get(currentIndex).iconUrl) ? 0 : 1);
            custom.put("cat1_index", categoryIndex);
            custom.put("cat2_index", currentIndex);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("custom", custom);
            StatisticsReporter.trackView(this, "b_12dvpgio", "page_category", data);
        } catch (Exception e) {
            logger.log(Logger.Level.E, e, "分类埋点失败");
        }
    }

    public final void onHomeTabChanged(HomeTab2 homeTab) {
        if (PatchProxy.isSupport(new Object[]{homeTab}, this, changeQuickRedirect, false, "fbfdca3191a891016ade8af8cef5a152", 4611686018427387904L, new Class[]{HomeTab2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{homeTab}, this, changeQuickRedirect, false, "fbfdca3191a891016ade8af8cef5a152", new Class[]{HomeTab2.class}, Void.TYPE);
            return;
        }
        // The tab value is not used; the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    public final void onClearGoods(Boolean clear) {
        if (PatchProxy.isSupport(new Object[]{clear}, this, changeQuickRedirect, false, "53a8e2543abc8546ac9fdd5a6c7b7ed8", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clear}, this, changeQuickRedirect, false, "53a8e2543abc8546ac9fdd5a6c7b7ed8", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // Any goodsCleared emission empties the adapter, which then shows its single empty row;
        // the Boolean is not read.
        adapter.clearGoods();
        requestManager.finishRefresh();
    }

    public final void onPreviousCategory(Integer index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "fad5700051b5d44c51e0a2515d4bb307", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "fad5700051b5d44c51e0a2515d4bb307", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // Steps back one category, stopping at 0, then reloads the categories; the reload reaches
        // setCategories, which calls updateTab with the new index and fetches its page 1. From
        // currentIndex 2 the list reloads on index 1; from 0 it reloads index 0 again.
        if (currentIndex > 0) {
            currentIndex--;
        }

        goodsRepository.loadCategories(Long.valueOf(categoryId));
    }

    public final void refreshCartCount(Long categoryId) {
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, changeQuickRedirect, false, "acdd74ef09f18907e702af93e2b86db1", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryId}, this, changeQuickRedirect, false, "acdd74ef09f18907e702af93e2b86db1", new Class[]{Long.class}, Void.TYPE);
            return;
        }
        // Reloads the second-level categories for the given id, which the categoryOpened filters
        // make equal to categoryId, with a pending category left for setCategories to apply.
        goodsRepository.loadCategories(categoryId);
    }

    private void loadPage(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "9e167e16d0ce0339b04b69f10181a094", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "9e167e16d0ce0339b04b69f10181a094", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // An index out of range or categories not yet loaded makes the call a no-op, so nothing is
        // requested and no loading view appears.
        if (categories == null || index < 0 || categories.size() <= index) {
            return;
        }
        int pageNum;
        if (page == null) { // 第一页时显示加载中
            loadingView.showDefaultLoading();
            pageNum = 1;
        } else {
            // Continues from the last response: after page 3 the request is for page 4.
            pageNum = page.getPageNum() + 1;
        }
        goodsRepository.loadGoods(categoryId, categories.get(index).id, pageNum);
    }

    /**
     * Track exposure of the selected second-level category
     */
    private void trackCategoryPageExpose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "336a24ecbf3f5e2be68456a6b52c8c03", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "336a24ecbf3f5e2be68456a6b52c8c03", new Class[0], Void.TYPE);
            return;
        }
        // Same payload and error handling as trackCategoryPageView, sent as an exposure event;
        // updateTab calls it on each tab change.
        try {
            Map<String, Object> custom = new HashMap();
            custom.put("cat1_id", categoryId);
            custom.put("cat2_id", categories.get(currentIndex).id);
            custom.put("is_icon", TextUtils.isEmpty(categories.get(currentIndex).iconUrl) ? 0 : 1);
            custom.put("cat1_index", categoryIndex);
            custom.put("cat2_index", currentIndex);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("custom", custom);
            StatisticsReporter.trackExpose(this, "b_4yjjq4e3", "page_category", data);
        } catch (Exception e) {
            logger.log(Logger.Level.E, e, "分类埋点失败");
        }
    }

    /**
     * Tab switch shared by setCategories, selectTab and onLoading. It clamps the index, updates
     * the title and button row, rebinds statistics with the second-level id, reports exposure,
     * then resets page so loadPage requests page 1 of the new category.
     */
    private void updateTab(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "6194ab9ea47d1287e17891e13673bddc", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "6194ab9ea47d1287e17891e13673bddc", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Clamp example with 5 titles: 7 becomes 4 and -1 becomes 0.
        currentIndex = Math.max(0, Math.min(index, categoryTitles.size() - 1));
        categoryTitle.setText(categoryTitles.get(currentIndex));
        linearButtons.setSelectedPosition(currentIndex);
        StatisticsBuilder.getInstance().bind(recyclerView).secondCategoryId(Long.valueOf(categories.get(currentIndex).id)).commit();
        trackCategoryPageExpose();
        // Must be cleared before loadPage, or the new category would be asked for the page after
        // the previous category's last page.
        page = null;
        loadPage(currentIndex);
        recyclerView.c(0);
    }

    public final void onRetry(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3220598dcc815a05b7523903b68f4d59", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3220598dcc815a05b7523903b68f4d59", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Reload action of the inline error; page is still null there, so loadPage asks for page 1
        // again.
        loadingView.showDefaultLoading();
        loadPage(currentIndex);
    }

    /**
     * Scroll the list to top and report it
     */
    public final void onScrollToTopRequested(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "b56d04d3c8632e8c507a52ec8ec6be30", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "b56d04d3c8632e8c507a52ec8ec6be30", new Class[]{Void.class}, Void.TYPE);
            return;
        }
        recyclerView.c(0);
        // Reports with this page's categoryIndex, not currentIndex.
        tabTracker.onScrollToTop(Integer.valueOf(categoryIndex));
    }

    public final void setCategories(List<KMResCategory.Category> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, changeQuickRedirect, false, "8fb0f4b038b0173cf016a1ceae512fc2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, changeQuickRedirect, false, "8fb0f4b038b0173cf016a1ceae512fc2", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Receives each categoriesLoaded list, replaces categories and categoryTitles, then
        // chooses which tab to open: a pending category for this categoryId wins, otherwise
        // currentIndex is kept. It ends with setCategoryList and updateTab, which starts the goods
        // load.
        rootLoadingView.hideLoading();
        this.categories = categories;
        categoryTitles = com.annimon.stream.i.a(categories)
                .a(category -> category.name).a(com.annimon.stream.b.a());
        // A pending selection for another first-level id is left untouched here.
        if (categoryCache.pendingCategory != null && categoryCache.pendingCategory.first == categoryId) {
            if (categoryCache.pendingCategory.second != null) {
                long categorySubId = categoryCache.pendingCategory.second;
                int categoryIndex2 = 0;
                // Linear search by id. With ids [11, 12, 13] and pending sub-id 13 it stops at
                // index 2; with sub-id 99 it ends at 3, equal to size, so currentIndex keeps its
                // old value.
                while (categories.size() > categoryIndex2 &&
                        categories.get(categoryIndex2).id != categorySubId) {
                    categoryIndex2++;
                }
                if (categories.size() > categoryIndex2) {
                    currentIndex = categoryIndex2;
                }
                // Cleared in both branches so the pending selection is applied once.
                categoryCache.pendingCategory = null;
            } else {
                categoryCache.pendingCategory = null;
                // With no sub-id the first sub-category opens.
                currentIndex = 0;
            }
        }
        linearButtons.setCategoryList(categories);
        updateTab(currentIndex);
    }

    public final void selectTab(int tab) {
        // Entry for the button row; this method has no PatchProxy check, and clamping is left to
        // updateTab.
        updateTab(tab);
    }

    public final void showRetryError(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, this, changeQuickRedirect, false, "135ccf83ce1c039618dbe2c5a01d1c2f", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, this, changeQuickRedirect, false, "135ccf83ce1c039618dbe2c5a01d1c2f", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // A failure to load categories covers the whole page with a reload action that calls
        // onRetryLoad.
        rootLoadingView.showMessageWithAction(message, context.getResources().getString(R.string.button_reload), this::onRetryLoad);
        requestManager.finishRefresh();
        // The pending selection is dropped so a failed open is not applied on a later load.
        categoryCache.pendingCategory = null;
    }

    public final void onRetryLoad(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "de75c7f7b0d5551fb53a68538b47b8a1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "de75c7f7b0d5551fb53a68538b47b8a1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootLoadingView.showDefaultLoading();
        // Reload categories
        goodsRepository.loadCategories(Long.valueOf(categoryId));
    }

    public final void onRefreshComplete(Boolean success) {
        if (PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, false, "01af0bc012c9cc9fe48cec26e1a5a519", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, false, "01af0bc012c9cc9fe48cec26e1a5a519", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // The success flag is not read.
        pullRefreshLayout.g();
    }

    /**
     * Adapter displaying products
     */
    public static class CategoryGoodsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Used by createItemViewHolder for the single- and multi-spec holders, so it must be set
         * before the first holder of those types is created.
         */
        public HomeTabComponent tabComponent;
        /**
         * Goods loaded so far for the current category, across pages, in arrival order.
         */
        private List<KMGoodsList> goodsList;
        /**
         * Whether the latest appended page was the last; while true a trailing end-info row
         * follows the goods.
         */
        private boolean lastPage;
        public AddCartView addCartView;

        public CategoryGoodsAdapter(AddCartView addCartView) {
            if (PatchProxy.isSupport(new Object[]{addCartView}, this, changeQuickRedirect, false, "108037f472591365ea0f7a6e94711ac9", 4611686018427387904L, new Class[]{AddCartView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{addCartView}, this, changeQuickRedirect, false, "108037f472591365ea0f7a6e94711ac9", new Class[]{AddCartView.class}, Void.TYPE);
                return;
            }
            // Starts with no goods and no trailing row, so the list first shows a single empty
            // row.
            goodsList = Lists.a();
            lastPage = false;
            this.addCartView = addCartView;
        }

        /**
         * Example: 3 goods with lastPage true give 4 rows, positions 0 to 2 for goods and 3 for
         * the end-info row; no goods give 1 row whatever lastPage is.
         */
        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a87f1bbf90b7895a16eac25b46462d30", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a87f1bbf90b7895a16eac25b46462d30", new Class[0], Integer.TYPE)).intValue();
            }
            // 列表为空时显示空页面，最后一页时多一个结尾项
            return goodsList.isEmpty() ? 1 : lastPage ? goodsList.size() + 1 : goodsList.size();
        }

        /**
         * Positions without goods, such as the trailing row, are looked up with null as the
         * fallback value; getItemViewType turns a null result into type 4.
         */
        private KMGoodsList getGoodsAt(int index) {
            if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e85ebe0e3448d6d47c80ed681000a26e", 4611686018427387904L, new Class[]{int.class}, KMGoodsList.class)) {
                return (KMGoodsList) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e85ebe0e3448d6d47c80ed681000a26e", new Class[]{int.class}, KMGoodsList.class);
            }
            return ListUtils.get(goodsList, index, null);
        }

        /**
         * contentType is not read; the lookup is the same as getGoodsAt.
         */
        public final KMGoodsList getGoodsItem(int position, List contentType) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), contentType}, this, changeQuickRedirect, false, "9f5aa7d06fd2fc1ba37bf5afe488a716", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, KMGoodsList.class)) {
                return (KMGoodsList) PatchProxy.accessDispatch(new Object[]{new Integer(position), contentType}, this, changeQuickRedirect, false, "9f5aa7d06fd2fc1ba37bf5afe488a716", new Class[]{Integer.TYPE, List.class}, KMGoodsList.class);
            }
            return getGoodsAt(position);
        }

        /**
         * Type codes shared with createItemViewHolder: 0 empty placeholder, 1 single spec (exactly
         * one csuResVos entry), 2 multi spec (spuResVo set and more than one entry), 3 package
         * (pkg set, tested first), 4 end info for null or anything else. Goods with pkg and one
         * csuResVos entry give 3, since pkg is checked first.
         */
        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a70d8176ef9cfd0fced3445f73f381be", 4611686018427387904L, new Class[]{int.class}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a70d8176ef9cfd0fced3445f73f381be", new Class[]{int.class}, Integer.TYPE)).intValue();
            }
            if (!goodsList.isEmpty()) {
                KMGoodsList goods = getGoodsAt(position);
                if (goods == null) {
                    return 4;
                }
                if (goods.pkg != null) {
                    return 3;
                } else if (ListUtils.size(goods.csuResVos) == 1) {
                    return 1;
                } else if (goods.spuResVo != null && ListUtils.size(goods.csuResVos) > 1) {
                    return 2;
                } else {
                    return 4;
                }
            } else {
                return 0;
            }
        }

        /**
         * Type 4 and any unknown type fall to the end-info holder, built with the
         * load_next_category text; only the single- and multi-spec holders pass through
         * tabComponent.inject.
         */
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "3e76e728b0eb9542acf54a22220f8452", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class)) {
                return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "3e76e728b0eb9542acf54a22220f8452", new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
            }
            switch (viewType) {
                case 0:
                    return new GoodsEmptyItemViewHolder(parent);
                case 1:
                    return tabComponent.inject(GoodsViewHolderFactory.createSingleSpec(parent));
                case 2:
                    return tabComponent.inject(GoodsViewHolderFactory.createMultiSpec(parent));
                case 3:
                    return new GoodsPackageViewHolder(parent);
                default:
                    return new GoodsEndInfoItemViewHolder(parent, parent.getContext().getString(R.string.load_next_category));
            }
        }

        /**
         * The end-info holder has no branch, its text being set at creation; goods holders get the
         * item at the same position their type was computed from.
         */
        public void bindItem(BaseViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "159863c5b814de53a8888ab4293e9087", 4611686018427387904L, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "159863c5b814de53a8888ab4293e9087", new Class[]{BaseViewHolder.class, int.class}, Void.TYPE);
                return;
            }
            if (holder instanceof GoodsSingleSpecViewHolder) {
                // Binds the goods entry at position.
                ((GoodsSingleSpecViewHolder) holder).bind(getGoodsAt(position));
            } else if (holder instanceof GoodsEmptyItemViewHolder) {
                ((GoodsEmptyItemViewHolder) holder).showEmpty();
            } else if (holder instanceof GoodsMultiSpecViewHolder) {
                ((GoodsMultiSpecViewHolder) holder).bind(getGoodsAt(position));
            } else if (holder instanceof GoodsPackageViewHolder) {
                ((GoodsPackageViewHolder) holder).bind(getGoodsAt(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // createItemViewHolder declares BaseViewHolder as its return type, so this cast holds
            // for every holder the adapter creates.
            bindItem((BaseViewHolder) holder, position);
        }

        public void appendGoods(KMResGoodsList.Data data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9f308bc5ecf8ed7490d0a88aad1f863a", 4611686018427387904L, new Class[]{KMResGoodsList.Data.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9f308bc5ecf8ed7490d0a88aad1f863a", new Class[]{KMResGoodsList.Data.class}, Void.TYPE);
                return;
            }
            // Page 1 replaces the list and later pages append; page 1 with 10 goods then page 2
            // with 10 gives 20 goods. A null goods list still updates lastPage and redraws.
            if (data.getPage().getPageNum() == 1) {
                goodsList.clear();
            }
            lastPage = data.getPage().isLastPage();
            if (data.getGoodsList() != null) {
                List<KMGoodsList> goods = com.annimon.stream.i.a(data.getGoodsList())
                        .a(g -> {
                            // 套餐商品补全加购请求
                            if (g.pkg != null) {
                                // Edits the goods objects themselves rather than copies, creating
                                // the request only when absent and then overwriting its code and
                                // piece list from pkg.
                                if (g.shoppingCartRequest == null) {
                                    g.shoppingCartRequest = new KMShoppingCartRequest();
                                }
                                g.shoppingCartRequest.spuCode = g.pkg.spuCode;
                                g.shoppingCartRequest.pieceList = g.pkg.suiteSpuSkuResList;
                            }
                            return g;
                        }).a(com.annimon.stream.b.a());
                goodsList.addAll(goods);
            }
            notifyDataSetChanged();
        }

        public void clearGoods() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0b35566c8ca7623e9949595a7b52ec8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0b35566c8ca7623e9949595a7b52ec8", new Class[0], Void.TYPE);
                return;
            }
            // Leaves the adapter as after construction: no goods, lastPage false, one empty row.
            lastPage = false;
            goodsList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 分类下没有商品时显示
     */
    public static class GoodsEmptyItemViewHolder extends BaseViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Filled by the view binding class when ButterKnife.bind runs in the constructor.
         */
        @BindView
        public KMallLoadingView loadingView;

        public GoodsEmptyItemViewHolder(ViewGroup viewGroup) {
            // super receives the adapter_goods_empty_item layout first, so itemView is set when
            // ButterKnife.bind looks up loadingView.
            super(viewGroup, R.layout.adapter_goods_empty_item);
            if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "b563a86b60dd81c0b13120969b63e25f", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "b563a86b60dd81c0b13120969b63e25f", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            ButterKnife.bind(this, itemView);
        }

        public void showEmpty() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b46b0fd89619d3110a8628c74457cee8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b46b0fd89619d3110a8628c74457cee8", new Class[0], Void.TYPE);
                return;
            }
            // Same image and message as the page-wide empty state in showEmptyState, shown inside
            // the single list row.
            loadingView.showMessage(R.drawable.ph_no_result, this.itemView.getContext().getString(R.string.category_empty_error), null);
        }
    }
}
