/*
 * Builds and holds one process-wide Retrofit client for the DownloadApiRepo interface. The private
 * constructor first makes an OkHttp3 call factory from an OkHttpClient with 20-second timeouts and
 * a traffic hook. It then builds Retrofit on that factory with the current API host, a Gson
 * converter, an RxJava adapter on the io scheduler and three request interceptors. getInstance
 * returns the single lazily created instance, and apiRepo hands out the repo built at
 * construction. Most methods first ask PatchProxy whether a patch replaces them and, if so, return
 * its result instead of running their own body.
 */
package com.priratia.xgfe.android.kmall.repo.network.service;

import android.support.annotation.NonNull;

import com.rentenia.android.debug.switchenv.interceptor.DebugRequestInterceptor;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.repo.DownloadApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLBasicInfoInterceptor;
import com.priratia.xgfe.android.kmall.repo.network.interceptor.request.KLUserInfoInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.schedulers.Schedulers;

public final class KLDownloadApiService extends KLBaseApiService<DownloadApiRepo> {

    /**
     * Used in seconds for the connect, read and write timeouts alike, so each of those phases of a
     * request may wait up to 20 seconds.
     */
    public static final int TIMEOUT_SEC = 20;
    /**
     * Assigned in the constructor before apiRepo, because createApiRepo reads this field when it
     * builds Retrofit.
     */
    public OkHttp3CallFactory callFactory;
    public DownloadApiRepo apiRepo;

    public static ChangeQuickRedirect changeQuickRedirect;

    private KLDownloadApiService() {
        // When a patch is registered for this constructor, the patch runs instead and neither
        // field is assigned here.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9cc2540fc2701020f4427e874f41a6bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9cc2540fc2701020f4427e874f41a6bd");
            return;
        }
        callFactory = newCallFactory();
        // Must run after callFactory is assigned; in the other order the Retrofit builder would be
        // given a null call factory.
        apiRepo = createApiRepo();
    }

    @NonNull
    @Override
    public OkHttp3CallFactory newCallFactory() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "84ddb97ef89276c5c54a72e3723b6f0c", 4611686018427387904L)) {
            return (OkHttp3CallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84ddb97ef89276c5c54a72e3723b6f0c");
        }
        return OkHttp3CallFactory.create(buildClient());
    }

    @NonNull
    @Override
    public DownloadApiRepo createApiRepo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bcd5a65ebef37253ec4785d0bad085a4", 4611686018427387904L)) {
            return (DownloadApiRepo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcd5a65ebef37253ec4785d0bad085a4");
        }
        // The base URL is read once here, so the repo keeps the host that was current at
        // construction for the life of the singleton.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .callFactory(callFactory)
                .addConverterFactory(GsonConverterFactory.create(AppModule.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addInterceptors(buildInterceptors()).build()
                .create(DownloadApiRepo.class);
    }

    /**
     * INSTANCE is created on the first access to this holder, which getInstance triggers, and
     * class initialization makes that creation happen only once.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final KLDownloadApiService INSTANCE = new KLDownloadApiService();

        public SingletonHolder() {
        }
    }

    @NonNull
    private OkHttpClient buildClient() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "03e5778611be83b73734c6011a11f278", 4611686018427387904L)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "03e5778611be83b73734c6011a11f278");
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The hook is applied to the builder before build, so the client that build returns
        // carries it.
        OkHttpTrafficHook.hook(builder);
        return builder
                .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
                .build();
    }

    @NonNull
    public static KLDownloadApiService getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "dbc9da0d0b11c292ff5b10a4d879af13", 4611686018427387904L)) {
            return (KLDownloadApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dbc9da0d0b11c292ff5b10a4d879af13");
        }
        // The first call here constructs the service, which builds its client, call factory and
        // Retrofit repo.
        return SingletonHolder.INSTANCE;
    }

    @NonNull
    public DownloadApiRepo apiRepo() {
        return apiRepo;
    }

    @NonNull
    private List<Interceptor> buildInterceptors() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2c4c3a174b55d9843c8c24e1ab862263", 4611686018427387904L)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c4c3a174b55d9843c8c24e1ab862263");
        }
        // The interceptors reach the Retrofit builder in this list order: basic info first, then
        // user info, then the debug request interceptor.
        List<Interceptor> retList = new ArrayList<>();
        retList.add(new KLBasicInfoInterceptor());
        //userinfo
        retList.add(new KLUserInfoInterceptor());
        retList.add(new DebugRequestInterceptor());
        return retList;
    }

    @Override
    @NonNull
    public String getBaseUrl() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a9456a15587faa50924d1aca5add68b5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9456a15587faa50924d1aca5add68b5");
        }
        // Read from the environment singleton on each call, but requests only use the value seen
        // when createApiRepo built the repo.
        return KMallEnv.getInstance().getCurrentApiHost();
    }
}
