/*
 * Renders the home page's error states and routes the user to recovery actions. The fragment
 * subscribes to several streams on the shared check view model, and each emission picks one
 * screen: location failure, region not opened while logged out or logged in, account error, or
 * network error. Each screen shows content in place of the spinner, asks a hosting MainActivity to
 * show its error view and rewires the buttons, and all but the network screen also record a
 * page-info code on the view model. Button handlers report a statistics event tagged with a code,
 * then log in, log out, reload or open another page. An error on any stream that has an error
 * handler, and any network signal, falls back to the network error screen.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.router.PageRouter;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.home.MainActivity;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.MainPageErrorCheckViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 首页错误页
 */
public class MainPageErrorFragment extends XGRxFragment {

    /**
     * Obtained from getInstance in the constructor, so the page-info code and checks it holds are
     * shared rather than owned by this fragment instance.
     */
    public MainPageErrorCheckViewModel viewModel;

    /**
     * View references filled in by bindViews during onViewCreated; they stay null before that, so
     * the screen methods below must only run once the view exists.
     */
    public View progressBar;
    public TextView titleView;
    public TextView messageView;
    public Button secondaryButton;
    public Button primaryButton;
    public View contentLayout;
    public View helpButton;
    public LinearLayout actionLayout;
    public TextView reconciliationText;
    public TextView invoiceText;
    public TextView advancePayText;
    public TextView logoffText;

    public MainPageErrorFragment() {
        viewModel = MainPageErrorCheckViewModel.getInstance();
    }

    /**
     * Error screen codes kept as plain ints; with SOURCE retention the annotation leaves nothing
     * at runtime. Screen methods store one via setPageInfo and the report helpers send it under
     * the "pageinfo" key.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorPageInfo {
        int UN_LOGIN_NO_LOCATION_GRANT = 1;
        int UN_LOGIN_LOCATION_FAIL = 2;
        int UN_LOGIN_NO_GRID = 3;
        int LOGIN_NO_GRID = 4;
        int LOGIN_ACCOUNT_ERROR = 5;

    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_page_error;
    }

    /**
     * Subscribes to the view model before looking up views, then gives the root a no-op click
     * listener; a view with a click listener is clickable, so it consumes touches instead of
     * letting them reach views behind the fragment.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewModel();
        bindViews(view);
        view.setOnClickListener(MainPageErrorFragment::onRootClick);
    }

    private void bindViewModel() {
        // Only the first error-info emission in each 300 ms window is handled, so two changes 100
        // ms apart show just the first. Every subscription is bound to the lifecycle, and in
        // RxJava an onError ends its stream, so after the fallback network screen that signal is
        // no longer heard until the subscriptions are made again.
        this.viewModel.errorInfo.asObservable()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::handleErrorInfo, this::onErrorInfoFailed));
        this.viewModel.locationFailed.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::showLocationFailed, this::onLocationFailed));
        this.viewModel.unLoginNoGrid.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::showRegionClosedLogin, this::onRegionFailed));
        this.viewModel.loginChanged.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::refreshLoginState, this::onLoginStateFailed));
        this.viewModel.networkError.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::onNetworkStatus, this::onStoreFailed));
        this.viewModel.loginNoGrid.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::showRegionClosed, this::onGridFailed));
        this.viewModel.gridChanged.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::refreshGridState, this::onServiceFailed));
        // This stream has no error handler and drops consecutive duplicate codes, so the same
        // screen shown twice in a row reports its page view once; codes 4, 4, 5 yield reports for
        // 4 and 5.
        this.viewModel.pageInfoChanges.asObservable()
                .compose(bindToLifecycle()).distinctUntilChanged()
                .subscribe(RxSubscribers.onNextOnly(this::reportPageInfo));

    }

    /**
     * A pair with a code in first is shown with the message in second; a null pair or a null code
     * falls back to reloadPage, which restarts the location check.
     */
    private void handleErrorInfo(Pair errorInfo) {
        if (errorInfo != null) {
            if (errorInfo.first != null) {
                this.showErrorPage((Integer) errorInfo.first, (String) errorInfo.second);
                return;
            }
        }
        reloadPage();
    }

    private void bindViews(View view) {

        this.titleView = view.findViewById(R.id.tvTitle);
        this.messageView = view.findViewById(R.id.tvMessage);
        this.secondaryButton = view.findViewById(R.id.btnBlack);
        this.primaryButton = view.findViewById(R.id.btnPrimary);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.contentLayout = view.findViewById(R.id.layoutContent);
        this.helpButton = view.findViewById(R.id.search_title_help_button);
        this.actionLayout = view.findViewById(R.id.ly_action);
        this.reconciliationText = view.findViewById(R.id.bt_reconciliation);
        this.invoiceText = view.findViewById(R.id.bt_invoice_order);
        this.advancePayText = view.findViewById(R.id.bt_advance_pay);
        this.logoffText = view.findViewById(R.id.to_logoff);
        // Only the help button is wired here; the other buttons get listeners from whichever
        // screen method runs, and setOnClickListener replaces the previous listener.
        helpButton.setOnClickListener(this::onHelpClick);
    }

