/*
 * Shows an unpaid-order banner with a pay button and runs the pay flow for that order. Tapping the
 * banner body opens the order detail. The debounced pay button calls
 * PrePaymentPayViewModel.startPay, and the fragment subscribes to each output stream of that view
 * model, turning it into a cashier route, a pay-result route, a toast, a dialog or a retry. A
 * retry goes through PayViewModel.createPayBill, whose result or failure arrives on separate
 * streams. The handlers share unpaidOrderId, bannerText, cashierTradeNo and one lazily created
 * loading dialog, and nearly every handler closes that dialog.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ToastHelper;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.LoadingDialog;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentBalanceDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoMobileDialog;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentNoSetPasswordDialog;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.concurrent.TimeUnit;
import rx.android.schedulers.AndroidSchedulers;

public class MainListUnpaidFragment extends XGRxFragment {
    @BindView(R.id.btn_go_to_pay)
    public View btnGoToPay;
    public com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel payViewModel;
    /**
     * A null value makes both taps do nothing; onBannerClicked also rejects -1. Pay bill results
     * and failures overwrite this value with the order id they carry.
     */
    public Long unpaidOrderId;
    public Logger logger;
    public String bannerText;
    /**
     * Set only when a pay bill arrives, so error logs written before that print null here.
     */
    public String cashierTradeNo;
    /**
     * Created on first use in showLoading and reused; handlers dismiss it only if it is showing.
     */
    public LoadingDialog loadingDialog;
    private PrePaymentPayViewModel prepaymentViewModel;

    /**
     * The view models exist from construction, but nothing listens to them until onViewCreated
     * subscribes.
     */
    public MainListUnpaidFragment() {
        payViewModel = new com.priratia.xgfe.android.kmall.pay.viewmodel.PayViewModel();
        logger = LogHelper.getLogger();
        prepaymentViewModel = new PrePaymentPayViewModel();

    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_main_unpaid_layer;
    }

    /**
     * Only starts the request; the answer comes back on payBillResult or payBillFailure, whose
     * handlers close the loading dialog.
     */
    private void loadUnpaidOrder(long unpaidOrderId) {
        showLoading();
        payViewModel.createPayBill(unpaidOrderId, bannerText);
    }


    private void bindEvents(View view) {
        // bindToLifecycle ends each subscription with the fragment, so late results stop reaching
        // a torn-down view.
        payViewModel.payBillResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onUnpaidPayBillCreated, this::onUnpaidCreateError));
        payViewModel.payBillFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onCreateUnpaidOrderFailed));

        // ButterKnife's debouncing listener drops repeated taps that arrive together, so a burst
        // opens the detail page once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This path checks only for null, so an id of -1 still routes to the detail page.
                if (unpaidOrderId != null) {
                    logger.log(Logger.Level.ACT, "点击[未支付Banner]，进入详情：" + unpaidOrderId);
                    XGRouterHelps.getInstance().routeToOrderDetailByHome(unpaidOrderId, v.getContext());
                }
            }
        });

        // Debounce emits only after 250 ms with no further taps, so a burst of taps starts payment
        // once, 250 ms after the last tap, on the main thread (the pay shows a loading dialog).
        com.jakewharton.rxbinding.view.RxView.clicks(btnGoToPay)
                .debounce(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBannerClicked));
    }

    /**
     * Pairs each view model output with a UI action. Each error callback closes the loading dialog
     * and logs the current trade number and order id.
     */
    private void observePrepayment() {
        prepaymentViewModel.cashierPayOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onPrepayPayBillCreated, this::onDirectCashierError));

        // A retry emission reuses the PayViewModel bill path through retryLoadUnpaid, which links
        // the two view models.
        prepaymentViewModel.retryOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::retryLoadUnpaid, this::onBalanceDialogPayError));

        prepaymentViewModel.toastOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showToast, this::onUnpaidOrderDataError));

        prepaymentViewModel.balancePayResult.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBalancePaid, this::onBalancePayResultError));

        prepaymentViewModel.balanceDialogOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showBalanceDialog, this::onBalanceCheckError));

        prepaymentViewModel.noPasswordOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showNoPasswordDialog, this::onNoPasswordDialogError));

        prepaymentViewModel.noMobileOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::showNoMobileDialog, this::onNoMobileError));

        prepaymentViewModel.dialogCloseOutput.asObservable().compose(bindToLifecycle())
                .subscribe(RxLogger.subscriber(this::onBalanceCheckDone, this::onDialogCloseError));
    }

    /**
     * Returns without creating anything when there is no context yet. Even once the dialog exists,
     * it is not shown again while already showing, or on a finishing or destroyed activity.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            if (getContext() == null) return;
            loadingDialog = new LoadingDialog(getContext());
        }
        if (loadingDialog.isShowing() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        DialogHelper.show(loadingDialog);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void onDialogCloseError(Throwable throwable) {
        LogHelper.getLogger().log(Logger.Level.I, "弹出框关闭错误，tradeNo:" + cashierTradeNo + " orderId:" + unpaidOrderId);
        dismissLoading();
    }

    public final void onNoMobileError(Throwable throwable) {
        dismissLoading();
        LogHelper.logFormatted("没有设置手机号码错误，tradeNo: {0}, orderId: {1}", cashierTradeNo, unpaidOrderId);
    }

    public final void onDirectCashierError(Throwable throwable) {
        dismissLoading();
        LogHelper.logFormatted("直接去收银台支付异常，tradeNo: {0}, orderId: {1}", cashierTradeNo, unpaidOrderId);
    }

    /**
     * The debounce in bindEvents feeds this method, so a burst of taps starts payment once. The
     * button stays inert for both null and the -1 id.
     */
    public final void onBannerClicked(Void aVoid) {
        if (unpaidOrderId != null && unpaidOrderId != -1L) {
            logger.log(Logger.Level.ACT, "点击[未支付Banner]：" + unpaidOrderId);
            prepaymentViewModel.startPay(bannerText, unpaidOrderId, btnGoToPay);
        }
    }

    /**
     * The dialog is shown through the host activity's fragment manager, tagged with its class
     * name, and gets the prepayment view model.
     */
    public final void showNoMobileDialog(String message) {
        if (getActivity() == null) {
            LogHelper.log("MainListUnpaidFragment noMobilePhoneOutput activity is null");
            return;
        }
        PrepaymentNoMobileDialog dialog = PrepaymentNoMobileDialog.newInstance(prepaymentViewModel, message);
        dialog.show(getActivity().getSupportFragmentManager(), PrepaymentNoMobileDialog.class.getName());
        dismissLoading();
    }


    /**
     * Only stores the values; nothing loads until the pay button is tapped. bannerText is passed
     * to both startPay and createPayBill.
     */
    public void setUnpaidOrder(Long unpaidOrderId, String bannerText) {
        this.unpaidOrderId = unpaidOrderId;
        this.bannerText = bannerText;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * ButterKnife.bind must run before bindEvents, because RxView.clicks needs btnGoToPay already
     * injected.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bindEvents(view);
        observePrepayment();
    }

    /**
     * Keeps the trade number for later logs, shows the description as a toast when it is
     * non-empty, then opens the cashier with the prepay bill.
     */
    public final void onPrepayPayBillCreated(KMResPrepay.Data data) {
        dismissLoading();
        cashierTradeNo = data.getPayBill().getCashierTradeNo();
        if (!TextUtils.isEmpty(data.getDesc())) {
            ToastHelper.create().text(data.getDesc()).show(getContext());
        }
        LogHelper.getLogger().log(Logger.Level.I, "确认订单页创建支付账单，tradeNo:" + cashierTradeNo + " orderId:" + unpaidOrderId);
        XGRouterHelps.getInstance().routeToPayByBanner(data.getPayBill(), getActivity());
    }

    /**
     * Opens the pay result page as a success, using the title and order id from the bill, and then
     * shows the description toast if there is one.
     */
    public final void onBalancePaid(KMResPrepay.Data data) {
        dismissLoading();
        XGRouterHelps.getInstance()
                .routeToPayResultByPay(true, data.getSuccessTitle(), data.getPayBill().getOrderId(), getActivity());
        if (!TextUtils.isEmpty(data.getDesc())) {
            ToastHelper.create().text(data.getDesc()).show(getContext());
        }
    }

    /**
     * Null data or a null bill ends here, after only closing the dialog. Otherwise the bill's
     * order id replaces unpaidOrderId before routing to the cashier.
     */
    public final void onUnpaidPayBillCreated(KMResPayBill.Data data) {
        dismissLoading();
        if (data == null || data.getPayBill() == null) return;
        unpaidOrderId = data.getPayBill().getOrderId();
        cashierTradeNo = data.getPayBill().getCashierTradeNo();
        LogHelper.getLogger().log(Logger.Level.I, "首页未支付创建支付账单，tradeNo:" + cashierTradeNo + " unpaidOrderId:" + unpaidOrderId);
        XGRouterHelps.getInstance().routeToPayByBanner(data.getPayBill(), getActivity());
    }

    /**
     * The pair holds the order id as a Long in first and the message in second. The message is
     * shown as a toast when there is a context, and the user is sent to that order's detail page.
     */
    public final void onCreateUnpaidOrderFailed(Pair data) {
        LogHelper.getLogger().log(Logger.Level.I, "首页未支付创建支付账单失败，orderId:"
                + data.first + "message: " + (String) data.second);
        dismissLoading();
        if (getContext() != null) {
            ToastHelper.create().text((CharSequence) data.second).duration(1).show(getContext());
        }
        unpaidOrderId = (Long) data.first;
        XGRouterHelps.getInstance().routeToOrderDetailByHome(unpaidOrderId, getContext());
    }

    public final void onBalanceDialogPayError(Throwable throwable) {
        dismissLoading();
        LogHelper.logFormatted("弹框余额支付异常，tradeNo: {0}, orderId: {1}", cashierTradeNo, unpaidOrderId);
    }

    /**
     * Ignores the message and requests a new pay bill for the order currently held.
     */
    public final void retryLoadUnpaid(String errorMessage) {
        loadUnpaidOrder(unpaidOrderId);
    }

    public final void onUnpaidCreateError(Throwable throwable) {
        dismissLoading();
        LogHelper.getLogger().log(Logger.Level.E, "首页未支付创建账单数据异常，unpaidOrderId: " + unpaidOrderId);
    }

    public final void onUnpaidOrderDataError(Throwable throwable) {
        dismissLoading();
        LogHelper.getLogger().log(Logger.Level.W, "订单列表未支付创建账单数据异常，orderId: " + unpaidOrderId);
    }

    /**
     * Closes the loading dialog first, so the toast is not hidden behind it.
     */
    public final void showToast(String errorMessage) {
        dismissLoading();
        ToastHelper.create().text(errorMessage).show(getContext());
    }

    public final void onBalancePayResultError(Throwable throwable) {
        dismissLoading();
        LogHelper.getLogger().log(Logger.Level.I, "余额支付完后没有剩余金融进入支付结果页面异常, tradeNo:" + cashierTradeNo + " orderId:" + unpaidOrderId);
    }

    /**
     * The dialog gets the same prepayment view model, and the loading dialog closes only after
     * this dialog is shown.
     */
    public final void showNoPasswordDialog(String errorMessage) {
        PrepaymentNoSetPasswordDialog dialog = new PrepaymentNoSetPasswordDialog();
        dialog.setPayViewModel(prepaymentViewModel);
        dialog.show(getActivity().getSupportFragmentManager(), PrepaymentNoSetPasswordDialog.class.getName());
        dismissLoading();
    }

    /**
     * The Boolean value is not read; any emission opens the balance dialog with the shared view
     * model.
     */
    public final void showBalanceDialog(Boolean aBoolean) {
        PrepaymentBalanceDialog dialog = new PrepaymentBalanceDialog();
        dialog.setPayViewModel(prepaymentViewModel);
        dialog.show(getActivity().getSupportFragmentManager(), PrepaymentBalanceDialog.class.getName());
        dismissLoading();
    }

    public final void onBalanceCheckError(Throwable throwable) {
        dismissLoading();
        LogHelper.getLogger().log(Logger.Level.I, "余额支付弹出框检查错误，tradeNo:" + cashierTradeNo + " orderId:" + unpaidOrderId);
    }

    /**
     * Only closes the loading dialog; the Boolean value is not read.
     */
    public final void onBalanceCheckDone(Boolean aBoolean) {
        dismissLoading();
    }

    public final void onNoPasswordDialogError(Throwable throwable) {
        dismissLoading();
        LogHelper.logFormatted("没有设置交易密码弹出框弹出错误，tradeNo: {0} ,orderId: {1}", cashierTradeNo, unpaidOrderId);
    }
}
