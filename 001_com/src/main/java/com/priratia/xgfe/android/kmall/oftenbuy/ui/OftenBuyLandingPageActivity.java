/*
 * Runs a two-pane page of frequently bought goods: a first-level category list on one side, and a
 * filter strip above a paged goods list on the other, plus a cart button and a search bar.
 * onCreate injects the intent fields, binds and wires the views, and subscribes to
 * OftenBuyListViewModel's subjects; if the user is logged in it then asks for the categories.
 * Categories flow into handleFirstCateList, which selects the first one, sets up its filters in
 * handleSecondCateList and requests page one; pages come back through handleNetGoodsList into
 * setGoodsList. The fields catId, catType, filterId, filterType and taken make up both the request
 * and the cache key, so a category or filter change must update them before getGoodsList runs.
 * Pulling past either end of the list switches to the neighbouring category.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.view.widget.PreviousCategoryView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.GoodsCardBinder;
import com.priratia.xgfe.android.kmall.commonwidget.search.CommonSearchTipBar;
import com.priratia.xgfe.android.kmall.component.multiadapter.ItemDecorationSpace;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterEmptyState;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.homepage.CategoryStateListener;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqOftenGoodsList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.oftenbuy.adapter.OftenBuyCategoryAdapter;
import com.priratia.xgfe.android.kmall.oftenbuy.adapter.OftenBuyGoodsListAdapter;
import com.priratia.xgfe.android.kmall.oftenbuy.viewmodel.OftenBuyListViewModel;
import com.priratia.xgfe.android.kmall.oftenbuy.widget.view.OftenBuyLandingGoodsFilterView;
import com.priratia.xgfe.android.kmall.oftenbuy.widget.view.OftenBuyPopupFilterView;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.SearchReporter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.GoodsDetailUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.Triple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/*
 常买落地页
 */
public class OftenBuyLandingPageActivity extends BaseActivity {

    /**
     * Shared redirect hook. In most methods below, when this is set and PatchProxy.isSupport
     * accepts the call, the arguments go to PatchProxy.accessDispatch and the method's own body is
     * skipped, returning the dispatched value where the method returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Length in milliseconds of the cart button's bounce in playCartBounce.
     */
    private static final int DURATION_TIME = 200;
    /**
     * Scale the cart button snaps down to before it bounces back to 1, so each hit shrinks it by a
     * tenth.
     */
    private static final float SCALE_XY = 0.9f;
    /**
     * Quiet period in milliseconds before a cart count change reaches onCartCountChanged; a burst
     * of changes shows only the last count.
     */
    private static final int DEBOUNCE_TIME = 300;

    //-------------------一级分类-----------------------

    @BindView(R.id.rv_category_list)
    public RecyclerView rvCategoryList;//一级分类的recyclerView
    /**
     * Built in initCategoryListView. Its selected index is moved by switchCategory and read back
     * by the pull handlers to pick the neighbouring category.
     */
    private OftenBuyCategoryAdapter categoryAdapter;

    //-------------------常买井字商品列表---------------------------

    @BindView(R.id.ll_goods_container)
    public LinearLayout llGoodsContainer;
    /**
     * Shown in place of llGoodsContainer when no category with a name comes back.
     */
    @BindView(R.id.ll_empty)
    public View llEmpty;
    @BindView(R.id.rv_goods_list)
    public RecyclerView rvGoodsList;//常买井字推荐
    /**
     * tvMore, layoutGoodsFilter and llExpand are looked up inside flFilterContainer by
     * initFilterViews rather than bound by ButterKnife, because that container is inflated
     * separately.
     */
    private FontScaleTextView tvMore;
    private OftenBuyLandingGoodsFilterView layoutGoodsFilter;//常买井字的filter
    private OftenBuyGoodsListAdapter goodsListAdapter;

    //-------------------购物车模块---------------------------------

    //购物车 容器
    @BindView(R.id.btnShoppingCart)
    public RelativeLayout btnShoppingCart;
    //购物车 数量
    @BindView(R.id.tvShoppingCartCount)
    public FontScaleTextView tvShoppingCartCount;
    //购物车 加入动画
    @BindView(R.id.addCartView)
    public AddCartView addCartView;

    /**
     * Wraps the goods list. Pulling past its top or bottom fires the drag callback that moves to
     * the previous or next category, and each direction is switched on and off as the page state
     * changes.
     */
    @BindView(R.id.layout_elastic_container)
    public ElasticLayout layoutElasticContainer;//下拉到一级分类layout


    /**
     * Filled from the entranceFrom extra before the views are built, then handed to the adapters,
     * the filter views and every click or exposure report.
     */
    public String pageSource;//页面来源
    /**
     * Sent unchanged with each goods list request.
     */
    public long csuCode;

    //搜索提示词
    @BindView(R.id.common_search_tip_bar)
    public CommonSearchTipBar searchTipBar;


    /**
     * catType and catId name the category being shown. Together with filterId and filterType they
     * form both the request and the cache key.
     */
    private int catType;
    private long catId;
    /**
     * Paging token for the next request. An empty value marks a first-page load, which decides
     * between a full-list loading or error state and a load-more failure.
     */
    private String taken;

