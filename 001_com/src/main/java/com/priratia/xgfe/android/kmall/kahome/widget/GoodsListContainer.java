/*
 * Shows the goods of one first-level category as a row of second-level category buttons, a
 * third-level filter bar and a vertical goods list whose elastic top and bottom edges move to the
 * previous or next second-level category. A host calls setParentFragment and then
 * bindCategoryHost, which builds the child views, subscribes to a new GoodsListViewModel and
 * records the first category. The view model's category list feeds setCategories, which calls
 * switchToCategory; that requests filter data and the first goods page. Each goods response goes
 * to setGoodsList, which replaces the list after a reload and appends to it otherwise, and the
 * adapter's load-more callback requests later pages through searchGoods. The selected categories
 * and indexes live in the shared CategoryState, and every view-model subscription ends when the
 * view is detached from its window.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.category.view.widget.PreviousCategoryView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardBinder;
import com.priratia.xgfe.android.kmall.component.multiadapter.LoadMoreHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.ListCallback;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.NewMainListSearchFragment;
import com.priratia.xgfe.android.kmall.kahome.adapter.GoodsListAdapter;
import com.priratia.xgfe.android.kmall.kahome.fragment.CategoryHostFragment;
import com.priratia.xgfe.android.kmall.kahome.util.CategoryTracker;
import com.priratia.xgfe.android.kmall.kahome.util.HomeFragmentUtils;
import com.priratia.xgfe.android.kmall.kahome.viewmodel.GoodsListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.utils.GoodsDetailUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The first-level category, goodsAdapter, viewModel and the child view fields are all null until
 * bindCategoryHost has run, so selectCategory, setFirstCategory, refreshCategory and the load
 * methods must not be called before it.
 */
public class GoodsListContainer extends LinearLayout {

    /**
     * Patch hook: every method that opens with PatchProxy.isSupport hands its arguments to
     * PatchProxy.accessDispatch when a redirect is registered for its key, and then skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to the third-level filter in initViews, and to the filter again by setParentFragment
     * when the filter already exists.
     */
    private Fragment parentFragment;
    /**
     * Used by onCategoryIndexSelected to collapse the app bar. It is set by bindCategoryHost, or
     * by setParentFragment when the parent is a CategoryHostFragment.
     */
    private CategoryHostFragment categoryFragment;
    private KMallLoadingView loadingView;
    private LinearButtonsView categoryButtons;
    private PreviousCategoryView previousCategoryView;
    private ElasticLayout elasticLayout;
    private RecyclerView goodsRecyclerView;
    /**
     * Anchor view passed to the third-level filter's bindAnchors, together with the category
     * buttons and this container.
     */
    private View popPositionView;
    private ThirdCategoryFilterContainer thirdCategoryFilter;
    private GoodsListViewModel viewModel;
    /**
     * Set to true by reloadFirstPage and cleared at the end of setGoodsList. While it is true, the
     * next goods response replaces the list instead of being appended to it.
     */
    private boolean isReloading;
    /**
     * These three lists are filled together in setCategories from the same source list, so they
     * keep the same order and are all indexed by CategoryState's categoryIndex.
     */
    private List<KMResCategory.Category> categories;
    private List<String> categoryNames;
    private List<KMResCategory.PoiCategoryInfo> poiCategoryInfos;
    /**
     * Created in bindViewModel and attached to goodsAdapter; onDetachedFromWindow retires it.
     */
    private GoodsCardBinder goodsCardManager;
    /**
     * Notified through onListReset each time the goods list's scroll state changes.
     */
    private ListCallback listScrollListener;
    /**
     * PublishRelay that emits true from onDetachedFromWindow. Every stream composed with
     * bindUntilDetach ends on that emission; only subscribers present at that moment receive it.
     */
    private Relay<Boolean, Boolean> detachRelay = PublishRelay.create();
    /**
     * The single mutable record of the selected first and second category, the second category's
     * position in the button row, the item index and the page number. The methods below read it
     * and write it through CategoryState's static accessors.
     */
    private CategoryState state = new CategoryState();
    private GoodsListAdapter goodsAdapter;

    /**
     * Paging info of the last goods response for the current category. switchToCategory resets it
     * to null, and showReloadError uses null to tell a failed first load apart from a failed later
     * page.
     */
    private KMResPage page = null;
    /**
     * Token of the most recent page. reloadFirstPage sets it to FIRST_PAGE_TAKEN and passes it to
     * the load, and setPageTaken stores each response's token.
     */
    private String pageTaken;
    /**
     * Optional pager. Every use goes through Optional.ofNullable, so a container without a pager
     * skips the tab, error and empty-category handling that needs it.
     */
    private GoodsListViewPager viewPager;
    /**
     * Receives the current first and second category ids in syncSearchFragment; while it is null
     * that sync does nothing.
     */
    private NewMainListSearchFragment searchFragment;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Object[] objArr = {recyclerView, new Integer(newState)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44475f07719aa1c941ed0323e25c4cd0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44475f07719aa1c941ed0323e25c4cd0");
            } else if (GoodsListContainer.getListScrollListener(GoodsListContainer.this) != null) {
                GoodsListContainer.getListScrollListener(GoodsListContainer.this).onListReset();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };
    /**
     * The ascending flag is ignored. The String token the adapter passes in is forwarded unchanged
     * to searchGoods, which requests the matching page.
     */
    private LoadMoreHelper.LoadMoreListener<String> multiAdapterDelegate = (ascending, taken) -> searchGoods(taken);

