/*
 * Both createLoader variants build the same default config, with "locationTimeout" and
 * "business_id" keys, and then defer to LocatorBase. A change to one default should therefore be
 * mirrored in the other.
 */
package com.meituan.android.singleton;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.privacy.locate.LocatorBase;
import com.meituan.android.privacy.locate.lifecycle.LocateLifecycle;

/**
 * Locator that falls back to a default load config when none is given.
 */
public class PrivacyLocator extends LocatorBase {
    @Override
    @Nullable
    public Loader<MtLocation> createLoader(Context context, LocationLoaderFactory.LoadStrategy loadStrategy, LoadConfig loadConfig) {
        // Only a null config is replaced. A caller's config that lacks these keys is passed on
        // unchanged and is not merged with the defaults.
        if (loadConfig == null) {
            loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", "15000");
            loadConfig.set("business_id", "biz_default");
        }
        return super.createLoader(context, loadStrategy, loadConfig);
    }

    @Override
    @Nullable
    public Loader<MtLocation> createLoaderOnLooper(Context context, LocationLoaderFactory.LoadStrategy loadStrategy, LoadConfig loadConfig, Looper looper) {
        // Uses the same default as createLoader and passes the looper through untouched.
        if (loadConfig == null) {
            loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", "15000");
            loadConfig.set("business_id", "biz_default");
        }
        return super.createLoaderOnLooper(context, loadStrategy, loadConfig, looper);
    }

    /**
     * Passes all three arguments straight to LocatorBase. LocatorProvider calls it with a null
     * lifecycle.
     */
    public PrivacyLocator(String businessId, MasterLocator masterLocator, LocateLifecycle locateLifecycle) {
        super(businessId, masterLocator, locateLifecycle);
    }
}
