/*
 * Shows the user's coupons as a paged, pull-to-refresh list with full-screen loading, error and
 * empty states. onCreate runs initUI, initDataBinding and refresh in that order. initUI creates
 * the list controller and EndlessLoadingHelper that later steps use, and initDataBinding
 * subscribes to the view model's four result streams before the first load starts. Loads go out
 * through myCouponViewModel.loadPage, as page 1 from refresh or later pages from the helper.
 * Results return through the handle methods, which update the spinner, loading view, empty view,
 * controller and helper together.
 */
package com.priratia.xgfe.android.kmall.view.user.coupon;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyModel;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponStateUpdateViewModel;
import com.priratia.xgfe.android.kmall.presenter.user.coupon.MyCouponViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResMyCouponList;
import com.priratia.xgfe.android.kmall.utils.rx.EndlessLoadingHelper;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingController;
import com.priratia.xgfe.android.kmall.view.common.list.SimplePagingRecyclerView;

import java.util.List;

/**
 * Registers the activity with ARouter under this path; onCreate calls ARouter inject so routed
 * extras can be applied to the instance.
 */
@Route(extras = 1, path = "/mall/page/couponList")
public class MyCouponActivity extends BaseActivity {
    /**
     * Patch hook shared by every method here: each method first asks PatchProxy whether a
     * replacement is registered for it and, if so, dispatches there and returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public PageComponent pageComponent;

    /**
     * Nothing in this class assigns the two view models; they must be set before initDataBinding
     * and refresh dereference them, and the only step in onCreate that can do so is the page
     * component injection.
     */
    public MyCouponViewModel myCouponViewModel;
    public MyCouponStateUpdateViewModel myCouponStateUpdateViewModel;

    @BindView(R.id.recyclerViewMyCoupon)
    public SimplePagingRecyclerView recyclerView;

