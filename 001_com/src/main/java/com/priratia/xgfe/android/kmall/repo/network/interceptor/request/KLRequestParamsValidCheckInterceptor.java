/*
 * Inspects each outgoing request for parameters whose value is zero, and in a debug environment
 * logs the path and key and shows a toast; the request itself goes on unchanged. handleIntercept
 * takes the URI path and checks each query parameter. It then copies the body into a buffer and
 * walks it as JSON, recursing through nested objects and arrays. Each leaf value goes to a
 * checkParam overload for strings, integers or longs, and every overload first skips any path:key
 * pair found in REQUEST_PARAM_WHITELIST. Exceptions at every level are caught and logged, so a
 * failed check never stops the call.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentenia.android.toast.KLToast;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request参数异常检测
 * 检测接口请求参数是否存在异常
 * 如果预期字段为非0值，传参值为0，那就挺可疑，这类请求按照白名单配置可以正常通过
 */
public class KLRequestParamsValidCheckInterceptor extends KLBaseRequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    //白名单
    public final static List<String> REQUEST_PARAM_WHITELIST = new ArrayList<>();

    static {
        b.c(34237537298299566L);
        REQUEST_PARAM_WHITELIST.add("/api/order/list:orderCategory");
        REQUEST_PARAM_WHITELIST.add("/api/cart/item/add:quantity");
        REQUEST_PARAM_WHITELIST.add("/api/goods/different/update:cartAddQuantity");
        REQUEST_PARAM_WHITELIST.add("/api/order/reminder:pageSource");
        REQUEST_PARAM_WHITELIST.add("/api/cart/item/add:activityId");
        REQUEST_PARAM_WHITELIST.add("/api/cart/item/add:activityType");
        REQUEST_PARAM_WHITELIST.add("/api/cart/item/add:preQuantity");
        REQUEST_PARAM_WHITELIST.add("/api/order/create:force");
        REQUEST_PARAM_WHITELIST.add("/api/order/create:arrears");
        REQUEST_PARAM_WHITELIST.add("/api/cart/preview/calculate:deliveryProduct");
        REQUEST_PARAM_WHITELIST.add("/api/cart/preview/calculate:operateSource");
    }

    /**
     * Bound to the main looper so the toast in hintRequestParamError can be posted from whichever
     * thread runs the interceptor.
     */
    public Handler handler;
    /**
     * Toast text is loaded once here and reused for every hint.
     */
    public String requestParamErrorHint;

    public KLRequestParamsValidCheckInterceptor() {
        super(true);
        // When PatchProxy reports support, the arguments go to accessDispatch and the method
        // returns early, skipping its own body; every method below follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3197417)) {
            //noinspection PoorPerformingCall
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3197417);
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        requestParamErrorHint = KmallApplication.getInstance().getStringSafely(R.string.request_param_error_hint);
    }

    private void checkBodyParams(String path, RequestBody body) {
        if (PatchProxy.isSupport(new Object[]{path, body}, this, changeQuickRedirect, 14231631)) {
            PatchProxy.accessDispatch(new Object[]{path, body}, this, changeQuickRedirect, 14231631);
            return;
        }
        try {
            // The body is serialized into a fresh okio Buffer and read back as UTF-8 text. A null
            // body leaves the buffer empty, so the JSON step is skipped.
            Buffer requestBuffer = new Buffer();
            requestBuffer.clear();
            if (body != null) {
                body.writeTo(requestBuffer.outputStream());
            }
            String bodyText = requestBuffer.readUtf8();
            // 检查请求参数
            if (!TextUtils.isEmpty(bodyText)) {
                // Text that is not JSON, or a top-level array, makes the JSONObject constructor
                // throw; the catch below only logs it.
                parseJson(path, bodyText);
            }
        } catch (Exception ex){
            LogUtils2.logErrorWithThrowable(ex, "KLRequestParamsValidCheckInterceptor checkBodyParams error");
        }
    }

    private void checkParam(String path, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{path, key, value}, this, changeQuickRedirect, 3730706)) {
            PatchProxy.accessDispatch(new Object[]{path, key, value}, this, changeQuickRedirect, 3730706);
            return;
        }
        try {
            // 检查请求参数，是否为白名单，如为白名单，直接返回，不做异常检测。
            if (REQUEST_PARAM_WHITELIST.contains(path + ":" + key)) {
                return;
            }

            // Whitespace is trimmed, so " 0 " counts as zero, while "00" or "0.0" do not. A null
            // value throws here and is only logged by the catch.
            if ("0".equals(value.trim())) {
                hintRequestParamError(path, key);
            }
        } catch (Exception ex){
            LogUtils2.logErrorWithThrowable(ex, "KLRequestParamsValidCheckInterceptor checkParam String error");
        }
    }

    private void hintRequestParamError(String path, String key) {
        if (PatchProxy.isSupport(new Object[]{path, key}, this, changeQuickRedirect, 15228780)) {
            PatchProxy.accessDispatch(new Object[]{path, key}, this, changeQuickRedirect, 15228780);
            return;
        }
        // Outside the debug environment a suspicious value is ignored entirely. In debug it is
        // logged together with the path:key pair that would whitelist it, and a short toast is
        // shown.
        if (EnvUtils.isDebugEnv()){
            LogUtils2.logDebug("请求参数可能异常，确认为误报可添加白名单：" + path + ":" + key);

            // Posting to the main-looper handler keeps toast creation on the main thread. Each hit
            // posts its own toast, so a body with three zero fields shows three.
            handler.post(() -> {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9395433)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9395433);
                    return;
                }
                KLToast.create(KmallApplication.getInstance(), requestParamErrorHint, Toast.LENGTH_SHORT).show();
            });
        }
    }

    private void parseJson(String path, String jsonString) throws Exception {
        if (PatchProxy.isSupport(new Object[]{path, jsonString}, this, changeQuickRedirect, 4288962)) {
            PatchProxy.accessDispatch(new Object[]{path, jsonString}, this, changeQuickRedirect, 4288962);
            return;
        }
        // Surrounding whitespace is trimmed before parsing, and the top level must be a JSON
        // object.
        JSONObject jsonObject = new JSONObject(jsonString.trim());
        parseJsonObject(path, jsonObject);
    }

    private void parseJsonObject(String path, JSONObject obj) throws Exception {
        if (PatchProxy.isSupport(new Object[]{path, obj}, this, changeQuickRedirect, 10741338)) {
            PatchProxy.accessDispatch(new Object[]{path, obj}, this, changeQuickRedirect, 10741338);
            return;
        }
        // names() returns the keys as a JSONArray, or null when the object has no keys.
        JSONArray array = obj.names();
        // 空object没有字段
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object key = array.get(i);
            if (key instanceof String) {
                String keyName = (String) key;
                // Values are dispatched by their parsed type: objects recurse, arrays are scanned
                // element by element, and strings, longs and integers go to the matching
                // checkParam. Booleans, doubles and JSON null are not checked. For example,
                // {"a":0,"b":{"c":"0"}} on path /p reports /p:a and /p:c.
                Object value = obj.get(keyName);
                if (value instanceof JSONObject) {
                    // 子object，递归调用
                    parseJsonObject(path, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    JSONArray valueJSONArray = (JSONArray) value;
                    // Only object and string elements are checked, so a zero inside an array of
                    // numbers such as [0, 1] is not reported.
                    for (int j = 0; j < valueJSONArray.length(); j++) {
                        if (valueJSONArray.get(j) instanceof JSONObject) {
                            // 子object，递归调用
                            parseJsonObject(path, (JSONObject) valueJSONArray.get(j));
                        } else if (valueJSONArray.get(j) instanceof String) {
                            checkParam(path, keyName, (String) valueJSONArray.get(j));
                        }
                    }
                } else if (value instanceof String) {
                    checkParam(path, keyName, (String) value);
                } else if (value instanceof Long) {
                    checkParam(path, keyName, (Long) value);
                } else if (value instanceof Integer) {
                    checkParam(path, keyName, (Integer) value);
                }
            }
        }
    }

    @Override
    public RawResponse handleIntercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 6363763)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 6363763);
        }
        Request request = chain.request();
        try {
            String urlStr = request.url();
            Request.Builder builder = request.newBuilder();

            // The path excludes the host and query. A URL with path /api/order/list and query
            // orderCategory=0 gives the key /api/order/list:orderCategory, which is whitelisted
            // and so not reported.
            Uri uri = Uri.parse(urlStr);
            String path = uri.getPath();
            Set<String> requestParkageDetailQueryParamNames = uri.getQueryParameterNames();

            //处理 queryParamNames 的参数
            for (String requestParkageDetailQueryParamName : requestParkageDetailQueryParamNames) {
                // For a repeated name this gives the decoded first value only, so later duplicates
                // are not checked.
                String queryParameter = uri.getQueryParameter(requestParkageDetailQueryParamName);
                checkParam(path, requestParkageDetailQueryParamName, queryParameter);
            }

            //处理 requestBody 的参数
            RequestBody requestBody = request.body();
            if (null != requestBody) {
                // 检查请求参数
                checkBodyParams(path, requestBody);
            }

            builder.url(urlStr);
        } catch (Exception ex){
            LogUtils2.logErrorWithThrowable(ex, "KLRequestParamsValidCheckInterceptor handleIntercept error");
        }
        // The check is advisory: whatever it found or threw, the original request object is passed
        // on.
        return chain.proceed(request);
    }

    private void checkParam(String path, String requestParkageDetailQueryParamName, Integer parameter) {
        if (PatchProxy.isSupport(new Object[]{path, requestParkageDetailQueryParamName, parameter}, this, changeQuickRedirect, 3545046)) {
            PatchProxy.accessDispatch(new Object[]{path, requestParkageDetailQueryParamName, parameter}, this, changeQuickRedirect, 3545046);
            return;
        }
        try {
            // 检查请求参数，是否为白名单，如为白名单，直接返回，不做异常检测。
            if (REQUEST_PARAM_WHITELIST.contains(path + ":" + requestParkageDetailQueryParamName)) {
                return;
            }

            // Unboxing compares the numeric value, so any Integer zero is reported.
            // parseJsonObject passes only values that passed an instanceof test, so the value here
            // is never null.
            if (parameter == 0) {
                hintRequestParamError(path, requestParkageDetailQueryParamName);
            }
        } catch (Exception ex) {
            LogUtils2.logErrorWithThrowable(ex, "KLRequestParamsValidCheckInterceptor checkParam Integer error");
        }
    }

    private void checkParam(String path, String requestParkageDetailQueryParamName, Long parameter) {
        if (PatchProxy.isSupport(new Object[]{path, requestParkageDetailQueryParamName, parameter}, this, changeQuickRedirect, 7217190)) {
            PatchProxy.accessDispatch(new Object[]{path, requestParkageDetailQueryParamName, parameter}, this, changeQuickRedirect, 7217190);
            return;
        }
        try {
            // 检查请求参数，是否为白名单，如为白名单，直接返回，不做异常检测。
            if (REQUEST_PARAM_WHITELIST.contains(path + ":" + requestParkageDetailQueryParamName)) {
                return;
            }

            // 0L == parameter unboxes the Long. JSON numbers too large for an int, such as
            // 3000000000, arrive here, while small zeros come through the Integer overload.
            if (0L == parameter) {
                hintRequestParamError(path, requestParkageDetailQueryParamName);
            }
        } catch (Exception ex) {
            LogUtils2.logErrorWithThrowable(ex, "KLRequestParamsValidCheckInterceptor checkParam Long error");
        }
    }
}
