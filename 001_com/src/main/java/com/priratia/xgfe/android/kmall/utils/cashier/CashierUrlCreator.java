/*
 * Builds the URL that opens the payment cashier page, plus a session id to go with it.
 * createCashierUrl takes a session id, such as one from createSessionId, along with the trade
 * number and pay token. It collects the query parameters in a map and appends them to the current
 * host plus "html/appPayJump.html" through appendParam and encodeValue. getEnvironment separately
 * maps a host name to an environment label. Log output masks the pay token and drops the query
 * from the logged URL.
 */
package com.priratia.xgfe.android.kmall.utils.cashier;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class CashierUrlCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-326993371353903945L);
    }

    @NonNull
    public static String createSessionId(String tradeNo) {
        Object[] args = {tradeNo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 12292856)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 12292856);
        }
        // The id needs a three-character suffix, so a null, empty or shorter trade number gives ""
        // instead of an id.
        if (TextUtils.isEmpty(tradeNo) || tradeNo.length() < 3) {
            LogUtils2.logError("CashierUrlCreator createSessionId() error, invalid tradeNo: {0}", tradeNo);
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // The id is the last three characters followed by the current time in milliseconds;
            // for example, "ABC12345" gives "345" followed by the millisecond count.
            sb.append(tradeNo.substring(tradeNo.length() - 3));
            sb.append(System.currentTimeMillis());
            String sessionId = sb.toString();
            LogUtils2.logInfo("CashierUrlCreator createSessionId(): " + sessionId);
            return sessionId;
        } catch (Throwable t) {
            LogUtils2.logError("CashierUrlCreator createSessionId() error, tradeNo: {0}, error: {1}", tradeNo, t);
            return "";
        }
    }

    public static String createCashierUrl(String tradeNo, String paytoken, boolean useShark, String sessionId2) {
        Object[] args = {tradeNo, paytoken, new Byte(useShark ? (byte) 1 : (byte) 0), sessionId2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 2357291)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 2357291);
        }
        // The pay token is a secret and is masked in the log
        LogUtils2.logInfo("CashierUrlCreator,tradeNo={0}, payToken={1}, useShark={2}", tradeNo, TextUtils.isEmpty(paytoken) ? paytoken : "***", Boolean.valueOf(useShark));
        // A HashMap does not keep insertion order, so the parameters appear in the URL in hash
        // order, not in the order they are put here.
        Map<String, String> params = new HashMap<>(16);
        params.put("tradeno", tradeNo);
        params.put("pay_token", paytoken);
        params.put("pay_success_url", "http://shop.example/__payresult.success__");
        params.put("redr_url", "http://shop.example/__payresult.failure__");
        params.put("biz_token", UserManager.getInstance().getBizToken());
        params.put("version", String.valueOf(44601));
        params.put("platform", "android");
        params.put("load_start_time", String.valueOf(System.currentTimeMillis()));
        // This may be "" when createSessionId rejected the trade number. Null values pass
        // encodeValue unchanged and are appended as the text "null".
        params.put("b_cashier_session_id", sessionId2);
        // shark=1 is added only when useShark is true; otherwise the key is left out rather than
        // set to 0.
        if (useShark) {
            params.put("shark", String.valueOf(1));
        }
        params.put("titans_cashier", String.valueOf(1));
        // "html/appPayJump.html" is appended directly after the host string with no separator
        // added between them.
        StringBuilder urlBuilder = new StringBuilder(KMallEnv.getInstance().getCurrentWXHost());
        urlBuilder.append("html/appPayJump.html");
        // forEachIndexed passes each entry's position, which appendParam uses to put "?" before
        // the first parameter and "&" before the rest.
        Stream.of(params).forEachIndexed((i, entry) -> appendParam(urlBuilder, i, entry));
        String finalPayUrl = urlBuilder.toString();
        // The query carries tokens, so only the part before it is logged
        int queryStart = finalPayUrl.indexOf('?');
        LogUtils2.logError("CashierUrlCreator, useShark={0}, finalPayUrl={1}", Boolean.valueOf(useShark), queryStart < 0 ? finalPayUrl : finalPayUrl.substring(0, queryStart));
        return finalPayUrl;
    }

    public static String getEnvironment(String configHost) {
        Object[] args = {configHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 2457924)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 2457924);
        }
        // Stays "prod" for an empty or null host and for a host that matches none of the patterns.
        String env = "prod";
        if (!TextUtils.isEmpty(configHost)) {
            // The checks run in order and the first match wins, so "api.dev.shop.example" gives
            // "dev" even though it also contains "shop.".
            if (configHost.contains(".dev.")) {
                env = "dev";
            } else if (configHost.contains(".test.")) {
                env = "test";
            } else if (configHost.contains(".st.")) {
                env = "staging";
            } else if (configHost.contains("shop.")) {
                env = "prod";
            }
        }
        return env;
    }

    private static void appendParam(StringBuilder urlBuilder, int indexInStream, Map.Entry<String, String> kv) {
        Object[] args = {urlBuilder, new Integer(indexInStream), kv};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 13252325)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 13252325);
            return;
        }
        // Only the value is encoded; the key is appended as it is.
        String v = encodeValue((String) kv.getValue());
        // For example, entries tradeno=T1 then platform=android produce
        // "?tradeno=T1&platform=android".
        if (indexInStream == 0) {
            urlBuilder.append("?");
            urlBuilder.append((String) kv.getKey());
            urlBuilder.append("=");
            urlBuilder.append(v);
            return;
        }
        urlBuilder.append("&");
        urlBuilder.append((String) kv.getKey());
        urlBuilder.append("=");
        urlBuilder.append(v);
    }

    private static String encodeValue(String value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 1026472)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 1026472);
        }
        // Empty and null values are returned unchanged, so an empty value produces "key=" in the
        // URL.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Uses form-style encoding: spaces become "+", and characters such as "&", "=" and "/"
            // become percent escapes, so a value cannot split the query.
            return URLEncoder.encode(value);
        } catch (Throwable e) {
            LogUtils2.logError("CashierUrlCreator safeEncode error, {0} -> {1}", value, e);
            // On failure the raw value is appended, so it may contain characters that were not
            // escaped.
            return value;
        }
    }
}
