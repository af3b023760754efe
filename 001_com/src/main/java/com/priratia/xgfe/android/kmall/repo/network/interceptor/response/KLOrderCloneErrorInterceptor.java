/*
 * Watches responses from the order clone path and turns a body code of 407 into an
 * OrderCloneException. The exception carries the code, the trace id and the "data" object parsed
 * with the app's shared Gson. Other codes pass through untouched, and a body that is not valid
 * JSON is only logged.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.OrderCloneException;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KLOrderCloneErrorInterceptor extends KLBaseResponseInterceptor {

    public final Gson gson = AppModule.getGson();

    public KLOrderCloneErrorInterceptor() {
        super(true);
    }

    @Override
    @NonNull
    public Set<String> getSpecifiedInterceptPathSet() {
        return Sets.newHashSet(new String[]{"/api/cart/order/clone"});
    }

    @Override
    public void handleIntercept(@NonNull Interceptor.Chain chain, String responseBodyStr, int httpStatusCode) {
        try {

            JSONObject jsonObject = new JSONObject(responseBodyStr);
            // A missing or non-numeric code becomes Integer.MIN_VALUE, which matches no case and
            // lets the response through.
            int code = jsonObject.optInt("code", Integer.MIN_VALUE);

            switch (code) {
                case 407:
                    String data = jsonObject.optString("data");
                    OrderCloneException.Data orderCloneException = gson.fromJson(data, OrderCloneException.Data.class);
                    // handleIntercept declares no checked exceptions, so OrderCloneException must
                    // be unchecked. It is not a JSONException, so it escapes the catch below to
                    // the caller.
                    throw new OrderCloneException(code, getMtTraceId(), orderCloneException);
            }

        } catch (JSONException e) {
            // The parse error is swallowed, so an unparsable body continues as a normal response.
            LogUtils2.logError("KLOrderCloneErrorInterceptor handleIntercept() error: {0}", e);
        }
    }

}
