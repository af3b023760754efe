// Stand-in for the MSI container SDK (outside code, not served): a step that an API call passes through before it reaches the API, in priority order.
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;

public interface ApiInterceptor {

    int priority();

    ApiResponse<?> intercept(Chain chain) throws ApiException;

    /** The call on its way, and the rest of the way to the API. */
    interface Chain {
        ApiRequest<?> request();

        ApiResponse<?> proceed(ApiRequest<?> request) throws ApiException;
    }
}
