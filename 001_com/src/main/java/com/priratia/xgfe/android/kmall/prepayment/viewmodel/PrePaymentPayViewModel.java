package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.functions.Action2;

/**
 * How an unpaid order is paid from the order list. prepare decides between the cashier and the
 * prepayment (balance) dialogs from the order's pay status; no request in the code declares that
 * status, so every order goes to the cashier: prepayResult answers with the order's number, and
 * the page makes the order's pay bill. The other outputs are the balance-pay answers the page
 * listens to.
 * The balance dialogs' side: an order handed to the cashier instead (directPayInput) goes the
 * cashier way above; the balance pay with a password has no request in the code (nor its key and
 * token): it answers its failure on payErrorOutput, which the dialog shows.
 */
public class PrePaymentPayViewModel {

    /** What the balance dialog says when the balance pay, which no request declares, is asked for. */
    public static final String BALANCE_PAY_NOT_DECLARED = "余额支付暂不可用，请选择其他支付方式";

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
        prepayResult.emit(orderNo);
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

    /** The amount still to pay is in the order's pay status, which no request declares. */
    public String getPayAmount() {
        return null;
    }

    /** The key and token that would encrypt the password: no request declares them, so none is fetched. */
    public void fetchKeyAndToken(String payId) {
    }

    /** The balance pay with the typed password: no request declares it, so it answers its failure. */
    public void submitPassword(String password) {
        payErrorOutput.emit(new ApiException(BALANCE_PAY_NOT_DECLARED, -1, null));
    }

    /** What the confirm page shows when an order paid offline is confirmed: no request declares it. */
    public static final String OFFLINE_PAY_NOT_DECLARED = "暂无法确认线下支付，请在订单详情查看";

    /** A balance pay the back end refused: the confirm page shows the message and opens the order. */
    public final RelayHolder<String> balancePayFailure = RelayHolder.create();

    /** An order that must be paid with others (merged pay): the confirm page hands it to its pay check. */
    public final RelayHolder<KMResOrderPayStatus.Data> mergePayRequired = RelayHolder.create();

    /**
     * An order paid offline (payment types 1, 5 and 6): onSuccess would take the pay result's
     * titles, but no request declares the confirmation, so it answers its failure.
     */
    public void submitOfflinePay(KMResCreateOrder.NWOrder order, Action2<String, String> onSuccess) {
        balancePayFailure.emit(OFFLINE_PAY_NOT_DECLARED);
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
     * Pays the home banner's unpaid order: the prepayment check of the order (balance, password,
     * phone) is declared by no request, so the pay falls back to the order's own pay bill.
     */
    public void startPay(String orderNo, Long orderId, android.view.View view) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        retryOutput.emit(BALANCE_PAY_NOT_DECLARED);
    }
}