    private static void onRootClick(View view) {
        //防止点击穿透
    }

    /**
     * Loading and content are mutually exclusive: after either method exactly one of the spinner
     * and the content layout is visible.
     */
    private void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        this.progressBar.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Screen for a failed location lookup while logged out: retry reruns the check and the primary
     * button opens login.
     */
    private void showLocationFailed(String reason) {
        viewModel.setPageInfo(ErrorPageInfo.UN_LOGIN_LOCATION_FAIL);
        showContent();
        resetMainActivity();
        actionLayout.setVisibility(View.GONE);
        titleView.setText("暂未获取到定位");
        messageView.setText(reason);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText("刷新重试");
        secondaryButton.setOnClickListener(this::onRefreshClick);

        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("去登录");
        primaryButton.setOnClickListener(this::openLogin);

    }

    /**
     * This screen does not change the stored page-info code, so help taps here report whatever
     * code was last set.
     */
    private void showNetworkError() {
        showContent();
        resetMainActivity();
        actionLayout.setVisibility(View.GONE);
        titleView.setText("");
        messageView.setText(KmallApplication.getInstance().getString(R.string.network_failure_please_retry));
        secondaryButton.setVisibility(View.GONE);

        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("重新加载");
        primaryButton.setOnClickListener(this::onReloadClick);

    }

    /**
     * Logged-out region-not-opened screen: only the primary button shows, and it leads to login,
     * reporting code 3.
     */
    private void showRegionClosedLogin(String text) {
        viewModel.setPageInfo(ErrorPageInfo.UN_LOGIN_NO_GRID);
        showContent();
        resetMainActivity();
        actionLayout.setVisibility(View.GONE);
        titleView.setText("当前区域未开通");
        messageView.setText(text);
        secondaryButton.setVisibility(View.GONE);

        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("去登录");
        primaryButton.setOnClickListener(this::loginForGrant);

    }