    private View flFilterContainer;
    private LinearLayout llExpand;
    /**
     * Categories that survived the name filter in handleFirstCateList; catIndex indexes into this
     * list.
     */
    private List<KMResOftenGoodsCategory.OftenGoodsCategory> oftenGoodsCategories; //一级分类集合
    /**
     * Filter items of the current category, kept so the popup filter can show them.
     */
    private List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> oftenGoodsCategoryFilterItems;//二级分类
    private OftenBuyPopupFilterView oftenBuyPopupFilterView;
    /**
     * Kept equal to the adapter's selected index by switchCategory, and reset to 0 when a new
     * category list arrives.
     */
    private int catIndex;//一级分类的位置
    public static final String KEY_PAGE_SOURCE = "entranceFrom";
    public static final String KEY_CSU_CODE = "";
    private PreviousCategoryView previousCategoryView;
    /**
     * filterId and filterType are both -1 when the category has no filters, which the code treats
     * as showing all goods.
     */
    private long filterId;
    private int filterType;

    /**
     * True from the moment a goods request is sent until its result or error arrives. While it is
     * true, a further request does not reset the list to the loading state.
     */
    private boolean isRefreshing;
    /**
     * Guide data from the category response. The goods adapter gets it together with a flag that
     * is true only when no filter is active.
     */
    private KMResOftenGoodsCategory.NoOftenBuyGuide noOftenBuyGuide;

    /**
     * Records whether the outstanding request is for page one, so handleNetGoodsList knows to
     * replace the list rather than append to it.
     */
    private boolean isFirstPage = true; //是否是第一页

    /**
     * Source of all network results; its subjects are subscribed in bindViewModel. It also caches
     * goods and paging tokens per getGoodsListKey().
     */
    private OftenBuyListViewModel oftenBuyListViewModel = new OftenBuyListViewModel();