    /**
     * The constructors chain one-argument to two-argument to three-argument, so the layout is
     * inflated inside the innermost one before the outer constructors run their patch checks.
     */
    public GoodsListContainer(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "282ac78cab4d3c0a72194accc448bbe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "282ac78cab4d3c0a72194accc448bbe8");
        }
    }

    public GoodsListContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee32d1e98aa3566047096af649b0d840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee32d1e98aa3566047096af649b0d840");
        }
    }

    /**
     * Inflates the layout into this view but looks up no children; initViews does that later. The
     * patch branch skips the inflation entirely.
     */
    public GoodsListContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b23e62ce2b5589a69cedbe5129b4133", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b23e62ce2b5589a69cedbe5129b4133");
        } else {
            LayoutInflater.from(context).inflate(R.layout.ka_goods_list_container, this);
        }
    }

    /**
     * The order is required. initViews creates goodsAdapter and the child views, bindViewModel
     * attaches the card binder to that adapter and creates viewModel, setFirstCategory writes to
     * the adapter, and reportPageView and syncSearchFragment read the state that setFirstCategory
     * has just written.
     */
    public void bindCategoryHost(CategoryHostFragment categoryFragment2, KMResCategory.Category firstCategory) {
        Object[] objArr = {categoryFragment2, firstCategory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4c57106aa2d7eb945f833a9abc09946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4c57106aa2d7eb945f833a9abc09946");
            return;
        }
        this.categoryFragment = categoryFragment2;
        initViews();
        bindViewModel();
        setFirstCategory(firstCategory);
        reportPageView();
        syncSearchFragment();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5d6d37513f002ff68b5524c4c6d8883", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5d6d37513f002ff68b5524c4c6d8883");
            return;
        }
        this.loadingView = (KMallLoadingView) findViewById(R.id.view_goods_loading);
        this.categoryButtons = (LinearButtonsView) findViewById(R.id.rv_category_list);
        // The previous-category view is built in code instead of being inflated, and becomes the
        // elastic layout's header that is revealed when the list is pulled down.
        this.previousCategoryView = new PreviousCategoryView(getContext());
        this.elasticLayout = (ElasticLayout) findViewById(R.id.layout_elastic_container);
        this.elasticLayout.setHeaderView(this.previousCategoryView);
        this.goodsRecyclerView = (RecyclerView) findViewById(R.id.rv_goods_list);
        this.popPositionView = findViewById(R.id.show_pop_position);
        this.thirdCategoryFilter = (ThirdCategoryFilterContainer) findViewById(R.id.third_category_container);
        // parentFragment is still null here if setParentFragment has not been called yet; a later
        // setParentFragment passes it to the filter instead.
        this.thirdCategoryFilter.setFragment(this.parentFragment);
        this.loadingView.setReloadViewGravity(17);
        // Starts in the full loading state, with the category buttons and the filter hidden, until
        // categories or goods arrive.
        showLoadingView();
        // A tap on a category button goes through selectCategoryAt to onCategoryIndexSelected with
        // the tapped position.
        this.categoryButtons.setOnTextViewClickListener(this::selectCategoryAt);
        this.thirdCategoryFilter.bindAnchors(this.popPositionView, this.categoryButtons, this);
        // Pulling down stays disabled until setGoodsList enables it for any category after the
        // first one.
        this.elasticLayout.setDownElasticEnabled(false);
        // A pull down is routed to handleBottomDrag, which moves to the previous category, and a
        // pull up is routed to handleTopDrag, which moves to the next one.
        this.elasticLayout.setDragCallback(new ElasticLayout.DragCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDown(boolean isVisible, boolean reset) {
                Object[] objArr = {new Byte(isVisible ? (byte) 1 : 0), new Byte(reset ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc4c0ea74c5bea0ad67ed12e8eddeb10", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc4c0ea74c5bea0ad67ed12e8eddeb10");
                    return;
                }
                GoodsListContainer.dispatchBottomDrag(GoodsListContainer.this, isVisible, reset);
                if (!isVisible) {
                    // Once the header is no longer visible, the visible goods cards are checked
                    // for exposure again, because the list's visible area has changed.
                    GoodsDetailUtils.checkExposure(GoodsListContainer.recyclerOf(GoodsListContainer.this), true);
                }
            }

            @Override
            public void onPullUp(boolean isVisible, boolean reset) {
                Object[] objArr = {new Byte(isVisible ? (byte) 1 : 0), new Byte(reset ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07c2b2c45379a0b0785337aaf864d44d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07c2b2c45379a0b0785337aaf864d44d");
                    return;
                }
                GoodsListContainer.dispatchTopDrag(GoodsListContainer.this, isVisible, reset);
                if (!isVisible) {
                    // Same exposure recheck as for the pull down, this time after the footer
                    // hides.
                    GoodsDetailUtils.checkExposure(GoodsListContainer.recyclerOf(GoodsListContainer.this), true);
                }
            }
        });
        this.goodsRecyclerView.addOnScrollListener(this.scrollListener);
        this.goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.goodsAdapter = new GoodsListAdapter();
        // Registers the load-more delegate with the adapter, which calls multiAdapterDelegate and
        // so leads to searchGoods.
        this.goodsAdapter.setLoadMore(false, 5, this.multiAdapterDelegate);
        this.goodsRecyclerView.setAdapter(this.goodsAdapter);
        // First exposure check on the still empty list.
        GoodsDetailUtils.checkExposure(this.goodsRecyclerView, true);
    }

    /**
     * Collapses the host's app bar without animation, switches category and then reports the
     * click. The report reads the state after the switch, so it carries the clamped index and the
     * newly selected second category.
     */
    private void onCategoryIndexSelected(int pos) {
        Object[] objArr = {new Integer(pos)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a37593afbd73af925a687511ddf2c73d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a37593afbd73af925a687511ddf2c73d");
            return;
        }
        HomeFragmentUtils.setAppBarExpanded(this.categoryFragment, false, false);
        switchToCategory(pos);
        CategoryTracker.reportCategoryClick(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state), CategoryState.getSecondCategoryIconUrl(this.state), CategoryState.getPageNumber(this.state), CategoryState.getCategoryIndex(this.state));
    }

    /**
     * Calls super first, then emits the detach signal so that every bindUntilDetach stream stops,
     * and only then retires the card binder, which is null if bindViewModel never ran.
     */
    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2bf0a6e5af3fbbe65e3fc3494e99b2b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2bf0a6e5af3fbbe65e3fc3494e99b2b1");
            return;
        }
        super.onDetachedFromWindow();
        this.detachRelay.call(true);
        if (this.goodsCardManager != null) {
            this.goodsCardManager.retire();
        }
    }

    /**
     * Builds a transformer that cuts an Observable, Single or Completable off at the first detach
     * signal and moves its delivery to the Android main thread.
     */
    public <T> LifecycleTransformer<T> bindUntilDetach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9288688b654b6ce52d4c2c1294da87e3", 4611686018427387904L)) {
            return (LifecycleTransformer<T>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9288688b654b6ce52d4c2c1294da87e3");
        }
        return new LifecycleTransformer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<T> call(Observable<T> observable) {
                // The observable ends at the first item on detachRelay, and later items arrive on
                // the main thread.
                return takeUntilDetach(observable);
            }

            @Override
            public <U> Single.Transformer<U, U> forSingle() {
                // A Single is cut off in the same way by takeUntil on the detach relay.
                return single -> single.takeUntil(GoodsListContainer.detachSignalOf(GoodsListContainer.this)).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public Completable.Transformer forCompletable() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Completables use ambDetach, because a Completable has no items that takeUntil
                // could watch.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f09cecda46656349af8ab6ad1e26275a", 4611686018427387904L) ? (Completable.Transformer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f09cecda46656349af8ab6ad1e26275a") : this::ambDetach;
            }

            public final Completable ambDetach(Completable completable) {
                Object[] objArr = {completable};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Completable.amb follows whichever source finishes first, so the result completes
                // when either the source completes or the view detaches, whichever happens first.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78078ba924bfde56c0735b809bbd1bf6", 4611686018427387904L) ? (Completable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "78078ba924bfde56c0735b809bbd1bf6") : Completable.amb(detachCompletables(completable)).observeOn(AndroidSchedulers.mainThread());
            }

            private Completable[] detachCompletables(Completable completable) {
                Object[] objArr = {completable};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // take(1) turns the first detach emission into a Completable that completes
                // immediately, which makes it usable as the second amb source.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "695e31b7afee684d92b17f4fad73f90d", 4611686018427387904L) ? (Completable[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "695e31b7afee684d92b17f4fad73f90d") : new Completable[]{completable, GoodsListContainer.detachSignalOf(GoodsListContainer.this).take(1).toCompletable()};
            }

            public Observable<T> takeUntilDetach(Observable<T> observable) {
                Object[] objArr = {observable};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1a588cbc37af04d8c50dcf8247e0aac", 4611686018427387904L) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1a588cbc37af04d8c50dcf8247e0aac") : observable.takeUntil(GoodsListContainer.detachSignalOf(GoodsListContainer.this)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Creates a new view model on every call and routes eight of its streams to handlers on this
     * container. Each subscription is cut off at detach and runs on the main thread. Only the
     * goods-error stream is wrapped with RxLogger.wrapSafe; the others use RxLogger.wrap.
     */
    public void bindViewModel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d6db22ab9b274fd68fd934eb1088f2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d6db22ab9b274fd68fd934eb1088f2e");
            return;
        }
        this.viewModel = new GoodsListViewModel();
        this.viewModel.emptyGoods.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::showNoGoods));
        this.viewModel.filterData.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::applyFilter));
        this.viewModel.goodsError.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrapSafe(this::showLoadErrorMessage));
        this.viewModel.categoryList.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::applyCategories));
        this.viewModel.categoryError.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::updateCategoryName));
        this.viewModel.emptyCategory.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(ignored -> resetPagerViews()));
        this.viewModel.goodsList.asObservable().compose(bindUntilDetach()).subscribe(RxLogger.wrap(this::applyGoodsList));
        // Page-index events pass only when they equal this container's item index, so only the
        // container whose index was announced reacts.
        this.viewModel.pageIndexEvent.asObservable().compose(bindUntilDetach()).filter(this::isSelectedIndex).subscribe(RxLogger.wrap(this::onPageRequested));
        // The card binder needs goodsAdapter, which initViews created earlier.
        this.goodsCardManager = new GoodsCardBinder(getContext());
        this.goodsCardManager.attachTo(this.goodsAdapter);
    }

    /**
     * The Boolean value is never read: any emission on emptyGoods shows the no-goods message and
     * leaves the category buttons visible.
     */
    public final void showNoGoods(Boolean empty) {
        Object[] objArr = {empty};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62eb11f30926bd75037ecd94e17cf1fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "62eb11f30926bd75037ecd94e17cf1fa");
            return;
        }
        showErrorMessage(R.drawable.ph_no_result, KmallApplication.getInstance().getString(R.string.current_category_no_goods), null);
    }

    /**
     * Compares with the item index written by setPageIndex. For example, after setPageIndex(2) an
     * event of 2 yields true and an event of 1 yields false.
     */
    public final Boolean isSelectedIndex(Integer pageIndex) {
        Object[] objArr = {pageIndex};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "060b79dcf442cf299fc97a53215c1776", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "060b79dcf442cf299fc97a53215c1776");
        }
        return Boolean.valueOf(pageIndex.intValue() == CategoryState.getItemIndex(this.state));
    }

    /**
     * Steps the selected category back by one unless it is already the first one, then reloads the
     * category list for the first category. When that list arrives, setCategories switches to the
     * lowered index; for example, index 3 becomes 2, while 0 stays 0.
     */
    public final void onPageRequested(Integer pageIndex) {
        Object[] objArr = {pageIndex};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c8638da9ac8744f64b1a907573591b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c8638da9ac8744f64b1a907573591b2");
            return;
        }
        if (CategoryState.getCategoryIndex(this.state) > 0) {
            CategoryState.decrementCategoryIndex(this.state);
        }
        this.viewModel.loadCategories(CategoryState.getFirstCategoryId(this.state));
    }

    private void applyFilterData(KMResCategoryFilterData.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5173718f6f148629c8a22b5ec1be534f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5173718f6f148629c8a22b5ec1be534f");
        } else {
            this.thirdCategoryFilter.setFilterData(data);
        }
    }

    /**
     * Selects the stored first category again, which clears the second category and reloads the
     * category list.
     */
    public void refreshCategory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e7080849d3ae7d4cf23d9539ae44f69a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e7080849d3ae7d4cf23d9539ae44f69a");
        } else {
            selectCategory(CategoryState.getFirstCategory(this.state));
        }
    }

    /**
     * setFirstCategory reads the category's id directly, so a null argument fails there before the
     * Optional check below is reached.
     */
    public void selectCategory(KMResCategory.Category firstCategory) {
        Object[] objArr = {firstCategory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f84ed3b39c9a44f3a590ba644e75b86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f84ed3b39c9a44f3a590ba644e75b86");
            return;
        }
        setFirstCategory(firstCategory);
        // Loads the second-level category list for this first category; the result comes back on
        // the view model's categoryList stream.
        Optional.ofNullable(firstCategory).ifPresent(this::loadCategoryGoods);
    }

    /**
     * Passes the given category's id to loadCategories, and the category list comes back through
     * the view model.
     */
    public final void loadCategoryGoods(KMResCategory.Category secondCategory) {
        Object[] objArr = {secondCategory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "451a40220d3fb9e50e46d64136492876", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "451a40220d3fb9e50e46d64136492876");
        } else {
            this.viewModel.loadCategories(secondCategory.id);
        }
    }

    /**
     * With no page loaded yet for this category, the full-screen error with a reload button is
     * shown. Once a page exists, only a toast appears and the adapter's load-more is marked as
     * failed, so the goods already shown stay on screen.
     */
    private void showReloadError(String errorMessage) {
        Object[] objArr = {errorMessage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dda3e012bcfbb2d6395e82aca13e2f73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dda3e012bcfbb2d6395e82aca13e2f73");
        } else if (this.page == null) {
            showErrorWithButton(errorMessage, getContext().getString(R.string.button_reload), this::onRetryClicked);
        } else {
            releaseReferences();
        }
    }

    /**
     * Shows the loading spinner, then requests the first page again with the current categories
     * and filter.
     */
    public final void onRetryClicked(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36945ff6df6b388d526372692499c023", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36945ff6df6b388d526372692499c023");
            return;
        }
        hideLoading();
        reloadFirstPage();
    }

    /**
     * Each step runs only when its target is present: the toast needs a Context and the load-more
     * failure needs the adapter.
     */
    private void releaseReferences() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88084a77316aac69d249d58bb5044805", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88084a77316aac69d249d58bb5044805");
            return;
        }
        Optional.ofNullable(getContext()).ifPresent(GoodsListContainer::showNetworkError);
        Optional.ofNullable(this.goodsAdapter).ifPresent(GoodsListAdapter::onLoadMoreFailed);
    }

    /**
     * Short toast asking the user to retry after a network failure.
     */
    public static final void showNetworkError(Context ctx) {
        Object[] objArr = {ctx};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "81c64416541e8943135098e655984d6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "81c64416541e8943135098e655984d6a");
        } else {
            PckToast.make(ctx, ctx.getString(R.string.network_failure_please_retry), PckToast.Duration.SHORT).show();
        }
    }

    /**
     * Shows the pager's tabs if there is a pager, then hides the loading view and stores the new
     * list with the names and POI infos derived from it. It then re-selects the stored category
     * index, which switchToCategory clamps to the new list's size, and finally reports exposure
     * for either the collect page or the selected category.
     */
    private void setCategories(List<KMResCategory.Category> categories2) {
        Object[] objArr = {categories2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05ded027f6153d423d6b9d3ba51c4ab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05ded027f6153d423d6b9d3ba51c4ab0");
            return;
        }
        Optional.ofNullable(this.viewPager).ifPresent(GoodsListViewPager::showTabLayout);
        // showLoading hides the loading view and shows the category buttons.
        showLoading();
        this.categories = categories2;
        // Names are taken in list order so that categoryNames.get(i) belongs to categories.get(i).
        this.categoryNames = Stream.of(categories2).map(GoodsListContainer::getCategoryName).collect(Collectors.toList());
        this.poiCategoryInfos = Stream.of(categories2).map(GoodsListContainer::getPoiCategoryInfo).collect(Collectors.toList());
        this.categoryButtons.setCategoryList(categories2);
        // The stored index may come from before this list was loaded, for example after
        // onPageRequested lowered it; switchToCategory clamps it to the new list.
        switchToCategory(CategoryState.getCategoryIndex(this.state));
        // A first category id of -1 is what CategoryState returns when no first category is set,
        // and it also marks the collect page, which gets its own exposure report.
        if (CategoryState.getFirstCategoryId(this.state) == -1L) {
            CategoryTracker.reportCollectExposure(-1L);
        } else {
            CategoryTracker.reportCategoryExposure(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state), CategoryState.getSecondCategoryIconUrl(this.state), CategoryState.getPageNumber(this.state), CategoryState.getCategoryIndex(this.state));
        }
    }

    public static final String getCategoryName(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8a09992a0a1cf3f39a87d41290944ef0", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8a09992a0a1cf3f39a87d41290944ef0") : category.name;
    }

    public static final KMResCategory.PoiCategoryInfo getPoiCategoryInfo(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e06f2ef29f07f1ad3c3391619e729611", 4611686018427387904L) ? (KMResCategory.PoiCategoryInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e06f2ef29f07f1ad3c3391619e729611") : category.poiCategoryInfo;
    }

    /**
     * Reached from the view model's categoryError stream. The message is shown with a reload
     * button, but only when a pager is attached.
     */
    private void updateCategoryTitles(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d0c4472f7d95c39e0d7526122ab89ce8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d0c4472f7d95c39e0d7526122ab89ce8");
        } else {
            Optional.ofNullable(this.viewPager).ifPresent(pager -> showErrorWithRetry(name, pager));
        }
    }

    public final void showErrorWithRetry(String subMsg, GoodsListViewPager goodsView) {
        Object[] objArr = {subMsg, goodsView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0d1b7b9d2f0503bf55d92c64fb9a975", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0d1b7b9d2f0503bf55d92c64fb9a975");
        } else {
            // Hides the category buttons and the filter while showing the message and a reload
            // button whose click calls resetPageView.
            showEmptyWithAction(subMsg, getContext().getResources().getString(R.string.button_reload), view -> resetPageView(goodsView, view));
        }
    }

    /**
     * Shows the full loading view, then asks the pager's current view, if there is one, to reload
     * its first category's list through refreshCategory.
     */
    public final void resetPageView(GoodsListViewPager viewPager2, View targetView) {
        Object[] objArr = {viewPager2, targetView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1884db66b780e1ad289a60b7fa4bda5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1884db66b780e1ad289a60b7fa4bda5");
            return;
        }
        showLoadingView();
        Optional.ofNullable(viewPager2.getCurrentView()).ifPresent(GoodsListContainer::refreshCategory);
    }

    /**
     * Reached from the view model's emptyCategory stream; without a pager nothing is shown.
     */
    private void clearPagerViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8f578542bae59db064570be97b150565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8f578542bae59db064570be97b150565");
        } else {
            Optional.ofNullable(this.viewPager).ifPresent(this::showEmptyCategory);
        }
    }

    /**
     * Hides the category buttons and the filter and shows the empty-category message.
     */
    public final void showEmptyCategory(GoodsListViewPager goodsView) {
        Object[] objArr = {goodsView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4be40ee23497e4e732734c4d407b7bea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4be40ee23497e4e732734c4d407b7bea");
        } else {
            showEmptyImage(R.drawable.ph_no_result, getContext().getString(R.string.category_empty_error));
        }
    }

    public final void applyGoodsList(KMResGoodsListGoods.Data data) {
        setGoodsList(data);
    }

    /**
     * Applies one goods response. It records the page, updates the adapter's paging and POI info,
     * enables pulling down only after the first category and pulling up only on the last page of a
     * category that has a next one, and then replaces or appends the goods. For example, with 3
     * categories and the last page of index 1, atLastCategory is false and the pull up is enabled;
     * on the last page of index 2 it is disabled.
     */
    private void setGoodsList(KMResGoodsListGoods.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "922cc57fceab4545d4c7e046e3d5fd9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "922cc57fceab4545d4c7e046e3d5fd9d");
            return;
        }
        boolean upElasticEnabled = true;
        // Hides the loading view and makes the category buttons visible.
        showLoading();
        this.goodsAdapter.setSecondCategoryId(CategoryState.getSecondCategoryId(this.state));
        // Stored before the replace-or-append decision below, so a response without paging info is
        // treated as a fresh list.
        this.page = data.getPage();
        if (this.page != null) {
            this.goodsAdapter.setPageInfo(this.page.isHasNextPage(), this.page.getTaken());
        } else {
            this.goodsAdapter.clearPageInfo();
        }
        // POI info of the selected category, with null as the default argument when the index has
        // no entry.
        this.goodsAdapter.setPoiCategoryInfo(ListUtils.getOrDefault(this.poiCategoryInfos, CategoryState.getCategoryIndex(this.state), null));
        boolean isLastPage = this.page != null && this.page.isLastPage();
        this.elasticLayout.setDownElasticEnabled(CategoryState.getCategoryIndex(this.state) > 0);
        // The header names the category before this one. At index 0 the lookup asks for index -1
        // with null as the default.
        this.previousCategoryView.setNextCategory(ListUtils.getOrDefault(this.categoryNames, CategoryState.getCategoryIndex(this.state) - 1, null));
        // True only on the last page of the last category. Together with isLastPage it disables
        // pulling up below and tells the adapter how to end the list.
        boolean atLastCategory = isLastPage && CategoryState.getCategoryIndex(this.state) == this.categories.size() - 1;
        // The next category's name is set only when a next category exists; otherwise the adapter
        // keeps whatever name it had before.
        if (CategoryState.getCategoryIndex(this.state) < this.categories.size() - 1) {
            this.goodsAdapter.setNextCategoryName(ListUtils.getOrDefault(this.categoryNames, CategoryState.getCategoryIndex(this.state) + 1, null));
        }
        // Pulling up past the last page switches to the next category, unless this is the last one
        ElasticLayout elasticLayout2 = this.elasticLayout;
        if (!isLastPage || atLastCategory) {
            upElasticEnabled = false;
        }
        elasticLayout2.setUpElasticEnabled(upElasticEnabled);
        // A reload or a pageless response replaces the list and scrolls back to the top; a later
        // page is appended.
        if (this.page == null || this.isReloading) {
            this.goodsAdapter.setGoods(data.getGoodsList(), isLastPage, atLastCategory);
            // Posted so that the scroll runs after the RecyclerView has handled the adapter
            // change.
            this.goodsRecyclerView.post(this::scrollListToTop);
        } else {
            this.goodsAdapter.appendGoods(data.getGoodsList(), isLastPage, atLastCategory);
        }
        Optional.ofNullable(this.page).ifPresent(this::setPageTaken);
        // Cleared on every response, so only the first response after reloadFirstPage replaces the
        // list.
        this.isReloading = false;
    }

    /**
     * Jumps to position 0 without animation, then rechecks exposure for the cards now on screen.
     */
    public final void scrollListToTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d33f9712b2e1a66e919303f77c060829", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d33f9712b2e1a66e919303f77c060829");
            return;
        }
        this.goodsRecyclerView.scrollToPosition(0);
        GoodsDetailUtils.checkExposure(this.goodsRecyclerView, true);
    }

    /**
     * Stores the token of the page that just arrived.
     */
    public final void setPageTaken(KMResPage page2) {
        Object[] objArr = {page2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf6f2e1ecd6ede9a32f0c1b9408b8f06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf6f2e1ecd6ede9a32f0c1b9408b8f06");
        } else {
            this.pageTaken = page2.getTaken();
        }
    }

    /**
     * Setting a first category always resets the second category to KMResCategory.Category.empty()
     * and passes the first category's id to the adapter; it does not change the category index.
     */
    public void setFirstCategory(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1b9ecf500d833da4f65cf7427602fe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1b9ecf500d833da4f65cf7427602fe7");
            return;
        }
        CategoryState.setFirstCategoryState(this.state, category);
        CategoryState.setSecondCategory(this.state, KMResCategory.Category.empty());
        this.goodsAdapter.setFirstCategoryId(category.id);
    }

    /**
     * Writes the same value to both the item index, which isSelectedIndex compares against, and
     * the page number, which is sent with category reports.
     */
    public void setPageIndex(int pageIndex) {
        Object[] objArr = {new Integer(pageIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ca7d5bc3f8dfcd7901ceaa8093bc6855", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ca7d5bc3f8dfcd7901ceaa8093bc6855");
            return;
        }
        CategoryState.setItemIndex(this.state, pageIndex);
        CategoryState.setPageNumber(this.state, pageIndex);
    }

    public void setOnListScrollListener(ListCallback callback) {
        this.listScrollListener = callback;
    }

    public RecyclerView getGoodsListRecyclerView() {
        return this.goodsRecyclerView;
    }

    /**
     * Detaches scrollListener, so listScrollListener stops receiving onListReset.
     */
    public void removeScrollListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0eec3d00c8e3e2c92d851f66123235da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0eec3d00c8e3e2c92d851f66123235da");
        } else {
            this.goodsRecyclerView.removeOnScrollListener(this.scrollListener);
        }
    }

    /**
     * Moves the selection to a second-level category. It resets the filter, clamps the index,
     * updates the state, buttons and filter bounds, forgets the previous category's page, reports
     * a page view, requests filter data and the first goods page, and syncs the search fragment.
     * categoryNames must already be loaded, because it is read here without a null check.
     */
    private void switchToCategory(int categoryIndex) {
        Object[] objArr = {new Integer(categoryIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6872c5b37a827d8f3716eaad32ef5659", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6872c5b37a827d8f3716eaad32ef5659");
            return;
        }
        // Resets the filter type and id before the loads below, so the new category's requests
        // carry these reset values rather than the previous category's filter.
        this.thirdCategoryFilter.setFilterType(-1);
        this.thirdCategoryFilter.setFilterId("-1");
        // Clamp the requested index into the range of loaded categories
        int targetCategoryIndex = Math.max(0, Math.min(categoryIndex, this.categoryNames.size() - 1));
        // Falls back to the empty category when the clamped index has no entry.
        CategoryState.setSecondCategory(this.state, ListUtils.getOrDefault(this.categories, targetCategoryIndex, KMResCategory.Category.empty()));
        CategoryState.setCategoryIndex(this.state, targetCategoryIndex);
        this.categoryButtons.setSelectedPosition(targetCategoryIndex);
        this.thirdCategoryFilter.setRangeBounds(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state));
        // Clearing the page makes a failure on the new category show the full-screen error instead
        // of a toast.
        this.page = null;
        reportPageView();
        requestGoodsList();
        // Filter data is requested before the goods. reloadFirstPage then marks the reload, so the
        // first goods response replaces the old category's list.
        reloadFirstPage();
        syncSearchFragment();
    }

    /**
     * Passes the current first and second category ids, or -1 for each one that is unset, to the
     * search fragment.
     */
    private void syncSearchFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "97a8dbb20e35476f2645b3de187bcaf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "97a8dbb20e35476f2645b3de187bcaf8");
        } else if (this.searchFragment != null) {
            this.searchFragment.setCat1Id(Long.valueOf(CategoryState.getFirstCategoryId(this.state)));
            this.searchFragment.setCat2Id(Long.valueOf(CategoryState.getSecondCategoryId(this.state)));
        }
    }

    /**
     * Requests only filter data for the current first and second category; the goods are loaded by
     * reloadFirstPage.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void requestGoodsList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f38aa1b86a55fc75888f76f3f76642d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f38aa1b86a55fc75888f76f3f76642d8");
        } else {
            this.viewModel.loadFilterData(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state));
        }
    }

    /**
     * Loads a later page. The string goes into the same argument position where reloadFirstPage
     * passes the page token, the last flag is false, and isReloading is left untouched, so
     * setGoodsList appends the result.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    public void searchGoods(String searchText) {
        Object[] objArr = {searchText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4af78548887985a7c19981167b68e5aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4af78548887985a7c19981167b68e5aa");
        } else {
            this.viewModel.loadGoods(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state), searchText, null, null, this.thirdCategoryFilter.getFilterType(), this.thirdCategoryFilter.getFilterId(), false);
        }
    }

    /**
     * Marks a reload, resets the page token to the first page, shows the loading spinner and loads
     * goods with the current categories and filter, with the last flag set to true.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    public void reloadFirstPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "462207039fa8b2aba0da89f23e5d8985", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "462207039fa8b2aba0da89f23e5d8985");
            return;
        }
        this.isReloading = true;
        this.pageTaken = KMResPage.FIRST_PAGE_TAKEN;
        hideLoading();
        this.viewModel.loadGoods(CategoryState.getFirstCategoryId(this.state), CategoryState.getSecondCategoryId(this.state), this.pageTaken, null, null, this.thirdCategoryFilter.getFilterType(), this.thirdCategoryFilter.getFilterId(), true);
    }

    /**
     * Smooth-scrolls both the goods list and the category button row back to the start; it does
     * nothing before initViews.
     */
    public void scrollToTop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e696eb32f3995c74d55e257aadb2cbe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e696eb32f3995c74d55e257aadb2cbe9");
        } else if (this.goodsRecyclerView != null && this.categoryButtons != null) {
            this.goodsRecyclerView.smoothScrollToPosition(0);
            this.categoryButtons.smoothScrollToPosition(0);
        }
    }

    /**
     * Handles a pull at the bottom of the list. The footer state goes to the last visible item if
     * it implements CategoryStateListener: 1 while visible after a reset, 0 while visible
     * otherwise, and 2 once hidden. A hidden footer with reset moves to the next category, and
     * switchToCategory clamps that index at the last category.
     */
    @SuppressLint({"TypeForceCastDetector"})
    private void handleTopDrag(boolean isVisible, boolean reset) {
        Object[] objArr = {new Byte(isVisible ? (byte) 1 : 0), new Byte(reset ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "439e3ea07539aa58ffd683ab60914f2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "439e3ea07539aa58ffd683ab60914f2f");
            return;
        }
        LinearLayoutManager layoutManager = null;
        if (this.goodsRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) this.goodsRecyclerView.getLayoutManager();
        }
        if (layoutManager != null) {
            // Visible positions are adapter positions, so their difference is the last visible
            // view's index among the layout manager's children. For example, with positions 10 to
            // 14 visible it reads child 4.
            View lastVisibleView = layoutManager.getChildAt(layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition());
            if (lastVisibleView instanceof CategoryStateListener) {
                CategoryStateListener lastListener = (CategoryStateListener) lastVisibleView;
                if (isVisible) {
                    lastListener.onStateChanged(reset ? 1 : 0);
                    return;
                }
                lastListener.onStateChanged(2);
                if (reset) {
                    switchToCategory(CategoryState.getCategoryIndex(this.state) + 1);
                }
            }
        }
    }

    /**
     * Mirrors handleTopDrag for the header: states 1 and 0 while visible, and 2 once hidden. A
     * hidden header with reset moves to the previous category; at index 0 this asks for -1, which
     * switchToCategory clamps back to 0.
     */
    private void handleBottomDrag(boolean isVisible, boolean reset) {
        Object[] objArr = {new Byte(isVisible ? (byte) 1 : 0), new Byte(reset ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "641418d4867304d8ccd4149aa90f30a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "641418d4867304d8ccd4149aa90f30a2");
        } else if (isVisible) {
            this.previousCategoryView.onStateChanged(Integer.valueOf(reset ? 1 : 0));
        } else {
            this.previousCategoryView.onStateChanged(Integer.valueOf(2));
            if (reset) {
                switchToCategory(CategoryState.getCategoryIndex(this.state) - 1);
            }
        }
    }

    /**
     * true hides the category buttons as GONE and false shows them, so callers pass false to show
     * them.
     */
    private void setCategoryVisibility(boolean hide) {
        Object[] objArr = {new Byte(hide ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bca1b012a9f25515252ad750470ce159", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bca1b012a9f25515252ad750470ce159");
        } else {
            this.categoryButtons.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides the third-level filter with GONE.
     */
    private void hideFilter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e943ee79937996a847b5bcf87d6a3e81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e943ee79937996a847b5bcf87d6a3e81");
        } else {
            this.thirdCategoryFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the category buttons visible and shows a message with an action button in the loading
     * view.
     */
    private void showErrorWithButton(String msg, String btnText, View.OnClickListener action) {
        Object[] objArr = {msg, btnText, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2b588f5c3e6219408b4cb2d95253029a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2b588f5c3e6219408b4cb2d95253029a");
            return;
        }
        setCategoryVisibility(false);
        this.loadingView.showMessageWithAction(msg, btnText, action);
    }

    /**
     * Keeps the category buttons visible and shows msg and subMsg as an empty state.
     */
    private void showErrorMessage(int image, String msg, String subMsg) {
        Object[] objArr = {new Integer(image), msg, subMsg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a609048e5a052c04d344b4cc8e4903f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a609048e5a052c04d344b4cc8e4903f");
            return;
        }
        setCategoryVisibility(false);
        this.loadingView.showEmpty(msg, subMsg);
    }

    /**
     * Despite its name, this hides the loading view and keeps the category buttons visible; it
     * runs whenever categories or goods arrive.
     */
    private void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5dc287b419e941d5466637d75cbcb15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5dc287b419e941d5466637d75cbcb15");
            return;
        }
        setCategoryVisibility(false);
        this.loadingView.hide();
    }

    /**
     * Despite its name, this shows the loading spinner while the category buttons stay visible; it
     * runs when goods are requested.
     */
    private void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d9de43c5ea162ddebd8f4dfe0bce42b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d9de43c5ea162ddebd8f4dfe0bce42b");
            return;
        }
        setCategoryVisibility(false);
        this.loadingView.showLoading();
    }

    /**
     * Full-area message: the category buttons and the filter are hidden while the message and its
     * button are shown.
     */
    public void showEmptyWithAction(String msg, String btnText, View.OnClickListener action) {
        Object[] objArr = {msg, btnText, action};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9044ca871234ac5c2b88fec84c437a2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9044ca871234ac5c2b88fec84c437a2c");
            return;
        }
        setCategoryVisibility(true);
        hideFilter();
        this.loadingView.showMessageWithAction(msg, btnText, action);
    }

    /**
     * Full-area empty state without a subtitle; the category buttons and the filter are hidden.
     */
    public void showEmptyImage(int id, String msg) {
        Object[] objArr = {new Integer(id), msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1561733d4f4a17080da9669e373b9bce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1561733d4f4a17080da9669e373b9bce");
            return;
        }
        setCategoryVisibility(true);
        hideFilter();
        this.loadingView.showEmpty(msg, null);
    }

    /**
     * Full-area loading state with the category buttons and the filter hidden, as used before any
     * data has arrived.
     */
    public void showLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3ca7bf58dad1c80f664b22439448569e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3ca7bf58dad1c80f664b22439448569e");
            return;
        }
        setCategoryVisibility(true);
        hideFilter();
        this.loadingView.showLoading();
    }

    public void setViewPager(GoodsListViewPager viewPager2) {
        this.viewPager = viewPager2;
    }

    /**
     * Gives the filter the fragment it is shown in.
     */
    public static final void bindFilterFragment(Fragment parentFragment2, ThirdCategoryFilterContainer thirdCategoryFilter2) {
        Object[] objArr = {parentFragment2, thirdCategoryFilter2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6d29da250e6f0e59bb5b32f97f3f797f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6d29da250e6f0e59bb5b32f97f3f797f");
        } else {
            thirdCategoryFilter2.setFragment(parentFragment2);
        }
    }

    /**
     * Can be called before or after initViews: when the filter already exists it receives the
     * fragment at once, otherwise initViews passes the stored fragment later. A
     * CategoryHostFragment parent also becomes the fragment whose app bar is collapsed.
     */
    public void setParentFragment(Fragment parentFragment2) {
        Object[] objArr = {parentFragment2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "033178e8f940ac6b47ee90127e87e56e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "033178e8f940ac6b47ee90127e87e56e");
            return;
        }
        Optional.ofNullable(this.thirdCategoryFilter).ifPresent(filter -> bindFilterFragment(parentFragment2, filter));
        this.parentFragment = parentFragment2;
        if (parentFragment2 instanceof CategoryHostFragment) {
            this.categoryFragment = (CategoryHostFragment) parentFragment2;
        }
    }

    public void setSearchFragment(NewMainListSearchFragment fragment) {
        this.searchFragment = fragment;
    }

    /**
     * Sends a page report for the goods list with both category ids, each -1 when its category is
     * unset, plus identifiers and a page type chosen by whether this is the collect page.
     */
    @SuppressLint({"IndexOutOfBoundsDetector"})
    private void reportPageView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37c406ee0fd2375c9c2146ea9568b2ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37c406ee0fd2375c9c2146ea9568b2ba");
            return;
        }
        // A first category id of -1 marks the collect page
        boolean isCollectPage = CategoryState.getFirstCategoryId(this.state) == -1L;
        Map<String, Object> params = new HashMap<>();
        params.put("cat1_id", Optional.ofNullable(CategoryState.getFirstCategory(this.state)).map(GoodsListContainer::getCategoryId).orElse(-1L));
        params.put("cat2_id", Optional.ofNullable(CategoryState.getSecondCategory(this.state)).map(GoodsListContainer::getCategoryIdValue).orElse(-1L));
        // Each identifier pair is fixed per page type; only the collect flag picks which one is
        // sent.
        params.put("primary_bid", isCollectPage ? "b_vvb9hf1o" : "b_uhgudare");
        params.put("secondary_bid", isCollectPage ? "b_vroyiqed" : "b_ijdn7r8f");
        params.put("page_type", isCollectPage ? "collect" : "category");
        // The report is tied to the goods RecyclerView, so it needs initViews to have run.
        ReportHelper.reportPage(this.goodsRecyclerView, "page_csu_list", params);
    }

    /**
     * Boxes the category id so it can be used inside Optional.map when building the report
     * parameters.
     */
    public static final Long getCategoryId(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "43dc3c2d60b69de69f3fabd1924595ae", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "43dc3c2d60b69de69f3fabd1924595ae") : Long.valueOf(category.id);
    }

    /**
     * Boxes the second category's id in the same way for the cat2_id parameter.
     */
    public static final Long getCategoryIdValue(KMResCategory.Category category) {
        Object[] objArr = {category};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "74f0d4372a9fcbd27fe55bdca06a022f", 4611686018427387904L) ? (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "74f0d4372a9fcbd27fe55bdca06a022f") : Long.valueOf(category.id);
    }

    // Selected first/second category and indexes of this page
    private static class CategoryState {
        private KMResCategory.Category firstCategory;
        /**
         * Item index compared by isSelectedIndex; setPageIndex sets it together with pageNumber.
         */
        private int itemIndex;
        private KMResCategory.Category secondCategory;
        /**
         * Position of the selected second category in categories, kept inside the list's range by
         * switchToCategory; onPageRequested may lower it by one.
         */
        private int categoryIndex;
        /**
         * Page number sent with category click and exposure reports.
         */
        private int pageNumber;

        /**
         * The static setters return the value they store, so callers can use the assignment as an
         * expression.
         */
        public static int setItemIndex(CategoryState state, int itemIndex) {
            state.itemIndex = itemIndex;
            return itemIndex;
        }

        /**
         * Returns -1 when no first category is set; reportPageView and setCategories treat that
         * value as the collect page.
         */
        public static long getFirstCategoryId(CategoryState state) {
            return state.computeFirstCategoryId();
        }

        public static KMResCategory.Category setFirstCategoryState(CategoryState state, KMResCategory.Category category) {
            state.firstCategory = category;
            return category;
        }

        public static int setPageNumber(CategoryState state, int pageNumber) {
            state.pageNumber = pageNumber;
            return pageNumber;
        }

        /**
         * Returns -1 when no second category is set.
         */
        public static long getSecondCategoryId(CategoryState state) {
            return state.computeSecondCategoryId();
        }

        public static KMResCategory.Category setSecondCategory(CategoryState state, KMResCategory.Category category) {
            state.secondCategory = category;
            return category;
        }

        public static int setCategoryIndex(CategoryState state, int categoryIndex) {
            state.categoryIndex = categoryIndex;
            return categoryIndex;
        }

        /**
         * Returns null when no second category is set.
         */
        public static String getSecondCategoryIconUrl(CategoryState state) {
            return state.computeSecondIconUrl();
        }

        public static int getPageNumber(CategoryState state) {
            return state.pageNumber;
        }

        public static int getCategoryIndex(CategoryState state) {
            return state.categoryIndex;
        }

        public static KMResCategory.Category getFirstCategory(CategoryState state) {
            return state.firstCategory;
        }

        public static KMResCategory.Category getSecondCategory(CategoryState state) {
            return state.secondCategory;
        }

        /**
         * Pre-decrement, so it returns the new index; onPageRequested calls it only when the index
         * is above 0.
         */
        public static int decrementCategoryIndex(CategoryState state) {
            return --state.categoryIndex;
        }

        public static int getItemIndex(CategoryState state) {
            return state.itemIndex;
        }

        private long computeFirstCategoryId() {
            return this.firstCategory != null ? this.firstCategory.id : -1L;
        }

        private long computeSecondCategoryId() {
            return this.secondCategory != null ? this.secondCategory.id : -1L;
        }

        private String computeSecondIconUrl() {
            return this.secondCategory != null ? this.secondCategory.iconUrl : null;
        }
    }

    /**
     * selectCategoryAt and the five short forwarders below are the method-reference targets used
     * by the button listener and the view-model subscriptions, and each hands its argument to the
     * matching private method.
     */
    public final void selectCategoryAt(int pos) {
        onCategoryIndexSelected(pos);
    }

    public final void applyFilter(KMResCategoryFilterData.Data data) {
        applyFilterData(data);
    }

    /**
     * The raw List is passed on unchecked as a list of categories.
     */
    public final void applyCategories(List categories2) {
        setCategories(categories2);
    }

    public final void showLoadErrorMessage(String message) {
        showReloadError(message);
    }

    public final void updateCategoryName(String text) {
        updateCategoryTitles(text);
    }

    public final void resetPagerViews() {
        clearPagerViews();
    }

    /**
     * These static accessors let the anonymous scroll, drag and transformer classes reach this
     * container's private fields and methods.
     */
    public static ListCallback getListScrollListener(GoodsListContainer container) {
        return container.listScrollListener;
    }

    public static void dispatchTopDrag(GoodsListContainer container, boolean isVisible, boolean reset) {
        container.handleTopDrag(isVisible, reset);
    }

    public static RecyclerView recyclerOf(GoodsListContainer container) {
        return container.goodsRecyclerView;
    }

    public static void dispatchBottomDrag(GoodsListContainer container, boolean isVisible, boolean reset) {
        container.handleBottomDrag(isVisible, reset);
    }

    /**
     * Returns the raw relay; the transformers use it as the stop signal for takeUntil and take(1).
     */
    public static Relay detachSignalOf(GoodsListContainer container) {
        return container.detachRelay;
    }
}
