/*
 * Retrofit interceptor that, while a debug environment is set, points matching requests at that
 * environment's destination host and scheme and adds its headers. It then adds a lite-set header
 * when that feature is open. The request is rebuilt after each stage, so the lite-set stage starts
 * from the already rewritten request before the chain proceeds.
 */
package com.rentenia.android.debug.switchenv.interceptor;

import android.text.TextUtils;

import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvHost;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.rentenia.android.debug.switchenv.model.LiteSetStoreData;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.List;

public class DebugRequestInterceptor implements Interceptor {
    static {
        b.c(7424522912147802953L);
    }

    private final String tag;

    public DebugRequestInterceptor() {
        tag = "KLDebugRequestInterceptor";
    }


    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        KLEnvInfo envInfo = EnvSwitcher.getInstance().getEnvInfo();
        if (envInfo != null) {
            // matchUrl returns null for empty, unparsable, filtered or unmatched URLs, and the
            // request then keeps its URL and headers.
            KLEnvHost envHost = envInfo.matchUrl(request.url());
            if (envHost != null) {
                Request.Builder mBuilder = request.newBuilder();
                String newUrl = EnvSwitcher.rewriteUrl(request.url(), envHost);
                // rewriteUrl returns its input on failure, so the result is empty only when the
                // original URL was empty, and then the URL is left as it is.
                if (!TextUtils.isEmpty(newUrl)) {
                    mBuilder = mBuilder.url(newUrl);
                }
                if (envHost.getListHeaders() != null && envHost.getListHeaders().size() > 0) {
                    List<Header2> currentHeaders = request.headers();
                    // With no existing headers the whole list is handed to the builder at once;
                    // otherwise the entries are set one by one, skipping null entries and entries
                    // with an empty name or value.
                    if (currentHeaders == null || currentHeaders.size() <= 0) {
                        mBuilder.headers(envHost.getListHeaders());
                    } else {
                        for (int i = 0; i < envHost.getListHeaders().size(); i++) {
                            Header2 header = envHost.getListHeaders().get(i);
                            if (header == null
                                    || TextUtils.isEmpty(header.name())
                                    || TextUtils.isEmpty(header.value())) {
                                continue;
                            }
                            mBuilder.header(header.name(), header.value());
                        }
                    }
                }

                request = mBuilder.build();
            }
        }

        LiteSetStoreData liteSetStoreData = EnvSwitcher.getInstance().getLiteSetStoreData();
        // All of these must hold: the data exists, the switch is open, and both the lite-set value
        // and the header key are non-empty.
        if (liteSetStoreData != null && liteSetStoreData.isOpen() &&
                !TextUtils.isEmpty(liteSetStoreData.getCurrentLiteSet()) &&
                !TextUtils.isEmpty(
                        liteSetStoreData.getHeaderKey())) {
            Request.Builder mBuilder = request.newBuilder();
            mBuilder.addHeader(liteSetStoreData.getHeaderKey(), liteSetStoreData.getCurrentLiteSet());
            request = mBuilder.build();
        }

        // Passes on either the original request or the rebuilt one.
        return chain.proceed(request);
    }
}