    //点击购物车
    public final void onCartButtonClicked(Void v) {
        // Reached from the throttled cart button clicks set up in initAddCartView; opens the cart
        // and then reports the click.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            openCartInner();
            reportClickCart();
        }
    }



    //购物车的位置改变了
    public final void onShoppingCountLayoutChanged(View v, int left, int top,
                                                   int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "");
        } else {
            // The fly-to-cart animation aims at the count badge, so its target is reset each time
            // the badge is laid out again and may have moved.
            addCartView.setTargetOnScreen(tvShoppingCartCount);
        }
    }

    //命中购物车
    public final void playCartBounce() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Called when the add-to-cart animation hits the cart. Cancelling first makes a quick
            // second hit restart the bounce from 0.9 instead of running on top of the first one.
            btnShoppingCart.animate().cancel();
            btnShoppingCart.setScaleX(SCALE_XY);
            btnShoppingCart.setScaleY(SCALE_XY);
            btnShoppingCart.animate().scaleX(1).scaleY(1)
                    .setInterpolator(new BounceInterpolator()).setDuration(DURATION_TIME)
                    .start();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "");
        } else {
            // Order matters. Intent fields must be injected before initViews passes pageSource on,
            // and ButterKnife must bind before any view field is used. The goods adapter must
            // exist before bindSubscribeNotice attaches to it, and the view model subscriptions
            // are in place before refresh starts the first load.
            super.onCreate(savedInstanceState);
            XGRouterPageInjector.getInstance().inject(this);
            setContentView(R.layout.activity_often_buy_landing_page);
            ButterKnife.bind(this);

            initViews();
            bindViewModel();
            bindSubscribeNotice();
            bindStatistics();
            refresh();
        }
    }

    private void bindSubscribeNotice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Links goods card handling to the adapter built in initGoodsListView, so this only works
        // after initViews.
        GoodsCardBinder component = new
                GoodsCardBinder(this);
        component.attachTo(goodsListAdapter);
        attachComponent(component);
    }

    private void bindStatistics() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Starts ReportBuilder reporting on the goods list under this page's cid.
        ReportBuilder.getInstance().with(rvGoodsList)
                .cid(getPageCid()).start();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The filter views are set up in initGoodsListView, where their container is inflated, so
        // initGoodsFilterView must come after it.
        initSearchBar();
        initCategoryListView();
        initGoodsListView();
        initGoodsFilterView();
        initAddCartView();
    }

    private void initSearchBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        searchTipBar.setSearchSource(getPageCid());
    }

    private void initAddCartView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        // Wires badge layout changes and cart hits to the two handlers above.
        tvShoppingCartCount.addOnLayoutChangeListener(this::onShoppingCountLayoutChanged);
        addCartView.setOnHitCart(this::playCartBounce);

        // throttleFirst lets through only the first click in each one-second window, and
        // bindToLifecycle ends the subscription with the activity.
        RxView.clicks(btnShoppingCart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(RxLogger.wrap(this::onCartButtonClicked));
    }

    public String getGoodsListKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Key for the view model's caches. For example, catId 12 and catType 1 with no filters
        // give "12_1_-1_-1". Any change to these four fields points at a different cached list and
        // token.
        return catId + "_" + catType + "_" + filterId + "_" + filterType;
    }

    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // A logged-out user triggers no request, so the page stays as inflated. The categories
        // come back through categoryResult into setGoodsCategory.
        if (UserManager.getInstance().isLogin()) {
            oftenBuyListViewModel.loadCategories();
        }
    }

    @OnClick
    public void onClickToMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        finish();
    }


    private void openCartInner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        XGRouterHelps.getInstance().routeToInnerCart(4, this);
    }

    /**
     * 绑定ViewModel
     */
    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // 购物车数量
        CartButtonViewModel.getInstance().cartCount.observe()
                .debounce(DEBOUNCE_TIME, TimeUnit.MILLISECONDS)
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::onCartCountChanged));
        // 分类数据
        oftenBuyListViewModel.categoryResult.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::setGoodsCategory));

        // Goods pages go to handleNetGoodsList and goods errors to showErrorLoading; both paths
        // clear isRefreshing.
        oftenBuyListViewModel.goodsListResult.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::handleNetGoodsList));

        oftenBuyListViewModel.goodsListError.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::showErrorLoading));

        // Fires after a confirmed removal succeeds, carrying the same tag that was passed to
        // removeOftenBuyGoods.
        oftenBuyListViewModel.removeSuccess.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::onRemoveOftenGoodsSuccess));

        oftenBuyListViewModel.errorMessage.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::showErrorToast));

        oftenBuyListViewModel.toastMessage.asObservable()
                .compose(this.mainAndLifecycle())
                .subscribe(RxLogger.wrap(this::showToast));

    }

    public final void onCartCountChanged(Integer count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "");
        } else if (count > 0 && UserManager.getInstance().isLogin()) {
            // The badge shows only for a positive count while the user is logged in. A zero or
            // negative count, or a logged-out user, hides it.
            tvShoppingCartCount.setVisibility(View.VISIBLE);
            tvShoppingCartCount.setText(String.valueOf(count));
        } else {
            tvShoppingCartCount.setVisibility(View.GONE);
        }
    }

    public final void showErrorToast(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "");
        } else {
            PckToast.make(this, message, PckToast.Duration.SHORT).show();
            // Error messages are both toasted and logged; showToast below only toasts.
            LogUtils2.logError("", message);
        }
    }


    public final void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "");
        } else {
            PckToast.make(this, msg, PckToast.Duration.SHORT).show();
        }
    }


    private void initCategoryListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        // Taps on a category row call switchCategory(from, to), the same path the pull gestures
        // use.
        categoryAdapter = new OftenBuyCategoryAdapter(this::switchCategory, pageSource);
        rvCategoryList.setAdapter(categoryAdapter);
    }

    @BindView(R.id.ll_title_container)
    public LinearLayout llTitleLayout;
    /**
     * Any vertical scroll re-checks whether the floating filter strip should collapse; horizontal
     * movement alone (dy 0) is ignored. The listener is attached only by scrollGoodsListToTop,
     * after a first page is shown.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "");
            } else if (dy != 0) {
                onNestFilterLayout();
            }

        }
    };

    private void initGoodsListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        rvGoodsList.setLayoutManager(new LinearLayoutManager(this));
        // A long press on a goods card runs goodsCardLongClickAction, which opens the removal
        // dialog. Load-more requests come back to getMoreGoodsList with the next token.
        goodsListAdapter = new OftenBuyGoodsListAdapter(goodsCardLongClickAction);
        goodsListAdapter.setLoadMore(false, 5, this::getMoreGoodsList);
        rvGoodsList.setAdapter(goodsListAdapter);
        GoodsDetailUtils.checkExposure(rvGoodsList, true);

        // The filter strip is inflated without being attached to the container. Instead it floats
        // over the list and serves as the elastic layout's suspending view. initFilterViews must
        // run straight after, since it looks up views inside this container.
        flFilterContainer = LayoutInflater.from(this).inflate(R.layout.view_often_buy_landing_filter, llGoodsContainer, false);
        initFilterViews();
        GoodsDetailUtils.bindFloatingView(rvGoodsList, flFilterContainer);
        layoutElasticContainer.setSuspendingView(flFilterContainer);
        // Pulling down starts disabled because catIndex begins at 0; switchCategory and
        // setGoodsList turn it on for later categories.
        layoutElasticContainer.setDownElasticEnabled(false);
        layoutElasticContainer.setDragCallback(new ElasticLayout.DragCallback() {
            @Override
            public void onPullDown(boolean showable, boolean vibrate) {
                if (PatchProxy.isSupport(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
                    return;
                }
                // While the user is dragging (showable), the header only changes state. On release
                // it may switch categories, and the list's exposure is then checked again.
                handlePreviousCategory(showable, vibrate);
                if (!showable) {
                    GoodsDetailUtils.checkExposure(rvGoodsList, true);
                }
            }

            @Override
            public void onPullUp(boolean showable, boolean vibrate) {
                if (PatchProxy.isSupport(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
                    return;
                }
                handleNextCategory(showable, vibrate);
                if (!showable) {
                    GoodsDetailUtils.checkExposure(rvGoodsList, true);
                }
            }
        });
        // Header shown when pulling down; switchCategory fills it with the previous category's
        // name.
        previousCategoryView = new PreviousCategoryView(this);
        layoutElasticContainer.setHeaderView(previousCategoryView);
    }

    @SuppressLint("TypeForceCastDetector")
    private void handleNextCategory(boolean showable, boolean vibrate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Finds the last visible row. getChildAt counts only attached children, so the last
        // visible position is shifted by the first visible one; for example, positions 3 to 7 give
        // child 4.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvGoodsList.getLayoutManager();
        if (layoutManager != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.getChildAt(layoutManager.findLastVisibleItemPosition() - first);
            // Only a row that implements CategoryStateListener reacts. While dragging it gets 1
            // when vibrate is set and 0 otherwise. On release it gets 2, and a release with
            // vibrate set moves to the next category; switchCategory rejects an index past the
            // end.
            if (view instanceof CategoryStateListener) {
                CategoryStateListener lastItem = (CategoryStateListener) view;
                if (showable) {
                    lastItem.onStateChanged(vibrate ? 1 : 0);
                } else {
                    lastItem.onStateChanged(2);
                    if (vibrate) {
                        switchCategory(categoryAdapter.getSelectedIndex(), categoryAdapter.getSelectedIndex() + 1);
                    }
                }
            }
        }
    }

    public final void onMoreClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            // The more label and the expand row both open the popup filter through
            // onClickExpandOrMore.
            onClickExpandOrMore();
        }
    }

    public final void onExpandClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            onClickExpandOrMore();
        }
    }

    private void onClickExpandOrMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The click is reported before the popup is shown, so the report goes out even if
        // expandFilter fails.
        reportMoreItemClick();
        expandFilter();
    }


    private void initFilterViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // These three views live in flFilterContainer, so this needs the inflation in
        // initGoodsListView to have happened first.
        llExpand = (LinearLayout) flFilterContainer.findViewById(R.id.ll_expand);
        tvMore = (FontScaleTextView) flFilterContainer.findViewById(R.id.tv_more);
        layoutGoodsFilter = (OftenBuyLandingGoodsFilterView) flFilterContainer.findViewById(R.id.layout_goods_filter);

        tvMore.setOnClickListener(this::onMoreClick);
        llExpand.setOnClickListener(this::onExpandClick);
    }

    private void handlePreviousCategory(boolean showable, boolean vibrate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showable ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Mirrors handleNextCategory for the header: 1 or 0 while dragging, and 2 on release. A
        // release with vibrate set moves to the category before the selected one. Pull-down is
        // switched off while the first category is selected (see switchCategory and setGoodsList).
        if (showable) {
            previousCategoryView.onStateChanged(Integer.valueOf(vibrate ? 1 : 0));
        } else {
            previousCategoryView.onStateChanged(Integer.valueOf(2));
            if (vibrate) {
                switchCategory(categoryAdapter.getSelectedIndex(), categoryAdapter.getSelectedIndex() - 1);
            }
        }
    }


    @OnClick
    public void onClickBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The page is finished before the back click is reported; a failing report is caught
        // inside reportClickBack.
        finish();
        reportClickBack();
    }

    @OnClick
    public void onClickSearch(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
            return;
        }
        // Opens search with the word the tip bar currently shows, tags the statistics channel for
        // search, and then reports the click with that word.
        KMResPresetSearch.PresetSearchWord currentWord = searchTipBar.getCurrentWord();
        XGRouterHelps.getInstance().routeToSearch(v.getContext(), currentWord);
        updateTag();
        SearchReporter.reportSearchClick(this, getPageCid(), currentWord);
    }

    private void updateTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("source_from", "");
        Statistics.getChannel().updateTag("search", hashMap);
    }

    private int dp2Pixel(float dp) {
        if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "")).intValue();
        }
        // Converts using the application context rather than this activity.
        return DensityUtils.dp2px(KmallApplication.getInstance(), dp);
    }

    private void initGoodsFilterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // The strip reports two kinds of event. One says whether a filter is active and whether
        // there are more items than fit; the other says which item was tapped.
        layoutGoodsFilter.setFilterCallback(new OftenBuyLandingGoodsFilterView.FilterCallback() {
            @Override
            public void onFilterChanged(boolean hasFilter, boolean showMore) {
                if (PatchProxy.isSupport(new Object[]{new Byte(hasFilter ? (byte) 1 : (byte) 0), new Byte(showMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(hasFilter ? (byte) 1 : (byte) 0), new Byte(showMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
                    return;
                }
                if (hasFilter) {
                    // When a filter is active the expand row carries the more action; otherwise
                    // the more label does. At most one of them is visible, and neither is when
                    // showMore is false.
                    llExpand.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    tvMore.setVisibility(View.GONE);
                } else {
                    tvMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    llExpand.setVisibility(View.GONE);
                }
                if (showMore) {
                    // Every callback with showMore set sends a more-button exposure report, even
                    // if nothing else changed.
                    reportMoreItemExposure();
                }
            }

            @Override
            public void onItemSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filterItem) {
                if (PatchProxy.isSupport(new Object[]{filterItem}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{filterItem}, this, changeQuickRedirect, false, "");
                } else {
                    // A tap in the strip takes the same onFilterGoods path as the popup, but
                    // without reselecting the item in the strip.
                    onFilterGoods(filterItem, false);
                }
            }
        });
        // The strip's width is the screen width less 80 dp. For example, on a 1080-pixel screen
        // where dp2Pixel(80) returns 240, the strip is 840 pixels wide.
        layoutGoodsFilter.setWidth(DensityUtils.getScreenWidth(this) - dp2Pixel(80));
        layoutGoodsFilter.setPage(pageSource);
    }

    private void setGoodsCategory(KMResOftenGoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "");
            return;
        }
        // The guide is stored and the category list built only when the response has at least one
        // category. A null response, null data or an empty list shows the empty view.
        if (category != null && category.data != null && ListUtils.isNotEmpty(category.data.cats)) {
            noOftenBuyGuide = category.data.noOftenBuyGuide;
            handleFirstCateList(category.data.cats);
        } else {
            llGoodsContainer.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }


    //商品卡片长按
    private Action1<Triple<Integer, List<Long>, String>> goodsCardLongClickAction = this::onRemoveOftenBuyGoods;

    private void changeFilterLayout(boolean isDown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Before initFilterViews runs there is no strip to change.
        if (layoutGoodsFilter == null) {
            return;
        }
        // A downward state always collapses the strip. Otherwise the strip is expanded only when
        // no filter is in use (filterId -1) and collapsed when one is.
        if (isDown) {
            layoutGoodsFilter.collapse();
        } else {
            if (filterId == -1) {
                layoutGoodsFilter.expand();
            } else {
                layoutGoodsFilter.collapse();
            }
        }
    }

    private void onNestFilterLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Needs a LinearLayoutManager and the filter strip; without either, nothing changes.
        if (!(rvGoodsList.getLayoutManager() instanceof LinearLayoutManager) || layoutGoodsFilter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvGoodsList.getLayoutManager();
        View view = layoutManager.getChildAt(layoutManager.findFirstVisibleItemPosition());
        // A top row tagged place_holder_item collapses the strip once its top has scrolled further
        // than getLineOffset(). With an offset of 40, a top of -50 collapses it, while -30 takes
        // the other branch of changeFilterLayout. Any other top row collapses the strip.
        if (view != null && "place_holder_item".equals(view.getTag())) {
            changeFilterLayout(Math.abs(view.getTop()) > layoutGoodsFilter.getLineOffset());
        } else {
            changeFilterLayout(true);
        }
    }

    @Override
    public String getPageCid() {
        // Page cid used for statistics, as the search bar's source and in every report from this
        // page.
        return "c_kuailv_page_often_buy";
    }

    public final void onPopupFilterItemSelected(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, "");
        } else {
            // A pick in the popup also reselects the matching item in the strip.
            onFilterGoods(filter, true);
        }
    }

    // 删除成功后再判断是否需要请求
    @SuppressLint("IndexOutOfBoundsDetector")
    private void onRemoveOftenGoodsSuccess(Triple<Integer, List<Long>, String> tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "");
            return;
        }
        // tag.first is the adapter position of the removed card and tag.second its ids. The view
        // model drops those ids from the cached list for the current key and returns whether fresh
        // data is needed. The card is removed from the adapter either way.
        boolean isNeedGetData = oftenBuyListViewModel.removeCachedGoods(tag.second, getGoodsListKey());

        goodsListAdapter.removeItem(tag.first.intValue());
        if (isNeedGetData) {
            // With no filter active, the whole page reloads from the categories. Otherwise the
            // current filter is dropped from the current category, and the strip is rebuilt, which
            // selects its first remaining filter. Page one is then fetched.
            if (filterId == -1 && filterType == -1) {
                // 全部,去请求接口
                refresh();
            } else {
                if (oftenGoodsCategories != null && catIndex >= 0 && catIndex < oftenGoodsCategories.size()) {
                    KMResOftenGoodsCategory.OftenGoodsCategory category = oftenGoodsCategories.get(catIndex);
                    if (category != null) {
                        category.removeFilterViaId(filterId, filterType);
                    }

                    handleSecondCateList(category);
                    getGoodsList(true);
                }
            }
        }
    }

    private void onFilterGoods(KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem filterItem, boolean fromPopup) {
        if (PatchProxy.isSupport(new Object[]{filterItem, new Byte(fromPopup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filterItem, new Byte(fromPopup ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        //点击的是当前选中的，直接返回
        if (filterId == filterItem.filterId && filterType == filterItem.filterType) {
            return;
        }
        filterId = filterItem.filterId;
        filterType = filterItem.filterType;

        if (fromPopup) {
            //更新筛选框的选中项
            layoutGoodsFilter.selectByItem(filterItem);
        }
        //获取该筛选条件已缓存的分页标记
        taken = oftenBuyListViewModel.getTaken(getGoodsListKey());

        // Choosing a real filter (anything but -1) collapses the strip.
        changeFilterLayout(filterId != -1);
        getGoodsList(true);
    }

    // 展示筛选分类的下拉筛选框
    @SuppressLint("IndexOutOfBoundsDetector")
    private void expandFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        try {
            // The popup is created on first use and sized from the filter container's width and
            // the goods container's height at that moment. Later openings reuse that size but get
            // fresh data and the strip's selected index.
            if (oftenBuyPopupFilterView == null) {
                oftenBuyPopupFilterView = OftenBuyPopupFilterView.create(this, flFilterContainer.getWidth(), llGoodsContainer.getHeight());
                oftenBuyPopupFilterView.setOnFilterSelectedListener(this::onPopupFilterItemSelected);
                oftenBuyPopupFilterView.setPageSource(pageSource);
            }
            // If the categories have not loaded yet, oftenGoodsCategories is null. The exception
            // this raises is caught and logged rather than shown.
            oftenBuyPopupFilterView.setData(catId, oftenGoodsCategories.get(catIndex).strategies, oftenGoodsCategoryFilterItems);
            oftenBuyPopupFilterView.setSelectedIndex(layoutGoodsFilter.getSelectedIndex());
            // Dropped below the title bar and shifted right by the category list's width.
            oftenBuyPopupFilterView.showAsDropDown(llTitleLayout,
                    rvCategoryList.getWidth(), 0);
        } catch (Exception e) {
            LogUtils2.logError("常买落地页展开常买筛选弹窗异常 {0}", e);
        }
    }

    //加载更多的商品列表
    private void getMoreGoodsList(String taken) {
        if (PatchProxy.isSupport(new Object[]{taken}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{taken}, this, changeQuickRedirect, false, "");
            return;
        }
        // Keeps the token supplied by the adapter's load-more, so that getGoodsListReq asks for
        // that page.
        this.taken = taken;
        getGoodsList(false);
    }


    // 获取商品列表数据
    private void getGoodsList(boolean isFirstPage) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }

        if (UserManager.getInstance().isLogin()) {
            // The full loading state appears only when there is no token yet and no request is in
            // flight. A load-more, or a second request made in quick succession, leaves the list
            // as it is.
            if (TextUtils.isEmpty(taken) && !isRefreshing) {
                goodsListAdapter.setState(MultiAdapterEmptyState.loading());
            }
            isRefreshing = true;
            this.isFirstPage = isFirstPage;
            // For page one the token is reset before the request is built, because getGoodsListReq
            // reads taken.
            if (this.isFirstPage) {
                taken = KMResPage.FIRST_PAGE_TAKEN;
            }

            // The result arrives later through goodsListResult or goodsListError, not as a return
            // value.
            oftenBuyListViewModel.loadGoodsList(getGoodsListKey(), getGoodsListReq(), csuCode, isFirstPage);
        }
    }

    public final void onReloadClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
        } else {
            // 点击重新加载第一页
            getGoodsList(true);
        }
    }

    /**
     * 加载更多失败
     */
    private void loadGoodsListError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Tells the adapter that its load-more failed; this runs when a request that had a
            // token errors.
            if (goodsListAdapter != null) {
                goodsListAdapter.loadMoreFailed();
            }
        }
    }

    public final void scrollGoodsListToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // The scroll listener is removed during the jump so that scrolling to the top does not
            // re-evaluate the filter strip, then it is added back. Exposure is then checked for
            // the cards now visible.
            rvGoodsList.removeOnScrollListener(onScrollListener);
            rvGoodsList.scrollToPosition(0);
            rvGoodsList.addOnScrollListener(onScrollListener);
            GoodsDetailUtils.checkExposure(rvGoodsList, true);
        }
    }

    private void showErrorLoading(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "");
            return;
        }
        // Clears the in-flight flag first, so the next getGoodsList may show the loading state
        // again.
        isRefreshing = false;
        // An empty token means the failure was for a first page. The list then shows an error with
        // a reload button that re-requests page one, and both pull directions are turned off.
        // Otherwise only the load-more footer fails.
        if (TextUtils.isEmpty(taken)) {
            // 首页
            MultiAdapterEmptyState state = MultiAdapterEmptyState.error()
                    .setButtonText(getString(R.string.click_reload))
                    .setMessage(msg).setOnButtonClickListener(this::onReloadClick);
            goodsListAdapter.setState(state);
            changeElasticState(false);

        } else {
            // 加载更多
            loadGoodsListError();
        }
    }

    private void handleNetGoodsList(KMResHomeGoodsList.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "");
            return;
        }
        isRefreshing = false;
        if (data != null && data.page != null) {
            // isFirstPage still holds the value saved by the request this answers. A first page
            // with no goods shows the empty image and turns pulling off, while an empty load-more
            // page still goes through setGoodsList.
            boolean isLoadMore = !isFirstPage;
            if (!isLoadMore && !ListUtils.isNotEmpty(data.goodsList)) {
                // 首页，空数据展示空状态
                MultiAdapterEmptyState state = MultiAdapterEmptyState.empty()
                        .setImage(R.drawable.img_empty_often_buy)
                        .setMessage(getString(R.string.category_empty_error));
                goodsListAdapter.setState(state);
                changeElasticState(false);
            } else {
                changeElasticState(true);
                // Caches the page under the current key before rendering it.
                oftenBuyListViewModel.cacheGoodsList(data, getGoodsListKey());
                setGoodsList(data, isLoadMore);
            }
        } else {
            // A null body or page is only logged; the list keeps its previous state.
            LogUtils2.logError("常买落地页商品列表数据异常，data为空或分页数据为空");

        }
    }

    private void changeElasticState(boolean isSet) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        } else {
            // Switches pulling in both directions together; setGoodsList later narrows each
            // direction separately.
            layoutElasticContainer.setDownElasticEnabled(isSet);
            layoutElasticContainer.setUpElasticEnabled(isSet);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void switchCategory(int from, int to) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Stops, and logs, when the categories have not loaded or when either index is past the
        // end of the list.
        if (oftenGoodsCategories == null) {
            LogUtils2.logError("常买落地页切换一级分类时列表为空");
            return;
        }
        if (from >= oftenGoodsCategories.size() || to >= oftenGoodsCategories.size()) {
            LogUtils2.logError("常买落地页切换一级分类时索引值错误,当前位置{0},目标位置{1},列表长度{2}", from, to, oftenGoodsCategories.size());
            return;
        }
        // The adapter's selected index, the pull-down switch (on only above index 0), the header
        // text and catIndex are all updated before anything is loaded.
        categoryAdapter.setSelectedIndex(to);
        layoutElasticContainer.setDownElasticEnabled(categoryAdapter.getSelectedIndex() > 0);
        previousCategoryView.setNextCategory(categoryAdapter.getPreviousCategoryName());
        catIndex = to;

        // 利用CategoryAdapter适配器变更选中后的UI状态
        categoryAdapter.notifyItemChanged(from);
        categoryAdapter.notifyItemChanged(to);

        //Adapter更新完Index以后就用to来当成最新的Index进行刷新
        KMResOftenGoodsCategory.OftenGoodsCategory category = oftenGoodsCategories.get(to);
        // handleSecondCateList sets filterId and filterType for the new category. After that,
        // gotoCategory sets catId and catType and sends the request that reads all four.
        handleSecondCateList(category);
        gotoCategory(category.catId, category.catType);
    }

    // 切换到指定一级分类并加载商品
    private void gotoCategory(long catId, int catType) {
        if (PatchProxy.isSupport(new Object[]{new Long(catId), new Integer(catType)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(catId), new Integer(catType)}, this, changeQuickRedirect, false, "");
        } else {
            // Loads page one of the category and narrows the search tip bar to it.
            this.catId = catId;
            this.catType = catType;
            getGoodsList(true);
            searchTipBar.setCategoryIds(Long.valueOf(catId), null);
        }
    }


    @SuppressLint("IndexOutOfBoundsDetector")
    private void handleFirstCateList(List<KMResOftenGoodsCategory.OftenGoodsCategory> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "");
            return;
        }
        // A null list is treated as empty, and categories with an empty name are dropped. A
        // response containing only unnamed categories therefore shows the empty view.
        List<KMResOftenGoodsCategory.OftenGoodsCategory> oftenGoodsCategories =
                Stream.ofNullable(list).filter(category -> !TextUtils.isEmpty(category.catName)).toList();

        if (ListUtils.isNotEmpty(oftenGoodsCategories)) {
            llGoodsContainer.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            // A new category list always starts at its first category.
            catIndex = 0;

            // The adapter gets the same filtered list that is kept in oftenGoodsCategories, so
            // positions in both match.
            if (categoryAdapter != null) {
                categoryAdapter.setData(oftenGoodsCategories, catIndex);
            }
            this.oftenGoodsCategories = oftenGoodsCategories;

            KMResOftenGoodsCategory.OftenGoodsCategory category = oftenGoodsCategories.get(catIndex);
            this.catId = category.catId;
            this.catType = category.catType;

            // Filters are set before getGoodsList(true), so the first request carries the first
            // filter; the search bar is then narrowed to the first category.
            handleSecondCateList(oftenGoodsCategories.get(catIndex));
            getGoodsList(true);
            searchTipBar.setCategoryIds(Long.valueOf(catId), null);
        } else {
            llGoodsContainer.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("IndexOutOfBoundsDetector")
    private void handleSecondCateList(KMResOftenGoodsCategory.OftenGoodsCategory category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "");
            return;
        }
        // A missing category or an empty filter list hides the strip and sets both filter values
        // to -1. Otherwise the first item becomes the active filter and the strip is filled.
        if (category != null) {
            List<KMResOftenGoodsCategory.OftenGoodsCategoryFilterItem> filterList
                    = category.getFilterItems();
            if (!ListUtils.isNotEmpty(filterList)) {
                onEmptyFilters();
            } else {
                this.oftenGoodsCategoryFilterItems = filterList;
                this.filterId = filterList.get(0).filterId;
                this.filterType = filterList.get(0).filterType;
                flFilterContainer.setVisibility(View.VISIBLE);
                layoutGoodsFilter.setItems(category.catId, category.strategies, filterList);
            }
        } else {
            onEmptyFilters();
        }
        // Restores any paging token cached for the key as it stands after the filter change.
        taken = oftenBuyListViewModel.getTaken(getGoodsListKey());
    }

    private void onEmptyFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            flFilterContainer.setVisibility(View.GONE);
            filterId = -1;
            filterType = -1;
        }
    }

    public KMReqOftenGoodsList getGoodsListReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (KMReqOftenGoodsList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Built from the current fields, so catType, catId, filterType, filterId and taken must
        // all already describe the wanted page.
        return new KMReqOftenGoodsList(catType, catId, filterType, filterId, taken);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    private void setGoodsList(KMResHomeGoodsList.Data data,
                              boolean isLoadMore) {
        if (PatchProxy.isSupport(new Object[]{data, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (goodsListAdapter != null) {
            // 请求头部信息，填充分页信息
            KMResPage page = data.page;
            // Gives the adapter the next-page flag and token; without page info the load-more is
            // marked as failed.
            if (page != null) {
                goodsListAdapter.setPageInfo(page.isHasNextPage(), page.getTaken());
            } else {
                goodsListAdapter.loadMoreFailed();
            }

            boolean isFirstCategory = catIndex == 0;
            layoutElasticContainer.setDownElasticEnabled(!isFirstCategory);
            // isLastCategory needs both the last category and its last page. With 3 categories,
            // catIndex 1 on its last page enables pulling up into category 2. catIndex 2 on its
            // last page counts as the end, so pulling up stays off.
            boolean isLastPage = page != null && page.isLastPage();
            boolean isLastCategory = oftenGoodsCategories != null
                    && catIndex == oftenGoodsCategories.size() - 1 && isLastPage;

            if (ListUtils.isNotEmpty(oftenGoodsCategories)) {
                goodsListAdapter.setReportParams(getPageCid(), oftenGoodsCategories.get(catIndex).strategies,
                        oftenGoodsCategories.get(catIndex).tabName,
                        String.valueOf(catId), pageSource);

                goodsListAdapter.setNoOftenBuyGuide(filterId == -1 && filterType == -1, noOftenBuyGuide);
            }

            // The footer names the next category only when there is one.
            if (oftenGoodsCategories != null && catIndex < oftenGoodsCategories.size() - 1) {
                goodsListAdapter.setNextCategoryName(oftenGoodsCategories.get(catIndex + 1).catName);
            }
            layoutElasticContainer.setUpElasticEnabled(isLastPage && !isLastCategory);
            // A load-more page is appended after any running scroll is stopped; a first page
            // replaces the list instead.
            if (isLoadMore) {
                rvGoodsList.stopScroll();
                goodsListAdapter.appendGoodsList(data.goodsList, isLastPage, isLastCategory);
            } else {
                // While the filter strip is showing, the list gets a white top space as tall as
                // the strip's target height, so the first cards start below the floating strip.
                // Without the strip, the space is removed.
                if (flFilterContainer.getVisibility() == View.VISIBLE) {
                    goodsListAdapter.setHeaderSpace(new ItemDecorationSpace(-1,
                            layoutGoodsFilter.getTargetHeight(), R.color.white));
                } else {
                    goodsListAdapter.setHeaderSpace((ItemDecorationSpace) null);
                }

                goodsListAdapter.setGoodsList(data.goodsList, isLastPage, isLastCategory);
                // Scrolling to the top is posted so it runs after the new list has been handed to
                // the RecyclerView; it also attaches the scroll listener.
                rvGoodsList.post(this::scrollGoodsListToTop);
            }
        }
    }

    private void onRemoveOftenBuyGoods(Triple<Integer, List<Long>, String> tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "");
            return;
        }
        // Reports the long press and then asks for confirmation. Cancelling only dismisses and
        // reports. Confirming asks the view model to remove the goods, and success comes back
        // through removeSuccess.
        reportRemoveOftenBuyClick(tag.second, tag.third);
        new PeacockDialog.Builder(OftenBuyLandingPageActivity.this)
                .setTitle(getString(R.string.delete_often_buy_dialog_title))
                .setMessage(getString(R.string.delete_often_buy_dialog_des))
                .setNegativeButton(getString(R.string.cancel_delete), (dialog, which) -> onCancelDeleteClick(tag, dialog, which))
                .setPositiveButton(getString(R.string.confirm_delete), (dialog, which) -> onConfirmDeleteClick(tag, dialog, which))
                .create().show();
    }

    public final void onCancelDeleteClick(Triple tag, DialogInterface dialog, int i) {
        if (PatchProxy.isSupport(new Object[]{tag, dialog, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, dialog, new Integer(i)}, this, changeQuickRedirect, false, "");
        } else {
            dialog.dismiss();
            reportCancelDeleteGoods((List<Long>) tag.second, (String) tag.third);
        }

    }

    public final void onConfirmDeleteClick(Triple tag, DialogInterface dialog, int i) {
        if (PatchProxy.isSupport(new Object[]{tag, dialog, new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, dialog, new Integer(i)}, this, changeQuickRedirect, false, "");
        } else {
            dialog.dismiss();
            oftenBuyListViewModel.removeOftenBuyGoods(tag);
            reportRemoveConfirmClick((List<Long>) tag.second, (String) tag.third);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
        } else {
            super.onWindowFocusChanged(hasFocus);
            // 开始轮播动画
            if (searchTipBar != null && hasFocus) {
                searchTipBar.startCarousel();
            }
        }
    }

    // 点击移除常买商品
    private void reportRemoveOftenBuyClick(List<Long> csuList, String csuIndex) {
        if (PatchProxy.isSupport(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "");
        } else {
            // The id list goes in joined by getCsuList4Report, next to the card index and the
            // entrance source.
            Map<String, Object> custom = new HashMap<>();
            custom.put("", getCsuList4Report(csuList));
            custom.put("csu_index", csuIndex);
            custom.put("entrance_from", pageSource);

            Map<String, Object> val_cid = new HashMap<>();
            val_cid.put("custom", custom);

            ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
        }
    }

    /**
     * 确认移除常买商品
     *
     * @param csuList
     * @param csuIndex
     */
    private void reportRemoveConfirmClick(List<Long> csuList, String csuIndex) {
        if (PatchProxy.isSupport(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "");
        } else {
            Map<String, Object> custom = new HashMap<>();
            custom.put("", getCsuList4Report(csuList));
            custom.put("csu_index", csuIndex);
            custom.put("entrance_from", pageSource);

            Map<String, Object> val_cid = new HashMap<>();
            val_cid.put("custom", custom);

            ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
        }
    }

    private void reportCancelDeleteGoods(List<Long> csuList, String csuIndex) {
        if (PatchProxy.isSupport(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{csuList, csuIndex}, this, changeQuickRedirect, false, "");
        } else {
            Map<String, Object> custom = new HashMap<>();
            custom.put("", getCsuList4Report(csuList));
            custom.put("csu_index", csuIndex);
            custom.put("entrance_from", pageSource);

            Map<String, Object> val_cid = new HashMap<>();
            val_cid.put("custom", custom);

            ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
        }
    }

    /**
     * 更多按钮曝光
     */
    private void reportMoreItemExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            Map<String, Object> custom = new HashMap<>();
            // The exposure and click reports for the more control carry the current category id
            // and the entrance source.
            custom.put("", String.valueOf(catId));
            custom.put("entrance_from", pageSource);

            Map<String, Object> val_cid = new HashMap<>();
            val_cid.put("custom", custom);

            ReportHelper.reportView(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
        }
    }

    //点击更多
    private void reportMoreItemClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            Map<String, Object> custom = new HashMap<>();
            custom.put("", String.valueOf(catId));
            custom.put("entrance_from", pageSource);

            Map<String, Object> val_cid = new HashMap<>();
            val_cid.put("custom", custom);

            ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
        }
    }

    private String getCsuList4Report(List<Long> csuList) {
        if (PatchProxy.isSupport(new Object[]{csuList}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{csuList}, this, changeQuickRedirect, false, "");
        } else if (csuList == null) {
            return "";
        } else {
            // Joins the non-null ids with " , ". For example, [101, null, 205] gives "101 , 205";
            // a null list returns early above.
            return Stream.ofNullable(csuList).withoutNulls()
                    .map(String::valueOf).collect(Collectors.joining(" , "));
        }
    }

    // 点击返回
    private void reportClickBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            // Report failures are caught and logged, so they cannot break the back or cart click
            // that triggered them.
            try {
                Map<String, Object> custom = new HashMap<>();

                Map<String, Object> val_cid = new HashMap<>();
                val_cid.put("custom", custom);
                ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
            } catch (Exception e) {
                LogUtils2.logError("常买落地页点击后退异常 {0}", e);
            }
        }
    }

    private void reportClickCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            try {
                Map<String, Object> custom = new HashMap<>();

                Map<String, Object> val_cid = new HashMap<>();
                val_cid.put("custom", custom);
                ReportHelper.reportClick(OftenBuyLandingPageActivity.this, "", getPageCid(), val_cid);
            } catch (Exception e) {
                LogUtils2.logError("常买落地页一级分类点击异常 {0}", e);
            }
        }
    }


}
