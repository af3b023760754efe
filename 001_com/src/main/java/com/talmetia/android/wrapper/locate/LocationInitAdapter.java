/*
 * Configures the location library from injected values. It sets the channel, uuid and user id on
 * LocationUtils and registers registry listeners that push later uuid and userId changes to it. It
 * passes the auth key to i.c and installs a LocatorConfig in MasterLocatorHolder. That config
 * captures the injected parameters and both registry entries, so the locator, which is built
 * lazily later, reads them only when it is created. The @Init annotation declares a dependency on
 * the sniffer.init step and allows multiple processes.
 */
package com.talmetia.android.wrapper.locate;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryListener;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.singleton.i;
import com.sankuai.common.utils.p;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationInitAdapter {
    static {
        com.meituan.android.paladin.b.c(-2791811829708293535L);
    }

    /**
     * Every injected parameter except application and locateAuthKey is marked optional, so
     * channel, uuid, userId and the three network objects may be absent.
     */
    @Init(
            id = "location.init",
            dependsInitIds = "sniffer.init",
            supportMultipleProcess = true
    )
    public static void init(
            Application application,
            @AutoWired(id = "locateChannel", optional = true, appSupplyOnlyName = "locateChannel") String channel,
            @AutoWired(id = "uuid", optional = true, propArea = "device", propKey = "uuid") String uuid,
            @AutoWired(id = "userId", optional = true, propArea = "user", propKey = "userId") String userId,
            @AutoWired(id = "locateAuthKey", propArea = "service", propKey = "locateAuthKey") String locateAuthKey,
            @AutoWired(id = "requestCityId", optional = true, appSupplyOnlyName = "requestCityId") String requestCityId,
            @AutoWired(id = "processId", optional = true, appSupplyOnlyName = "processId") String processId,
            @AutoWired(id = "okHttpClient", optional = true) OkHttpClient okHttpClient,
            @AutoWired(id = "callFactory", optional = true) RawCall.Factory callFactory,
            @AutoWired(id = "interceptor", optional = true) com.sankuai.meituan.retrofit2.Interceptor interceptor) {
        // A null or unmatched channel selects the second constant, because equalsIgnoreCase on the
        // literal returns false for null; the match ignores case, so "dianping" also selects the
        // first.
        LocationUtils.setChannel("DIANPING".equalsIgnoreCase(channel) ? LocationUtils.CHANNEL.DIANPING : LocationUtils.CHANNEL.MEITUAN);
        LocationUtils.setUuid(uuid);
        // A null userId is stored as an empty string until the callback below sets it again.
        LocationUtils.setUserid(userId == null ? "" : userId);
        // The listener keeps LocationUtils' user id in step with the registry; changes to other
        // keys in the user entry are ignored, and a removed userId becomes an empty string.
        final RegistryEntry userEntry = Registry.instance.getEntry("user");
        userEntry.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry registryEntry, String key) {
                if ("userId".equals(key) && registryEntry != null) {
                    LocationUtils.setUserid(registryEntry.get("userId", ""));
                }
            }
        });
        // This mirrors the user listener for the device entry, forwarding only changes to the uuid
        // key.
        final RegistryEntry deviceEntry = Registry.instance.getEntry("device");
        deviceEntry.addListener(new RegistryListener() {
            @Override
            public void onChanged(RegistryEntry registryEntry, String key) {
                if ("uuid".equals(key) && registryEntry != null) {
                    LocationUtils.setUuid(registryEntry.get("uuid", ""));
                }
            }
        });

        i.c(locateAuthKey);

        // The anonymous config captures the method parameters and the two entries;
        // MasterLocatorHolder calls its getters only when the locator is first built.
        MasterLocatorHolder.setConfig(new MasterLocatorHolder.LocatorConfig() {
            @Override
            public OkHttpClient getOkHttpClient() {
                // If either an injected client or a call factory exists, the injected client is
                // returned as is, which is null when only callFactory was supplied; a default
                // client is built only when both are absent.
                if (okHttpClient != null || callFactory != null) {
                    return okHttpClient;
                }
                // Each call builds a new client with 10-second connect and read timeouts and retry
                // on connection failure.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                com.meituan.metrics.traffic.reflection.b.a(builder);
                return builder
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                // The headers are read from the registry entries on every request,
                                // so a uuid or userId change after startup shows on the next call;
                                // missing values are sent as empty strings.
                                Request.Builder builder = chain.request().newBuilder();
                                String deviceUUID = deviceEntry.get("uuid", "");
                                String sUserId = userEntry.get("userId", "");
                                builder.addHeader("uuid", deviceUUID);
                                builder.addHeader("userId", sUserId);
                                return chain.proceed(builder.build());
                            }
                        })
                        .build();
            }

            @Override
            public int getProcessType() {
                // Only a result of 1 maps to process type 1; any other result, including the
                // default 0, gives 0.
                int process = p.b(processId, 0);
                return process == 1 ? 1 : 0;
            }

            @Override
            public int getCityIdType() {
                // A value outside 0 to 2 falls back to 0; for example, 3 or -1 become 0, while 2
                // passes through unchanged.
                int cityIdType = p.b(requestCityId, 0);
                if (cityIdType < 0 || cityIdType > 2) {
                    cityIdType = 0;
                }
                return cityIdType;
            }

            @Override
            public RawCall.Factory getCallFactory() {
                return callFactory;
            }

            @Override
            public com.sankuai.meituan.retrofit2.Interceptor getInterceptor() {
                return interceptor;
            }

            @Override
            public String getAuthKey() {
                return locateAuthKey;
            }

            @Override
            public Context getApplicationContext() {
                // The Application passed to init serves as the context.
                return application;
            }
        });
    }
}
