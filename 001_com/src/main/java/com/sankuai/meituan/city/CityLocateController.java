/*
 * Locates the user's city and serves City records. requestLocateCityId runs a location loader on a
 * private looper thread and keeps every caller in one shared callback list. When the load
 * completes, the code switches to the main thread, sends the raw location, then sends an address
 * result. That result is built from the SDK's own city id, or comes from reverse geocoding on a
 * worker thread. Only one load runs at a time, and later callers just join the list. Located city
 * ids and times are written to storage, and a changed id notifies city listeners on the main
 * thread.
 */
package com.sankuai.meituan.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.base.AddressCallback;
import com.meituan.android.base.CityChangeListener;
import com.meituan.android.base.LocateCallback;
import com.meituan.android.base.CityLocateListener;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.locate.GeoCoderImplRetrofit;
import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.sniffer.SnifferProxy;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.singleton.LocatorProvider;
import com.meituan.android.turbo.Turbo;
import com.meituan.metrics.speedmeter.SpeedMeterTask;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.util.MetAddressLogger;
import com.sankuai.meituan.model.Area;
import com.sankuai.meituan.model.dao.City;
import com.sankuai.model.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CityLocateController {

    static {
        PaladinLoader.register(-1538120816067924468L);
    }

    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_CITY = "city";
    private static final String KEY_SAVED_AREA_ID = "area_id";
    private static final String KEY_SAVED_AREA_NAME = "area_name";
    private static final String KEY_SAVED_AREA_CITY_ID = "area_city_id";
    private static final String KEY_CITY_LOCATE_CITY_ID = "city_locate_city_id";
    private static final String KEY_CITY_LOCATE_TIME = "city_locate_time";
    private static int maxRetry = 3;
    /**
     * Static, so the cache is shared by every controller instance; only non-null cities are ever
     * put into it.
     */
    private static final ConcurrentHashMap<Long, City> cityCache = new ConcurrentHashMap<>();
    private final CIPStorageCenter storage;
    //定位SDK开始时间
    private volatile long locateStartTime = 0;
    //定位SDK耗时
    private volatile long sdkLocateCost = 0;
    //切换线程耗时
    private volatile long changeUiCost = 0;
    //逆地址解析耗时
    private volatile long geoCost = 0;
    //定位是否成功，用于上报打点数据
    private volatile boolean locateSuccess = false;
    /**
     * Guarded by its own monitor while listeners are notified; it is copied before iteration so a
     * listener may change the list from inside its callback.
     */
    private final List<CityChangeListener> cityListeners = new ArrayList<>();
    /**
     * Copy-on-write so the dispatch loops can iterate while requestLocateCityId adds callbacks
     * from another thread; each session ends by clearing it.
     */
    private final List<LocateCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a load until dispatchLocation(null) or dispatchResult resets it;
     * while true, new requests only join the callback list.
     */
    private volatile boolean locating = false;
    /**
     * Created on the first request and reused for every later loader, so load callbacks arrive on
     * this thread rather than the main one.
     */
    private HandlerThread locateThread;
    //定位SDK超时计时
    private CountDownTimer timeoutTimer;
    /**
     * Last good location of the running session, replayed to callbacks that join late; cleared
     * when a new load starts.
     */
    private volatile MtLocation lastLocation = null;
    /**
     * Filled from storage on first access and then served from memory for the life of this
     * instance.
     */
    private volatile Long cachedCityId = null;
    private CityProvider cityProvider;

    private SpeedMeterTask speedMeter;

    /**
     * A null location ends the session: every callback fails, the list is emptied and locating is
     * reset. A real location keeps the callbacks and the session open, because an address result
     * still follows.
     */
    private void dispatchLocation(MtLocation location) {
        if (location == null) {
            for (LocateCallback callback : callbacks) {
                callback.onFailed();
            }
            callbacks.clear();
            locating = false;
        } else {
            for (LocateCallback callback : callbacks) {
                callback.onLocated(location);
            }
            lastLocation = location;
        }
    }

    /**
     * Linear search of the provider's list by id. A missing provider, an empty list and no match
     * each log a reason, and the method returns null.
     */
    private City findCityFromProvider(long cityId) {
        City city = null;
        if (cityProvider != null) {
            List<City> cityList = cityProvider.getCityList();
            if (!CollectionUtils.isEmpty(cityList)) {
                for (City c : cityList) {
                    if (c != null && c.getId() != null && c.getId().longValue() == cityId) {
                        city = c;
                        break;
                    }
                }
            } else {
                MetAddressLogger.logTransition("PFAC_address-center_city", "findCityFromProvider-cityList is null-id 是 :" + cityId, true);
            }
        } else {
            MetAddressLogger.logTransition("PFAC_address-center_city", "findCityFromProvider-cityProvider is null-id 是 :" + cityId, true);
        }
        if (city == null) {
            MetAddressLogger.logTransition("PFAC_address-center_city", "findCityFromProvider-city is null-id 是 :" + cityId, true);
        }
        return city;
    }


    public CityLocateController(Context context) {
        storage = CIPStorageCenter.instance(context, "mtplatform_base", 2);
    }

    /**
     * Only AddressCallback and CityLocateListener receive anything here, but every callback is
     * removed and locating is reset, so this always ends the session.
     */
    private void dispatchResult(AddressResult addressResult) {
        for (LocateCallback callback : callbacks) {
            if (callback instanceof AddressCallback) {
                ((AddressCallback) callback).onAddressResult(addressResult);
            } else if (callback instanceof CityLocateListener) {
                // CityLocateListener treats a null result and a city id of -1 alike as failure,
                // while AddressCallback receives the result as is, null included.
                if (addressResult != null && addressResult.getCityId() != -1) {
                    ((CityLocateListener) callback).onCityLocated(addressResult.getCityId());
                } else {
                    ((CityLocateListener) callback).onLocateFailed();
                }
            }
        }
        callbacks.clear();
        locating = false;
    }

    /**
     * Entry point for one locate session. The flow is load, then dispatchLocation, then
     * dispatchResult, with the last two always posted to the main thread.
     */
    public void requestLocateCityId(final Context context, String locatorName, LoadConfig loadConfig, final LocateCallback callback) {
        MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-开始定位请求", true);
        if (context == null || callback == null) {
            MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-context或callback为null, 流程结束", true);
            return;
        }
        if (locateThread == null) {
            locateThread = new HandlerThread("locationlooper");
            locateThread.start();
        }
        // The useCache strategy may answer from a cached fix. The loader runs on locateThread's
        // looper, so onLoadComplete runs there.
        Loader<MtLocation> l = LocatorProvider.getLocator(locatorName).createLoaderOnLooper(context, LocationLoaderFactory.LoadStrategy.useCache, loadConfig, locateThread.getLooper());
        if (l == null) {
            MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-loader为null, 回调失败, 流程结束", true);
            callback.onFailed();
            return;
        }
        // A callback already in the list is not added twice. A new one that joins while a location
        // is already known receives it at once, so it does not miss the first stage.
        if (!callbacks.contains(callback)) {
            if (locating && lastLocation != null) {
                //若没有加到回调列表，则是新加进来的，需要立即分发最后一次定位结果
                callback.onLocated(lastLocation);
            }
            callbacks.add(callback);
        }
        // Only the request that finds locating false starts a load; later callers wait for that
        // load's results.
        if (locating) {
            MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-正在定位中, 不可重复请求", true);
            return;
        }
        // Cleared so a location from an earlier session is never replayed to callbacks of this
        // one.
        lastLocation = null;
        locating = true;
        String timeout = null;
        if (loadConfig != null) {
            timeout = loadConfig.get("locationTimeout");
        }
        // Default timeout is 6000 ms; a "locationTimeout" entry in loadConfig is parsed as
        // milliseconds instead, e.g. "8000" gives an 8 s timer ticking each second. The timer only
        // reports, it never stops the load.
        long timeoutTime = 1000 * 6;
        timeoutTimer = new CountDownTimer(TextUtils.isEmpty(timeout) ? timeoutTime : Long.valueOf(timeout), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once onLoadComplete has set locateSuccess, the next tick clears the flag and
                // cancels the timer, so onFinish does not report again.
                if (locateSuccess) {
                    locateSuccess = false;
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs only if the timer ran out first; a flag still set means the SDK answered
                // near the end, otherwise the SDK timeout is reported.
                if (locateSuccess) {
                    locateSuccess = false;
                    SnifferProxy.getSniffer().normal("biz_city_controller", "city_controller_locate_exception", "locate_sdk_success");
                } else {
                    SnifferProxy.getSniffer().smell("biz_city_controller", "city_controller_locate_exception", "locate_sdk_fail");
                }
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer = null;
                }
            }
        };
        l.registerListener(l.getId(), new Loader.OnLoadCompleteListener<MtLocation>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable final MtLocation location) {
                // speedMeter is created before startLoading, so it is non-null by the time the
                // load completes.
                speedMeter.recordStep("CityControllerLocate:Locate_SDK_Success").report();
                sdkLocateCost = System.currentTimeMillis() - locateStartTime;
                StringBuilder logInfo = new StringBuilder();
                logInfo.append("PFAC_address-center_city:定位SDK正常返回，耗时：" + sdkLocateCost);
                if (!isValidLocation(location)) {
                    logInfo.append(", " + "数据为null");
                } else {
                    String from = "";
                    double gpsLat = 0;
                    double gpsLng = 0;
                    // Extras are optional; without them the log shows an empty source and zero GPS
                    // coordinates.
                    if (location.getExtras() != null) {
                        from = location.getExtras().getString("from");
                        gpsLat = location.getExtras().getDouble("gpslat");
                        gpsLng = location.getExtras().getDouble("gpslng");
                    }
                    logInfo.append(", " + location.getLatitude() + ":" + location.getLongitude() +
                            ",provider:" + location.getProvider() +
                            ",accuracy:" + location.getAccuracy() +
                            ",from:" + from +
                            ",time:" + location.getTime() +
                            ",gpslatlng:" + gpsLat + "," + gpsLng);
                }
                MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-logInfo:" + logInfo.toString(), true);
                // Set even for an invalid location, because it records that the SDK answered;
                // whether the data was usable is reported separately below.
                locateSuccess = true;
                SnifferProxy.getSniffer().normal("biz_city_controller", "city_controller_locate_exception", "locate_sdk_success");
                // Unusable data fails every callback on the main thread and ends the session
                // there.
                if (!isValidLocation(location)) {
                    final long failStart = System.currentTimeMillis();
                    MainThreadPoster.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchLocation(null);
                            SnifferProxy.getSniffer().smell("biz_city_controller", "city_controller_locate_data_exception", "locate_data_fail", "定位SDK返回数据为空，定位耗时为：" + sdkLocateCost + "ms" + ",切换到定位失败线程耗时为：" + (System.currentTimeMillis() - failStart));
                        }
                    });
                    return;
                }

                // Start time for measuring how long the hop to the main thread takes.
                final long inner = System.currentTimeMillis();
                speedMeter.recordStep("CityControllerLocate:Change_UI_Thread_Start");
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        speedMeter.recordStep("CityControllerLocate:Change_UI_Thread_Success").report();
                        changeUiCost = System.currentTimeMillis() - inner;
                        MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-定位数据正常，切换到定位成功线程耗时：" + changeUiCost, true);
                        // The raw location goes out first; the address stage below then ends the
                        // session through dispatchResult.
                        dispatchLocation(location);
                        SnifferProxy.getSniffer().normal("biz_city_controller", "city_controller_locate_data_exception", "locate_data_success");

                        Bundle bundle = location.getExtras();
                        // -1 means the SDK did not supply a city id, and it is the value that
                        // triggers reverse geocoding.
                        long cityId = -1;
                        if (bundle != null) {
                            cityId = bundle.getLong("cityid_mt", -1);
                        }
                        // With an SDK city id, the id and time are stored and the result is built
                        // straight from the extras without a network lookup.
                        if (cityId != -1) {
                            setLocateCityId(cityId);
                            saveLocateTime(System.currentTimeMillis());

                            AddressResult addressResult = new AddressResult();
                            // AddressResult holds the city id as an int, so the long from the
                            // extras is narrowed here.
                            addressResult.setCityId((int) cityId);
                            addressResult.setCity(bundle.getString("city"));
                            addressResult.setDistrict(bundle.getString("district"));
                            addressResult.setDetail(bundle.getString("detail"));
                            dispatchResult(addressResult);
                            SnifferProxy.getSniffer().normal("biz_city_controller", "city_controller_locate_data_exception", "geo_success");
                        } else {
                            //定位数据没有城市信息，在子线程做逆地址解析
                            Jarvis.newThread("city_location", new Runnable() {
                                @Override
                                public void run() {
                                    speedMeter.recordStep("CityControllerLocate:Geo_Thread_Start");
                                    final long geoStart = System.currentTimeMillis();
                                    AddressResult addressResult = null;
                                    try {
                                        // Any exception leaves the result null; dispatchResult
                                        // then reports failure and still ends the session.
                                        addressResult = new GeoCoderImplRetrofit().getAddress(location);
                                    } catch (Exception e) {
                                        //解析失败时结果为null
                                    }
                                    final AddressResult result = addressResult;
                                    //分发给业务方需在主线程
                                    MainThreadPoster.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            speedMeter.recordStep("CityControllerLocate:Geo_Thread_Success").report();
                                            geoCost = System.currentTimeMillis() - geoStart;
                                            MetAddressLogger.logTransition("PFAC_address-center_city", "requestLocateCityId-定位数据没有城市信息，切换到逆地址解析结束线程耗时：" + geoCost, true);
                                            // Only a usable city id is stored; dispatchResult runs
                                            // either way so callbacks are always released.
                                            if (result != null && result.getCityId() != -1) {
                                                setLocateCityId(result.getCityId());
                                                saveLocateTime(System.currentTimeMillis());
                                            }
                                            dispatchResult(result);

                                            if (result != null) {
                                                SnifferProxy.getSniffer().normal("biz_city_controller", "city_controller_locate_data_exception", "geo_success");
                                            } else {
                                                SnifferProxy.getSniffer().smell("biz_city_controller", "city_controller_locate_data_exception", "geo_fail", "定位数据没有城市信息，切换到逆地址解析结束线程耗时：" + geoCost);
                                            }
                                            SnifferProxy.getSniffer().normal("CityController", "city", "run");
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        });
        // The timer starts before the load so its countdown covers the whole SDK call.
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
        locateStartTime = System.currentTimeMillis();
        if (speedMeter == null) {
            speedMeter = SpeedMeterTask.createTask("CityControllerLocateTask");
        }
        speedMeter.recordStep("CityControllerLocate:StartLoading");
        l.startLoading();
    }

    /**
     * The old id is read before the new one is written, so listeners hear only about a real
     * change; e.g. old 10, new 10 notifies nobody. Storage is written at once, and the
     * notification is posted to the main thread.
     */
    public void setLocateCityId(final long cityId) {
        final long oldCityId = getLocateCityId();
        storage.setLong(KEY_CITY_LOCATE_CITY_ID, cityId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (cityListeners) {
                    if (cityId != oldCityId) {
                        if (!CollectionUtils.isEmpty(cityListeners)) {
                            List<CityChangeListener> listeners = new ArrayList<>();
                            listeners.addAll(cityListeners);
                            for (CityChangeListener listener : listeners) {
                                listener.onCityChanged(cityId);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * An area id of -1, the default when nothing is stored, means no saved area and returns null.
     * Otherwise a missing name reads as "" and a missing city id as -1.
     */
    public Area getSavedArea() {
        Area areaInfo = new Area();
        areaInfo.id = storage.getLong(KEY_SAVED_AREA_ID, -1);
        if (areaInfo.id == -1) {
            return null;
        }
        areaInfo.name = storage.getString(KEY_SAVED_AREA_NAME, "");
        areaInfo.cityId = storage.getLong(KEY_SAVED_AREA_CITY_ID, -1);
        return areaInfo;
    }

    /**
     * Looks up in order: the static cache, then the stored JSON when the id is the current city,
     * then the city provider. For the current city, the provider's answer is written back as JSON.
     */
    public City getCity(long cityId) {
        City c = null;
        //cityId非法直接返回null
        if (cityId == -1) {
            return null;
        }
        if (cityCache.containsKey(cityId)) {
            City city = cityCache.get(cityId);
            if (city == null) {
                MetAddressLogger.logTransition("PFAC_address-center_city", "getCity-city is null-id 是 :" + cityId, true);
                return city;
            }
            return city;
        }
        if (getCityId() == cityId) {
            String cityString = storage.getString(KEY_CITY, "");
            if (!TextUtils.isEmpty(cityString)) {
                try {
                    c = Turbo.fromJson(City.class, cityString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                cityCache.put(cityId, c);
                return c;
            }
        }
        c = findCityFromProvider(cityId);
        if (getCityId() == cityId) {
            try {
                storage.setString(KEY_CITY, Turbo.toJson(c));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            cityCache.put(cityId, c);
        }
        return c;
    }

    /**
     * Once read, later changes to the stored "city_id" are not seen by this instance.
     */
    public long getCityId() {
        if (cachedCityId == null) {
            cachedCityId = storage.getLong(KEY_CITY_ID, -1);
        }
        return cachedCityId;
    }

    public long getLocateCityId() {
        //为了防止存储类型不一致导致crash，采用try/catch两套获取方式
        try {
            long cityId = storage.getLong(KEY_CITY_LOCATE_CITY_ID, -1);
            return cityId;
        } catch (Throwable ce) {
            // Fallback for a value stored as an int; if that read also fails, -1 means no located
            // city.
            try {
                int intCityId = storage.getInteger(KEY_CITY_LOCATE_CITY_ID, -1);
                return intCityId;
            } catch (Throwable ne) {
                return -1;
            }
        }
    }

    /**
     * An empty locator name fails at once. Without forceRequest, a stored located city id is
     * returned without starting a load.
     */
    public void locateCityId(final Context context, final String locatorName, boolean forceRequest, final CityLocateListener callback) {
        if (TextUtils.isEmpty(locatorName)) {
            callback.onLocateFailed();
            return;
        }

        if (!forceRequest) {
            long locateCityId = getLocateCityId();
            //locateCityId有效，直接返回
            if (locateCityId != -1) {
                callback.onCityLocated(locateCityId);
                return;
            }
        }

        // The city comes with the address result: the SDK's "cityid_mt", or else the
        // reverse-geocoded id; a result without a city fails.
        requestLocateCityId(context, locatorName, null, new AddressCallback() {
            // The raw location is not needed here; only the city id from the address result
            // matters.
            @Override
            public void onLocated(MtLocation location) {
            }

            @Override
            public void onAddressResult(AddressResult addressResult) {
                if (addressResult != null && addressResult.getCityId() != -1) {
                    callback.onCityLocated(addressResult.getCityId());
                } else {
                    callback.onLocateFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onLocateFailed();
            }
        });
    }


    /**
     * Stores the time in epoch milliseconds, written alongside each located city id.
     */
    private void saveLocateTime(long time) {
        storage.setLong(KEY_CITY_LOCATE_TIME, time);
    }

    /**
     * A latitude or longitude of exactly 0 counts as no fix, as does a null location.
     */
    private boolean isValidLocation(MtLocation loc) {
        if (loc == null || loc.getLatitude() == 0 || loc.getLongitude() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Resolves the current city id through getCity, so it returns null when no city id is stored.
     */
    public City getCurrentCity() {
        return getCity(getCityId());
    }
}
