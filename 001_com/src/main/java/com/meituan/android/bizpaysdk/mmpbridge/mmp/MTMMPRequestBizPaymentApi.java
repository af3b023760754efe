/*
 * Bridges the mini-program API call mtRequestBizPayment to MTBizPayManager and reports the payment
 * outcome through the supplied IApiCallback. onInvoke reads the parameters, takes an env value
 * from extParams and uses it to pick the cashier type. It checks trade_no and pay_token, then
 * starts the payment with a completion lambda. The lambda turns a success into a JSON object
 * merged over the result's extraData. Any other outcome goes to returnFailWithExtraData as errCode
 * and errMsg. Each non-empty method first asks PatchProxy.isSupport and, when it returns true,
 * delegates through accessDispatch and skips its own body.
 */
package com.meituan.android.bizpaysdk.mmpbridge.mmp;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.mtbizpaylogger.BizPayLogger;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.annotation.Required;
import com.meituan.mmp.main.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
mtRequestBizPayment
    	成功返回：
    {
    	    pay_token, trade_no, pay_result, cashier_type（与 extraData 合并）
    }
    	失败返回：
    {
    	    errCode:错误码（取消支付为300）,
    	    errMsg:错误信息 + "?cashier_type=xxx"
    }
 */
@Keep
public class MTMMPRequestBizPaymentApi extends ApiFunction<MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams, JSONObject> {

    public static final String API_NAME = "mtRequestBizPayment";
    public static final String TAG = API_NAME;
    /**
     * Passed to every PatchProxy check in this class; the nested params class has its own field of
     * the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-7165786440337070250L);
    }

    protected static class MTRequestBizPaymentParams implements e {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Required
        public String trade_no;
        @Required
        public String pay_token;
        @Required
        public String biz_token;
        @Required
        public String pay_cashier_sdk_source;
        @Required
        public String biz_version;
        @Required
        public String biz_name;
        /**
         * These optional fields are passed unchanged to the pay call and are left out of toString.
         */
        public String login_type;
        public String client_id;
        public String nb_show_nav;
        /**
         * May carry an "env" entry that selects the floating cashier; the whole map is also
         * forwarded to pay.
         */
        public HashMap<String, Object> extParams;

