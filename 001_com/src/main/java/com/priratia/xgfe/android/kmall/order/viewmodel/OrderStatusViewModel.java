package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * An order-list page's answers about one order's pay status and buying it again; the page listens
 * to all of them. Nothing asks it for either, so none of them emits.
 */
public class OrderStatusViewModel {

    public final RelayHolder<Boolean> payStatusResult = RelayHolder.create();

    public final RelayHolder<String> payStatusError = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> noMobileResult = RelayHolder.create();

    public final RelayHolder<Boolean> noPasswordResult = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> balanceCheckResult = RelayHolder.create();
}
