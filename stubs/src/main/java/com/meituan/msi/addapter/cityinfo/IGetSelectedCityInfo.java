// Stand-in for the MSI container SDK's city info API base (outside code, not served): the located city,
// and the selected city answered through a callback or at once.
package com.meituan.msi.addapter.cityinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;

public abstract class IGetSelectedCityInfo implements IMsiCustomApi {

    @MsiApiMethod(name = "getLocateCityInfo", response = CityInfoResponse.class, scope = "kl")
    public abstract void getLocateCityInfo(ApiContext request, ApiCallback<CityInfoResponse> callback);

    @MsiApiMethod(name = "getSelectedCityInfo", request = CityInfoParam.class, response = CityInfoResult.class, scope = "kl")
    public abstract void getSelectedCityInfo(ApiContext request, CityInfoParam param, ApiCallback<CityInfoResult> callback);

    @MsiApiMethod(name = "getSelectedCityInfoSync", request = CityInfoParam.class, response = CityInfoResult.class, scope = "kl")
    public abstract CityInfoResult getSelectedCityInfoSync(ApiContext request, CityInfoParam param);
}
