/*
 * Builds the shared HornService on first use and starts config fetches. Single requests go through
 * HornFetcher and lists of requests go through HornFetcherBatch; both are given the manager and
 * storage this controller holds. Each call the service makes passes through a mock interceptor.
 * When storage reports mock mode, that interceptor redirects the request to a mock host and
 * carries the original host and scheme in headers.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * Horn拉取真实数据单元
 */
public class HornServiceController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HornManager mHornManager;
    public ILocalStorage mStorage;
    @GuardedBy("this")
    public volatile HornService hornService;

    public HornInnerReporter mErrReporter = new HornInnerReporter("HornServiceController", 3);

    public HornServiceController(HornManager manager, ILocalStorage storage) {
        Object[] args = {manager, storage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fdc320a0247d640967c82ee642a48c7a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fdc320a0247d640967c82ee642a48c7a");
            return;
        }
        this.mHornManager = manager;
        this.mStorage = storage;
    }

    public HornService getHornService() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2abda8436237c23e99e797b9fe25b46e",
                4611686018427387904L)) {
            return (HornService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "2abda8436237c23e99e797b9fe25b46e");
        }
        // Double-checked lazy creation: the volatile field lets later calls skip the lock once the
        // service is set. The second null check under the lock stops two racing threads from each
        // building a service.
        if (hornService == null) {
            synchronized (HornServiceController.this) {
                if (hornService == null) {
                    final HornConfiguration configuration = InnerHorn.getConfig();
                    RawCall.Factory callFactory = configuration.callFactory();
                    // A configuration without its own call factory falls back to the
                    // URL-connection factory, so the service can be built either way.
                    if (callFactory == null) {
                        callFactory = UrlConnectionCallFactory.create();
                    }
                    String baseUrl = configuration.baseUrl();
                    // The mock interceptor is attached here, so every request from this service
                    // goes through it. Whether to redirect is decided per request, not fixed at
                    // build time.
                    hornService = new Retrofit.Builder().baseUrl(baseUrl)
                            .callFactory(callFactory).addInterceptor(mMockInterceptor).addConverterFactory(GsonConverterFactory.createDefault())
                            .build()
                            .create(HornService.class);
                }
            }
        }
        return hornService;
    }

    public Interceptor mMockInterceptor = new Interceptor() {
        final String MOCK_HOST = "appmock.example";
        final String MOCK_SCHEME = "http";

        @Override
        public RawResponse intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                // Mock mode is read on each request, so toggling it in storage takes effect
                // without rebuilding the service.
                if (mStorage.isMock()) {
                    String urlStr = request.url();
                    URI uri = new URI(urlStr);
                    // Only the raw path and query survive; scheme and host are replaced. A request
                    // to host H with path /a and query b=1 goes to the mock host with path /a and
                    // query b=1, and MKOriginHost carries H.
                    HttpUrl.Builder urlBuilder =
                            new HttpUrl.Builder().scheme(MOCK_SCHEME).host(MOCK_HOST).encodedPath(uri.getRawPath()).encodedQuery(uri.getRawQuery());
                    Request.Builder builder = request
                            .newBuilder()
                            .url(urlBuilder.build().toString())
                            .addHeader("MKOriginHost", uri.getHost())
                            .addHeader("MKScheme", uri.getScheme())
                            .addHeader("MKTunnelType", "http")
                            .addHeader("MKAppID", "10");
                    String unionid = InnerHorn.getConfig().uuidService().getUUID(InnerHorn.context);
                    if (!TextUtils.isEmpty(unionid)) {
                        builder.addHeader("mkunionid", unionid);
                    }
                    // request is reassigned only after the whole rewrite succeeds. If URI parsing
                    // or any builder step throws, the exception is reported and the unmodified
                    // request is sent instead.
                    request = builder.build();
                }
            } catch (Throwable e) {
                mErrReporter.reportException(e);
            }
            return chain.proceed(request);
        }
    };

    @WorkerThread
    public void singleFetch(@NonNull HornConfigRequest request) {
        Object[] args = {request};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2272edf680c052b25c64b1a7030e6664",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2272edf680c052b25c64b1a7030e6664");
            return;
        }
        // A fresh HornFetcher is created for each call, so no fetcher state carries over between
        // single fetches.
        HornFetcher fetcher = new HornFetcher(mHornManager, mStorage);
        fetcher.loadConfig(request);
    }

    @WorkerThread
    public void mergeFetch(@NonNull List<HornConfigRequest> requests, String reqTag) {
        Object[] args = {requests, reqTag};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f05910b668e5582bb1f324e06ef10c21",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f05910b668e5582bb1f324e06ef10c21");
            return;
        }
        // The batch fetcher takes the whole request list and reqTag in one call, and it is also
        // created anew each time.
        new HornFetcherBatch(mStorage, mHornManager, InnerHorn.context).loadConfigs(requests, reqTag);
    }
}
