/*
 * Watches responses from the CMS config list path and turns a JSON body whose "code" is 304 into a
 * ConfigUpToDateException that carries the message and the trace id. A body that fails to parse as
 * JSON is only logged, so the response passes on unchanged.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.google.common.collect.ImmutableSet;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.repo.http.ConfigUpToDateException;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class KLCmsConfigErrorInterceptor extends KLBaseResponseInterceptor {

    public KLCmsConfigErrorInterceptor() {
        super(true);
    }

    @NonNull
    @Override
    public Set<String> getSpecifiedInterceptPathSet() {
        // Only the config-list path is handed to the base class as the set of paths to intercept.
        return ImmutableSet.copyOf(new String[]{"/api/cms/config/list"});
    }

    @Override
    public void handleIntercept(@NonNull Interceptor.Chain chain, String responseBody, int statusCode) {
        try {
            JSONObject result = new JSONObject(responseBody);
            // A missing or non-numeric "code" gives Integer.MIN_VALUE, which never equals 304, so
            // such bodies pass through without an exception.
            int code = result.optInt("code", Integer.MIN_VALUE);
            if (code == 304) {
                String message = result.optString("message");
                throw new ConfigUpToDateException(message, code, getMtTraceId());
            }
        } catch (JSONException e) {
            LogUtils2.logInfo("KLCmsConfigErrorInterceptor handleIntercept() error: {0}", e);
        }
    }
}
