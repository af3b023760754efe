/*
 * Lazily builds one Retrofit instance from the settings that RetrofitClientBuilder.build copies
 * in, then creates service interfaces from it. The build runs on the first createService call,
 * under a lock. If no call factory was given, it joins a new OkHttp client with an NV network
 * service that carries the Rx interceptors. Converters, the call adapter, the executor and the
 * interceptors are then added, with each custom one used where present.
 */
package com.rentenia.android.network;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.rentenia.android.network.interceptor.ThreadLocalCleanupInterceptor;
import com.meituan.metrics.traffic.reflection.d;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.f;
import com.sankuai.meituan.retrofit2.e;
import com.sankuai.meituan.retrofit2.j;
import com.sankuai.meituan.retrofit2.raw.c;
import com.sankuai.meituan.retrofit2.z;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import rx.schedulers.Schedulers;

public class RetrofitClient {
    private boolean debugEnabled;

    private List<RxInterceptor> rxInterceptors;

    private List<z> interceptors;

    private String baseUrl;

    private Context context;
    private Executor httpExecutor;

    private c.a callFactory;

    private j.a converterFactory;

    private e.a callAdapterFactory;

    /**
     * Volatile so the lock-free null check in initRetrofit sees a fully built instance written by
     * another thread.
     */
    private volatile Retrofit retrofit;

    static {
        com.meituan.android.paladin.b.c(-7062973335472257741L);
    }

    /**
     * Double-checked, so after the first build every call returns at the first check without
     * taking the lock.
     */
    private void initRetrofit() {
        if (retrofit != null) return;

        synchronized (this) {
            // Rechecked under the lock because another thread may have finished the build while
            // this one waited; without it a second instance would be built.
            if (retrofit != null) return;

            // A preset call factory is used as is, so the OkHttp client, the NV service, its Rx
            // interceptors and the debug flag below apply only when none was set.
            if (callFactory == null) {
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                com.meituan.metrics.traffic.reflection.b.a(builder);
                OkHttpClient okHttpClient = builder.build();
                NVDefaultNetworkService.Builder nvBuilder = new NVDefaultNetworkService.Builder(context);
                d.a(nvBuilder);
                // A null or empty list skips the loop; interceptors are added in list order.
                if (CollectionUtils.isNotEmpty(rxInterceptors)) {
                    for (RxInterceptor rxInterceptor : rxInterceptors) {
                        nvBuilder.addRxInterceptor(rxInterceptor);
                    }
                }
                com.sankuai.meituan.retrofit2.callfactory.ok3nv.a okCallFactory = com.sankuai.meituan.retrofit2.callfactory.ok3nv.a.b(okHttpClient, nvBuilder.build());
                okCallFactory.d(debugEnabled);
                callFactory = okCallFactory;
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callFactory(callFactory);
            // A custom converter is added ahead of the Gson one, so it comes first in the
            // converter list.
            if (converterFactory != null) {
                builder.addConverterFactory(converterFactory);
            }
            builder.addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a.d());
            // Without a custom adapter, the adapter factory built here on Schedulers.io() is used.
            if (callAdapterFactory != null) {
                builder.addCallAdapterFactory(callAdapterFactory);
            } else {
                builder.addCallAdapterFactory(f.e(Schedulers.io()));
            }
            if (httpExecutor != null) {
                builder.httpExecutor(httpExecutor);
            }
            // The thread-local cleanup interceptor is added before any custom interceptors.
            builder.addInterceptor(new ThreadLocalCleanupInterceptor());
            if (CollectionUtils.isNotEmpty(interceptors)) {
                builder.addInterceptors(interceptors);
            }
            retrofit = builder.build();
        }
    }

    /**
     * The first call from any thread triggers the one-time build; later calls go straight to
     * creating the service.
     */
    public <T> T createService(Class<T> service) {
        initRetrofit();
        return retrofit.create(service);
    }

    /**
     * Collects settings and copies them into a new client on build; nothing is built until that
     * client's first createService.
     */
    public static class RetrofitClientBuilder {

        private boolean debugEnabled;
        private String baseUrl;
        private Context context;
        private List<RxInterceptor> rxInterceptors;
        private List<z> interceptors;
        private Executor httpExecutor;

        private c.a callFactory;

        private j.a converterFactory;

        private e.a callAdapterFactory;

        /**
         * @return A configured {@link RetrofitClient}.
         */
        public RetrofitClient build() {
            // The lists are assigned by reference, not copied, so edits to them before the first
            // createService still affect the built client.
            RetrofitClient client = new RetrofitClient();
            client.context = this.context;
            client.baseUrl = this.baseUrl;
            client.debugEnabled = this.debugEnabled;
            client.interceptors = this.interceptors;
            client.rxInterceptors = this.rxInterceptors;
            client.callFactory = this.callFactory;
            client.converterFactory = this.converterFactory;
            client.callAdapterFactory = this.callAdapterFactory;
            client.httpExecutor = this.httpExecutor;
            return client;
        }

        public RetrofitClientBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitClientBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public RetrofitClientBuilder converterFactory(j.a converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * Used only when no call factory is preset; each one is added to the NV service builder.
         */
        public RetrofitClientBuilder rxInterceptors(List<RxInterceptor> interceptors) {
            this.rxInterceptors = interceptors;
            return this;
        }

        public RetrofitClientBuilder interceptors(List<z> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /**
         * Passed to the combined call factory; it has no effect if a call factory is preset.
         */
        public RetrofitClientBuilder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }
    }
}
