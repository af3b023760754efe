/*
 * Before passing each request on, hands the engine context held at construction to any API
 * implementation that is an MSCApi, so the API can use the engine's abilities while it runs.
 */
package com.meituan.msc.modules.api.msi.interceptor;

import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;

/**
 * 注入engine的拦截器，对相应的接口注入engine实例，使得接口内部能够使用模块的相应的能力。
 */
public class EngineInterceptor implements com.meituan.msi.interceptor.ApiInterceptor {
    public EngineContext engine;

    public EngineInterceptor(EngineContext engine) {
        this.engine = engine;
    }

    @Override
    public int priority() {
        return 50;
    }

    @Override
    public ApiResponse<?> intercept(Chain chain) throws com.meituan.msi.bean.ApiException {
        ApiRequest<?> request = chain.request();
        // The engine is set on every matching call, so the API sees this interceptor's engine even
        // if it is null.
        if (request.getApiImpl() instanceof com.meituan.msc.modules.api.msi.MSCApi) {
            ((com.meituan.msc.modules.api.msi.MSCApi) request.getApiImpl()).setEngine(engine);
        }
        return chain.proceed(request);
    }
}
