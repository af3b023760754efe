/*
 * Carries one city location request to a worker thread. run asks the city controller to locate a
 * city id using the scene token and the noCache flag, and passes a CityLookupCallback wrapping
 * this task, which reads these package-visible fields to reply.
 */
package com.meituan.msi.cityinfo;

import com.meituan.msi.MsiRuntime;
import com.meituan.msi.addapter.cityinfo.CityInfoParams;
import com.meituan.msi.bean.MsiContext;
import com.sankuai.meituan.city.CityLocateController;

class CityLookupTask implements Runnable {

    CityLookupTask(GetSelectedCityInfo owner, CityLocateController cityController, String sceneToken, CityInfoParams params, MsiContext request) {
        this.owner = owner;
        this.cityController = cityController;
        this.sceneToken = sceneToken;
        this.params = params;
        this.request = request;
    }

    @Override
    public void run() {
        cityController.locateCityId(MsiRuntime.getContext(), sceneToken, params.noCache, new CityLookupCallback(this));
    }

    final GetSelectedCityInfo owner;
    final CityLocateController cityController;
    final String sceneToken;
    final CityInfoParams params;
    final MsiContext request;
}
