/*
 * Serves the city-info API from the shared registry's "city" entry, in both callback and
 * synchronous forms. The callback forms report a failure through onFail with code 1001 after
 * logging the exception through KLLogger, while the synchronous form logs and returns null.
 */
package com.rentenia.android.msibase.getcity;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.Registry;
import com.meituan.msi.addapter.cityinfo.CityInfoParam;
import com.meituan.msi.addapter.cityinfo.CityInfoResponse;
import com.meituan.msi.addapter.cityinfo.CityInfoResult;
import com.meituan.msi.addapter.cityinfo.IGetSelectedCityInfo;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.ApiContext;

public class KlGetCityInfoImpl extends IGetSelectedCityInfo {
    /**
     * Reads the locate city keys, while getSelectedCityInfo and its sync form read cityId and cityName.
     */
    @Override
    public void getLocateCityInfo(ApiContext request,
                  ApiCallback<CityInfoResponse> callback) {
        CityInfoResponse response = null;
        try {
            RegistryEntry city = Registry.instance.getEntry("city");
            Long cityId = city.get("locateCityId", -1L);
            String cityName = city.get("locateCityName", "");
            response = new CityInfoResponse();
            response.id = cityId;
            response.name = cityName;
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "msi.kl.getSelectedCityInfo error");
        }

        // Only a null response or id fails, so an id of -1 is reported through onSuccess like any
        // other value.
        if (response == null || response.id == null) {
            callback.onFail(1001, "cityInfo is invalid");
        } else {
            callback.onSuccess(response);
        }
    }

    /**
     * Same flow as getLocateCityInfo, but over the selected city keys and returning a CityInfoResult.
     */
    @Override
    public void getSelectedCityInfo(ApiContext request,
                  CityInfoParam param,
                  ApiCallback<CityInfoResult> callback) {
        CityInfoResult response = null;
        try {
            RegistryEntry city = Registry.instance.getEntry("city");
            Long cityId = city.get("cityId", -1L);
            String cityName = city.get("cityName", "");
            response = new CityInfoResult();
            response.id = cityId;
            response.name = cityName;
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "msi.kl.getSelectedCityInfo error");
        }

        // The same null-only check as in getLocateCityInfo, so an id of -1 also reaches onSuccess
        // here.
        if (response == null || response.id == null) {
            callback.onFail(1001, "cityInfo is invalid");
        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public CityInfoResult getSelectedCityInfoSync(ApiContext request,
                            CityInfoParam param) {
        // Unlike the callback forms, there is no null-id check: the result is returned as read,
        // and a null return means an exception was logged.
        try {
            RegistryEntry city = Registry.instance.getEntry("city");
            CityInfoResult response = new CityInfoResult();
            response.id = city.get("cityId", -1L);
            response.name = city.get("cityName", "");
            return response;
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "msi.kl.getSelectedCityInfo error");
            return null;
        }
    }

    static {
        com.meituan.android.paladin.b.c(5150471747615737742L);
    }
}
