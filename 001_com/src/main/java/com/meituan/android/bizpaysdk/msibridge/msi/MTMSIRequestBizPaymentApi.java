/*
 * Bridges the mtBizPaymentRequest MSI call to MTBizPayManager.pay and turns the CashierResult it
 * delivers later into a reply on the request object. mtRequestBizPayment reports a bridge.start
 * event and substitutes "unknown" for an empty source, biz name or biz version. It passes pay a
 * callback that calls notifyPayResult. notifyPayResult hands a filled MTMSIRequestBizPaymentResult
 * to request.j on success; otherwise it calls request.f with an error code and a message tagged
 * with the cashier type. The log map built from the params goes into the start event and into
 * every bridge.finish event, so the two can be matched.
 */
package com.meituan.android.bizpaysdk.msibridge.msi;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.mtbizpaylogger.BizPayLogger;
import com.meituan.android.bizpaysdk.utils.BizPayParamUtils;
import com.meituan.android.bizpaysdk.utils.BizPayReporter;
import com.meituan.android.bizpaysdk.utils.MapUtils;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MTMSIRequestBizPaymentApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7757118516536312870L);
    }

    /**
     * Runs from the pay callback with the log map built in mtRequestBizPayment. The success branch
     * returns early at its end, and every other outcome, including a throw inside the try, falls
     * through to request.f below.
     */
    private static void notifyPayResult(f request, Map log, CashierResult result) {
        Object [] objArr = new Object[]{request, log, result};
        ChangeQuickRedirect changeQuickRedirect = MTMSIRequestBizPaymentApi.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the call goes to accessDispatch and
        // the body below is skipped. The other method in this class opens with the same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8955958)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8955958);
        } else {
            // errorCode stays -1 if the try throws before it is reassigned. errorMsg is
            // overwritten by the catch.
            int errorCode = -1;
            String errorMsg = "";
            try {
                if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                    MTMSIRequestBizPaymentResult paymentResult = new MTMSIRequestBizPaymentResult();
                    // Copying has its own try, so a throw here still leaves a partly filled result
                    // to hand to request.j.
                    try {
                        paymentResult.pay_token = result.payToken;
                        paymentResult.trade_no = result.tradeNo;
                        paymentResult.pay_result = result.cashierResultValue.getResultName();
                        paymentResult.cashier_type = result.cashierType;
                    } catch (Throwable ex) {
                    }
                    request.j(paymentResult);
                    BizPayReporter.reportSimpleEvent(null,
                            "bizpay.bridge.finish",
                            (new BizPayReporter.ParamsBuilder())
                                    .putAll(MapUtils.toMap(log))
                                    .put("bridgeName", "msi")
                                    .put("status", "success")
                                    .put("payResult", result.cashierResultValue.getResultName())
                                    .put("errorCode", result.cashierResultValue.getResultCode())
                                    .put("cashier_type", result.cashierType)
                                    .getParams());
                    return;

                } else {

                    // The result's own code and message are the starting point, with the code cast
                    // to int.
                    errorCode = (int) result.errorCode;
                    errorMsg = result.resultMsg;

                    if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                        // A cancel always maps to 300 but keeps resultMsg as the message. For
                        // example, a cancelled result with errorCode 12 returns 300.
                        errorCode = 300;
                        BizPayLogger.error("MTMSIRequestBizPayment, cancel pay:{0}", log);
                    } else if (result.cashierErrorCode != 0 && !TextUtils.isEmpty(result.cashierErrorMsg)) {
                        //收银台错误时使用收银台的错误信息
                        errorMsg = result.cashierErrorMsg;
                        errorCode = result.cashierErrorCode;
                        BizPayLogger.error("MTMSIRequestBizPayment, PayFailed:{0} 【{1}】", errorCode, errorMsg);
                    }
                }
            } catch (Throwable throwable) {
                BizPayLogger.error("MTMSIRequestBizPayment, mtBizPayResult ex:{0}", throwable);
                // Only the message is replaced here. errorCode keeps whatever value was set before
                // the throw.
                errorMsg = throwable.getLocalizedMessage();
            }
            // 返回的错误信息后追加收银台类型字段 cashier_type
            String returnMsg = (errorMsg == null ? "" : errorMsg.trim()) + "?cashier_type=" + result.cashierType;
            Log.i("MTMSIRequestBizPayment", "returnFail errorMsg = " + errorMsg);
            request.f(errorCode, returnMsg);
            // The fail event records the final code and message, so a cancel appears here with
            // errorCode 300.
            BizPayReporter.reportSimpleEvent(null,
                    "bizpay.bridge.finish",
                    (new BizPayReporter.ParamsBuilder()).putAll(MapUtils.toMap(log)).put("bridgeName", "msi").put("status", "fail").put("payResult", result.cashierResultValue.getResultName()).put("errorCode", errorCode).put("errorMsg", errorMsg).put("cashier_type", result.cashierType).getParams());
        }
    }

    /**
     * Declares the MSI name mtBizPaymentRequest in scope mtpay, with MTMSIRequestBizPaymentParams
     * as the request type and MTMSIRequestBizPaymentResult as the response type.
     */
    @MsiApiMethod(
            name = "mtBizPaymentRequest",
            request = MTMSIRequestBizPaymentParams.class,
            response = MTMSIRequestBizPaymentResult.class,
            scope = "mtpay"
    )
    public void mtRequestBizPayment(MTMSIRequestBizPaymentParams params, f request) {
        Object [] objArr = new Object[]{params, request};
        ChangeQuickRedirect changeQuickRedirect = MTMSIRequestBizPaymentApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1176933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1176933);
        } else {
            // Params are turned into JSON and then a Map once. This map is reused by the start
            // event and by every finish event, including those raised later from the pay callback.
            Map bridgeLogMap = MapUtils.toMap(BizPayParamUtils.toJson(params));
            BizPayReporter.reportSimpleEvent(null, "bizpay.bridge.start",
                    (new BizPayReporter.ParamsBuilder())
                            .put("bridgeName", "msi").putAll(bridgeLogMap).getParams());

            // The catch below only sees throws raised while pay itself runs. An outcome delivered
            // afterwards arrives through the callback.
            if (params != null && request != null) {
                try {
                    // An empty pay_cashier_sdk_source, biz_name or biz_version is sent as
                    // "unknown". The other fields go through unchanged, including the defaults set
                    // in the params constructor.
                    MTBizPayManager.INSTANCE.pay(
                            params.env,
                            params.trade_no,
                            params.pay_token,
                            TextUtils.isEmpty(params.pay_cashier_sdk_source) ? "unknown" : params.pay_cashier_sdk_source,
                            TextUtils.isEmpty(params.biz_name) ? "unknown" : params.biz_name,
                            TextUtils.isEmpty(params.biz_version) ? "unknown" : params.biz_version,
                            params.biz_token,
                            params.cashier_type,
                            params.login_type,
                            params.client_id,
                            params.nb_show_nav,
                            MapUtils.toMap(params.extra_data),
                            (result) -> {
                                // The lambda captures request and the log map, so the result can
                                // be answered whenever pay delivers it.
                                notifyPayResult(request, bridgeLogMap, result);
                            }
                    );

                } catch (Throwable ex) {
                    BizPayLogger.error("MTMSIRequestBizPayment, onInvoke ex:{0}", ex);
                    // Answers with -1 and the exception message, the same code notifyPayResult
                    // keeps when nothing else sets one.
                    request.f(-1, ex.getLocalizedMessage());
                    BizPayReporter.reportSimpleEvent(null,
                            "bizpay.bridge.finish",
                            (new BizPayReporter.ParamsBuilder())
                                    .put("bridgeName", "msi")
                                    .put("status", "fail")
                                    .put("errorCode", -1)
                                    .put("errorMsg", ex.getMessage())
                                    .putAll(MapUtils.toMap(bridgeLogMap))
                                    .getParams());

                }
            } else {
                // Reached when either params or request is null. Both cases share this message and
                // code -1.
                String errorMessage = "MTMSIRequestBizPaymentParams或MsiCustomContext为空";
                request.f(-1, errorMessage);
                BizPayReporter.reportSimpleEvent(null,
                        "bizpay.bridge.finish",
                        (new BizPayReporter.ParamsBuilder())
                                .put("bridgeName", "msi")
                                .put("status", "fail")
                                .put("errorCode", -1)
                                .put("errorMsg", errorMessage)
                                .putAll(MapUtils.toMap(bridgeLogMap))
                                .getParams());
            }
        }
    }
}
