// Stand-in for the MSI container SDK's city info API base (outside code, not served): the container
// calls its msi* methods by name, and they hand the call to the adapter the app implements; an
// adapter that is not implemented answers 404.
package com.meituan.msi.addapter.cityinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.context.RequestContext;

public abstract class IGetCityInfo implements IMsiApi {
    public abstract void getCityInfo(MsiContext context, CityInfoParams param, ApiCallback<CityInfoResponse> callback);

    public abstract void getLocalCityInfo(MsiContext context, ApiCallback<CityInfoResponse> callback);

    public abstract CityInfoResponse getCityInfoSync(MsiContext context);

    public abstract void getSelectedCityInfo(MsiContext context, CityInfoParam param, ApiCallback<CityInfoResult> callback);

    public abstract CityInfoResult getSelectedCityInfoSync(MsiContext context, CityInfoParam param);

    public boolean isImplemented() {
        return false;
    }

    @MsiApiMethod(name = "getCityInfo", request = CityInfoParams.class, response = CityInfoResponse.class)
    public void msiGetCityInfo(CityInfoParams param, RequestContext context) {
        if (implemented(context)) {
            getCityInfo(context, param, answer(context));
        }
    }

    @MsiApiMethod(name = "getCityInfoSync", response = CityInfoResponse.class)
    public CityInfoResponse msiGetCityInfoSync(RequestContext context) {
        return implemented(context) ? getCityInfoSync(context) : null;
    }

    @MsiApiMethod(name = "getSelectedCityInfo", request = CityInfoParam.class, response = CityInfoResult.class)
    public void msiGetSelectedCityInfo(CityInfoParam param, RequestContext context) {
        if (implemented(context)) {
            getSelectedCityInfo(context, param, answer(context));
        }
    }

    @MsiApiMethod(name = "getSelectedCityInfoSync", request = CityInfoParam.class, response = CityInfoResult.class)
    public CityInfoResult msiGetSelectedCityInfoSync(CityInfoParam param, RequestContext context) {
        return implemented(context) ? getSelectedCityInfoSync(context, param) : null;
    }

    private boolean implemented(RequestContext context) {
        if (!isImplemented()) {
            context.onError(404, "city info is not implemented");
        }
        return isImplemented();
    }

    private static <T> ApiCallback<T> answer(final RequestContext context) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                context.onSuccess(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                context.onError(errorCode, errorMsg);
            }
        };
    }
}
