/*
 * Keeps one lazily built Retrofit client that posts metrics request bodies to a fixed report URL.
 * getInstance creates the shared instance, whose constructor sets the base URL and takes its call
 * factory from MetricsCallFactory. postMetricsData then builds a MetricsRetrofitService proxy and
 * returns a Call for the caller to run. Each method first asks PatchProxy and, when it reports
 * support, returns the dispatched result instead of running its own body.
 */
package com.meituan.metrics.net.retrofit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;

public class MetricsRetrofit {

    // Hot-patch hook: when a patch is installed, calls are redirected through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets other threads see a fully constructed instance through the unlocked null check
     * in getInstance.
     */
    private static volatile MetricsRetrofit instance;
    private Retrofit retrofit;

    public MetricsRetrofit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ee6f6b37ca87a2ad2884b4f74e4950a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ee6f6b37ca87a2ad2884b4f74e4950a");
            return;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl("https://report.example/")
                .callFactory(MetricsCallFactory.get())
                .build();
    }

    public static MetricsRetrofit getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "03fac4ce6f7377b54537f81c571bfa53", 4611686018427387904L)) {
            return (MetricsRetrofit) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "03fac4ce6f7377b54537f81c571bfa53");
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MetricsRetrofit.class) {
                if (instance == null) {
                    instance = new MetricsRetrofit();
                }
            }
        }
        return instance;
    }

    public Call<ResponseBody> postMetricsData(@Body RequestBody requestBody) {
        Object[] objArr = {requestBody};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6f32acf460067f37d02e03aa317de24", 4611686018427387904L)) {
            return (Call) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6f32acf460067f37d02e03aa317de24");
        }
        // A new service proxy is created on every call, and the report URL is passed again as an
        // argument beside the body.
        return retrofit.create(MetricsRetrofitService.class).postMetricsData("https://report.example/", requestBody);
    }
}
