/*
 * Maps type strings to NetConfigBase subclasses that set up OkHttp clients and Shark options for
 * MSI calls. Every subclass puts its client on one shared Dispatcher, with 10-second connect, read
 * and write timeouts and the MSI OkHttp interceptor. The download and request configs also add
 * CallHashInterceptor and a CallMonitor event listener. RequestCallFactory's two flags decide
 * where auth is attached: at the Rx level, at the OkHttp level or not at all. It also adds a
 * request ID interceptor when the app's package is listed in the Horn config.
 */
package com.sankuai.meituan.kernel.net.msi.callfactory;

import android.support.annotation.NonNull;

import com.meituan.msi.MsiContext;
import com.meituan.msi.util.MsiHornConfig;
import com.meituan.msi.util.OkHttpInterceptors;
import com.sankuai.meituan.kernel.net.NetConfigBase;
import com.sankuai.meituan.kernel.net.SharkDisabledNetConfig;
import com.sankuai.meituan.kernel.net.base.NetGlobals;
import com.sankuai.meituan.kernel.net.msi.okhttp3.CallHashInterceptor;
import com.sankuai.meituan.kernel.net.msi.okhttp3.CallMonitor;
import com.sankuai.meituan.kernel.net.nvnetwork.AuthInterceptor;
import com.sankuai.meituan.kernel.net.nvnetwork.RequestIdInterceptor;
import com.sankuai.meituan.kernel.net.okhttp3.OkHttpAuthInterceptor;
import com.sankuai.meituan.kernel.net.singleton.UriBuilderProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

class CallFactoryRegistry {

    /**
     * 判断当前应用是否需要添加horn配置拦截器
     */
    private static boolean shouldAddHornInterceptor() {
        // Any exception while reading the package name or the Horn list is logged and treated as
        // false; the check is made each time getRxInterceptors runs, not cached.
        try {
            String currentPkgName = MsiContext.getContext().getPackageName();
            if (MsiHornConfig.getInstance().hornInterceptorPackages != null
                    && MsiHornConfig.getInstance().hornInterceptorPackages.contains(currentPkgName)) {
                return true;
            }
        } catch (Exception e) {
            com.meituan.msi.log.MsiLogger.i("判断添加horn拦截器为空" + e);
        }

        return false;
    }

    /**
     * Shared by every client built from these configs, so the limits of 20 apply across all of
     * them together, not per client.
     */
    private static Dispatcher dispatcher;

    /**
     * Synchronized so concurrent first callers cannot create two dispatchers.
     */
    private static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(20);
            // The per-host limit matches the total, so one host may use all 20 slots, up from
            // OkHttp's default of 5.
            dispatcher.setMaxRequestsPerHost(20);
        }
        return dispatcher;
    }

    /**
     * Returns a new config on each call and null for any unlisted type; a null type throws
     * NullPointerException from the string switch.
     */
    public NetConfigBase createFactoryByType(String type) {
        switch (type) {
            case "download": {
                DownloadCallFactory downloadNetConfigBase = new DownloadCallFactory();
                return downloadNetConfigBase;
            }
            case "upload": {
                UploadCallFactory uploadNetConfigBase = new UploadCallFactory();
                return uploadNetConfigBase;
            }
            case "request": {
                // The no-arg constructor leaves both flags false, so neither auth interceptor is
                // added.
                return new RequestCallFactory();
            }
            case "webSocket": {
                return new WebSocketCallFactory();
            }
            default: {
                return null;
            }
        }
    }

    /**
     * The only config here that extends SharkDisabledNetConfig; its OkHttp setup matches the
     * upload one.
     */
    private static class WebSocketCallFactory extends SharkDisabledNetConfig {
        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            builder.dispatcher(getDispatcher())
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(OkHttpInterceptors.getInterceptor());
        }
    }

    private static class UploadCallFactory extends NetConfigBase {
        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            builder.dispatcher(getDispatcher())
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(OkHttpInterceptors.getInterceptor());

        }

    }

    private static class DownloadCallFactory extends NetConfigBase {

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            builder.dispatcher(getDispatcher())
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(OkHttpInterceptors.getInterceptor())
                    .addInterceptor(new CallHashInterceptor())
                    .eventListener(new CallMonitor.MonitorEventListener());
        }
    }

    public NetConfigBase createNvFactory(boolean enableRisk) {
        // useNvNetwork is always true here and enableRisk becomes useTunnel: true gives the
        // Rx-level AuthInterceptor, false gives the OkHttpAuthInterceptor.
        return new RequestCallFactory(true, enableRisk);
    }

    private static class RequestCallFactory extends NetConfigBase {

        private boolean useNvNetwork;
        private boolean useTunnel;

        public RequestCallFactory() {
        }

        public RequestCallFactory(boolean useNvNetwork, boolean useTunnel) {
            this.useNvNetwork = useNvNetwork;
            this.useTunnel = useTunnel;
        }

        @Override
        public boolean enableShark() {
            return true;
        }

        @Override
        public boolean enableMock() {
            return true;
        }

        /**
         * Returns true for every instance, whatever the constructor flags; those flags only steer
         * the auth interceptors.
         */
        @Override
        public boolean enableRisk() {
            return true;
        }

        @Override
        public Object[] getRxInterceptors() {
            List<Object> interceptors = new LinkedList<>();
            // This check and the OkHttp-level one in onOkHttpBuild exclude each other, so an NV
            // config gets exactly one auth interceptor.
            if (useNvNetwork && useTunnel) {
                interceptors.add(new AuthInterceptor(UriBuilderProvider.getInstance(), NetGlobals.getInfo(), false));
            }
            if (shouldAddHornInterceptor()) {
                interceptors.add(new RequestIdInterceptor());
            }
            // An empty list falls back to the parent's interceptors rather than an empty array.
            // For example, flags false/false with the package absent from Horn yields super's
            // result.
            return interceptors.isEmpty() ? super.getRxInterceptors() : interceptors.toArray();
        }

        @Override
        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
            builder.dispatcher(getDispatcher())
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .addInterceptor(OkHttpInterceptors.getInterceptor())
                    .addInterceptor(new CallHashInterceptor())
                    .eventListener(new CallMonitor.MonitorEventListener());
            if (useNvNetwork && !useTunnel) {
                builder.addInterceptor(new OkHttpAuthInterceptor(UriBuilderProvider.getInstance(), NetGlobals.getInfo()));
            }
        }

    }
}
