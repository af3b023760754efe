package com.priratia.xgfe.android.kmall.utils.cashier;

/** A pay page's cashier: it starts the cashier for a trade and takes the cashier's answer. */
public interface CashierHandler {

    void startCashier(String tradeNo, String payToken);

    /** Whether {@code url} is the cashier's answer, which the handler then takes. */
    boolean handleUrl(String url);
}
