// Stand-in for the privacy SDK's locator (outside code, not served; kept beside the locate classes it
// builds on): it hands out location loaders over the master locator while the location permission
// ("Locate.once") is granted, and none (null) when it is not or when there is no master locator yet.
package com.meituan.android.privacy.locate;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.locate.lifecycle.LocateLifecycle;

public class LocatorBase {
    private final String businessId;
    private final MasterLocator masterLocator;

    public LocatorBase(String businessId, MasterLocator masterLocator, LocateLifecycle locateLifecycle) {
        this.businessId = businessId;
        this.masterLocator = masterLocator;
    }

    public static LocatorBase create(Context context, String businessId, MasterLocator masterLocator) {
        return new LocatorBase(businessId, masterLocator, null);
    }

    public Loader<MtLocation> createLoader(Context context, LocationLoaderFactory.LoadStrategy loadStrategy, LoadConfig loadConfig) {
        return allowed(context) ? new LocationLoaderFactoryImpl(masterLocator).createMtLocationLoader(context, loadStrategy, loadConfig) : null;
    }

    public Loader<MtLocation> createLoaderOnLooper(Context context, LocationLoaderFactory.LoadStrategy loadStrategy, LoadConfig loadConfig, Looper looper) {
        return allowed(context) ? new LocationLoaderFactoryImpl(masterLocator).createMtLocationLoader(context, loadStrategy, loadConfig, looper) : null;
    }

    private boolean allowed(Context context) {
        return masterLocator != null && context != null
                && Privacy.createPermissionGuard().checkPermission(context, "Locate.once", businessId) > 0;
    }
}