    @BindView(R.id.swipeRefreshMyCoupon)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.btnBackMyCoupon)
    public View btnBack;

    @BindView(R.id.loadingViewMyCoupon)
    public KMallLoadingView loadingView;

    @BindView(R.id.emptyInfoMyCoupon)
    public View emptyInfoView;

    /**
     * Created in initUI; refresh, onPageRequested and the result handlers all use it, so initUI
     * has to run before any of them.
     */
    private SimplePagingController controller;

    /**
     * Tracks paging progress and emits the page numbers that onPageRequested loads; the result
     * handlers reset it, update it or clear its loading flag.
     */
    public EndlessLoadingHelper rxEndlessLoadingHelpers;
    /**
     * Launch extras read in onCreate and written to the saved state under "bundle" so a recreated
     * activity can restore them.
     */
    public Bundle saveBundle;

    public MyCouponActivity() {
        // When a patch is registered, the dispatch replaces the whole constructor body and the two
        // fields keep their defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c81292edf344afcaeb49642faedd0849", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c81292edf344afcaeb49642faedd0849", new Class[0], Void.TYPE);
            return;
        }
        rxEndlessLoadingHelpers = null;
        saveBundle = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "bdc1f5b1a0c525b660f8c6353dfbb313", 4611686018427387904L, new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "bdc1f5b1a0c525b660f8c6353dfbb313", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // Runs before the intent extras are read below, so after recreation the saved extras are
        // already back on the intent; on first launch savedInstanceState is null and nothing
        // happens.
        Optional.ofNullable(savedInstanceState).ifPresent(this::restoreBundle);
        saveBundle = getIntent().getExtras();
        ARouter.getInstance().inject(this);
        // Builds a page component from the app component and injects this activity.
        App.get(this).component().page().build().inject(this);

        // Order matters: initUI creates the controller and helper, initDataBinding subscribes to
        // results, and only then does refresh ask for page 1.
        initUI();
        initDataBinding();
        refresh();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "96ca43d0a4ae8fc6b77f675921101324", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "96ca43d0a4ae8fc6b77f675921101324", new Class[0], Void.TYPE);
            return;
        }
        // Reports a page view with this key on every resume, not only on first display.
        StatisticsReporter.trackPageView((Object) this, "page_coupon_list");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false,
                "05082d763c2953e27fec5f5776d29d11", 4611686018427387904L, new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false,
                    "05082d763c2953e27fec5f5776d29d11", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // keep the launch extras so they can be put back on the intent after recreation
        outState.putBundle("bundle", saveBundle);
    }

    /**
     * Routes each view model stream to one handler: list data, empty result, first-load error and
     * load-more error. Each subscription goes through mainAndLifecycle and an RxLogger wrapper.
     */
    private void initDataBinding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6c01f5c7f6e61a1f2b38e39420cf5dcb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "6c01f5c7f6e61a1f2b38e39420cf5dcb", new Class[0], Void.TYPE);
            return;
        }
        myCouponViewModel.couponList.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.subscriber(this::handleCouponList));
        myCouponViewModel.emptyList.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::handleEmptyList));
        myCouponViewModel.loadError.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::handleLoadError));
        myCouponViewModel.loadMoreError.asObservable().compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::handleLoadFailure));
    }

    /**
     * Shared by startup, swipe-to-refresh and the reload button. It switches to the full-screen
     * loading view, removes the list's own loading footer and restarts from page 1.
     */
    private void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "feeb3b0a8921d713c6c2073dfd0d3c20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "feeb3b0a8921d713c6c2073dfd0d3c20", new Class[0], Void.TYPE);
            return;
        }
        showLoading();
        controller.hideLoading();
        myCouponViewModel.loadPage(1);
    }

    /**
     * The controller turns each KMCoupon into a list item via buildCouponItem. The helper's
     * load-more stream drives onPageRequested, and the back button simply finishes the activity.
     */
    private void initUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "92ed825380470858d229127daf1e21ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "92ed825380470858d229127daf1e21ca", new Class[0], Void.TYPE);
            return;
        }
        controller = recyclerView.createPagingController(KMCoupon.class, MyCouponActivity::buildCouponItem);
        rxEndlessLoadingHelpers = EndlessLoadingHelper.from(recyclerView);
        rxEndlessLoadingHelpers.loadMoreRequests(1).compose(mainAndLifecycle())
                .subscribe(RxLogger.action(this::onPageRequested));
        // Puts the helper into its initial state before any page has been loaded.
        rxEndlessLoadingHelpers.resetLoading();
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        RxView.clicks(btnBack).compose(mainAndLifecycle()).subscribe(RxLogger.action(this::onBackClicked));
    }

    /**
     * Handles later pages only: the list footer shows a spinner while the full-screen loading view
     * stays as it is.
     */
    public void onPageRequested(Integer page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false,
                "4f7bbe3ef11a0da7687e95f2996e6965", 4611686018427387904L, new Class[]{Integer.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false,
                    "4f7bbe3ef11a0da7687e95f2996e6965", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        controller.showLoading();
        myCouponViewModel.loadPage(page);
    }

    /**
     * Static, so the patch check passes a null target and true instead of this and false.
     */
    private static EpoxyModel<?> buildCouponItem(KMCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, null, changeQuickRedirect, true,
                "ada5555e234a9a09adcaf39348331c95", 4611686018427387904L,
                new Class[]{KMCoupon.class}, EpoxyModel.class)) {
            return (EpoxyModel<?>) PatchProxy.accessDispatch(new Object[]{coupon}, null, changeQuickRedirect,
                    true, "ada5555e234a9a09adcaf39348331c95", new Class[]{KMCoupon.class}, EpoxyModel.class);
        }
        // Uses the coupon id as the list item id so Epoxy can tell items apart across updates.
        return new CouponItemBuilder().id(coupon.getId()).coupon(coupon);
    }

    public void onBackClicked(Void click) {
        if (PatchProxy.isSupport(new Object[]{click}, this, changeQuickRedirect, false,
                "86cbde7bf12e6344f6802403eb492323", 4611686018427387904L, new Class[]{Void.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{click}, this, changeQuickRedirect, false,
                    "86cbde7bf12e6344f6802403eb492323", new Class[]{Void.class}, Void.TYPE);
            return;
        }
        finish();
    }

    /**
     * Target of the reload action that showLoadError attaches to the loading view; it restarts
     * from page 1.
     */
    public void onReloadClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "b87dc400afea289763f7d07120592a05", 4611686018427387904L, new Class[]{View.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "b87dc400afea289763f7d07120592a05", new Class[]{View.class}, Void.TYPE);
            return;
        }
        refresh();
    }

    /**
     * response.getData() must be non-null. With a page of 10 coupons marked page 2 and not last,
     * the controller appends them as page 2, the ten ids go to the state update view model, the
     * helper takes the new paging info and the content is shown.
     */
    public void handleCouponList(KMResMyCouponList response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                "02d70743a7c15b3713cebdab526fe789", 4611686018427387904L,
                new Class[]{KMResMyCouponList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                    "02d70743a7c15b3713cebdab526fe789", new Class[]{KMResMyCouponList.class}, Void.TYPE);
            return;
        }
        // Stops the pull-to-refresh spinner whether or not the response carries a list.
        swipeRefreshLayout.setRefreshing(false);
        KMPage pagingInfo = response.getData().getPage();
        List<KMCoupon> couponList = response.getData().getCouponList();
        if (couponList != null && pagingInfo != null) {
            controller.appendList(couponList, pagingInfo.getPageNum(), pagingInfo.isLastPage());
            List couponIds = Stream.of(couponList.iterator()).map(KMCoupon::getId).collect(Collectors.toList());
            myCouponStateUpdateViewModel.updateCouponStates(couponIds);
            rxEndlessLoadingHelpers.updatePage(pagingInfo);
            showContent();
        } else {
            // When the list or paging info is missing, only the helper is reset to page 1 with an
            // Integer.MAX_VALUE bound; no list or view state changes here.
            rxEndlessLoadingHelpers.setPaging(1, Integer.MAX_VALUE);
        }
    }

    /**
     * Error on a fresh load: shows the message with a reload button and fully resets the helper,
     * unlike handleLoadFailure.
     */
    public void handleLoadError(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "e07cd2084e9f45bce2bc2758238fc615", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "e07cd2084e9f45bce2bc2758238fc615", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showLoadError(message);
        rxEndlessLoadingHelpers.resetLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Error on a later page: only the helper's loading flag is cleared, so its page position is
     * kept. The controller shows its failed state in the list while loaded items stay visible.
     */
    public void handleLoadFailure(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "0c1b161c1f4465f2cde7a6f280980653", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "0c1b161c1f4465f2cde7a6f280980653", new Class[]{String.class}, Void.TYPE);
            return;
        }
        rxEndlessLoadingHelpers.setLoading(false);
        swipeRefreshLayout.setRefreshing(false);
        controller.loadingFailed(null);
    }

    /**
     * The message is not shown; the helper is reset and the empty-state view replaces the loading
     * view.
     */
    public void handleEmptyList(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "28130dae365e13d69be7ee634297893d", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "28130dae365e13d69be7ee634297893d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        rxEndlessLoadingHelpers.resetLoading();
        swipeRefreshLayout.setRefreshing(false);
        showEmptyInfo();
    }

    /**
     * The four show methods each set emptyInfoView and loadingView together, so switching state
     * always updates both.
     */
    private void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a57a5f4b0287c6f0a43f5814be4c5ab8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a57a5f4b0287c6f0a43f5814be4c5ab8", new Class[0], Void.TYPE);
            return;
        }
        emptyInfoView.setVisibility(View.GONE);
        loadingView.hideLoading();
    }

    private void showLoadError(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "5bf0d3d455cccb8708c3fee290b608e6", 4611686018427387904L, new Class[]{String.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "5bf0d3d455cccb8708c3fee290b608e6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        emptyInfoView.setVisibility(View.GONE);
        // The button text comes from resources and its click calls onReloadClicked, which runs
        // refresh.
        loadingView.showMessageWithAction(message, getResources().getString(R.string.button_reload),
                this::onReloadClicked);
    }

    private void showEmptyInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "83fdd9d26a59d75b3cc53a7088dfc733", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "83fdd9d26a59d75b3cc53a7088dfc733", new Class[0], Void.TYPE);
            return;
        }
        emptyInfoView.setVisibility(View.VISIBLE);
        loadingView.hideLoading();
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8cd151f482ea3af2ddccdef7f0eac5ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8cd151f482ea3af2ddccdef7f0eac5ba", new Class[0], Void.TYPE);
            return;
        }
        emptyInfoView.setVisibility(View.GONE);
        loadingView.showDefaultLoading();
    }

    private void restoreExtras(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false,
                "ccec9ff1b9bae00e3d4e34fe1eeb1574", 4611686018427387904L, new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "ccec9ff1b9bae00e3d4e34fe1eeb1574", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Merges the saved extras into the current intent so that getIntent().getExtras() in
        // onCreate returns them.
        getIntent().putExtras(bundle);
    }

    private void restoreBundle(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false,
                "1899d08ce14bbecd25ceee721e724454", 4611686018427387904L, new Class[]{Bundle.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "1899d08ce14bbecd25ceee721e724454", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Reads the "bundle" entry written in onSaveInstanceState; if it is absent, the intent is
        // left as it is.
        Optional.ofNullable(bundle.getBundle("bundle")).ifPresent(this::restoreExtras);
    }
}
