/*
 * Builds a RetrofitDownloader configuration from the application, with a logger that sends each
 * downloader message to LogUtils2 at debug level, and then initialises the downloader with it.
 * When com.meituan.phoenix.b.d returns true for "kmall_cdn_ddd_config", it also installs a phoenix
 * log callback that logs at error level. It then builds an Interceptor from that same string and
 * the device uuid, and adds it to the builder through serviceConfig. c lists "netsingleton.init"
 * and "phoenix.init", and the constructor passes "downloader.init" to the superclass.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.logger.KLLogger;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.sankuai.meituan.retrofit2.downloader.DownloaderConfig;
import com.sankuai.meituan.retrofit2.downloader.RetrofitDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloaderInit extends com.meituan.android.aurora.u {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(6373472884231493508L);
    }

    @Override
    public void b(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = DownloaderInit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9728066)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9728066);
            return;
        }

        DownloaderConfig.Builder2 builder = new DownloaderConfig.Builder2(application)
                .logger(new Logger2.Printer() {
                    @Override
                    public void print(String s) {
                        LogUtils2.logDebug("klmall retrofit_downloader {0}", s);
                    }
                });
        // Any Throwable from the phoenix setup, including a failed cast to Interceptor, is logged
        // and swallowed. The builder is then still built and RetrofitDownloader.init still runs,
        // only without the interceptor.
        try {
            if (com.meituan.phoenix.b.d("kmall_cdn_ddd_config")) {
                LogUtils2.logDebug("用户开启不死鸟");
                com.meituan.phoenix.b.i(new com.meituan.phoenix.b.b_2() {
                    @Override
                    public void a(String tag, String message) {
                        LogUtils2.logError("{0} phoenix log => {1}", tag, message);
                    }
                });
                RegistryEntry deviceEntry = Registry.instance.getEntry("device");
                // The uuid comes from the registry's "device" entry, with "" as the default
                // argument. The chain's result is cast to Interceptor, so any other type throws
                // here and lands in the catch below.
                Interceptor phoenixInterceptor = (Interceptor) com.meituan.phoenix.b.b("kmall_cdn_ddd_config").i()
                        .c("kmall_cdn_ddd_config")
                        .a("uuid",deviceEntry.get("uuid", ""))
                        .e(new com.meituan.phoenix_retrofit.d());
                // A null result leaves serviceConfig unset rather than passing null to the
                // builder.
                if (phoenixInterceptor != null) {
                    builder.serviceConfig(phoenixInterceptor);
                }
            }
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "开启不死鸟失败");
        }

        // Sits outside the try block, so the downloader is initialised whether or not the phoenix
        // setup worked.
        RetrofitDownloader.init(builder.build());
    }

    @Override
    public List<String> c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloaderInit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1068491)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1068491);
        }
        // A new list, sized for its two entries, is built on each call, so a caller can change it
        // without affecting later calls.
        List<String> deps = new ArrayList<>(2);
        deps.add("netsingleton.init");
        deps.add("phoenix.init");
        return deps;
    }

    public DownloaderInit() {
        super("downloader.init");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DownloaderInit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11471895)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11471895);
        }
    }
}
