/*
 * Runs download requests through a Retrofit instance that is built once, on first use, and keeps
 * each created call in a concurrent map keyed by download id. Either constructor supplies a call
 * factory: one by name, the other as an object. At build time an interceptor is added that sends
 * requests for one fixed host through the optional custom interceptor and passes every other
 * request straight on. The task that runs a download calls execute and then, in its finally block,
 * remove, so a finished call is not reused under the same id.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CallManagerImpl implements CallManager {
    private final Map<Integer, Call<ResponseBody>> calls;
    private final String callFactoryName;
    private final ResponseCall.ResponseCallFactory callFactory;
    /**
     * Volatile so the double-checked build in getRetrofit publishes the fully built instance to
     * other threads.
     */
    private volatile Retrofit retrofit;
    private Interceptor interceptor;

    public CallManagerImpl(ResponseCall.ResponseCallFactory callFactory, @Nullable Interceptor interceptor) {
        this.callFactory = callFactory;
        this.callFactoryName = null;
        this.interceptor = interceptor;
        this.calls = new ConcurrentHashMap<>();
    }

    public CallManagerImpl(String callFactoryName, @Nullable Interceptor interceptor) {
        this.callFactoryName = callFactoryName;
        this.callFactory = null;
        this.interceptor = interceptor;
        this.calls = new ConcurrentHashMap<>();
    }

    /**
     * Only requests whose URL host equals the fixed host reach the custom interceptor, and only
     * when one was given. Any exception from parsing the URL or from that interceptor is
     * swallowed, and the request then proceeds down the chain unchanged.
     */
    private RawResponse intercept(Interceptor.Chain chain) throws IOException {
        try {
            String host = HttpUrl.parse(chain.request().url()).host();
            if (interceptor != null && host.equals("assets.example")) {
                return interceptor.intercept(chain);
            }
        } catch (Exception ignored) {
        }
        return chain.proceed(chain.request());
    }

    @Override
    public Response<ResponseBody> execute(int downloadId, Request request) throws IOException {
        // Reuses a call already registered under this id, in which case the passed request is not
        // used. Otherwise it creates a call from the request and registers it before executing, so
        // remove can find it afterwards.
        Call<ResponseBody> call = calls.get(downloadId);
        if (call == null) {
            call = getRetrofit().newCall(request);
            calls.put(downloadId, call);
        }

        // 同步请求，在 DownloadTask#run 中执行
        return call.execute();
    }

    @VisibleForTesting
    Retrofit getRetrofit() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance is
        // built, and the second check inside the lock stops two threads from both building it.
        if (retrofit == null) {
            synchronized (this) {
                if (retrofit == null) {
                    // 占位 baseUrl，下载请求自带完整 URL
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                            .baseUrl("http://localhost/")
                            .from("RetrofitDownloader");
                    // A name takes precedence over a factory object; with neither set, no call
                    // factory is passed to the builder.
                    if (callFactoryName != null) {
                        retrofitBuilder.callFactory(callFactoryName);
                    } else if (callFactory != null) {
                        retrofitBuilder.callFactory(callFactory);
                    }
					// Every request made by this Retrofit passes through intercept, so the host
					// check applies to all downloads.
					retrofitBuilder.addInterceptor(chain -> intercept(chain));
                    retrofit = retrofitBuilder.build();
                }
            }
        }

        return retrofit;
    }

    @Override
    public boolean remove(int downloadId) {
        // Returns true only when the id was registered, for example false for an id whose request
        // never reached execute.
        if (calls.containsKey(downloadId)) {
            calls.remove(downloadId);
            return true;
        }
        return false;
    }
}
