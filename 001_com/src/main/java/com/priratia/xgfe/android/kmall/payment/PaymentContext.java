/*
 * Bundles what one payment step needs: the cashier result, the pre-payment success data, the
 * context and activity, and a DialogConfig. DialogConfig holds a dialog's title, message, timeout,
 * polling interval, retry count and whether it can be cancelled. Both classes only store their
 * constructor arguments in public mutable fields with no checks, so any field may be null and
 * holders may change it later.
 */
package com.priratia.xgfe.android.kmall.payment;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.bizpaysdk.model.CashierResult;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;

public class PaymentContext {
    public Context context;
    public CashierResult cashierResult;
    public KMReqPrePaymentSuccess prePaymentSuccess;
    public Activity activity;

    public DialogConfig config;

    /**
     * The parameter order differs from the field order (cashierResult, dialogConfig, context,
     * activity, prePaymentSuccess), so check call sites when adding parameters.
     */
    public PaymentContext(CashierResult cashierResult, DialogConfig dialogConfig, Context context, Activity activity, KMReqPrePaymentSuccess prePaymentSuccess) {
        this.cashierResult = cashierResult;
        this.context = context;
        this.config = dialogConfig;
        this.prePaymentSuccess = prePaymentSuccess;
        this.activity = activity;

    }

    public static class DialogConfig {
        public String title;
        public String message;
        public long timeout;
        public long interval;
        public int retryCount;
        public boolean cancelable;

        /**
         * The units of timeout and interval are not fixed here; they depend on whoever reads them.
         */
        public DialogConfig(String title, String message, long timeout, long interval, int retryCount, boolean cancelable) {
            this.title = title;
            this.message = message;
            this.timeout = timeout;
            this.interval = interval;
            this.retryCount = retryCount;
            this.cancelable = cancelable;
        }
    }
}