    /**
     * Logged-in region-not-opened screen: it also shows the action row with bill, invoice, balance
     * and account-cancel links and reports a view event for each of the four. Its buttons are
     * wired through throttled click streams that end when the view is destroyed; each passes at
     * most one click per 2 seconds, so a double tap 0.5 s apart opens the target once.
     */
    private void showRegionClosed(String text) {
        viewModel.setPageInfo(ErrorPageInfo.LOGIN_NO_GRID);
        showContent();
        resetMainActivity();
        actionLayout.setVisibility(View.VISIBLE);
        titleView.setText("当前区域未开通");
        messageView.setText(text);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText("退出登录");
        secondaryButton.setOnClickListener(this::exitLogin);

        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("切换门店");

        reportView("查看账单");
        reportView("开具发票");
        reportView("查看余额");
        reportView("注销账号");
        RxView.clicks(this.primaryButton).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RxSubscribers.onNextOnly(this::switchStore));
        RxView.clicks(this.reconciliationText).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RxSubscribers.onNextOnly(this::openBill));
        RxView.clicks(this.invoiceText).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RxSubscribers.onNextOnly(this::openInvoice));
        RxView.clicks(this.advancePayText).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RxSubscribers.onNextOnly(this::openBalance));
        RxView.clicks(this.logoffText).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(RxSubscribers.onNextOnly(this::cancelAccount));
    }

    /**
     * Screen for an account problem while logged in; its only action logs out and returns to the
     * main page.
     */
    private void showAccountError(String error) {
        viewModel.setPageInfo(ErrorPageInfo.LOGIN_ACCOUNT_ERROR);
        showContent();
        resetMainActivity();
        actionLayout.setVisibility(View.GONE);
        titleView.setText("账号错误");
        messageView.setText(error);
        secondaryButton.setVisibility(View.GONE);

        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText("退出登录");
        primaryButton.setOnClickListener(this::logoutAccount);

    }

    /**
     * Login and grid changes both ignore the emitted value and just ask the view model to run its
     * check again.
     */
    private void refreshLoginState(Boolean isLogin) {
        viewModel.recheck();
    }

    private void refreshGridState(Boolean hasGrid) {
        viewModel.recheck();
    }

    /**
     * Reports the help tap only when a screen has stored a code, then opens online service with
     * the "homeError" source; the null-activity check stops the dialog from opening once the
     * fragment is detached.
     */
    private void onHelpClick(View view) {
        Integer pageInfo = viewModel.pageInfo;
        if (pageInfo != null) {
            reportServiceAction(pageInfo);
        }
        if (getActivity() == null) {
            return;
        }
        OnlineServiceDialogActivity.startOnlineServiceDefault(ConfigCache.getInstance(), getActivity(), "homeError");
    }

    /**
     * The two login entries differ only in the code they report: 3 from the region screen, 2 from
     * the location screen.
     */
    private void loginForGrant(View view) {
        reportLoginAction(ErrorPageInfo.UN_LOGIN_NO_GRID);
        PageRouter.getInstance().toLogin(getActivity());
    }

    private void openLogin(View view) {
        reportLoginAction(ErrorPageInfo.UN_LOGIN_LOCATION_FAIL);
        PageRouter.getInstance().toLogin(getActivity());
    }

    /**
     * Both logout entries report their screen's code, log the user out, then route to the main
     * page with the arguments 0, 2 and null.
     */
    private void exitLogin(View view) {
        reportLogoutAction(ErrorPageInfo.LOGIN_NO_GRID);
        UserInfoModel.getInstance().logout();
        PageRouter.getInstance().toMain(0, 2, null, getActivity());
    }

    private void logoutAccount(View view) {
        reportLogoutAction(ErrorPageInfo.LOGIN_ACCOUNT_ERROR);
        UserInfoModel.getInstance().logout();
        PageRouter.getInstance().toMain(0, 2, null, getActivity());
    }

    /**
     * Only a hosting MainActivity is told to show its error view; under any other activity, or
     * none, nothing happens.
     */
    private void resetMainActivity() {
        if (getActivity() instanceof com.priratia.xgfe.android.kmall.home.MainActivity) {
            ((MainActivity) getActivity()).showErrorPageView();
        }
    }

    /**
     * Retry reports code 2 before reloading; plain reload reports nothing.
     */
    private void onRefreshClick(View v) {
        reportRetryAction(ErrorPageInfo.UN_LOGIN_LOCATION_FAIL);
        reloadPage();
    }

    private void onReloadClick(View v) {
        reloadPage();
    }

    /**
     * Each failed stream lands on the network error screen, whatever the cause.
     */
    private void onErrorInfoFailed(Throwable throwable) {
        showNetworkError();
    }

    private void onLocationFailed(Throwable throwable) {
        showNetworkError();
    }

    private void onRegionFailed(Throwable throwable) {
        showNetworkError();
    }

    private void onLoginStateFailed(Throwable throwable) {
        showNetworkError();
    }

    /**
     * Any networkError emission shows the network screen; its Boolean value is not read.
     */
    private void onNetworkStatus(Boolean aBoolean) {
        showNetworkError();
    }

    private void onStoreFailed(Throwable throwable) {
        showNetworkError();
    }

    private void onGridFailed(Throwable throwable) {
        showNetworkError();
    }

    private void onServiceFailed(Throwable throwable) {
        showNetworkError();
    }

    /**
     * Reloading reuses showErrorPage with code 1, which shows the spinner and restarts the view
     * model check.
     */
    private void reloadPage() {
        showErrorPage(ErrorPageInfo.UN_LOGIN_NO_LOCATION_GRANT, null);
    }

    /**
     * Chooses a screen from the code and the login state, in order. Codes 1 and 2 show the spinner
     * and start a check, with code 2 toasting first. Logged out, codes 3 and 4 both show the
     * logged-out region screen. Logged in, code 3 shows the logged-in region screen and code 4
     * shows the account error screen. Anything else, such as 5, only asks the view model to
     * recheck and leaves the screen as it is.
     */
    private void showErrorPage(int errorPageInfo, @Nullable String errorMsg) {
        if (errorPageInfo == ErrorPageInfo.UN_LOGIN_LOCATION_FAIL) {
            // The same message is toasted either way: through the activity when it is present and
            // alive, otherwise through the application context, since executeIfAbsent runs only
            // for an empty Optional and ifPresent only for a filled one.
            Optional.ofNullable(getActivity())
                    .filter(ActivityUtils::isActivityAlive)
                    .executeIfAbsent(MainPageErrorFragment::showLocationUpdatedToast)
                    .ifPresent(MainPageErrorFragment::showLocationToast);
        }
        if (errorPageInfo == ErrorPageInfo.UN_LOGIN_NO_LOCATION_GRANT || errorPageInfo == ErrorPageInfo.UN_LOGIN_LOCATION_FAIL) {
            showLoading();
            viewModel.startCheck(getActivity(), false);
            return;
        }
        if (!UserInfoModel.getInstance().isLogin() && (errorPageInfo == ErrorPageInfo.UN_LOGIN_NO_GRID || errorPageInfo == ErrorPageInfo.LOGIN_NO_GRID)) {
            showRegionClosedLogin(errorMsg);
            return;
        }
        if (errorPageInfo == ErrorPageInfo.UN_LOGIN_NO_GRID && UserInfoModel.getInstance().isLogin()) {
            showRegionClosed(errorMsg);
            return;
        }
        if (errorPageInfo == ErrorPageInfo.LOGIN_NO_GRID && UserInfoModel.getInstance().isLogin()) {
            showAccountError(errorMsg);
            return;
        }
        viewModel.recheck();
    }

    private static void showLocationToast(FragmentActivity activity) {
        PckToast.makeText(activity, "位置更新成功，为你展示最新内容。", Toast.LENGTH_SHORT).show();
    }

    private static void showLocationUpdatedToast() {
        PckToast.makeText(KmallApplication.getInstance(), "位置更新成功，为你展示最新内容。", Toast.LENGTH_SHORT).show();
    }


    /**
     * All reporters share one page identifier and differ by event key and by view versus click;
     * the ones taking a code wrap it as custom.pageinfo via buildPageInfoParams.
     */
    private void reportPageInfo(Integer pageInfo) {
        StatisticsReporter.trackModelView(this, "b_kuailv_nb5yt9bs_mv", "c_kuailv_0bjspm64", buildPageInfoParams(pageInfo));
    }

    private void reportServiceAction(int pageInfo) {
        StatisticsReporter.trackModelView(this, "b_9ldigagt", "c_kuailv_0bjspm64", buildPageInfoParams(pageInfo));
    }

    private void reportLoginAction(int errorPageInfo) {
        StatisticsReporter.trackModelClick(this, "b_jxol0rvl", "c_kuailv_0bjspm64", buildPageInfoParams(errorPageInfo));
    }

    private void reportRetryAction(int errorPageInfo) {
        StatisticsReporter.trackModelClick(this, "b_kuailv_x74gjscn_mc", "c_kuailv_0bjspm64", buildPageInfoParams(errorPageInfo));
    }

    private void reportErrorAction(int errorPageInfo) {
        StatisticsReporter.trackModelClick(this, "b_5da9jm5u", "c_kuailv_0bjspm64", buildPageInfoParams(errorPageInfo));
    }

    private void reportLogoutAction(int errorPageInfo) {
        StatisticsReporter.trackModelClick(this, "b_lq55bg2p", "c_kuailv_0bjspm64", buildPageInfoParams(errorPageInfo));
    }

    /**
     * Button reporters nest the name under custom.button_name; the view variant is fired from
     * showRegionClosed and the click variant from its link handlers, with the same four names.
     */
    private void reportView(String buttonName) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", buttonName);
        Map<String, Object> customParams = new HashMap<>(1);
        customParams.put("custom", params);
        StatisticsReporter.trackModelView(this, "b_kuailv_3o4qq52z_mv", "c_kuailv_0bjspm64", customParams);
    }

    private void reportClick(String buttonName) {
        Map<String, Object> params = new HashMap<>();
        params.put("button_name", buttonName);
        Map<String, Object> customParams = new HashMap<>(1);
        customParams.put("custom", params);
        StatisticsReporter.trackModelClick(this, "b_kuailv_3o4qq52z_mc", "c_kuailv_0bjspm64", customParams);

    }

    /**
     * Wraps the code twice: 4 becomes a map whose "custom" entry is a map holding "pageinfo" to 4.
     */
    private Map<String, Object> buildPageInfoParams(int pageInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageinfo", pageInfo);
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("custom", params);
        return customParams;
    }

    /**
     * Click targets for the logged-in region screen; each reports first, then routes using the
     * current activity. Switching store reports code 4 and opens address selection.
     */
    private void switchStore(Void v) {
        reportErrorAction(ErrorPageInfo.LOGIN_NO_GRID);
        PageRouter.getInstance().openAddressSelect(this.getActivity(), 1, null);
    }

    private void openBill(Void v) {
        reportClick("查看账单");
        XGRouterHelps.getInstance().route2Wallet(this.getActivity());
    }

    /**
     * The invoice link opens a fixed web page through the router.
     */
    private void openInvoice(Void v) {
        reportClick("开具发票");
        PageRouter.getInstance().open(this.getActivity(), "https://mall.example/m/InvoiceOrder?offline=true");
    }

    private void openBalance(Void v) {
        reportClick("查看余额");
        PageRouter.getInstance().openBalancePage(this.getActivity());
    }

    /**
     * Account cancellation navigates by route path rather than through PageRouter.
     */
    private void cancelAccount(Void v) {
        reportClick("注销账号");
        XGRouter.getInstance().navigation(new RouteData("/mall/page/logoff"), this.getActivity());
    }
}
