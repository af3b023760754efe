// Stand-in for the business pay SDK's cashier (billing service, not rebuilt): no payment is made. A call
// with a trade number and pay token is answered "not paid" (fail) on the main thread; only a test's own
// call to answerNextWith changes the answer of the next call.
package com.meituan.android.bizpaysdk.manager.export;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;

public enum MTBizPayManager {
    INSTANCE;

    public interface CashierResultCallback {
        void onResult(CashierResult result);
    }

    /** When the SDK was loaded. */
    public static final long startTime = System.currentTimeMillis();

    private CashierResultValue nextAnswer;
    private CashierResultCallback mtBizPayResultDelegate;
    private MTBizPayConfigDelegate mtBizPayConfigDelegate;

    /** The app's settings, handed over when the SDK is set up. */
    public void setMtBizPayConfigDelegate(MTBizPayConfigDelegate delegate) {
        mtBizPayConfigDelegate = delegate;
    }

    public MTBizPayConfigDelegate getMtBizPayConfigDelegate() {
        return mtBizPayConfigDelegate;
    }

    /** Where the app hears the answers of pays it didn't start itself (a page's fallback to native pay). */
    public void setMtBizPayResultDelegate(CashierResultCallback delegate) {
        mtBizPayResultDelegate = delegate;
    }

    public CashierResultCallback getMtBizPayResultDelegate() {
        return mtBizPayResultDelegate;
    }

    /** For tests only: the answer of the next pay call. */
    public void answerNextWith(CashierResultValue value) {
        nextAnswer = value;
    }

    public void pay(String tradeNo, String payToken, String bizId, String appName, String appVersion,
                    String userToken, CashierResultCallback callback) {
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            throw new IllegalArgumentException("tradeNo and payToken are required");
        }
        CashierResultValue value = nextAnswer == null ? CashierResultValue.CASHIER_RESULT_VALUE_FAIL : nextAnswer;
        nextAnswer = null;
        CashierResult result = new CashierResult(value, tradeNo, payToken);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    /** The bridges' form: the cashier type chosen by the page is kept on the answer. */
    public void pay(String env, String tradeNo, String payToken, String source, String bizName, String bizVersion,
                    String bizToken, String cashierType, String loginType, String clientId, String nbShowNav,
                    Map<String, Object> extParams, CashierResultCallback callback) {
        pay(tradeNo, payToken, source, bizName, bizVersion, bizToken, result -> {
            result.cashierType = cashierType;
            callback.onResult(result);
        });
    }

    /** The pay a page hands over as its values (trade_no, pay_token, biz_name, biz_version, biz_token, pay_cashier_sdk_source). */
    public void pay(Map<String, Object> params, CashierResultCallback callback) {
        pay(value(params, "trade_no"), value(params, "pay_token"), value(params, "pay_cashier_sdk_source"),
                value(params, "biz_name"), value(params, "biz_version"), value(params, "biz_token"),
                callback == null ? result -> { } : callback);
    }

    private static String value(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
