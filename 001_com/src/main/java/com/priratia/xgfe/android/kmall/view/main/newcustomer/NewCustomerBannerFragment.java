/*
 * Shows a new-customer banner image and opens banner pages. onViewCreated binds the image view,
 * hides it and wires its click handler, then subscribes to two presenter streams for the
 * fragment's lifecycle. newCustomerList drives showBanner, which shows the first banner's URL for
 * a non-empty list and hides the image otherwise; bannerList drives openBannerPage, which routes
 * to the banners and hides the image. A click reports a statistic, then sends a logged-out user to
 * login or else calls presenter.openBanner. Each method first consults PatchProxy and dispatches
 * to a registered redirect instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.view.main.newcustomer;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.router.api.Router;

import java.util.List;

@SuppressWarnings({"PMD.AvoidMultipleUnaryOperators", "PMD.NonStaticInitializer"})
public class NewCustomerBannerFragment extends XGRxFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    // Must be set before onViewCreated, because subscribeData reads both of its streams.
    public NewCustomerViewModel presenter;

    // Read on every banner click, so it must be set by then.
    public AppSession accountModel;

    @BindView(R.id.new_customer_iv)
    public DPImageView newCustomerIV;

    public NewCustomerBannerFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3042fcb7a834c13168f267587d811f81", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3042fcb7a834c13168f267587d811f81", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41050d157a35b8d759b94339199af5bd", 4611686018427387904L, new Class[0], Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41050d157a35b8d759b94339199af5bd", new Class[0], Integer.class);
        } else {
            return R.layout.new_customer_fragment_imageview;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "1f93313c44def3585c66e772085cfa79", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "1f93313c44def3585c66e772085cfa79", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // initBannerView runs before subscribeData so that the image starts hidden and already has
        // its listener before any emission can make it visible.
        initBannerView();
        subscribeData();
    }

    private void subscribeData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9a6fb68b21b1e929a46791382d360f58", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9a6fb68b21b1e929a46791382d360f58", new Class[]{}, Void.TYPE);
            return;
        }
        // The two subscriptions are independent, and both end with the fragment's lifecycle.
        presenter.bannerList.asObservable(). compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::openBannerPage));

        presenter.newCustomerList.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showBanner));
    }

    private void initBannerView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7da21bd9688d374d4509d976356b9edb", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7da21bd9688d374d4509d976356b9edb", new Class[]{}, Void.TYPE);
            return;
        }
        newCustomerIV.setOnClickListener(this::onBannerClick);
        // The image stays hidden until showBanner receives a non-empty list.
        newCustomerIV.setVisibility(View.GONE);
    }

    public final void onBannerClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e21abfcb9e5c51479113a4d2d9b87853", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e21abfcb9e5c51479113a4d2d9b87853", new Class[]{View.class}, Void.TYPE);
            return;
        }
        StatisticsReporter.reportClick(this, "b_utrwx53c", "page_csu_list", null);
        // The click statistic has already been reported at this point; a logged-out user is sent
        // to login and the presenter is not called.
        if(!accountModel.getAccount().isLoggedIn()) {
            Router.openLogin(view.getContext());
            return;
        }
        // The clicked view is handed to the presenter.
        presenter.openBanner(view);
    }

    public final void openBannerPage(List<KMBanner> banner) {
        if (PatchProxy.isSupport(new Object[]{banner}, this, changeQuickRedirect, false, "c73fff8276c4340996864ec7fed05f98", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{banner}, this, changeQuickRedirect, false, "c73fff8276c4340996864ec7fed05f98", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The whole list is passed to the router, and the image is then hidden until
        // newCustomerList emits a non-empty list again.
        Router.openBanner(banner, getContext());
        newCustomerIV.setVisibility(View.GONE);
    }

    public final void showBanner(List<KMBanner> bannerList) {
        if (PatchProxy.isSupport(new Object[]{bannerList}, this, changeQuickRedirect, false, "dbf20e765ae958276a3fe4d613fb13be", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bannerList}, this, changeQuickRedirect, false, "dbf20e765ae958276a3fe4d613fb13be", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Only the first element is used: a list of three banners shows the URL of banner 0.
        if (ListUtils.isNotEmpty(bannerList)) {
            newCustomerIV.setVisibility(View.VISIBLE);
            newCustomerIV.a(bannerList.get(0).getUrl());
            newCustomerIV.setAnimatedImageLooping(-1);
            // The show event is reported every time a non-empty list arrives, so repeated
            // emissions report repeatedly.
            StatisticsReporter.reportShow(this, "b_uxe8yrl2", "page_csu_list", null);
        } else {
            newCustomerIV.setVisibility(View.GONE);
        }
    }

    public void loadData(){
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e7f107fe73597ff51cdb5d3b0a0d9bf0", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e7f107fe73597ff51cdb5d3b0a0d9bf0", new Class[]{}, Void.TYPE);
        } else {
            // Refreshed data comes back through the subscriptions made in subscribeData.
            presenter.refresh();
        }
    }

    public void hideBanner() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2e64dcd978e88ff3400e08c6e1001213", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2e64dcd978e88ff3400e08c6e1001213", new Class[]{}, Void.TYPE);
        } else {
            // Only the view is hidden; a later non-empty newCustomerList emission shows it again.
            newCustomerIV.setVisibility(View.GONE);
        }
    }
}
