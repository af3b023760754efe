/*
 * Builds a single Retrofit instance in the constructor from the Builder's fields, and create()
 * makes every service from it. The Builder is filled first and build() reads its fields once, so
 * setters called after build() leave the built client unchanged. The enabled flag picks between
 * the two call factories.
 */
package com.rentenia.android.network;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NvNetworkCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

import rx.schedulers.Schedulers;

/**
 * A Retrofit client over the shark network service: the retrofit interceptors run in list order
 * on each call, and the extra (shark) interceptors run inside the network service before the
 * request goes out. Without enabled(true) the calls go straight over OkHttp, and the extra
 * interceptors are not run.
 */
public class NetworkClient {

    /**
     * Shared by every service that create() returns.
     */
    private final Retrofit retrofit;

    private NetworkClient(Builder builder) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(builder.baseUrl);
        if (builder.enabled) {
            // The context is only read on this branch.
            NVDefaultNetworkService.Builder nvBuilder = new NVDefaultNetworkService.Builder(builder.context);
            if (CollectionUtils.isNotEmpty(builder.extraInterceptors)) {
                for (Object interceptor : builder.extraInterceptors) {
                    // Each element must be an RxInterceptor, or the cast throws ClassCastException
                    // while the client is built.
                    nvBuilder.addRxInterceptor((RxInterceptor) interceptor);
                }
            }
            retrofitBuilder.callFactory(NvNetworkCallFactory.create(nvBuilder.build()));
        } else {
            retrofitBuilder.callFactory("defaultokhttp");
        }
        // A given converter goes ahead of the default Gson one.
        if (builder.converterFactory != null) {
            retrofitBuilder.addConverterFactory(builder.converterFactory);
        }
        // Rx results from the services run on the io scheduler.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
        if (CollectionUtils.isNotEmpty(builder.interceptors)) {
            // Left out when CollectionUtils.isNotEmpty rejects the list.
            retrofitBuilder.addInterceptors(builder.interceptors);
        }
        retrofit = retrofitBuilder.build();
    }

    /**
     * The service must be an interface that Retrofit accepts.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        /**
         * False by default, which takes the OkHttp branch and skips extraInterceptors.
         */
        private boolean enabled;
        private Context context;
        private String baseUrl;
        private Converter.Factory converterFactory;
        private List<Interceptor> interceptors;
        /**
         * Its elements are only cast when enabled is true; otherwise they are never read.
         */
        private List<?> extraInterceptors;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder converterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        public Builder interceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /** Shark interceptors (RxInterceptor) for the network service. */
        public Builder extraInterceptors(List<?> extraInterceptors) {
            this.extraInterceptors = extraInterceptors;
            return this;
        }

        /**
         * Each call makes a new client with its own Retrofit, so one Builder can produce several
         * clients.
         */
        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }
}
