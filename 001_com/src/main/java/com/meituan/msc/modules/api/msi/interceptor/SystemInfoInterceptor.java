/*
 * Gives the SystemInfoCallback supplied at construction to any API implementation that is a
 * SystemInfoApi, then lets the request continue down the chain. Other APIs pass through unchanged.
 */
package com.meituan.msc.modules.api.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.systeminfo.SystemInfoApi;

public class SystemInfoInterceptor implements com.meituan.msi.interceptor.ApiInterceptor {
    /**
     * Stored as given, including null, and passed to every matching API call.
     */
    public SystemInfoApi.SystemInfoCallback callback;

    public SystemInfoInterceptor(SystemInfoApi.SystemInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public int priority() {
        return 50;
    }

    @Override
    public ApiResponse<?> intercept(Chain chain) throws com.meituan.msi.bean.ApiException {
        ApiRequest<?> request = chain.request();
        if (request.getApiImpl() instanceof SystemInfoApi) {
            ((SystemInfoApi) request.getApiImpl()).setSystemInfoCallback(callback);
        }
        return chain.proceed(request);
    }
}
