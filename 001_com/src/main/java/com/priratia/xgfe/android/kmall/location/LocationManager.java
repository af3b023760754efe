/*
 * Requests a one-shot device location and reports it through LocationCallback. requestLocation
 * checks the locate permission, builds a loader with a 15000 ms timeout through a LocatorBase
 * wrapper, then registers a listener and starts loading. The listener detaches and stops the
 * loader on the first result and hands it to onLocationResult. A denied permission, a null wrapper
 * or a null loader each end with the callback receiving (null, false). The callback itself may be
 * null.
 */
package com.priratia.xgfe.android.kmall.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.locate.LocatorBase;
import com.talmetia.android.wrapper.locate.MasterLocatorHolder;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * <p>
 * 供用户获取定位信息的工具类
 * </p>
 *
 */
public final class LocationManager {

    /**
     * success is true only when location is non-null and its status code is 0. A non-null location
     * can still arrive with success false.
     */
    public interface LocationCallback {
        void onLocated(MtLocation location, boolean success);
    }

    @SuppressLint("CommitPrefEdits")
    public static void requestLocation(Activity activity, final LocationCallback callback) {
        //check 定位权限
        if (Privacy.createPermissionGuard().checkPermission(activity, "Locate.once", "PRIVACY_TOKEN_PLACEHOLDER") <= 0) {

            // A permission check result of zero or below counts as not granted; no loader is
            // created and the callback gets (null, false).
            LogUtils2.logAction("MallLocationManager,未获取定位权限");

            if (callback != null) {
                callback.onLocated(null, false);
            }

            return;
        }

        Loader<MtLocation> loader;
        //配置定位参数
        LoadConfigImpl config = new LoadConfigImpl();
        //配置超时时间
        config.set("locationTimeout", "15000");

        // The wrapper is built with the shared master locator. A null wrapper is handled by the
        // else branch at the end.
        LocatorBase loaderWrapper = LocatorBase.create(activity, "PRIVACY_TOKEN_PLACEHOLDER", MasterLocatorHolder.getMasterLocator());
        if (loaderWrapper != null) {

            loader = loaderWrapper.createLoader(activity, LocationLoaderFactory.LoadStrategy.normal, config);

            if (loader == null) {
                // A null loader ends the request here, before any listener is registered or
                // loading starts.
                LogUtils2.logError("MallLocationManager loader is null" );
                if (callback != null) {
                    callback.onLocated(null, false);
                }
                return;
            }
            // The listener is registered under this process's pid, stops the loader on the first
            // load result and passes that result on to onLocationResult.
            loader.registerListener(
                    android.os.Process.myPid(),
                    new Loader.OnLoadCompleteListener<MtLocation>() {
                        @Override
                        public void onLoadComplete(Loader<MtLocation> loader1, MtLocation location) {
                            loader1.unregisterListener(this);
                            loader1.stopLoading();
                            onLocationResult(callback, loader1, location);
                        }
                    });
            // Loading starts only after the listener is registered, so the first result has a
            // receiver.
            loader.startLoading();
        } else {
            LogUtils2.logError("MallLocationManager loaderWrapper is null" );
            if (callback != null) {
                callback.onLocated(null, false);
            }
        }
    }

    private static void onLocationResult(LocationCallback provideLocationCallback, Loader mtLocationLoader, MtLocation location) {

        // Status code and coordinates are logged only when a location object arrived.
        if (location != null) {
            LogUtils2.logAction("MallLocationManager location info:", location.getStatusCode() + "," + location.getLatitude() + "," + location.getLongitude());
        }

        if (provideLocationCallback != null) {
            // For example, a location with status code 0 gives (location, true); a location with a
            // non-zero code gives (location, false), so the caller can still inspect it.
            if (location != null && location.getStatusCode() == 0) {
                provideLocationCallback.onLocated(location, true);
            } else {
                provideLocationCallback.onLocated(location, false);
            }
        }


    }


}
