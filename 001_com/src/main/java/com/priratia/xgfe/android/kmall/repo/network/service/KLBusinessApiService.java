/*
 * Builds and holds the API repositories the app uses against the current API host. The
 * process-wide instance builds the main KMallApiRepo once in its constructor and keeps it in
 * apiRepo, while the preload-home repo is built fresh on every request. Both repos share one
 * client setup: a Gson converter, a base URL from KMallEnv, a monitoring interceptor and an
 * optional risk interceptor. They differ only in their request interceptor chain. A separate
 * OkHttp call factory with fixed timeouts can also be created on demand.
 */
package com.priratia.xgfe.android.kmall.repo.network.service;

import android.support.annotation.NonNull;

import com.rentenia.android.debug.switchenv.interceptor.DebugRequestInterceptor;
import com.rentenia.android.network.NetworkClient;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.MtRetrofitInterceptor;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.preload.PreloadHomeApiRepo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.KLSharkCatMonitor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLBasicInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLPreloadHomeDataInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLTTERequestInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLUserInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLBuyerInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLCmsConfigErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLCommonErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLLoginErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLOrderCloneErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLResponseInterceptorGroup;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLSaleAreaErrorInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.KLYodaInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.response.OrderStateChangeInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class KLBusinessApiService extends KLBaseApiService<KMallApiRepo> {

    /**
     * The same value is applied to connect, read and write in newHttpCallFactory, so any one
     * stalled phase can wait up to 20 seconds.
     */
    public static final int TIMEOUT_SECONDS = 20;

    /**
     * Filled once by the constructor. It is public and non-final, so reassigning it changes what
     * apiRepo() returns to every caller of the singleton.
     */
    public KMallApiRepo apiRepo;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and class initialization
     * guarantees it is created once even if several threads make that first call together.
     */
    private static class SingletonHolder {
        public static final KLBusinessApiService INSTANCE = new KLBusinessApiService();
    }

    /**
     * The repo is built eagerly, so getBaseUrl() is read here once for the lifetime of apiRepo.
     */
    public KLBusinessApiService() {
        apiRepo = createApiRepo();
    }

    @NonNull
    @Override
    public KMallApiRepo createApiRepo() {
        // Passing true to buildInterceptors turns on retry in the common error interceptor for the
        // main repo.
        NetworkClient.Builder builder = new NetworkClient.Builder()
                .enabled(true)
                .context(KmallApplication.getInstance())
                .baseUrl(getBaseUrl())
                .converterFactory(GsonConverterFactory.create(AppModule.getGson()))
                .interceptors(buildInterceptors(true));
        // Extra interceptors are kept apart from the main chain. KLSharkCatMonitor is always added
        // first, and the risk interceptor is added second only when the a.a check for a_2.MT
        // returns true.
        List interceptors = new ArrayList<>();
        interceptors.add(new KLSharkCatMonitor());
        if (com.meituan.android.risk.mtretrofit.a.a(KmallApplication.getInstance(),
                com.meituan.android.risk.mtretrofit.a.a_2.MT)) {
            interceptors.add(new com.meituan.android.risk.mtretrofit.interceptors.a(KmallApplication.getInstance()));
        }
        return builder.extraInterceptors(interceptors).build().create(KMallApiRepo.class);
    }

    /**
     * Same setup as createApiRepo, but with the preload chain. That chain has no response
     * interceptor group, so error handling and the order flag do not apply to preload calls.
     */
    @NonNull
    private PreloadHomeApiRepo createPreloadHomeApiRepo() {
        NetworkClient.Builder builder = new NetworkClient.Builder()
                .enabled(true)
                .context(KmallApplication.getInstance())
                .baseUrl(getBaseUrl())
                .converterFactory(GsonConverterFactory.create(AppModule.getGson()))
                .interceptors(buildPreloadHomeInfoInterceptors());
        List interceptors = new ArrayList<>();
        interceptors.add(new KLSharkCatMonitor());
        if (com.meituan.android.risk.mtretrofit.a.a(KmallApplication.getInstance(),
                com.meituan.android.risk.mtretrofit.a.a_2.MT)) {
            interceptors.add(new com.meituan.android.risk.mtretrofit.interceptors.a(KmallApplication.getInstance()));
        }
        return builder.extraInterceptors(interceptors).build().create(PreloadHomeApiRepo.class);
    }

    @NonNull
    public KMallApiRepo apiRepo() {
        return apiRepo;
    }

    @NonNull
    @Override
    public String getBaseUrl() {
        // Read again on every call, so each newly built repo takes whatever host is current at
        // that moment.
        return KMallEnv.getInstance().getCurrentApiHost();
    }

    @NonNull
    public List<Interceptor> buildInterceptors(boolean retry) {
        // Request-side interceptors come first and KLYodaInterceptor comes last, with the response
        // group between them; the order of the add calls is the order handed to the builder.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new KLUserInfoInterceptor());
        interceptors.add(new KLBasicInfoInterceptor());
        interceptors.add(new DebugRequestInterceptor());
        interceptors.add(new KLTTERequestInterceptor());
        interceptors.add(new MtRetrofitInterceptor(KmallApplication.getInstance()));
        // The response interceptors are wrapped in one group so they enter the chain as a single
        // interceptor. The order of the addInterceptor calls sets their order within the group.
        KLResponseInterceptorGroup group = new KLResponseInterceptorGroup();
        group.addInterceptor(new KLLoginErrorInterceptor());
        group.addInterceptor(new KLSaleAreaErrorInterceptor());
        group.addInterceptor(new KLCmsConfigErrorInterceptor());
        group.addInterceptor(new KLOrderCloneErrorInterceptor());
        // The retry flag reaches only this interceptor; the other members of the group are built
        // without it.
        group.addInterceptor(new KLCommonErrorInterceptor(retry));
        group.addInterceptor(new OrderStateChangeInterceptor());
        group.addInterceptor(new KLBuyerInfoInterceptor());
        interceptors.add(group);
        interceptors.add(new KLYodaInterceptor());
        return interceptors;
    }

    @NonNull
    public List<Interceptor> buildPreloadHomeInfoInterceptors() {
        // This chain differs from buildInterceptors in two ways: KLPreloadHomeDataInterceptor
        // takes the place of KLTTERequestInterceptor, and there is no response group or
        // KLYodaInterceptor.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new KLUserInfoInterceptor());
        interceptors.add(new KLBasicInfoInterceptor());
        interceptors.add(new DebugRequestInterceptor());
        interceptors.add(new KLPreloadHomeDataInterceptor());
        interceptors.add(new MtRetrofitInterceptor(KmallApplication.getInstance()));
        return interceptors;
    }

    @NonNull
    public static KLBusinessApiService getInstance() {
        return KLBusinessApiService.SingletonHolder.INSTANCE;
    }

    /**
     * Not cached: each call builds a new client and a new repo.
     */
    @NonNull
    public PreloadHomeApiRepo preloadHomeApiRepo() {
        return createPreloadHomeApiRepo();
    }

    /**
     * Independent of both repos: it skips the shared factory from KLBaseApiService.newCallFactory
     * and builds a new OkHttp client on every call.
     */
    public RawCall.Factory newHttpCallFactory() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The builder goes to b.a before the timeouts are set, so the 20-second values applied
        // afterwards override any timeouts that call may set.
        com.meituan.metrics.traffic.reflection.b.a(builder);
        return OkHttp3CallFactory.create(builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build());
    }
}
