/*
 * Passes HTTP 418 responses to a risk interceptor when the tunnel configuration enables response
 * handling, and returns false for every other response. A single instance is created lazily with
 * double-checked locking on a volatile field. Only the Context from the first getInstance call
 * builds the interceptor.
 */
package com.sankuai.meituan.kernel.net.impl;

import android.content.Context;

import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseCallback;
import com.sankuai.meituan.retrofit2.ResponseHandler;
import com.sankuai.meituan.retrofit2.ResponseHandlerInterceptor;

class RiskResponseHandler extends ResponseHandlerInterceptor {
    private static volatile RiskResponseHandler instance;
    private ResponseHandler riskInterceptor;

    private RiskResponseHandler(Context context) {
        this.riskInterceptor = new com.meituan.android.risk.mtretrofit.interceptors.RiskInterceptor(context);
    }

    public static RiskResponseHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (RiskResponseHandler.class) {
                if (instance == null) {
                    instance = new RiskResponseHandler(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected boolean handleResponse(Call call, Response response, ResponseCallback callback) {
        // Only HTTP 418 responses are passed on to the risk handler.
        if (!TunnelConfigManager.isResponseHandlerEnabled() || response.code() != 418) {
            return false;
        }
        // The interceptor receives a clone rather than the original call, and its result is
        // returned as this handler's result.
        return this.riskInterceptor.handle(call.clone(), response, callback);
    }
}
