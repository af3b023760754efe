/*
 * Wraps a location loader in an Rx Observable that yields one location per subscription. The
 * constructor builds an HTTP client that stamps uuid and userid headers, configures the location
 * utilities, and creates a loader. A listener on that loader stops it and pushes each outcome into
 * a shared relay; failures become a new MtLocation built from "gps". location() returns that relay
 * cut to one item and starts the loader on subscribe, or returns an MtLocation built from
 * "network" right away when permission is missing. Every subscriber shares the one relay and
 * loader.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Consumer;
import com.jakewharton.rxrelay.PublishRelay;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.priratia.xgfe.android.common.exception.base.BaseException;
import com.priratia.xgfe.android.kmall.appinit.MtModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action0;

public class RxLocation {
    public static class LocationException extends BaseException {
        public static final long serialVersionUID = -2707667450320042734L;

        public LocationException(String message) {
            super(message);
        }
    }

    public final Context context;

    public final Loader<MtLocation> loader;
    @NonNull
    public final OkHttpClient okHttpClient;
    @NonNull
    public final MasterLocator masterLocator;
    @NonNull
    public final LocationLoaderFactory loaderFactory;
    @NonNull
    public final RxUUID rxUUID;

    /**
     * A PublishRelay keeps no past values, so a subscriber only receives results emitted after it
     * has subscribed. The relay is shared by every caller of location().
     */
    public final PublishRelay<MtLocation> locateResultRelay =
            PublishRelay.create();

    public RxLocation(@NonNull Context context, @NonNull String token) {
        this.context = context;
        this.rxUUID = MtModule.getInstance().getUuid(context);

        okHttpClient = createOkHttpClient(rxUUID);
        LogUtils.setLogEnabled(false);
        LocationUtils.setChannel(LocationUtils.CHANNEL.MEITUAN);
        LocationUtils.setUuid(rxUUID.uUid());
        LocationUtils.setUserid(UserManager.getInstance().getUserId());

        masterLocator = new MasterLocatorFactoryImpl().createMasterLocator(context,
                okHttpClient, token, 1);
        loaderFactory = new LocationLoaderFactoryImpl(masterLocator);
        LoadConfigImpl cloneMtLoadConfig = new LoadConfigImpl();
        // The timeout is set as a string under the "locationTimeout" key of the config handed to
        // the loader factory.
        cloneMtLoadConfig.set("locationTimeout", "5000");

        loader = loaderFactory.createMtLocationLoader(context, LocationLoaderFactory.LoadStrategy.normal,
                cloneMtLoadConfig);
        loader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
            public void onLoadComplete(@NonNull Loader<MtLocation> completedLoader,
                                       MtLocation location) {
                // Stopping after each result makes isStarted() false again, so the next
                // subscription to location() starts a fresh load instead of reusing this one.
                loader.stopLoading();
                if (location == null) {
                    AppLogger.error("RxLocation location() failed, data is null");
                    locateResultRelay.call(new MtLocation("gps"));
                    return;
                }

                // Only status codes 0 and 9 count as success. Any other code is logged and
                // replaced by the same "gps" placeholder as the null case, so subscribers always
                // get an item.
                if (location.getStatusCode() != 0 &&
                        location.getStatusCode() != 9) {
                    AppLogger.error("RxLocation location() failed, statusCode: {0}",
                            location.getStatusCode());
                    locateResultRelay.call(new MtLocation("gps"));
                    return;
                }

                AppLogger.info("RxLocation location() success, {0}",
                        getLatitudeLongitude(location));
                // The relay emits a new MtLocation made from the loader's result, not the loader's
                // own object.
                locateResultRelay.call(new MtLocation(location));
            }
        });
    }

    /**
     * Reads the private mLatitude and mLongitude fields of Location by reflection, giving a string
     * like "[31.2,121.5]" for logging. Any Throwable, such as a missing field, is logged and an
     * empty string is returned.
     */
    private String getLatitudeLongitude(@NonNull Location location) {
        try {
            Field mLatitude = Location.class.getDeclaredField("mLatitude");
            Field mLongitude = Location.class.getDeclaredField("mLongitude");

            mLatitude.setAccessible(true);
            mLongitude.setAccessible(true);

            return "[" + mLatitude.getDouble(location) + ","
                    + mLongitude.getDouble(location) + "]";
        } catch (Throwable throwable) {
            AppLogger.error("getLatitudeLongitude() error, {0}", throwable);
            return "";
        }
    }

    @NonNull
    private OkHttpClient createOkHttpClient(@NonNull final RxUUID rxUUID) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        final Request.Builder requestBuilder = chain.request().newBuilder();
                        // Each header is added only when its value is non-null. The user id is
                        // read on every request, so it follows the current user.
                        // LocationUtils.setUserid in the constructor captures it only once.
                        Optional.ofNullable(rxUUID.uUid()).ifPresent(new Consumer<String>() {
                            @Override
                            public void accept(String value) {
                                requestBuilder.addHeader("uuid", value);
                            }
                        });
                        Optional.ofNullable(UserManager.getInstance().getUserId()).ifPresent(new Consumer<String>() {
                            @Override
                            public void accept(String value) {
                                requestBuilder.addHeader("userid", value);
                            }
                        });
                        return chain.proceed(requestBuilder.build());
                    }
                }).build();
    }

    /**
     * Emits a single location, starting the loader on subscribe.
     */
    @CheckResult(suggest = "call subscribe()")
    @NonNull
    public Observable<MtLocation> location() {
        // Permission is checked when location() is called, not when the returned Observable is
        // subscribed.
        if (!checkLocationGranted()) {
            AppLogger.info("RxLocation location() canceled, no permission");
            return Observable.just(new MtLocation("network"));
        }

        // take(1) makes each subscription complete after the first relayed result, so one load
        // answers every subscriber attached at that moment.
        return locateResultRelay
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // If a load is already running, a second subscriber just waits on the
                        // relay and no second load is started.
                        if (!loader.isStarted()) {
                            AppLogger.info("RxLocation location() started");
                            loader.startLoading();
                        }
                    }
                })
                .take(1)
                .asObservable();
    }

    /**
     * This is true only when both coarse and fine permissions are granted. Below API 23 it is
     * always true, because notGranted then returns false.
     */
    public boolean checkLocationGranted() {
        return !notGranted("android.permission.ACCESS_COARSE_LOCATION")
                && !notGranted("android.permission.ACCESS_FINE_LOCATION");
    }

    private boolean notGranted(String permission) {
        // The && short-circuits, so checkSelfPermission, which needs API 23, is called only on
        // Marshmallow or later.
        return isMarshmallow() &&
                context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
