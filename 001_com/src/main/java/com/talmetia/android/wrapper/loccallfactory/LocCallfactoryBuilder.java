/*
 * Supplies two objects to the callFactory and interceptor parameters of the location.init step, as
 * the @Builder annotations declare. The call factory hands each request to the factory returned by
 * k.d("oknv"). The interceptor appends uuid and userId query parameters read from the registry.
 * Only the call factory builder declares a dependency, on netsingleton.init.
 */
package com.talmetia.android.wrapper.loccallfactory;

import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.k;
import com.meituan.android.talmetia.Registry;
import com.talmetia.android.wrapper.locate.LocationInitAdapter;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class LocCallfactoryBuilder {
    static {
        b.c(8522266793015602914L);
    }

    @Builder(
            targetType = LocationInitAdapter.class,
            targetMethod = "location.init",
            targetParameter = "callFactory",
            id = "location.callFactory",
            dependsInitIds = "netsingleton.init"
    )
    public static RawCall.Factory buildCallFactory() {
        return new RawCall.Factory() {
            @Override
            public RawCall get(Request request) {
                // k.d is called again for every request; its result is not stored in this factory.
                return k.d("oknv").get(request);
            }
        };

    }

    @Builder(
            targetType = LocationInitAdapter.class,
            targetMethod = "location.init",
            targetParameter = "interceptor",
            id = "location.interceptor"
    )
    public static Interceptor buildInterceptor() {
        return new Interceptor() {
            @Override
            public RawResponse intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The registry is read on each request, so the latest uuid and userId are used,
                // and missing values are sent as empty strings.
                HttpUrl.Builder httpBuilder = HttpUrl.parse(request.url()).newBuilder();
                String deviceUUID = Registry.instance.getEntry("device")
                        .get("uuid", "");
                String userId = Registry.instance.getEntry("user")
                        .get("userId", "");
                httpBuilder.addQueryParameter("uuid", deviceUUID);
                httpBuilder.addQueryParameter("userId", userId);
                // Only the URL is replaced on the rebuilt request, and the chain continues with
                // it.
                return chain.proceed(request.newBuilder().url(httpBuilder.build().toString()).build());
            }
        };

    }
}
