/*
 * Turns the result of a city location request into a reply on the requesting MsiContext.
 * CityLookupTask passes itself in, and the callback reads that task's controller, MsiContext and
 * owner to build the response through GetSelectedCityInfo.buildCityInfoFor.
 */
package com.meituan.msi.cityinfo;

import com.meituan.android.base.CityLocateListener;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.msi.api.ApiErrors;
import com.sankuai.meituan.model.Area;
import com.sankuai.meituan.model.dao.City;

class CityLookupCallback implements CityLocateListener {

    /**
     * Start and position updates send no reply; only onCityLocated and onLocateFailed answer the
     * request.
     */
    @Override
    public void onLocationChanged(MtLocation mtLocation) {

    }

    @Override
    public void onCityLocated(long cityId) {
        City city = task.cityController.getCity(cityId);
        Area area = task.cityController.getSavedArea();
        if (city == null) {
            task.request.onError(500, "city is null", ApiErrors.of(20001));
            return;
        }
        task.request.onSuccess(GetSelectedCityInfo.buildCityInfoFor(task.owner, city, area));
    }

    @Override
    public void onLocateStart() {

    }

    @Override
    public void onLocateFailed() {
        // On failure this falls back to the controller's last located city id, and a missing city
        // here reports code 20002 instead of 20001.
        City city = task.cityController.getCity(task.cityController.getLocateCityId());
        Area area = task.cityController.getSavedArea();
        if (city == null) {
            task.request.onError(500, "city is null", ApiErrors.of(20002));
            return;
        }
        task.request.onSuccess(GetSelectedCityInfo.buildCityInfoFor(task.owner, city, area));
    }

    CityLookupCallback(CityLookupTask task) {
        this.task = task;
    }

    private final CityLookupTask task;
}
