/*
 * Answers a location request with longitude and latitude as strings. Each call to a() builds a
 * fresh function object. Its onInvoke replies at once from the coordinates cached in UserManager
 * when there are any, and otherwise subscribes to RxLocation and replies later from handleLocation
 * or handleError. Every failure path answers through returnFail with code 10000 and a message
 * describing the cause.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

public class KLGetLocationApi implements com.meituan.mmp.lib.api.d {
    @Override
    public ApiFunction a() {
        return createFunction();
    }

    public KLGetLocationApiFunction createFunction() {
        return new KLGetLocationApiFunction();
    }

    @Keep
    public static class LocationBean implements com.meituan.mmp.main.d {
        public String longitude;
        public String latitude;

        public LocationBean(String longitude, String latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }

    static class KLGetLocationApiFunction extends ApiFunction<Empty, LocationBean> {

        /**
         * Taken from MtModule once per function instance, in the constructor.
         */
        public RxLocation rxLocation;

        public KLGetLocationApiFunction() {
            this.rxLocation = MtModule.getInstance().getRxLocation();
        }

        @Override
        public void onInvoke(String s, Empty empty, IApiCallback iApiCallback) {

            // The catch covers only failures raised while starting the request; errors emitted
            // later by the location stream go to handleError instead.
            try {
                AppLogger.info("MMP=>klGetLocation");
                // The cache check comes first, so no location request is made when coordinates are
                // already known.
                if (UserManager.getInstance().hasLocation()) {
                    LocationBean bean = new LocationBean(UserManager.getInstance().getLongitude(),
                            UserManager.getInstance().getLatitude());
                    AppLogger.info("MMP=>klGetLocation use location cached");

                    returnSuccess(bean, iApiCallback);
                } else {
                    // loggingSubscriber routes the emitted location to handleLocation and any
                    // stream error to handleError.
                    rxLocation.location()
                            .compose(RxSchedulers.<MtLocation>defaultTransformer())
                            .subscribe(RxLogger.loggingSubscriber(mtLocation -> handleLocation(iApiCallback, mtLocation),
                                    throwable -> handleError(iApiCallback, throwable)));
                }
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>klGetLocation catch error");
                returnFail(10000, "klGetLocation error:" + e.toString(), iApiCallback);
            }
        }

        public final void handleLocation(IApiCallback iApiCallback, MtLocation mtLocation) {
            // A zero on either axis counts as no fix: latitude 0.0 with longitude 116.4 fails,
            // while latitude 39.9 and longitude 116.4 reply with "116.4" and "39.9".
            if (mtLocation.getLatitude() != 0.0 && mtLocation.getLongitude() != 0.0) {

                LocationBean bean = new LocationBean(String.valueOf(mtLocation.getLongitude()), String.valueOf(mtLocation.getLatitude()));

                AppLogger.info("MMP=>klGetLocation location success");

                returnSuccess(bean, iApiCallback);
            } else {
                AppLogger.error("MMP=>klGetLocation location error");

                returnFail(10000, "klGetLocation not get lat and lon", iApiCallback);
            }
        }

        /**
         * Uses no instance state; the reply message appends the throwable's toString to the fixed
         * prefix.
         */
        public static final void handleError(IApiCallback iApiCallback, Throwable throwable) {
            AppLogger.error(throwable, "MMP=>klGetLocation error");

            returnFail(10000, "klGetLocation failed:" + throwable.toString(), iApiCallback);
        }

        /**
         * Adds nothing to the inherited handling.
         */
        @Override
        public void onActivityResult(int i, Intent intent, IApiCallback iApiCallback) {
            super.onActivityResult(i, intent, iApiCallback);
        }
    }
}
