package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.order.data.resp.KMResOrderPayStatus;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.prepay.KMResPrepay;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * How an unpaid order is paid from the order list. prepare decides between the cashier and the
 * prepayment (balance) dialogs from the order's pay status; no request in the code declares that
 * status, so every order goes to the cashier: prepayResult answers with the order's number, and
 * the page makes the order's pay bill. The other outputs are the balance-pay answers the page
 * listens to.
 */
public class PrePaymentPayViewModel {

    public final RelayHolder<String> prepayResult = RelayHolder.create();

    public final RelayHolder<KMResOrderPayStatus.Prepay> prepayError = RelayHolder.create();

    public final RelayHolder<Pair<String, String>> noMobileResult = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> balancePayResult = RelayHolder.create();

    public final RelayHolder<KMResPrepay.Data> balancePayError = RelayHolder.create();

    public final RelayHolder<String> passwordResult = RelayHolder.create();

    public final RelayHolder<String> directPayResult = RelayHolder.create();

    public final RelayHolder<String> directPayError = RelayHolder.create();

    public final RelayHolder<KMResPayBill.Data> unpaidBillResult = RelayHolder.create();

    public void prepare(String orderNo, Long orderId) {
        prepayResult.emit(orderNo);
    }
}
