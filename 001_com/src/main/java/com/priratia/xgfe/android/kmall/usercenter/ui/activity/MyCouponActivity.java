/*
 * Shows the user's coupons as a paged list with pull-to-refresh, a loading overlay, an empty
 * placeholder and a retry-on-error screen. onCreate puts any saved extras back into the intent,
 * builds the view models, wires the UI, subscribes to the view model and then loads page 1.
 * MyCouponViewModel publishes four streams (loaded page, empty, first-load error, load-more
 * error), and each one drives a handler that updates the list controller, the overlay and the
 * LoadMoreHelper's page state. Scroll-triggered page numbers from LoadMoreHelper go back into
 * loadPage, so paging runs as a loop through the view model.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingController;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResMyCouponList;
import com.priratia.xgfe.android.kmall.usercenter.adapter.CouponItemModel;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.utils.rx.LoadMoreHelper;

import java.util.List;

public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.emptyInfoMyCoupon)
    public View emptyInfoView;
    @BindView(R.id.swipeRefreshMyCoupon)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerViewMyCoupon)
    public SimplePagingRecyclerView recyclerView;
    @BindView(R.id.btnBackMyCoupon)
    public View btnBack;
    @BindView(R.id.loadingViewMyCoupon)
    public KMallLoadingView loadingView;
    /**
     * Created in initUI from recyclerView, so it is null until then; every handler that touches it
     * relies on initUI having run first.
     */
    private SimplePagingController controller;
    public CouponModel couponModel;
    public MyCouponStateUpdateViewModel myCouponStateUpdateViewModel;
    public MyCouponViewModel myCouponViewModel;
    /**
     * Set in initUI; reset on empty or error results, updated with the page info of each
     * successful page.
     */
    public LoadMoreHelper rxEndlessLoadingHelpers = null;

    /**
     * Captured in onCreate after the saved state has been merged into the intent, and written out
     * again in onSaveInstanceState, so the extras survive more than one recreation.
     */
    public Bundle saveBundle = null;

    @Override
    public Drawable getStatusBarBackground() {
        return ContextCompat.getDrawable(this, R.color.color_f4f4f4);
    }

    private void initDataBinding() {
        // Each view-model stream feeds exactly one handler; these handlers use controller and
        // rxEndlessLoadingHelpers, which is why onCreate calls initUI before this.
        myCouponViewModel.couponList.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(MyCouponActivity.this::onCouponListLoaded));

        myCouponViewModel.emptyList.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(MyCouponActivity.this::onCouponListEmpty));

        myCouponViewModel.loadError.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(MyCouponActivity.this::onCouponListError));

        myCouponViewModel.loadMoreError.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(MyCouponActivity.this::onLoadMoreError));
    }

    private void initUI() {
        // Rows are built by createCouponItem, one CouponItemModel per KMCoupon, using the coupon
        // id as the row id.
        controller = recyclerView.createController(KMCoupon.class, MyCouponActivity::createCouponItem);
        this.rxEndlessLoadingHelpers = LoadMoreHelper.attach(recyclerView);
        // Page numbers emitted here are passed to onPageRequested, which asks the view model for
        // that page.
        rxEndlessLoadingHelpers.observeLoadMore(1).compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(MyCouponActivity.this::onPageRequested));
        rxEndlessLoadingHelpers.reset();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        com.jakewharton.rxbinding.view.b.b(btnBack).compose(mainAndLifecycle())
                .subscribe(RxLogger.actionSubscriber(MyCouponActivity.this::onBackClicked));
    }

    public static final com.airbnb.epoxy.m createCouponItem(KMCoupon coupon) {
        return new CouponItemModel().id(coupon.getId()).coupon(coupon);
    }

    /**
     * Full reload, shared by pull-to-refresh and the retry button: shows the full overlay instead
     * of the list footer spinner and always restarts at page 1.
     */
    private void refresh() {
        showLoading();
        controller.hideLoading();
        myCouponViewModel.loadPage(1);
    }

    private void showEmptyInfo() {
        emptyInfoView.setVisibility(View.VISIBLE);
        loadingView.hide();
    }

    private void showLoadError(String errorMessage) {
        emptyInfoView.setVisibility(View.GONE);
        loadingView.showError(errorMessage, getResources().getString(R.string.button_reload),
                MyCouponActivity.this::onRetryClicked);
    }

    private void showContent() {
        emptyInfoView.setVisibility(View.GONE);
        loadingView.hide();
    }

    private void showLoading() {
        emptyInfoView.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    void onCouponListLoaded(KMResMyCouponList resMyCouponList) {
        // Stops the pull-to-refresh spinner whether or not the response carries usable data.
        swipeRefreshLayout.setRefreshing(false);
        KMPage page = resMyCouponList.getData().getPage();
        List<KMCoupon> couponList = resMyCouponList.getData().getCouponList();
        // A page is appended only when both the list and the page info are present; the controller
        // gets the page number and last-page flag with the rows.
        if (couponList != null && page != null) {
            controller.appendList(couponList, page.getPageNum(), page.isLastPage());
            // The list passed to updateCoupons is derived from each coupon's getId, so the state
            // view model sees this page's coupons by id.
            List couponList1 = (List) com.annimon.stream.h.a(couponList.iterator())
                    .a(KMCoupon::getId)
                    .a(com.annimon.stream.b.a());
            myCouponStateUpdateViewModel.updateCoupons(couponList1);
            rxEndlessLoadingHelpers.updatePage(page);
            showContent();
        } else {
            // With no list or page info, the helper is given page 1 and Integer.MAX_VALUE instead,
            // and the overlay is left as it was.
            rxEndlessLoadingHelpers.setPageInfo(1, Integer.MAX_VALUE);
        }
    }

    void onCouponListEmpty(String message) {
        // Empty result: paging state is reset and the placeholder replaces the overlay.
        rxEndlessLoadingHelpers.reset();
        swipeRefreshLayout.setRefreshing(false);
        showEmptyInfo();
    }

    void onCouponListError(String message) {
        // First-page failure: the overlay shows the message with a reload button wired to
        // onRetryClicked, which runs refresh.
        showLoadError(message);
        rxEndlessLoadingHelpers.reset();
        swipeRefreshLayout.setRefreshing(false);
    }

    void onPageRequested(Integer pageNum) {
        // Load-more uses the controller's footer spinner, not the full overlay, so rows already
        // shown stay visible.
        controller.showLoading();
        myCouponViewModel.loadPage(pageNum);
    }

    void onLoadMoreError(String message) {
        // Clearing the helper's loading flag lets it emit the page again; existing rows are kept
        // and the footer shows the failure.
        rxEndlessLoadingHelpers.setLoading(false);
        swipeRefreshLayout.setRefreshing(false);
        controller.loadingFailed(null);
    }


    void onBackClicked(Void v) {
        finish();
    }
    void onRetryClicked(View v) {
        refresh();
    }

    // Puts the extras kept in onSaveInstanceState back into the intent
    void restoreSavedBundle(Bundle state) {
        com.annimon.stream.g.b(state.getBundle("bundle")).a(MyCouponActivity.this::restoreExtras);
    }

    void restoreExtras(Bundle extras) {
        getIntent().putExtras(extras);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.a(this);
        // Must run before getExtras on the next line, so that saveBundle holds the restored
        // extras.
        com.annimon.stream.g.b(savedInstanceState).a(MyCouponActivity.this::restoreSavedBundle);
        saveBundle = getIntent().getExtras();
        XGRouterPageInjector.getInstance().inject(this);

        this.couponModel = CouponModel.getInstance();
        this.myCouponStateUpdateViewModel = new MyCouponStateUpdateViewModel(couponModel);
        // The list view model comes from BaseActivity's getObjectByType, while the state view
        // model is built here around the shared CouponModel instance.
        this.myCouponViewModel = getObjectByType(MyCouponViewModel.class);
        initUI();
        initDataBinding();
        // Runs last, once the subscriptions exist, so the first page result reaches
        // onCouponListLoaded.
        refresh();
    }

    @Override
    public void onResume() {
        // Reports a page view under "page_coupon_list" on every resume, not just the first one.
        ReportManager.reportPageView((Object) this, "page_coupon_list");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Key "bundle" must match the one read in restoreSavedBundle.
        bundle.putBundle("bundle", saveBundle);
    }
}
