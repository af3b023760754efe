/*
 * Drives the user profile screen. It binds views and injected collaborators, and wires entries
 * that open web pages, routes, dialogs and the online service. onCreateView binds views and
 * injects dependencies. onViewCreated then sets listeners, subscribes to presenter streams tied to
 * the fragment lifecycle and triggers the first buyer load. Later loads come from onResume,
 * pull-to-refresh and refreshUserInfo, and each result on buyerEvents goes through
 * onBuyerInfoLoaded into updateBuyerInfo, which fills name, address, coupon badges and debt and
 * stops the refresh spinner. The buyer and telNumber fields carry state from loads to later
 * clicks.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.epassport.EPassportSDK;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxActivity;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.config.parser.ConfigParser;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.http.HttpLogCollector;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.utils.PhoneUtils;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.KMallDialogFragment;
import com.priratia.xgfe.android.kmall.common.view.LoadingDialog;
import com.priratia.xgfe.android.kmall.model.AppSession;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.model.user.IUserData;
import com.priratia.xgfe.android.kmall.presenter.ABTestViewModel;
import com.priratia.xgfe.android.kmall.presenter.LoginPresenter;
import com.priratia.xgfe.android.kmall.presenter.home.HomeLifecycleHandler;
import com.priratia.xgfe.android.kmall.presenter.user.UserPresenter;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.view.home.HomeTab2;
import com.priratia.xgfe.android.kmall.view.home.UpdateDialog;
import com.priratia.xgfe.android.kmall.view.login.LoginActivity;
import com.priratia.xgfe.android.kmall.view.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.router.api.Router;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserFragment extends BaseFragment {

    @BindView(R.id.tv_buyer_name)
    public TextView tvBuyerName;
    @BindView(R.id.tv_buyer_address)
    public TextView tvBuyerAddress;
    @BindView(R.id.tv_view_address_list)
    public TextView tvAddressSummery;

    @BindView(R.id.vEditReceiver)
    public LinearLayout vEditReceiver;

    @BindView(R.id.vBD)
    public LinearLayout vBD;

    @BindView(R.id.vMyOrder)
    public LinearLayout vMyOrder;


    @BindView(R.id.vMyCoupon)
    public LinearLayout vMyCoupon;

    @BindView(R.id.tvUnReadMyCouponNum)
    public TextView tvUnReadMyCouponNum;

    @BindView(R.id.tvAlreadyReadMyCouponNum)
    public TextView tvAlreadyReadMyCouponNum;


    @BindView(R.id.rlToLogin)
    public View rlToLogin;

    @BindView(R.id.aboutUsLayout)
    public LinearLayout aboutUsLayout;


    @BindView(R.id.tvCustomService)
    public View tvCustomService;

    @BindView(R.id.tv_register)
    public View tvRegister;

    @BindView(R.id.btLogout)
    public Button btLogout;

    @BindView(R.id.layout_not_login)
    public View layoutNotLoin;

    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.ivBuyerIcon)
    public ImageView ivBuyerIcon;

    @BindView(R.id.vUploadLog)
    public LinearLayout vUploadLog;

    @BindView(R.id.tvUploadLog)
    public TextView tvUploadLog;

    @Inject
    public Logger userLogger ;

    @Inject
    public AppSession userManager;
    @Inject
    public UserPresenter userPresenter;

    @BindView(R.id.tv_debt_count)
    public TextView tvDebtCount;

    @BindView(R.id.vClearCache)
    public LinearLayout vClearCache;

    @BindView(R.id.vChangePassword)
    public LinearLayout vChangePassword;

    @BindView(R.id.vCheckUpdate)
    public LinearLayout vCheckUpdate;

    @BindView(R.id.vScrollView)
    public ScrollView vScrollView;

    @BindString(R.string.version_is_latest)
    public String versionIsLatestStr;

    @BindView(R.id.vAfterSaleRuleLayout)
    public LinearLayout vAfterSaleRuleLayout;

    @BindView(R.id.vTuiYajin)
    public LinearLayout vTuiYajin;

    @BindView(R.id.llDebt)
    public LinearLayout llDebt;

    @BindView(R.id.llAfterSale)
    public LinearLayout llAfterSale;
    @BindView(R.id.llAboutUs)
    public View llAboutUs;

    @BindView(R.id.vCommonProblems)
    public View vCommonProblems;

    @BindView(R.id.vInvoiceLayout)
    public LinearLayout vInvoiceLayout;

    @BindView(R.id.vServiceTel)
    public View vServiceTel;

    @BindView(R.id.tvVersion)
    public TextView tvVersion;

    @Inject
    public LoginPresenter loginPresenter;

    /**
     * Supplies the ConfigParser whose registration messages feed showRegisterDialog, and is passed
     * to the online service dialog.
     */
    @Inject
    public ConfigSession serviceLocator;

    @Inject
    public HomeLifecycleHandler homeTabEvents;

    /**
     * Reset by onLogoutSuccess after navigation to home.
     */
    @Inject
    public ABTestViewModel sessionPresenter;

    @Inject
    public RxEventBus eventBus;

    @Inject
    public RxEventBus rxEventBus;

    public HomeTabComponent tabComponent;

    @Inject
    public RxUUID rxUuid;

    /**
     * Created lazily by showLoading and cleared by hideLoading, so at most one dialog is held at a
     * time.
     */
    private LoadingDialog loadingDialog;

    /**
     * Last non-null buyer from updateBuyerInfo; the BD phone handlers read it, so it is null until
     * a load with a buyer has arrived.
     */
    public KMBuyer buyer;
    /**
     * Number parsed from the registration messages; once non-empty it is reused and the messages
     * are not parsed again.
     */
    private String telNumber;

    /**
     * Used in onViewCreated to keep only tab events for which isTab(4) holds; those trigger a page
     * view report.
     */
    public static final Boolean isHomeTabLoggedIn(HomeTab2 tab) {
        return tab.isTab(4);
    }

    /**
     * Predicate for stream filters: false for null or empty strings, so blank registration
     * messages and coupon texts are dropped.
     */
    public static final boolean isNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) return false;
        return true;
    }

    /**
     * Empty handler, used as the cancel action of the logout dialog.
     */
    public static final void onEmptyClick(View v) {
    }

    public static final void openMainPage(View v) {
        Router.openAboutUs();
    }

    /**
     * Reports a click on the profile page with the given tab name; the event id and page id are
     * the same for every tab.
     */
    private void trackTab(String tab) {
        StatisticsReporter.reportClick(this, "b_lq55bg2p", "page_profile", StatisticsReporter.params("tab_name", tab));
    }

    /**
     * Reads userManager, so it must run after injection in onCreateView. Users who logged in
     * through BD never see the password change entry.
     */
    private void initClickListeners() {
        if (userManager.getUserData().getLoginType() == IUserData.LoginType.BD) {
            vChangePassword.setVisibility(View.GONE);
        }

        // ten taps on the avatar reveal the log upload entry
        com.jakewharton.rxbinding.view.b.b(ivBuyerIcon).compose(bindToLifecycle())
                .buffer(10).subscribe(RxLogger.wrap(this::onUploadLogEnabled));

        // Unlike the avatar stream, this subscription is not bound to the lifecycle;
        // onUploadLogClick checks for a missing context itself.
        com.jakewharton.rxbinding.view.b.b(vUploadLog).subscribe(RxLogger.wrap(this::onUploadLogClick));

        com.jakewharton.rxbinding.view.b.b(vBD).subscribe(RxLogger.wrapSafe(this::onBdTelClick));

        // Pull-to-refresh only reloads buyer data; the spinner is stopped in updateBuyerInfo once
        // the data arrives.
        swipeRefresh.setOnRefreshListener(() -> refreshData());

        com.jakewharton.rxbinding.view.b.b(vMyOrder).subscribe(this::onOrderClick);

        com.jakewharton.rxbinding.view.b.b(vMyCoupon).subscribe(this::onCouponClick);

        com.jakewharton.rxbinding.view.b.b(vEditReceiver).subscribe(RxLogger.wrapSafe(this::onShopInfoClick));

        com.jakewharton.rxbinding.view.b.b(aboutUsLayout).subscribe(this::onAboutUsClick);


        // Opens online service with the mine entry name and reports it under the customer tab;
        // tvCustomService below opens the same service without a report.
        vServiceTel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                com.annimon.stream.g.b(getActivity()).a(activity -> OnlineServiceDialogActivity.openOnlineService(serviceLocator, activity, null, "mine"));
                StatisticsReporter.reportClick(UserFragment.this, "b_lq55bg2p", "page_profile", StatisticsReporter.params("tab_name", "customer"));
            }
        });

        vCommonProblems.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Page addresses are built by appending a relative path to wxMallHost, so the host
                // value must end with a separator for the two to join.
                Router.openWebPage(AppConfig.getInstance().wxMallHost() + "html/common-problems.html", getContext());
            }
        });

        vInvoiceLayout.setOnClickListener(v -> {
            Router.openWebPage(AppConfig.getInstance().wxMallHost() + "m/InvoiceOrder", getActivity());
        });

        vAfterSaleRuleLayout.setOnClickListener(v -> {
            Router.openWebPage(AppConfig.getInstance().wxMallHost() + "html/afterSaleRules.html", getContext());
        });

        tvVersion.setText("2.11.1");

        vTuiYajin.setOnClickListener(v -> Router.openWebPage(AppConfig.getInstance().wxMallHost() + "m/depositList", getActivity()));
        // Among the entries that open wxMallHost pages, only this one records a tab click.
        llDebt.setOnClickListener(v -> {
            trackTab("arrears");
            Router.openWebPage(AppConfig.getInstance().wxMallHost() + "m/arrears", getContext());
        });

        llAfterSale.setOnClickListener(v -> Router.openWebPage(AppConfig.getInstance().wxMallHost() + "m/aftersalelist", getContext()));

        rlToLogin.setOnClickListener(v -> Router.openLogin(getContext()));

        tvCustomService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                com.annimon.stream.g.b(getActivity()).a(activity -> OnlineServiceDialogActivity.openOnlineService(serviceLocator, activity, null, "mine"));
            }
        });

        tvRegister.setOnClickListener(this::onRegisterClick);

        // About us has two entries: llAboutUs opens it without tracking, while aboutUsLayout goes
        // through onAboutUsClick, which also tracks.
        llAboutUs.setOnClickListener(UserFragment::openMainPage);


    }

    /**
     * Resolves the phone number once, then shows a dialog whose positive button calls it through
     * copyTelNumber. If no number is found, no dialog appears.
     */
    private void showRegisterDialog() {
        if (TextUtils.isEmpty(telNumber)) {
            // Non-empty registration messages from config, kept in their original order.
            List<String> messages = com.annimon.stream.i.b(LoginActivity.getRegMessageArray(serviceLocator.getConfig(ConfigParser.class)))
                    .a(UserFragment::isNotEmpty)
                    .a(com.annimon.stream.b.a());
            // No usable message leaves telNumber unset, so the next tap parses again.
            if (messages.isEmpty()) {
                return;
            }
            for(String msg : messages) {
                // The first message containing either tag wins. The number between the tags is
                // kept, e.g. "Hotline <tel>12345</tel>" gives "12345"; with one tag alone the
                // tag is stripped and the rest of the text is kept.
                if (msg.contains("<tel>") || msg.contains("</tel>")) {
                    int telStart = msg.indexOf("<tel>");
                    int telEnd = msg.indexOf("</tel>");
                    // Tags out of order, e.g. "</tel>12<tel>", fail telEnd > telStart and take the
                    // strip path, giving "12"; that path does not trim whitespace.
                    telNumber = telStart >= 0 && telEnd > telStart
                            ? msg.substring(telStart + "<tel>".length(), telEnd).trim()
                            : msg.replace("<tel>", "").replace("</tel>", "");
                    break;
                }
            }
        }
        // Also true when an earlier call already cached the number, which skips the parsing above.
        if (!TextUtils.isEmpty(telNumber)) {
            new KMallDialogFragment.Builder()
                    .setMessage(getString(R.string.register_tip, telNumber))
                    .setPositiveButton(getString(R.string.call), this::copyTelNumber)
                    .setNegativeButton(getString(R.string.cancel2), false, null)
                    .build()
                    .show(getFragmentManager(), "register_dialog");
        }
    }
    /**
     * Handlers are subscribed before loadBuyer runs, so they are in place when the first result is
     * pushed. Null buyer data is filtered here, so updateBuyerInfo's null check only matters for
     * direct calls.
     */
    private void subscribeEvents() {
        userPresenter.buyerEvents.asObservable().filter(data -> data != null)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(this::onBuyerInfoLoaded));

        // Non-empty coupon texts from the presenter are shown as toasts while a context exists.
        userPresenter.couponEvents.asObservable().filter(UserFragment::isNotEmpty)
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(this::showToast));

        userPresenter.loadBuyer();
    }

    /**
     * Logout opens a confirmation dialog. Emissions on loginEvents lead to onLogoutSuccess, and
     * logoutEvents texts are shown as toasts.
     */
    private void initPresenters() {
        btLogout.setOnClickListener(v -> onLogoutClick(v));

        loginPresenter.loginEvents.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(this::onLogoutSuccess));

        loginPresenter.logoutEvents.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(this::showMessage));
    }

    /**
     * Renders one buyer result; both branches of the buyer section stop the pull-to-refresh
     * spinner.
     */
    private void updateBuyerInfo(KMResBuyer.Data data) {

        if (data == null)
            return;


        //优惠券数量
        if (null != data.getCouponCount()){

            // The available count decides visibility and the unread count picks the style.
            // Available 0 hides both. Available 3 with unread 2 shows the unread badge with "3".
            // Available 3 with unread 0 shows the read label as "3张".
            if (data.getCouponCount().getAvailableCount() <= 0) {
                tvUnReadMyCouponNum.setVisibility(View.GONE);
                tvAlreadyReadMyCouponNum.setVisibility(View.GONE);
            } else if (data.getCouponCount().getUnreadCount() > 0) {
                tvUnReadMyCouponNum.setVisibility(View.VISIBLE);
                tvAlreadyReadMyCouponNum.setVisibility(View.GONE);
                tvUnReadMyCouponNum.setText(String.valueOf(data.getCouponCount().getAvailableCount()));
            } else {
                tvUnReadMyCouponNum.setVisibility(View.GONE);
                tvAlreadyReadMyCouponNum.setVisibility(View.VISIBLE);
                tvAlreadyReadMyCouponNum.setText(MessageFormat.format("{0}张",data.getCouponCount().getAvailableCount()));
            }
        }

        // This local shadows the field. The field is replaced only when this value is non-null, so
        // a result without a buyer keeps the previous one.
        KMBuyer buyer = data.getBuyer();
        if (buyer != null) {
            tvBuyerName.setText(buyer.getName());
            // The address text and the address list link are shown or hidden together.
            if (!TextUtils.isEmpty(buyer.getRecipientAddress())){
                tvBuyerAddress.setVisibility(View.VISIBLE);
                tvBuyerAddress.setText(buyer.getRecipientAddress());
                tvAddressSummery.setVisibility(View.VISIBLE);
            }else{
                tvBuyerAddress.setVisibility(View.GONE);
                tvAddressSummery.setVisibility(View.GONE);
            }
            this.buyer = buyer;
            swipeRefresh.setRefreshing(false);
            // Debt shows only for a positive amount, e.g. 12.50 becomes "¥12.50"; null, zero or a
            // negative amount hides it.
            if(buyer.arrearsAmount != null
                    && buyer.arrearsAmount.compareTo(BigDecimal.ZERO) > 0) {
                tvDebtCount.setText("¥" + buyer.arrearsAmount.toString());
                tvDebtCount.setVisibility(View.VISIBLE);
            } else {
                tvDebtCount.setVisibility(View.GONE);
            }
        } else {
            tvDebtCount.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Does nothing while the fragment has no context; otherwise it reuses the held dialog or
     * creates one. onVersionChecked hides it through hideLoading.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            if (getContext() == null) {
                return;
            }

            loadingDialog = new LoadingDialog(getContext());
        }
        DialogHelper.show(loadingDialog);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            // The reference is dropped after cancel, so the next showLoading builds a fresh
            // dialog.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Runs only while a context is attached; passes the device uuid, user id and push token to
     * userLogger.upload.
     */
    private void logUserInfo() {
        if (null != getContext()) {
            String uUUID = rxUuid.uUid();
            String userId = userManager.getUserData().getUserId();
            String pushToken = com.dianping.base.push.pushservice.e.e(getContext());
            userLogger.upload(uUUID, userId, pushToken);
        }

    }

    /**
     * Builds one update request per view creation and binds it to the check update entry; when the
     * activity is unavailable the entry gets no listener. The host activity must be an
     * XGRxActivity, or the cast throws ClassCastException.
     */
    private void initUpdateCheck() {

          if(!isActivityUnavailable()) {
             UpdateDialog updateDialog = new UpdateDialog.CheckUpdateRequestBuilder()
                      .setUserData(userManager)
                      .setActivity((XGRxActivity) getActivity())
                      .setUuid(rxUuid)
                      .setTag("UserFragment")
                      .setCallback(this::onVersionChecked)
                      .build();

              vCheckUpdate.setOnClickListener(v -> onUpdateCancel(updateDialog, v));
        }
    }

    private void initChangePassword() {
        vChangePassword.setOnClickListener(this::onModifyPasswordClick);
    }

    /**
     * A tap calls userPresenter.refresh; the success toast appears when cacheEvents emits, not on
     * the tap itself.
     */
    private void initClearCache() {
        vClearCache.setOnClickListener(this::onRefreshClick);
        userPresenter.cacheEvents.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(ignored -> {onCacheCleared(ignored);}));
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife binds views before tabComponent injects fields, and both finish before
        // onViewCreated, which uses the injected presenters and sessions.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        tabComponent.inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ARouter.getInstance().inject(this);

        // These steps rely on the views and fields bound in onCreateView; subscribeEvents also
        // triggers the first buyer load.
        initClickListeners();
        subscribeEvents();
        initPresenters();
        initUpdateCheck();
        initChangePassword();
        initClearCache();

        // Each selection of the matching tab reports a profile page view.
        homeTabEvents.observeTabs().filter(tab -> UserFragment.isHomeTabLoggedIn(tab))
                .compose(bindToLifecycle())
                .subscribe(RxLogger.wrapSafe(ignored -> onHomeTabSelected(ignored)));
    }

    /**
     * Called by the swipe refresh listener; it only requests a load, and UI updates are left to
     * the buyerEvents subscription.
     */
    public final void refreshData() {
        userPresenter.loadBuyer();
    }

    /**
     * On every resume, switches between the logged-in content and the login prompt, and reloads
     * buyer data only when logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userManager.getUserData().isLoggedIn()) {
            LogUtils.logger().log(Logger.Level.I, "UserFragment onResume -- login status is true");
            swipeRefresh.setVisibility(View.VISIBLE);
            layoutNotLoin.setVisibility(View.GONE);
            if (userPresenter != null) {
                userPresenter.loadBuyer();
            }
        } else {
            layoutNotLoin.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * May be called when the views are not bound, in which case the layout switch is skipped; the
     * buyer load runs either way.
     */
    public void refreshUserInfo() {
        if (layoutNotLoin != null && swipeRefresh != null) {
            //refresh layout
            LogUtils.logger().log(Logger.Level.I, "UserFragment refresh user info");
            layoutNotLoin.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
        userPresenter.loadBuyer();
    }

    public final void onRefreshClick(View view)
    {
        userPresenter.refresh();
    }

    public final void onBuyerInfoLoaded(KMResBuyer.Data data)
    {
        updateBuyerInfo(data);
    }

    /**
     * Runs the update check behind a loading dialog, which onVersionChecked hides when the
     * callback fires. A null dialog leaves the loading dialog showing.
     */
    public final void onUpdateCancel(UpdateDialog updateDialog, View view)
    {
        showLoading();
        if (updateDialog != null) {
            updateDialog.checkUpdate();
        }
    }

    /**
     * The page view is reported only while a context is attached.
     */
    public final void onHomeTabSelected(HomeTab2 tab)
    {
        if (getContext() != null) {
            StatisticsReporter.reportPageView(this, "page_profile");
        }
    }

    public final void onCacheCleared(Boolean ignored)
    {
        if (getContext() != null) {
            ToastHelper.builder().text("缓存清理成功").show(getContext());
        }
    }

    public final void showToast(String text)
    {
        if (getContext() != null) {
            ToastHelper.builder().text(text).show(getContext());
        }
    }

    public final void onAboutUsClick(Void ignored)
    {
        Router.openAboutUs();
        trackTab("aboutus");
    }

    /**
     * Receives each batch of ten avatar events. Only the first batch changes visibility and shows
     * the toast, because later batches find the entry already visible.
     */
    public final void onUploadLogEnabled(List clicks)
    {
        if (vUploadLog.getVisibility() != View.VISIBLE) {
            vUploadLog.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                ToastHelper.builder().text("已开启[上报日志]功能").show(getContext());
            }
        }
    }

    /**
     * Hides the loading dialog in both outcomes; the "latest version" toast appears only when
     * there is no new version.
     */
    public final void onVersionChecked(boolean hasNewVersion)
    {
        hideLoading();
        if (!hasNewVersion && getContext() != null) {
            ToastHelper.builder().text(versionIsLatestStr).show(getContext());
        }
    }

    public final void onModifyPasswordClick(View v)
    {
        if (getContext() != null) {
            LogUtils.logger().log(Logger.Level.ACT, "修改密码.");
            EPassportSDK.getInstance().modifyPassword(getContext());
        }
    }

    /**
     * The activity reference is taken before finish so it can still be passed to Router.openHome
     * for tab 0. The AB test state is reset last.
     */
    public final void onLogoutSuccess(Boolean ignored)
    {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        LogUtils.logger().log(Logger.Level.ACT, "用户退出登录成功");
        Router.openHome(0, activity);
        sessionPresenter.reset();
    }

    public final void showMessage(String text)
    {
        if (getContext() != null) {
            ToastHelper.builder().text(text).show(getContext());
        }
    }

    public final void onShopInfoClick(Void ignored)
    {
        Router.openShopInfo(1, getActivity());
        trackTab("shopinfo");
    }

    /**
     * The positive button hands off to onBdContactClick, and cancel uses the empty handler.
     */
    public final void onLogoutClick(View v)
    {
        trackTab("logoff");
        new KMallDialogFragment.Builder()
                .setMessage("确认退出吗？")
                .setPositiveButton("退出", this::onBdContactClick)
                .setCancelButton("取消", UserFragment::onEmptyClick)
                .build()
                .show(getFragmentManager(), KMallDialogFragment.class.getName());
    }

    public final void onCouponClick(Void ignored)
    {
        Router.openCoupons(getActivity());
        trackTab("coupon");
    }

    /**
     * Tracks the tap before anything else happens.
     */
    public final void onBdTelClick(Void ignored)
    {
        trackTab("bdtel");
        com.annimon.stream.g.b(buyer).a(KMBuyer::getBdTel).b(this::callBdTel);
    }

    /**
     * Reads tel and name from the buyer field rather than from its argument, so buyer must already
     * be set.
     */
    public final void callBdTel(String num)
    {
        PhoneUtils.showCallDialog(getActivity(), getFragmentManager(), buyer.getBdTel(), com.google.common.base.j.a(buyer.getBdName()));
    }

    public final void onOrderClick(Void ignored)
    {
        Router.openHome(3, getContext());
        trackTab("order");
    }

    /**
     * Picks the presenter flow by login type: BD users get startBdLogin, all others get
     * startLogin.
     */
    public final void onBdContactClick(View v)
    {
        if (userManager.getUserData().getLoginType() == IUserData.LoginType.BD) {
            loginPresenter.startBdLogin();
        } else {
            loginPresenter.startLogin();
        }
    }

    /**
     * When the check on the context fails, only a toast is shown. Otherwise the HTTP log collected
     * so far goes to userLogger, the entry is disabled with the uploading label, and it is
     * restored five seconds later on the main thread unless the lifecycle ends first.
     */
    public final void onUploadLogClick(Void ignored)
    {
        if (getContext() == null) {
            return;
        }
        if (!com.sankuai.common.utils.k.a(getContext())) {
            ToastHelper.builder().text("网络不可用").show(getContext());
        } else {
            userLogger.log(Logger.Level.I, HttpLogCollector.getInstance().getLog());
            vUploadLog.setEnabled(false);
            tvUploadLog.setText(getString(R.string.uploading_log));

            Observable.just(true)
                    .delay(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(RxLogger.wrap((Action1<Boolean>) done -> onUploadLogDone()));
            logUserInfo();
        }
    }

    /**
     * Re-enables the entry and restores the label changed by onUploadLogClick.
     */
    public final void onUploadLogDone()
    {
        vUploadLog.setEnabled(true);
        tvUploadLog.setText(getString(R.string.upload_log));
    }

    /**
     * Calls the cached telNumber, which showRegisterDialog sets before it shows the dialog.
     */
    public final void copyTelNumber(View view)
    {
        PhoneUtils.call(getActivity(), telNumber);
    }

    public final void onRegisterClick(View view) {
       showRegisterDialog();
    }
}
