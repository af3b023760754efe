/*
 * OkHttp interceptor that ties each Call to CallMonitor. A call carrying a non-empty CallHashCode
 * header is registered under that value and sent on without the header. A call without it is
 * recorded directly.
 */
package com.sankuai.meituan.kernel.net.msi.okhttp3;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 根据请求头CallHashCode记录Call，并移除该请求头
 */
public class CallHashInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oriRequest = chain.request();

        Call call = chain.call();
        if (oriRequest.headers() != null) {
            //获取CallHashCode
            String callHashCode = oriRequest.header("CallHashCode");
            if (!TextUtils.isEmpty(callHashCode)) {
                com.meituan.msi.log.MsiLogger.i(" Ok3MonitorInterceptor intercept" + " addCallMap");
                CallMonitor.addCall(callHashCode, call);
                // Request is immutable, so a rebuilt copy drops the header, after its value is
                // read, before the request goes further down the chain.
                oriRequest = oriRequest.newBuilder().removeHeader("CallHashCode").build();

            } else {
                CallMonitor.recordCall(call);
            }

        }
        return chain.proceed(oriRequest);
    }
}
