/*
 * Holds a static LocatorConfig and builds a MasterLocator from it, through LazyValue, on the first
 * request. setConfig must run before the first getMasterLocator call. Until a config is set, that
 * call returns null and tries again on the next call.
 */
package com.talmetia.android.wrapper.locate;

import android.content.Context;

import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

public class MasterLocatorHolder {

    static {
        b.c(-3788729663172221356L);
    }

    public interface LocatorConfig {
        Context getApplicationContext();
        OkHttpClient getOkHttpClient();
        RawCall.Factory getCallFactory();
        Interceptor getInterceptor();
        String getAuthKey();
        int getCityIdType();
        int getProcessType();
    }

    private static LocatorConfig config;

    public static void setConfig(LocatorConfig config) {
        // A null argument is ignored, so a config that is already set cannot be cleared.
        if (config == null) {
            return;
        }
        MasterLocatorHolder.config = config;
    }

    private static final LazyValue<MasterLocator> masterLocator = new LazyValue<MasterLocator>() {
        @Override
        protected MasterLocator createValue() {
            if (config == null) {
                return null;
            }
            // Each config getter is called once, here; a later setConfig does not change a locator
            // that has already been built.
            return new MasterLocatorFactoryImpl().createMasterLocator(config.getApplicationContext(), config.getOkHttpClient(),
                    config.getCallFactory(), config.getInterceptor(), config.getAuthKey(), config.getCityIdType(), config.getProcessType());
        }
    };

    public static MasterLocator getMasterLocator() {
        return masterLocator.getValue();
    }
}
