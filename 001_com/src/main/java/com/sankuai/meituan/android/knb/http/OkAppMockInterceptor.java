/*
 * Redirects each OkHttp request to the mock host while AppMockManager.enbale is set, and passes it
 * through unchanged otherwise. The original host, scheme and any non-default port travel in MK
 * headers so the receiving side can rebuild the real target.
 */
package com.sankuai.meituan.android.knb.http;

import android.text.TextUtils;

import com.sankuai.meituan.android.knb.KNBWebManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkAppMockInterceptor implements Interceptor {

    static final String ORIGINAL_HOST_KEY = "MKOriginHost";
    private static final String DEFAULT_MOCK_HOST = "appmock.internal.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (AppMockManager.enbale) {
            HttpUrl url = request.httpUrl();
            // The uuid parameter is added before the host swap, so both the forwarded URL and the
            // url used for the header values carry it.
            url = url.newBuilder().addQueryParameter("uuid", KNBWebManager.getEnvironment().getUUID()).build();
            HttpUrl newUrl = url.newBuilder().host(DEFAULT_MOCK_HOST).build();
            Request.Builder requestBuilder = request.newBuilder().url(newUrl).header(ORIGINAL_HOST_KEY, url.host()).header("MKScheme", url.scheme()).header("MKTunnelType", "http").header("MKAppID", "10");
            if (url.port() != HttpUrl.defaultPort(url.scheme())) {
                requestBuilder.header("MKOriginPort", url.port() + "");
            }
            // The domain is matched against the whole URL text, so a match in the path or query
            // also adds the header.
            if (url.url().toString().contains("report.service-a.example")) {
                String mkunionid = KNBWebManager.getEnvironment().getUUID();
                if (!TextUtils.isEmpty(mkunionid)) {
                    requestBuilder.header("mkunionid", mkunionid);
                }
            }
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }
}
