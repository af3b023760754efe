/*
 * Handles failures of a Recce page: it reports them and, before the page reaches TTI, hands the
 * payment to MTBizPayManager.pay. reportRecceError is the entry point. It fills an error result
 * Intent, reports an exception event and, when TTI was not reached, calls handleDowngrade.
 * handleDowngrade parses the module's downgradeData through parseDowngradeParams and
 * parseExtraData into a pay request, reports the downgrade and finishes the activity. Parse
 * failures give null instead of throwing.
 */
package com.meituan.android.bizpaysdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.platform.horn.HornConfigHelper;
import com.meituan.android.bizpaysdk.recce.module.RecceModule;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package：com.meituan.android.bizpaysdk.utils
 * @Description: Recce动态降级helper
 */
public class RecceDowngradeHelper {

    static {
        com.meituan.android.paladin.b.c(-5754808831776737065L);
    }

    /**
     * Recce降级处理
     */
    public static void handleDowngrade(RecceModule recceModule) {
        // Returns at once without an activity or downgrade data; in those cases nothing is
        // reported and the activity stays open.
        if (recceModule == null || recceModule.activity == null) {
            return;
        }

        if (TextUtils.isEmpty(recceModule.downgradeData)) {
            return;
        }

        // The cast holds because parseDowngradeParams returns either an anonymous HashMap subclass
        // or null.
        HashMap<String, Object> extraData = (HashMap<String, Object>) parseDowngradeParams(recceModule.downgradeData);
        if (extraData != null && extraData.size() > 0) {
            // Pay is called only when parsing gave entries; if parsing failed, the downgrade is
            // still reported and the activity finished below.
            MTBizPayManager.INSTANCE.pay(extraData, MTBizPayManager.INSTANCE.getMtBizPayResultDelegate());
        }


        BizPayReporter.ParamsBuilder builder = new BizPayReporter.ParamsBuilder()
                .put("timeToSDK", CommonUtils2.elapsedTime(MTBizPayManager.startTime))
                .putAll(recceModule.getRecceParams());
        // The event value is the time since the module's sdkStartTime, while timeToSDK is measured
        // from the manager's startTime.
        BizPayReporter.reportEvent(recceModule.activity, "bizpay.sdk.downgrade", builder.getParams(), CommonUtils2.elapsedTime(recceModule.sdkStartTime));
        recceModule.activity.finish();

    }

