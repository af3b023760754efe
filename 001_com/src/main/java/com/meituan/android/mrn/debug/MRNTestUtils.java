/*
 * Supports debugging by asking a config server which versions of a named bundle exist, downloading
 * the requested version and locking it in the bundle manager. fetchBundleList posts the app's
 * details through a Retrofit service and turns the server's records into ResponseBundle objects.
 * downloadBundle picks the record whose version matches, runs the downloader, then reads the
 * finished bundle back from MRNBundleManager. loadAndLockBundle skips the download when an
 * available local copy exists, then locks the bundle it obtained. All of these return RxJava
 * Observables, so no work starts until someone subscribes.
 */
package com.meituan.android.mrn.debug;

import android.content.res.Resources;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.mrn.common.AppContext;
import com.meituan.android.mrn.config.AppConfigHolder;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.ServerUrls;
import com.meituan.android.mrn.engine.BundleUtils;
import com.meituan.android.mrn.update.BundleDownloader;
import com.meituan.android.mrn.update.BundleUpdateCallback;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.ConverterFactories;
import com.meituan.android.mrn.utils.RetrofitClientFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 调试用：从配置服务查询、下载并锁定指定版本的Bundle
 */
public final class MRNTestUtils {

    /**
     * Static hook read by the PatchProxy checks in the static methods, which pass null as the
     * target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 下载指定版本的Bundle
     *
     * @param bundleName bundle名称
     * @param version    bundle版本号
     * @param serverUrl  Server
     * @return 下载完成后返回 MRNBundle 对象
     */
    public static Observable<MRNBundle> downloadBundle(final String bundleName, final String version, final String serverUrl) {
        if (PatchProxy.isSupport(new Object[]{bundleName, version, serverUrl}, null, changeQuickRedirect, 5379565)) {
            return (Observable<MRNBundle>) PatchProxy.accessDispatch(new Object[]{bundleName, version, serverUrl}, null, changeQuickRedirect, 5379565);
        }
        // Pipeline: fetch the list, keep the one matching version, download it, and emit the
        // stored MRNBundle as the single item or an error.
        return fetchBundleList(bundleName, serverUrl)
                .map(new Func1<List<ResponseBundle>, ResponseBundle>() {
                    @Override
                    public ResponseBundle call(List<ResponseBundle> bundles) {
                        // A null list from fetchBundleList, meaning the server sent no bundles, is
                        // treated as empty, so it falls through to the not-found error.
                        for (ResponseBundle bundle : bundles == null ? new ArrayList<ResponseBundle>() : bundles) {
                            if (bundle.version.equals(version)) {
                                return bundle;
                            }
                        }
                        // Throwing inside map turns into onError for the subscriber. The message
                        // names the default server when no serverUrl was given, and otherwise the
                        // caller's string as passed.
                        throw new Resources.NotFoundException(String.format("%s(%s) is not found from server \"%s\"!",
                                bundleName,
                                version,
                                TextUtils.isEmpty(serverUrl) ? ServerUrls.getServer(AppContext.getContext()) : serverUrl));
                    }
                })
                .concatMap(new Func1<ResponseBundle, Observable<MRNBundle>>() {
                    @Override
                    public Observable<MRNBundle> call(final ResponseBundle bundle) {
                        // Wraps the callback-based downloader so that its success or failure
                        // becomes this Observable's item or error.
                        return Observable.create(new Observable.OnSubscribe<MRNBundle>() {
                            @Override
                            public void call(final Subscriber<? super MRNBundle> subscriber) {
                                // A new downloader is made for each subscription, so subscribing
                                // twice downloads twice.
                                BundleDownloader downloader = new BundleDownloader(AppContext.getContext(), new DebugBundleDelegate());
                                downloader.download(bundle, true, new BundleUpdateCallback() {
                                    @Override
                                    public void onSuccess(@NonNull BundleUpdateCallback.DownloadSuccess success) {
                                        // The result is looked up again from the manager by name
                                        // and version instead of being taken from the success
                                        // object; a miss becomes an error rather than a null item.
                                        MRNBundle targetBundle = MRNBundleManager.sharedInstance().getBundle(
                                                bundle.name,
                                                bundle.version);
                                        if (targetBundle == null) {
                                            subscriber.onError(new RuntimeException("downloadSpecifiedBundle fail: the bundle is null"));
                                            return;
                                        }

                                        subscriber.onNext(targetBundle);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(@NonNull BundleUpdateCallback.DownloadFailure failure) {
                                        subscriber.onError(failure.error);
                                    }

                                    @Override
                                    public void onProgress(@NonNull BundleUpdateCallback.DownloadProgress progress) {

                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public static Observable<List<ResponseBundle>> fetchBundleList(String bundleName, String serverUrl) {
        if (PatchProxy.isSupport(new Object[]{bundleName, serverUrl}, null, changeQuickRedirect, 2638565)) {
            return (Observable<List<ResponseBundle>>) PatchProxy.accessDispatch(new Object[]{bundleName, serverUrl}, null, changeQuickRedirect, 2638565);
        }

        // A null or empty serverUrl falls back to the app's configured server.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = ServerUrls.getServer(AppContext.getContext());
        }

        // The aliases are matched case-insensitively, for example "TEST" becomes "test" and maps
        // to the staging URL; any other value is used as the base URL as given.
        switch (serverUrl.toLowerCase()) {
            case "product":
                serverUrl = "https://config.example/";
                break;
            case "test":
                serverUrl = "https://config-staging.example/";
                break;
        }

        // The Retrofit service is rebuilt on every call, using the shared call factory, the Rx
        // adapter that lets the interface return Observable, and the common converter.
        RawCall.Factory retrofit2 = RetrofitClientFactory.getCallFactory();
        IMRNDevDownloadBundle iBundle =
                new Retrofit.Builder().baseUrl(serverUrl).callFactory(retrofit2).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).addConverterFactory(ConverterFactories.getConverterFactory()).build().create(IMRNDevDownloadBundle.class);
        // The body carries the app version code, channel, app name, the fixed platform "Android"
        // and the mrn version; bundleName is sent as a query parameter.
        return iBundle.bundle(
                new MRNBundleInfoRequest(AppConfigHolder.getConfig().getAppVersionCode(), AppConfigHolder.getConfig().getChannel(), AppConfigHolder.getConfig().getAppName(), "Android", AppConfigHolder.getConfig().getMrnVersion()), bundleName).map(new Func1<MRNBundleInfoResponse, List<ResponseBundle>>() {
            @Override
            public List<ResponseBundle> call(MRNBundleInfoResponse response) {
                // Returns null instead of an empty list when the server sends no bundles;
                // downloadBundle handles that case.
                if (response.body.bundles == null) {
                    return null;
                }
                List<ResponseBundle> bundles = new ArrayList<>();
                // Each record is converted, including its nested meta records.
                for (MixedResponseBundle bundle : response.body.bundles) {
                    bundles.add(bundle.toResponseBundle());
                }
                return bundles;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 加载bundle并锁定, 如果在本地已存在则返回该bundle
     * 如果不存在，则下载
     *
     * @param bundleName bundle名称
     * @param version    bundle版本号
     * @param serverUrl  Server
     * @return 下载完成后返回 MRNBundle 对象
     */
    public static Observable<MRNBundle> loadAndLockBundle(final String bundleName, final String version, final String serverUrl) {
        if (PatchProxy.isSupport(new Object[]{bundleName, version, serverUrl}, null, changeQuickRedirect, 5842222)) {
            return (Observable<MRNBundle>) PatchProxy.accessDispatch(new Object[]{bundleName, version, serverUrl}, null, changeQuickRedirect, 5842222);
        }

        MRNBundleManager mrnBundleManager = MRNBundleManager.sharedInstance();
        MRNBundle bundle = mrnBundleManager.getBundle(bundleName, version);
        // A local copy is reused only if BundleUtils.isAvailable accepts it; in that case just()
        // adds no io scheduling, so the lock below runs on the subscribing thread.
        Observable<MRNBundle> observable = BundleUtils.isAvailable(bundle) ? Observable.just(bundle)
                : downloadBundle(bundleName, version, serverUrl);
        return observable.map(new Func1<MRNBundle, MRNBundle>() {
            @Override
            public MRNBundle call(MRNBundle loadedBundle) {
                // Locks whichever bundle arrived, whether local or newly downloaded, so both paths
                // end in the same locked state.
                try {
                    (MRNBundleManager.sharedInstance()).lockSpecifiedBundle(loadedBundle.name, loadedBundle.version, true);
                } catch (Exception e) {
                    // Wrapped in an unchecked exception so a lock failure reaches the subscriber
                    // through onError.
                    throw new RuntimeException(e.getMessage(), e);
                }
                return loadedBundle;
            }
        });
    }

    private interface IMRNDevDownloadBundle {
        /**
         * The path starts with "/", so Retrofit resolves it against the root of the base URL's
         * host, and any path in the base URL is dropped.
         */
        @POST("/config/mrn/bundle")
        Observable<MRNBundleInfoResponse> bundle(@com.sankuai.meituan.retrofit2.http.Body MRNBundleInfoRequest mrnBundleInfoRequest, @Query("bundleName") String bundleName);
    }

    @Keep
    public static class MRNBundleInfoRequest {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("app_version")
        public int appVersion;
        public String channel;
        public String app;
        public String platform;
        @SerializedName("mrn_version")
        public String mrnVersion;

        public MRNBundleInfoRequest(int appVersion, String channel, String app, String platform, String mrnVersion) {
            if (PatchProxy.isSupport(new Object[]{new Integer(appVersion), channel, app, platform, mrnVersion}, this, changeQuickRedirect, 9019338)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(appVersion), channel, app, platform, mrnVersion}, this, changeQuickRedirect, 9019338);
                return;
            }
            this.appVersion = appVersion;
            this.channel = channel;
            this.app = app;
            this.platform = platform;
            this.mrnVersion = mrnVersion;
        }
    }

    /**
     * Expected shape of the reply; code is parsed but this code never reads it.
     */
    @Keep
    public static class MRNBundleInfoResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public Body body;

        @Keep
        public static class Body {
            public static ChangeQuickRedirect changeQuickRedirect;
            public List<MixedResponseBundle> bundles;
        }
    }

    /**
     * A server record whose field names differ from ResponseBundle's; meta nests more records of
     * the same type.
     */
    @Keep
    public static class MixedResponseBundle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bundleName;
        public String version;
        public String dioUrl;
        public String dioMD5;
        public String dioZipMD5;
        public String tags;
        public List<MixedResponseBundle> meta;

        public ResponseBundle toResponseBundle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12456507)) {
                return (ResponseBundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12456507);
            }
            ResponseBundle bundle = new ResponseBundle();
            // id and diff are always left null because the server record has no fields for them.
            bundle.id = null;
            bundle.name = bundleName;
            bundle.version = version;
            bundle.url = dioUrl;
            bundle.md5 = dioMD5;
            bundle.zipMd5 = dioZipMD5;
            bundle.tags = tags;
            bundle.diff = null;
            // meta is converted recursively to any depth; when it is null, bundle.meta is left as
            // the new ResponseBundle set it.
            if (meta != null) {
                List<ResponseBundle> bundles = new ArrayList<>();
                for (MixedResponseBundle mixedBundle : meta) {
                    bundles.add(mixedBundle.toResponseBundle());
                }
                bundle.meta = bundles;
            }
            return bundle;
        }
    }
}
