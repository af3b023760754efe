/*
 * Answers city information requests using the controller that CityProvider returns. getCityInfo
 * replies at once from the last located city and the saved area, unless noCache is set or a scene
 * token is given and the switch is on; in that case a CityLookupTask locates the city on a worker
 * thread and CityLookupCallback replies. getSelectedCityInfo instead runs SelectedCityInfoSync
 * through IpcInvoker against the target from IpcUtils, and passes its result to the callback or,
 * on failure, to the MsiContext. The blocking variants send their reply through the MsiContext,
 * and the msi entry points pass straight to the base class.
 */
package com.meituan.msi.cityinfo;

import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.singleton.CityProvider;
import com.meituan.msi.addapter.cityinfo.CityInfoParam;
import com.meituan.msi.addapter.cityinfo.CityInfoParams;
import com.meituan.msi.addapter.cityinfo.CityInfoResponse;
import com.meituan.msi.addapter.cityinfo.CityInfoResult;
import com.meituan.msi.addapter.cityinfo.IGetCityInfo;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.msi.api.ipc.IpcCallback;
import com.meituan.msi.api.ipc.IpcInvoker;
import com.meituan.msi.api.ipc.IpcTask;
import com.meituan.msi.bean.EmptyParam;
import com.meituan.msi.bean.IpcResult;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.context.RequestContext;
import com.meituan.msi.util.SwitchUtils;
import com.meituan.msi.util.ThreadUtils;
import com.meituan.msi.util.ipc.IpcUtils;
import com.sankuai.meituan.city.CityLocateController;
import com.sankuai.meituan.model.Area;
import com.sankuai.meituan.model.dao.City;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class GetSelectedCityInfo extends IGetCityInfo {
    static {
        PaladinLoader.register(2798635409956483163L);
    }

    /**
     * Looks up the city for the controller's last located id and pairs it with the saved area. It
     * returns null when that id matches no city, so the caller chooses the error.
     * CityProvider.getCity() must be non-null here, which respondWithSelectedCity checks before
     * calling.
     */
    private CityInfoResponse loadSelectedCityInfo() {
        CityLocateController cityController = CityProvider.getCity();
        Area area = cityController.getSavedArea();
        City city = cityController.getCity(cityController.getLocateCityId());
        if (city != null) {
            return buildCityInfoResponse(city, area);
        }
        return null;
    }


    /**
     * Copies the city fields into a fresh response and marks it type mt. The district id becomes
     * text, so 12 turns into "12". With no saved area the area id is "0" and the name is empty, so
     * both area fields are set in each case.
     */
    private CityInfoResponse buildCityInfoResponse(City city, Area area) {
        CityInfoResponse cityInfoResponse = new CityInfoResponse();
        cityInfoResponse.id = city.getId();
        cityInfoResponse.name = city.getName();
        cityInfoResponse.pinyin = city.getPinyin();
        cityInfoResponse.latitude = city.getLatitude();
        cityInfoResponse.longitude = city.getLongitude();
        cityInfoResponse.isOversea = city.getIsOversea();
        cityInfoResponse.isDomestic = city.getIsDomestic();
        cityInfoResponse.rawOffset = city.getRawOffset();
        cityInfoResponse.destinationOffset = city.getDestinationOffset();
        cityInfoResponse.standardOffset = city.getStandardOffset();
        cityInfoResponse.districtId = String.valueOf(city.getDistrictId());
        cityInfoResponse.districtName = city.getDistrictName();
        if (area != null) {
            cityInfoResponse.areaId = String.valueOf(area.id);
            cityInfoResponse.areaName = area.name;
        } else {
            cityInfoResponse.areaId = "0";
            cityInfoResponse.areaName = "";
        }
        cityInfoResponse.type = "mt";
        return cityInfoResponse;
    }

    /**
     * Replies exactly once: success with the located city, error 500 with code 20005 when there is
     * no city controller, or error 500 with code 20001 when there is no city.
     */
    private void respondWithSelectedCity(MsiContext mtContext) {
        if (CityProvider.getCity() == null) {
            mtContext.onError(500, "cityController is null", ApiErrors.of(20005));
            return;
        }
        CityInfoResponse cityInfoResponse = loadSelectedCityInfo();
        if (cityInfoResponse != null) {
            mtContext.onSuccess(cityInfoResponse);
        } else {
            mtContext.onError(500, "city is null", ApiErrors.fromCode(20001));
        }
    }

    @Override
    public void getCityInfo(MsiContext mtContext, CityInfoParams param, ApiCallback<CityInfoResponse> callback) {
        boolean noCache = param.noCache;
        MtPrivacyParam privacyParam = param._mt;
        // The literal "token" stands for no scene token, and any non-empty sceneToken replaces it,
        // so a caller passing exactly "token" is treated as having none.
        String token = "token";
        if (privacyParam != null && !TextUtils.isEmpty(privacyParam.sceneToken)) {
            token = param._mt.sceneToken;
        }
        // Only ask the city controller when the cache is bypassed or a scene token is given
        if (noCache || !token.equals("token")) {
            // A missing controller fails here with code 20005, the same reply the local path
            // gives.
            CityLocateController cityController = CityProvider.getCity();
            if (cityController == null) {
                mtContext.onError(500, "cityController is null", ApiErrors.of(20005));

                return;
            }
            // With the switch on, location runs off the calling thread and CityLookupCallback
            // replies later. With it off, the request uses cached data as if neither noCache nor a
            // token were set.
            if (SwitchUtils.isEnabled("1220200_84271104_cityInfoSwitch")) {
                ThreadUtils.execute(new CityLookupTask(this, cityController, token, param, mtContext));
            } else {
                getLocalCityInfo(mtContext, callback);
            }
        } else {
            getLocalCityInfo(mtContext, callback);
        }
    }

    @Override
    public void getSelectedCityInfo(MsiContext mtContext, CityInfoParam param, ApiCallback<CityInfoResult> callback) {
        SelectedCityInfoSync selectedCityInfoSync = new SelectedCityInfoSync();
        // The MsiContext is held weakly so a pending IPC call does not keep it alive; the callback
        // is held until the reply. A failure with no callback and a collected MsiContext is dropped
        // with no reply.
        WeakReference<MsiContext> requestRef = new WeakReference<>(mtContext);

        // A given callback receives both outcomes and the MsiContext is not touched; without a
        // callback, only failures produce a reply.
        IpcCallback<CityInfoResult> resultCallback = new IpcCallback<CityInfoResult>() {
            @Override
            public Class<CityInfoResult> getResultClass() {
                return CityInfoResult.class;
            }

            @Override
            public void onSuccess(CityInfoResult res) {
                if (callback != null) {
                    callback.onSuccess(res);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                    return;
                }
                MsiContext request = requestRef.get();
                if (request != null) {
                    // Without a callback, failures go to the MsiContext with code 20003.
                    request.onError(errorCode, errorMessage, ApiErrors.of(20003));
                }
            }
        };
        IpcInvoker.invoke(IpcUtils.getTarget(), selectedCityInfoSync, resultCallback);

    }

    @Override
    public CityInfoResult getSelectedCityInfoSync(MsiContext mtContext, CityInfoParam param) {
        // The latch blocks the calling thread until the IPC reply reaches either override below.
        // Each override forwards the outcome to the MsiContext before counting down, so the reply
        // goes out there and the method itself returns null.
        final CountDownLatch latch = new CountDownLatch(1);
        getSelectedCityInfo(mtContext, param, new ApiCallback<CityInfoResult>() {

            @Override
            public void onSuccess(CityInfoResult result) {
                mtContext.onSuccess(result);
                latch.countDown();
            }

            @Override
            public void onFail(int code, String msg) {
                mtContext.onFail(code, msg);
                latch.countDown();
            }
        });
        // If the wait is interrupted, the MsiContext gets error 500 with code 57998, and a later
        // IPC reply can still reach it through the callback.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            mtContext.onError(500, e.getMessage(), ApiErrors.of(57998));
        }
        return null;
    }

    /**
     * Static bridge that lets CityLookupCallback, which holds only the owning instance, reach the
     * private response builder, so both paths build identical responses.
     */
    public static CityInfoResponse buildCityInfoFor(GetSelectedCityInfo info, City city, Area area) {
        return info.buildCityInfoResponse(city, area);
    }

    /**
     * Answers on the calling thread from the last located city; any reply, success or error, goes
     * to the MsiContext.
     */
    @Override
    public void getLocalCityInfo(MsiContext mtContext, ApiCallback<CityInfoResponse> callback) {
        respondWithSelectedCity(mtContext);
    }

    @Override
    public boolean isImplemented() {
        return true;
    }

    /**
     * Gives the same reply as getLocalCityInfo, sent through the MsiContext; the return value is
     * always null.
     */
    @Override
    public CityInfoResponse getCityInfoSync(MsiContext mtContext) {
        respondWithSelectedCity(mtContext);
        return null;
    }

    /**
     * Runs on the IPC target with no input. It reads getCurrentCity, not the last located city id
     * that the other paths use.
     */
    public static class SelectedCityInfoSync implements IpcTask<EmptyParam> {

        @Override
        public EmptyParam getParam() {
            return EmptyParam.INSTANCE;
        }

        @Override
        public IpcResult execute(EmptyParam emptyParam) {
            IpcResult<CityInfoResult> response = new IpcResult<>();
            CityLocateController cityController = CityProvider.getCity();

            // With no controller, the result is marked failed with a message; with no current
            // city, it is returned unmarked and with no data set.
            if (cityController == null) {
                response.setFailed(true);
                response.setMessage("city controller not found");
                return response;
            }

            City city = cityController.getCurrentCity();
            CityInfoResult cityInfo = new CityInfoResult();
            if (city != null) {
                cityInfo.id = city.getId();
                cityInfo.name = city.getName();
                cityInfo.pinyin = city.getPinyin();
                cityInfo.latitude = city.getLatitude();
                cityInfo.longitude = city.getLongitude();
                cityInfo.isOversea = city.getIsOversea();
                cityInfo.isDomestic = city.getIsDomestic();
                cityInfo.rawOffset = city.getRawOffset();
                cityInfo.destinationOffset = city.getDestinationOffset();
                cityInfo.standardOffset = city.getStandardOffset();
                cityInfo.type = "mt";

                // Area fields stay unset when there is no saved area, unlike the "0" and empty
                // defaults in buildCityInfoResponse, and no district fields are copied.
                Area area = cityController.getSavedArea();
                if (area != null) {
                    cityInfo.areaName = area.name;
                    cityInfo.areaId = String.valueOf(area.id);
                }
                response.setData(cityInfo);
            }
            return response;
        }
    }

    /**
     * Each msi entry point below passes its arguments unchanged to the IGetCityInfo
     * implementation.
     */
    @Override
    @MsiApiDefaultImpl
    public CityInfoResponse msiGetCityInfoSync(RequestContext mtContext) {
        return super.msiGetCityInfoSync(mtContext);
    }

    @Override
    @MsiApiDefaultImpl
    public void msiGetCityInfo(CityInfoParams param, RequestContext mtContext) {
        super.msiGetCityInfo(param, mtContext);
    }

    @Override
    @MsiApiDefaultImpl
    public void msiGetSelectedCityInfo(CityInfoParam param, RequestContext mtContext) {
        super.msiGetSelectedCityInfo(param, mtContext);
    }

    @Override
    @MsiApiDefaultImpl
    public CityInfoResult msiGetSelectedCityInfoSync(CityInfoParam param, RequestContext mtContext) {
        return super.msiGetSelectedCityInfoSync(param, mtContext);
    }
}
