/*
 * Shows a single new-customer banner image driven by a NewCustomerViewModel that the host activity
 * supplies. onAttach takes the view model from an ObjectContainerActivity. onViewCreated binds the
 * image view and subscribes, for the fragment's lifetime, to the coupon-list, banner-list and
 * jump-URL streams. Banner lists switch the image on or off, and a click either sends the user to
 * login or passes the click to the view model. A requestBanner call that arrives before the
 * subscriptions exist is kept as a pending action and run at the end of subscribeViewModel. Each
 * method of the class first asks PatchProxy whether the static changeQuickRedirect hook replaces
 * it, and if so dispatches there instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseFragment;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.NewCustomerViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.List;

public class NewCustomerBannerFragment extends BaseFragment {
    /**
     * Static hook checked at the top of each method; the method's own body runs only when
     * PatchProxy.isSupport reports no replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the host is not an ObjectContainerActivity, and then view setup,
     * subscriptions and requestBanner all do nothing.
     */
    public NewCustomerViewModel viewModel;
    public UserManager userManager;
    @BindView(R.id.new_customer_iv)
    public DPImageView newCustomerIV;
    /**
     * Set to true only at the end of subscribeViewModel, after the streams are subscribed;
     * requestBanner reads it to choose between loading now and deferring.
     */
    private boolean bannerLoaded;
    /**
     * Holds at most one deferred request: a second early requestBanner overwrites the first, and
     * subscribeViewModel runs it once and clears it.
     */
    private PendingAction pendingAction;

    public NewCustomerBannerFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94b27637bd6b517698e112ff6eb75d0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94b27637bd6b517698e112ff6eb75d0e", new Class[0], Void.TYPE);
        } else {
            this.userManager = UserManager.getInstance();
            this.bannerLoaded = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "a4170f95d1931265a2e16d7c577b6957", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "a4170f95d1931265a2e16d7c577b6957", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // Runs at attach time so that viewModel is already set when onViewCreated sets up the view
        // and subscriptions.
        findViewModel(activity);
    }

    public void findViewModel(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f855ca571a8b0eb50949340f8ed364ec", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f855ca571a8b0eb50949340f8ed364ec", new Class[]{Activity.class}, Void.TYPE);
        } else if (activity instanceof ObjectContainerActivity) {
            this.viewModel = ((ObjectContainerActivity) activity).getObjectByType(NewCustomerViewModel.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ff8c7ead5c8b25741b2c16d20ce58729", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ff8c7ead5c8b25741b2c16d20ce58729", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Must come before initBannerView, because the generated binding is what assigns
        // newCustomerIV. initBannerView hides the image before subscribeViewModel, so a banner
        // list that arrives on subscription can still make it visible.
        ButterKnife.bind(this, view);
        initBannerView();
        subscribeViewModel();
    }

    private void initBannerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d28929f9122733e75b7a5e214dd9020b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d28929f9122733e75b7a5e214dd9020b", new Class[0], Void.TYPE);
        } else if (this.viewModel != null) {
            // bindToLifecycle ends the subscription together with the fragment, so no callback
            // reaches a destroyed view.
            this.viewModel.couponList.observe().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(this::onCouponListLoaded));
            this.newCustomerIV.setOnClickListener(clickedView -> {
                onNewCustomerClick(clickedView);
            });
            this.newCustomerIV.setPlaceholder(1, R.drawable.img_ph_banner);
            // Stays hidden until showBanner receives a non-empty list.
            this.newCustomerIV.setVisibility(View.GONE);
        }
    }

    private void subscribeViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbd1bd0583a33bf57b06b4033f10516d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbd1bd0583a33bf57b06b4033f10516d", new Class[0], Void.TYPE);
        } else if (this.viewModel != null) {
            this.viewModel.bannerList.observe().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(this::showBanner));
            this.viewModel.jumpUrl.observe().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(this::openUrl));
            if (this.pendingAction != null) {
                // Runs after both subscriptions exist, so a deferred load has someone listening
                // for its result.
                this.pendingAction.execute();
                this.pendingAction = null;
            }
            this.bannerLoaded = true;
        }
    }

    public final void onCouponListLoaded(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "79c74e1a3b756dfcb3f9e73d33a74556", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "79c74e1a3b756dfcb3f9e73d33a74556", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Hands the coupons to the dialog route, then hides the banner.
        XGRouterHelps.getInstance().routeToCouponListDialog(list, getContext());
        this.newCustomerIV.setVisibility(View.GONE);
    }

    public final void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "6fc69283d0a7899a2915991682a4605a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "6fc69283d0a7899a2915991682a4605a", new Class[]{String.class}, Void.TYPE);
        } else if (getContext() != null) {
            Router.getInstance().open(getContext(), url);
        }
    }

    public final void showBanner(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "ede8327d498684176d997b99f1e7864c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "ede8327d498684176d997b99f1e7864c", new Class[]{List.class}, Void.TYPE);
        } else if (CollectionUtils.isNotEmpty(list)) {
            this.newCustomerIV.setVisibility(View.VISIBLE);
            this.newCustomerIV.setImage(((KMBanner) list.get(0)).getUrl());
            this.newCustomerIV.setAnimatedImageLooping(-1);
            // Logs a view each time a non-empty list arrives, so repeated emissions are each
            // counted.
            StatisticsReporter.trackModelView(this, "b_uxe8yrl2", "page_csu_list", null);
        } else {
            this.newCustomerIV.setVisibility(View.GONE);
        }
    }

    public final void onNewCustomerClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "cc01e4cc44a235bff202d36422c351c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "cc01e4cc44a235bff202d36422c351c1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Logged before the login check, so a click counts whether or not the user is signed in.
        StatisticsReporter.trackModelClick(this, "b_utrwx53c", "page_csu_list", null);
        if (!this.userManager.isLogin()) {
            XGRouterHelps.getInstance().routeToLoginAgent(view.getContext());
        } else {
            // viewModel is non-null here because initBannerView installs this click listener only
            // when viewModel exists.
            this.viewModel.onBannerClick(view);
        }
    }

    @Override // com.priratia.xgfe.android.kmall.commonwidget.BaseFragment
    public Integer getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5f114e3679344e3fe0011aa1722c456", 4611686018427387904L, new Class[0], Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5f114e3679344e3fe0011aa1722c456", new Class[0], Integer.class);
        }
        return Integer.valueOf(R.layout.new_customer_fragment_imageview);
    }

    public void requestBanner() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70cb51dc4b807dfb493c39647b081573", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70cb51dc4b807dfb493c39647b081573", new Class[0], Void.TYPE);
        } else if (this.viewModel != null) {
            // Before subscribeViewModel has run, calling loadBanner would emit with no subscriber,
            // so the load is stored and replayed instead.
            if (this.bannerLoaded) {
                this.viewModel.loadBanner();
            } else {
                // Subscriptions are not set up yet; load once they are.
                this.pendingAction = this::reload;
            }
        }
    }

    public final void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9998ac0a2364764567ebb1db2a01a34c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9998ac0a2364764567ebb1db2a01a34c", new Class[0], Void.TYPE);
        } else {
            // Has no null check of its own; the deferred path stores this method only when
            // viewModel is non-null.
            this.viewModel.loadBanner();
        }
    }

    /**
     * One deferred step, held in pendingAction and run by subscribeViewModel.
     */
    interface PendingAction {
        void execute();
    }
}