    /**
     * 降级参数解析
     */
    public static Map<String, Object> parseDowngradeParams(String downgradeParams) {
        if (TextUtils.isEmpty(downgradeParams)) {
            return null;
        }

        try {
            // Any failure in parsing or in the getters is caught below and makes the whole result
            // null.
            JsonElement jsonElement = BizPayParamUtils.parseJson(downgradeParams);
            final String sessionId = BizPayParamUtils.getString(jsonElement, "session_id");
            final String tradeNo = BizPayParamUtils.getString(jsonElement, "tradeno");
            final String payToken = BizPayParamUtils.getString(jsonElement, "pay_token");
            final String sdkSource = BizPayParamUtils.getString(jsonElement, "pay_cashier_sdk_source");
            final String bizVersion = BizPayParamUtils.getString(jsonElement, "biz_version");
            final String bizName = BizPayParamUtils.getString(jsonElement, "biz_name");
            final String bizToken = BizPayParamUtils.getString(jsonElement, "biz_token");
            final String loginType = BizPayParamUtils.getString(jsonElement, "login_type");
            final String clientId = BizPayParamUtils.getString(jsonElement, "client_id");
            final String navShow = BizPayParamUtils.getString(jsonElement, "nb_show_nav");

            Map<String, Object> extParams = parseExtraData(BizPayParamUtils.getString(jsonElement, "extra_data"));


            // Fills the map in an instance initializer that reads the final locals. The first six
            // keys are always put, even with null values, and the input key tradeno is stored as
            // trade_no.
            return new HashMap<String, Object>() {
                {
                    this.put("session_id", sessionId);
                    this.put("trade_no", tradeNo);
                    this.put("pay_token", payToken);
                    this.put("pay_cashier_sdk_source", sdkSource);
                    this.put("biz_version", bizVersion);
                    this.put("biz_name", bizName);
                    if (!TextUtils.isEmpty(bizToken)) {
                        this.put("biz_token", bizToken);
                    }
                    if (!TextUtils.isEmpty(loginType)) {
                        this.put("login_type", loginType);
                    }
                    if (!TextUtils.isEmpty(clientId)) {
                        this.put("client_id", clientId);
                    }
                    if (!TextUtils.isEmpty(navShow)) {
                        this.put("nb_show_nav", navShow);
                    }

                    if (!TextUtils.isEmpty(sdkSource)) {
                        // bundle_name is looked up from the SDK source only when that source is
                        // non-empty.
                        this.put("bundle_name", HornConfigHelper.getBundleName(sdkSource));
                    }

                    if (extParams != null && extParams.size() > 0) {
                        // app_id and nb_app are removed from the parsed extra data before it is
                        // nested under extParams; extra_data that is empty or fails to parse adds
                        // no extParams key.
                        extParams.remove("app_id");
                        extParams.remove("nb_app");
                        this.put("extParams", extParams);
                    }
                }
            };
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 额外参数解析
     */
    public static Map<String, Object> parseExtraData(Object rawData) {
        // Only a non-empty String is parsed, as a JSON object, into a map; any other type, empty
        // text or a parse error gives null.
        if (!(rawData instanceof String)) {
            return null;
        }

        String rawDataString = (String) rawData;
        if (TextUtils.isEmpty(rawDataString)) {
            return null;
        }

        try {
            return (Map<String, Object>) BizPayParamUtils.fromJson(rawDataString, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 提取WASM报错信息
     */
    public static String extractWasmError(String message) {
        // Example: "ExecuteWasmError:out of memory" becomes "out of memory"; a null message or one
        // without the marker gives "". If the marker has no colon after it, the message comes back
        // unchanged.
        if (!TextUtils.isEmpty(message) && message.contains("ExecuteWasmError")) {
            return message.replace("ExecuteWasmError:", "");
        }
        return "";
    }

    /**
     * 报错打点壳，同时 finish
     */
    public static void reportRecceError(RecceModule module, int errorCode, String errorMsg, boolean isTTI, int ttiTime, Throwable throwable) {
        try {
            //准备返回数据
            Intent data = new Intent();
            // errorCode is stored as a String extra, isTTI as a boolean and ttiTime as an int.
            data.putExtra("errorCode", String.valueOf(errorCode));
            data.putExtra("errorMsg", errorMsg);
            data.putExtra("isTTI", isTTI);
            data.putExtra("ttiTime", ttiTime);

            if (module != null && module.activity != null) {
                //上报异常
                HashMap<String, Object> errorMap = new HashMap<>();
                // reportEvent sets name only when it is absent, so this event keeps name
                // bizpay.module.custom while its event field is recce.bizpay.exception; recce
                // params added afterwards may overwrite these keys.
                errorMap.put("name", "bizpay.module.custom");
                errorMap.put("errorMsg", errorMsg);
                errorMap.put("throwableMsg", throwable == null ? "" : throwable.getMessage());
                errorMap.put("status", "fail");
                errorMap.put("errorCode", String.valueOf(errorCode));
                errorMap.putAll(module.getRecceParams());
                BizPayReporter.reportSimpleEvent(module.activity, "recce.bizpay.exception", errorMap);

                //回传错误结果
                module.activity.setResult(Activity.RESULT_FIRST_USER, data);
            }

            //未到达 TTI 且 module 正常时，处理降级逻辑
            if (!isTTI && module != null) {
                // Runs only before TTI; handleDowngrade itself returns without effect unless the
                // module has an activity and downgrade data.
                handleDowngrade(module);
            }

            //finish掉
            if (module != null && module.activity != null) {
                module.activity.finish();
            }
        } catch (Exception e) {
            // Exceptions from any step are printed and swallowed, so the log line below runs even
            // when reporting or finishing fails.
            e.printStackTrace();
        }

        Log.d("Recce-Android", " errorCode = " + errorCode + " errorMsg = " + errorMsg + "  throwable.getMessage = " +
                (throwable != null ? throwable.getMessage() : ""));
    }
}
