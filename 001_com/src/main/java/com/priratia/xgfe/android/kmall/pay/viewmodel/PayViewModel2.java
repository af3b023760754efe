package com.priratia.xgfe.android.kmall.pay.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierHandler;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierUrlCreator;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The web pay page's cashier: the cashier page for a trade goes to payUrl, and the cashier's
 * success or failure address, once the page goes there, ends the payment on payResult.
 */
public class PayViewModel2 implements CashierHandler {
    private static final String PAY_SUCCESS_URL = "http://shop.example/__payresult.success__";
    private static final String PAY_FAILURE_URL = "http://shop.example/__payresult.failure__";

    public final RelayHolder<String> payUrl = RelayHolder.create();
    public final RelayHolder<PayEvents.PayResultEvent> payResult = RelayHolder.create();

    public void startPay(String tradeNo, String payToken) {
        payUrl.emit(CashierUrlCreator.createCashierUrl(tradeNo, payToken, false, CashierUrlCreator.createSessionId(tradeNo)));
    }

    @Override
    public void startCashier(String tradeNo, String payToken) {
        startPay(tradeNo, payToken);
    }

    /** Whether {@code url} is the cashier's answer, which this takes; any other page loads as usual. */
    @Override
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean success = url.startsWith(PAY_SUCCESS_URL);
        if (!success && !url.startsWith(PAY_FAILURE_URL)) {
            return false;
        }
        LogUtils2.logInfo("PayViewModel2 handleUrl(), pay success: {0}", success);
        payResult.emit(new PayEvents.PayResultEvent(success, success ? "支付成功" : "支付失败", null));
        return true;
    }
}
