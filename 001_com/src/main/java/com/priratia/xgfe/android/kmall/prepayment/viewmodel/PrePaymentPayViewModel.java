package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMReqPrepay;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * How an unpaid order is paid (confirm page, order lists, home banner). prepare asks the back end
 * what the balance can pay of the order (api/order/pay/status): nothing, or a status that can't be
 * had, goes to the cashier (prepayResult answers with the order's number, and the page makes the
 * order's pay bill); a wallet without a pay password offers to set one (directPayResult); else the
 * balance dialog opens on the order's prepay (prepayError).
 * The balance dialogs' side: an order handed to the cashier instead (directPayInput) goes the
 * cashier way above; the typed password pays from the balance (api/pay/prepayment/pay): a rest to
 * pay goes to the cashier (balancePayResult), a paid order to the pay result (balancePayError), a
 * refusal to payErrorOutput, which the dialog shows.
 */
public class PrePaymentPayViewModel {

    /** The pay status's resultInfo code for a wallet that has no pay password yet. */
    static final int NO_PAY_PASSWORD = 1;

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    /** Started from the home banner (startPay), whose page reads the balance pay's answers its own way. */
    private boolean banner;

    public final RelayHolder<String> prepayResult = RelayHolder.create();

    public final RelayHolder<KMResOrderPayStatus.Prepay> prepayError = RelayHolder.create();

    public final RelayHolder<Pair<String, String>> noMobileResult = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> balancePayResult = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> balancePayError = RelayHolder.create();

    public final RelayHolder<String> passwordResult = RelayHolder.create();

    public final RelayHolder<String> directPayResult = RelayHolder.create();

    public final RelayHolder<String> directPayError = RelayHolder.create();

    public final RelayHolder<KMResPayBill.Data> unpaidBillResult = RelayHolder.create();

    /** The balance dialog's answers: loading on/off, a refused password, pay done, closed, key failure. */
    public final RelayHolder<Boolean> payStatusOutput = RelayHolder.create();

    public final RelayHolder<Throwable> payErrorOutput = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> payCompleteOutput = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> payDismissOutput = RelayHolder.create();

    public final RelayHolder<String> payFinishOutput = RelayHolder.create();

    /** A dialog's "pay at the cashier" (its argument is the order id or the amount still to pay). */
    public final RelayHolder<String> directPayInput = RelayHolder.create();

    private Long orderId;

    private String orderNo;

    public PrePaymentPayViewModel() {
        directPayInput.asObservable().subscribe(ignored -> prepayResult.emit(orderNo));
    }

    public void prepare(String orderNo, Long orderId) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        banner = false;
        checkPayStatus(prepay -> prepayError.emit(prepay), directPayResult::emit, prepayResult::emit);
    }

    /** Asks what the balance pays of the order: onPrepay with it, onNoPassword, or onCashier with the reason. */
    private void checkPayStatus(Action1<KMResOrderPayStatus.Prepay> onPrepay, Action1<String> onNoPassword,
            Action1<String> onCashier) {
        apiRepo.getOrderPayStatus(getOrderId())
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    KMResOrderPayStatus.Data data = res.getData();
                    if (data == null || data.getPrepay() == null) {
                        onCashier.call(orderNo);
                    } else if (data.getResultInfo() != null && data.getResultInfo().getResultCode() == NO_PAY_PASSWORD) {
                        onNoPassword.call(data.getResultInfo().getResultMsg());
                    } else {
                        payAmount = data.getNeedPay();
                        onPrepay.call(data.getPrepay());
                    }
                }, error -> onCashier.call(orderNo));
    }

    public long getOrderId() {
        return orderId == null ? 0L : orderId;
    }

    public long getPayId() {
        return getOrderId();
    }

    public long getPayOrderId() {
        return getOrderId();
    }

    /** The amount the cashier would still take, from the order's pay status. */
    private String payAmount;

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * The dialog asks for the key and token that would seal the password: the password goes as the
     * pay-password pages send it (signWord), so there is none to fetch.
     */
    public void fetchKeyAndToken(String payId) {
    }

    /** The balance pay with the typed password, loading shown meanwhile. */
    public void submitPassword(String password) {
        payStatusOutput.emit(true);
        apiRepo.payWithPrepayment(new KMReqPrepay(getOrderId(), password))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    payStatusOutput.emit(false);
                    KMResPrepay.Data data = res.getData();
                    boolean rest = data.getPayBill() != null && !TextUtils.isEmpty(data.getPayBill().getCashierTradeNo());
                    if (rest) {
                        payCompleteOutput.emit(data);
                        (banner ? cashierPayOutput : balancePayResult).emit(data);
                    } else {
                        payDismissOutput.emit(data);
                        (banner ? balancePayResult : balancePayError).emit(data);
                    }
                }, error -> {
                    payStatusOutput.emit(false);
                    payErrorOutput.emit(error);
                });
    }

    /** A balance pay the back end refused: the confirm page shows the message and opens the order. */
    public final RelayHolder<String> balancePayFailure = RelayHolder.create();

    /** An order that must be paid with others (merged pay): the confirm page hands it to its pay check. */
    public final RelayHolder<KMResOrderPayStatus.Data> mergePayRequired = RelayHolder.create();

    /**
     * An order paid offline (payment types 1, 5 and 6): the back end confirms it
     * (api/pay/offline/confirm) and onSuccess takes the pay result's titles; a refusal's message goes
     * to balancePayFailure.
     */
    public void submitOfflinePay(KMResCreateOrder.NWOrder order, Action2<String, String> onSuccess) {
        apiRepo.confirmOfflinePay(new KMReqPayBill(order.getId(), null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> onSuccess.call(res.getData().getSuccessTitle(), res.getData().getSuccessSubTitle()),
                        error -> balancePayFailure.emit(ErrorMessageUtils.getMessage(error)));
    }

    /** The home page's unpaid-order banner: the prepay bill to hand to the cashier. */
    public final RelayHolder<KMResPrepay.Data> cashierPayOutput = RelayHolder.create();

    /** The banner's pay falls back to the order's own pay bill, with the reason. */
    public final RelayHolder<String> retryOutput = RelayHolder.create();

    public final RelayHolder<String> toastOutput = RelayHolder.create();

    public final RelayHolder<Boolean> balanceDialogOutput = RelayHolder.create();

    public final RelayHolder<String> noPasswordOutput = RelayHolder.create();

    public final RelayHolder<String> noMobileOutput = RelayHolder.create();

    public final RelayHolder<Boolean> dialogCloseOutput = RelayHolder.create();

    /**
     * Pays the home banner's or an order list's unpaid order as prepare does: the balance dialog
     * (balanceDialogOutput), the password to set (noPasswordOutput), or the order's own pay bill
     * (retryOutput); the balance pay then answers a rest on cashierPayOutput, a paid order on
     * balancePayResult.
     */
    public void startPay(String orderNo, Long orderId, View view) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        banner = true;
        checkPayStatus(prepay -> balanceDialogOutput.emit(true), noPasswordOutput::emit, retryOutput::emit);
    }
}
