/*
 * Lets React Native JavaScript read city data through a native module. Each call first offers
 * itself to the Robust PatchProxy, then looks up CityInfoProvider for the React application
 * context and resolves the promise. The two ID getters return city IDs as decimal strings, and
 * getCity takes such a string back, parses it and returns the matching city as a map. Any failure
 * becomes a rejection.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.CityInfoProvider;
import com.meituan.hotel.android.compat.bean.City;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityProviderModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript reaches the module under this name through getName, so it must match the
     * JavaScript side.
     */
    public static final String MODULE_NAME = "MRNCityProviderModule";
    // Robust hot-patch hook; when a patch is installed, each method is redirected to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    public CityProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] args = {reactContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16537780)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16537780);
        }
    }

    @Override
    public String getName() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9664340)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9664340);
        }
        return MODULE_NAME;
    }

    @ReactMethod
    public void getLocationCityID(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10993582)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10993582);
            return;
        }
        try {
            // The provider is looked up on each call with the application context rather than
            // being held in a field.
            long cityID = CityInfoProvider.get(getReactApplicationContext()).getLocationCityId();
            // The long ID is sent as a decimal string (for example 1 becomes "1"), which is the
            // form getCity parses back with Long.parseLong.
            promise.resolve(String.valueOf(cityID));
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getSelectedCityID(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16494402)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16494402);
            return;
        }
        try {
            long cityID = CityInfoProvider.get(getReactApplicationContext()).getSelectedCityId();
            promise.resolve(String.valueOf(cityID));
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getCity(String cityID, Promise promise) {
        Object[] args = {cityID, promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7269558)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7269558);
            return;
        }
        try {
            // A null or non-numeric cityID such as "abc" makes Long.parseLong throw
            // NumberFormatException, and if findCity returned null, the first field read would
            // throw NullPointerException; both end in the catch as a rejection.
            City city = CityInfoProvider.get(getReactApplicationContext()).findCity(Long.parseLong(cityID));
            WritableMap map = Arguments.createMap();

            // The id is returned as a string again, matching the ID getters, while lat and lng
            // stay doubles.
            map.putString("id", String.valueOf(city.id));
            map.putString("name", city.name);
            map.putDouble("lat", city.lat);
            map.putDouble("lng", city.lng);
            map.putString("pinyin", city.pinyin);
            map.putBoolean("isForeign", city.isForeign);

            promise.resolve(map);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