        public MTRequestBizPaymentParams() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3701855)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3701855);
            }
            try {
                // A null extParams is printed as the text "null" rather than failing.
                return MessageFormat.format("source={0}, version={1}, trade_no={2}, pay_token={3}, biz_token={4}, extString={5}, app_name={6}", pay_cashier_sdk_source, biz_version, trade_no, pay_token, biz_token, extParams == null ? "null" : extParams.toString(), biz_name);
            } catch (Throwable e) {
                BizPayLogger.error("mtRequestBizPayment, toString ex:{0}", e);
            }

            // Reached only when formatting throws, so callers always get a non-null string.
            return "";
        }
    }

    /**
     * Returns "" for a null map, an empty map or a missing key. A key mapped to null returns null.
     * A non-String value throws ClassCastException, which onInvoke's outer catch turns into
     * returnFail(-1, ...).
     */
    private String getEnvFormExtParams(HashMap<String, Object> extParams) {
        if (PatchProxy.isSupport(new Object[]{extParams}, this, changeQuickRedirect, 56828)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extParams}, this, changeQuickRedirect, 56828);
        }
        if (extParams == null||extParams.size()==0 || !extParams.containsKey("env")) {
            return "";
        } else {
            return (String) extParams.get("env");
        }
    }

    public static void returnFailWithExtraData(int errCode, String errMsg, final String extraData, IApiCallback mCallback) {
        if (PatchProxy.isSupport(new Object[]{errCode, errMsg, extraData, mCallback}, null, changeQuickRedirect, 14166247)) {
            PatchProxy.accessDispatch(new Object[]{errCode, errMsg, extraData, mCallback}, null, changeQuickRedirect, 14166247);
            return;
        }
        // Starts from extraData so its fields reach the failure payload; unparsable JSON falls
        // back to an empty object.
        JSONObject failData = new JSONObject();
        if (!TextUtils.isEmpty(extraData)) {
            try {
                failData = new JSONObject(extraData);
            } catch (JSONException ignored) {
                failData = new JSONObject();
            }
        }
        try {
            // Put after parsing, so these override any errCode or errMsg keys already in
            // extraData.
            failData.put("errCode", errCode);
            failData.put("errMsg", errMsg);
        } catch (JSONException ignored) {
        }
        mCallback.onFail(failData);
    }

    @Override
    public void onInvoke(String s, final MTRequestBizPaymentParams params, final IApiCallback mCallback) {
        if (PatchProxy.isSupport(new Object[]{s, params, mCallback}, this, changeQuickRedirect, 15939076)) {
            PatchProxy.accessDispatch(new Object[]{s, params, mCallback}, this, changeQuickRedirect, 15939076);
            return;
        }
        // A null params returns without calling mCallback at all.
        if (params == null) {
            return;
        }
        try {
            final String trade_no = params.trade_no;
            final String pay_token = params.pay_token;
            final String biz_token = params.biz_token;
            final String pay_cashier_sdk_source = params.pay_cashier_sdk_source;
            final String biz_version = params.biz_version;
            final String biz_name = params.biz_name;
            final String env = getEnvFormExtParams(params.extParams);
            final String type;
            // A non-empty env already implies a non-null map. A null env or a missing key gives
            // TRADITION_CASHIER.
            if (params.extParams != null && !TextUtils.isEmpty(env)) {
                type = "FLOATING_CASHIER";
            } else {
                type = "TRADITION_CASHIER";
            }
            // Empty source, name or version become "unknown" in the pay call, while biz_token is
            // passed as is.
            if (TextUtils.isEmpty(trade_no) || TextUtils.isEmpty(pay_token)) {
                returnFail(-1, "trade_no or pay_token is empty", mCallback);
                return;
            }
            BizPayLogger.error("mtRequestBizPayment, onInvoke params:{0}", params.toString());
            // The lambda runs when pay reports a result; it re-reads mCallback and params captured
            // here.
            MTBizPayManager.INSTANCE.pay(env, trade_no, pay_token, TextUtils.isEmpty(pay_cashier_sdk_source) ? "unknown" : pay_cashier_sdk_source, TextUtils.isEmpty(biz_name) ? "unknown" : biz_name, TextUtils.isEmpty(biz_version) ? "unknown" : biz_version, biz_token, type, params.login_type, params.client_id, params.nb_show_nav, params.extParams, result -> {
                if (PatchProxy.isSupport(new Object[]{mCallback, params, result}, this, changeQuickRedirect, 5161212)) {
                    PatchProxy.accessDispatch(new Object[]{mCallback, params, result}, this, changeQuickRedirect, 5161212);
                    return;
                }
                // These defaults stay in force when result is null, giving code -1 and message
                // "unknown".
                String errorMsg = "unknown";
                int errorCode = -1;
                try {
                    if (result != null) {
                        // On success the merged object is built from extraData. The four fields
                        // written below override same-named keys in it.
                        if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                            JSONObject payResult = new JSONObject();
                            if (!TextUtils.isEmpty(result.extraData)) {
                                try {
                                    payResult = new JSONObject(result.extraData);
                                } catch (JSONException e) {
                                    payResult = new JSONObject();
                                }
                            }
                            try {
                                payResult.put("pay_token", result.payToken);
                                payResult.put("trade_no", result.tradeNo);
                                payResult.put("pay_result", result.cashierResultValue.getResultName());
                                payResult.put("cashier_type", result.cashierType);
                            } catch (Throwable e) {
                                BizPayLogger.error("mtRequestBizPayment, pay success :{0}", e);
                            }
                            // Returning here keeps the failure tail below from also firing.
                            returnSuccess(payResult, mCallback);
                            return;
                        }
                        // The result's error code is narrowed to int before the overrides below.
                        errorCode = (int) result.errorCode;
                        errorMsg = result.resultMsg;
                        // A cancel forces code 300 but keeps resultMsg. Otherwise a nonzero
                        // cashierErrorCode with a non-empty cashierErrorMsg replaces both code and
                        // message.
                        if (result.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                            BizPayLogger.error("mtRequestBizPayment, cancel pay:{0}", params.toString());
                            errorCode = 300;
                        } else if (result.cashierErrorCode != 0 && !TextUtils.isEmpty(result.cashierErrorMsg)) {
                            errorMsg = result.cashierErrorMsg;
                            errorCode = result.cashierErrorCode;
                            BizPayLogger.error("mtRequestBizPayment, PayFailed:{0} 【{1}】", errorCode, errorMsg);
                        }
                    }
                } catch (Throwable e) {
                    BizPayLogger.error("mtRequestBizPayment, mtBizPayResult ex:{0}", e);
                    // errorCode keeps whatever it held when the exception hit, either -1 or the
                    // result's code.
                    errorMsg = e.getLocalizedMessage();
                }
                // Trimmed so the suffix below follows the text directly; null becomes "".
                if (errorMsg != null) {
                    errorMsg = errorMsg.trim();
                } else {
                    errorMsg = "";
                }
                // Example: resultMsg " timeout " with a null cashierType gives
                // "timeout?cashier_type=null". A null result gives "unknown?cashier_type=".
                errorMsg += "?cashier_type=" + (result != null ? result.cashierType : "");
                Log.i("Recce-Android", "returnFail errorMsg = " + errorMsg);
                // extraData is forwarded so the failure payload carries the same extra fields a
                // success would.
                returnFailWithExtraData(errorCode, errorMsg, result != null ? result.extraData : null, mCallback);
            });
        } catch (Throwable e) {
            BizPayLogger.error("mtRequestBizPayment, onInvoke ex:{0}", e);
            returnFail(-1, e.getLocalizedMessage(), mCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data, IApiCallback mCallback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, data, mCallback}, this, changeQuickRedirect, 7807456)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, data, mCallback}, this, changeQuickRedirect, 7807456);
            return;
        }
        // No handling of its own; the result is left to ApiFunction's default.
        super.onActivityResult(requestCode, data, mCallback);
    }
}
