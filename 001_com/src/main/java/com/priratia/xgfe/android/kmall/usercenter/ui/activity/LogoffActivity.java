/*
 * Shows the outcome of a logoff request, and on leaving drops the stored login. onCreate finds the
 * views, wires three click streams, then calls bindViewModel. bindViewModel subscribes to the view
 * model's result and error streams and starts the request with loading shown. A result fills the
 * tips text and shows or hides the shop-info entry. An error replaces the loading view with a
 * message and a reload action that calls logoff() again. finish() clears the user's login info and
 * cache before closing.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.login.LoginUrls;
import com.priratia.xgfe.android.kmall.repo.http.user.KMResLogoff;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.LogoffViewModel;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/logoff")
public class LogoffActivity extends StatusBarBaseActivity {
    /**
     * Read by every PatchProxy.isSupport guard below. When a guard reports support, the call goes
     * through accessDispatch and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shows the joined text built in showLogoffData; it stays as laid out if no data arrives.
     */
    public TextView tipsView;
    public KMallLoadingView loadingView;
    /**
     * Created in bindViewModel, so it is null before onCreate runs. onRetryClick depends on it.
     */
    public LogoffViewModel logoffViewModel;
    /**
     * Shown or hidden by the allowCooperation flag of each loaded result.
     */
    public TextView replenishShopView;

    static {
        com.meituan.android.paladin.b.c(-430036843390699969L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8333355)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8333355);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);
        StatisticsReporter.trackPageView(this, "");

        tipsView = (TextView) findViewById(R.id.tv_logoff_tips);
        loadingView = (KMallLoadingView) findViewById(R.id.view_loading);
        replenishShopView = (TextView) findViewById(R.id.tv_replenish_shop_info);

        // Each handler reacts only to onNext and ignores its Void argument.
        ViewUtils.subscribeClicks(findViewById(R.id.tv_to_main), RxSubscribers.onNextOnly(this::onToMainClick));
        ViewUtils.subscribeClicks(replenishShopView, RxSubscribers.onNextOnly(this::onReplenishShopClick));
        ViewUtils.subscribeClicks(findViewById(R.id.tv_invoice), RxSubscribers.onNextOnly(this::onInvoiceClick));

        // Runs last, because it calls loadingView, which must already be assigned by this point.
        bindViewModel();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10320333)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10320333);
            return;
        }
        // This runs on any call to finish, including the one from the to-main button, so leaving
        // this page also clears the local login state.
        UserManager.getInstance().clearLoginInfo();
        UserManager.getInstance().clearCache();
        Router.getInstance().overrideTransition(0, this);
        super.finish();
    }

    private void bindViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12548735)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12548735);
            return;
        }
        logoffViewModel = new LogoffViewModel();
        // Loading stays visible until onLogoffLoaded hides it or showLoadError replaces it.
        loadingView.showLoading();
        // bindToLifecycle ends these subscriptions along with the activity, so a late answer
        // cannot reach views that are gone.
        logoffViewModel.logoffResult.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onLogoffLoaded));

        logoffViewModel.logoffError.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::showLoadError));
        // Subscribed first, so that the page hears the answer.
        logoffViewModel.logoff();
    }

    private void onLogoffLoaded(KMResLogoff res) {
        if (PatchProxy.isSupport(new Object[]{res}, this, changeQuickRedirect, 13518944)) {
            PatchProxy.accessDispatch(new Object[]{res}, this, changeQuickRedirect, 13518944);
            return;
        }
        // res.data may be null; showLogoffData then only hides the loading view.
        showLogoffData(res.data);
    }

    private void showLogoffData(KMResLogoff.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 11356623)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 11356623);
            return;
        }
        // Hidden before the null check, so a result without data still removes the loading view
        // and leaves the tips empty.
        loadingView.hide();
        if (data != null) {
            // An empty part adds neither text nor a separator. For example, poiName "A", an empty
            // message and suggest "S" produce "A\n\nS".
            StringBuilder sb = new StringBuilder(Strings.nullToEmpty(data.poiName));
            if (!TextUtils.isEmpty(data.poiName)) sb.append("\n\n");
            sb.append(Strings.nullToEmpty(data.message));
            if (!TextUtils.isEmpty(data.message)) sb.append("\n\n");
            sb.append(Strings.nullToEmpty(data.suggest));
            // 是否展示 补充地址功能 入口
            replenishShopView.setVisibility(data.allowCooperation ? View.VISIBLE : View.GONE);
            tipsView.setText(sb.toString());
        }
    }
    private void showLoadError(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 14095319)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 14095319);
            return;
        }
        // Tapping the reload action calls onRetryClick. The view model's streams are already
        // subscribed, so its new answer arrives through the same handlers.
        loadingView.showMessageWithAction(message, getString(R.string.click_reload), this::onRetryClick);
    }
    private void onRetryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 4616280)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 4616280);
            return;
        }
        logoffViewModel.logoff();
    }
    private void onToMainClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 15836661)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 15836661);
            return;
        }
        // Routes through finish(), which clears the login info and cache before closing.
        finish();
    }

    private void onReplenishShopClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 1927137)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 1927137);
            return;
        }
        StatisticsReporter.trackModelClick(this, "", "", null);
        // The click is tracked before the address-info page is opened through the router.
        Router.getInstance().open(this, LoginUrls.getPoiInfoUrl());
    }

    private void onInvoiceClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 6365770)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 6365770);
            return;
        }
        StatisticsReporter.trackModelClick(this, "", "", null);
        Router.getInstance().open(this, "https://mall.example/m/InvoiceOrder?offline=true");
    }
}
