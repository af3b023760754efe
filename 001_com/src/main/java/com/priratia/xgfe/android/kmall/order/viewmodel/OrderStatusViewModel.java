package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * An order-list page's answers about one order's pay status and buying it again. No request in
 * the code asks for either (the pay status and buy-again check have no API declaration), so no
 * line emits on them yet; the page listens to all of them.
 */
public class OrderStatusViewModel {

    public final RelayHolder<Boolean> payStatusResult = RelayHolder.create();

    public final RelayHolder<String> payStatusError = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> noMobileResult = RelayHolder.create();

    public final RelayHolder<Boolean> noPasswordResult = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> balanceCheckResult = RelayHolder.create();
}
