/*
 * Response interceptor that watches a fixed set of order endpoints. When such a response body
 * parses as a JSON object whose top-level code is 200, it turns on the process-wide SingletonFlag;
 * any other body leaves the flag as it was.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.order.util.SingletonFlag;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStateChangeInterceptor extends KLBaseResponseInterceptor {
    public Gson gson;

    public OrderStateChangeInterceptor() {
        super(false);
        this.gson = AppModule.getGson();
    }

    // A successful response on one of the order paths sets the shared order flag.
    @Override
    public void handleIntercept(@NonNull Interceptor.Chain chain, String bodyString, int result) {
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // optInt falls back to Integer.MIN_VALUE when "code" is absent or not numeric, so such
            // bodies never count as success.
            if (jsonObject.optInt("code", Integer.MIN_VALUE) == 200) {
                SingletonFlag.getInstance().setEnabled(true);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an empty body or an HTML error page, ends
            // up here; the flag is not touched.
            LogUtils2.logError("KLOrderCloneErrorInterceptor handleIntercept() error: {0}", e);
        }
    }

    @NonNull
    @Override
    public Set<String> getSpecifiedInterceptPathSet() {
        // Four paths: order clone, order cancel, payment status notify and receipt confirmation. A
        // new immutable copy is built on every call.
        return ImmutableSet.copyOf(new String[]{"/api/cart/order/clone", "/api/order/cancel", "/api/pay/status/notify",
                "/api/order/confirm/receipt"});
    }
}
