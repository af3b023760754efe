/*
 * Answers the mini-program's getHomeData call with preloaded home data. onInvoke takes the url
 * from its params and fetches PreloadManager's preloaded data for it, along with the city id. It
 * returns both in a JSONObject; null params or any Throwable yield failure code 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

import org.json.JSONObject;

public class GetHomeDataApi implements d<GetHomeDataApi.GetHomeDataApiFunction> {
    static {
        b.c(-4513565324559015913L);
    }
    @Override
    public GetHomeDataApiFunction a() {
        return new GetHomeDataApiFunction();
    }

    static class GetHomeDataApiFunction extends ApiFunction<HomeDataParams, JSONObject> {

        @Override
        public void onInvoke(String apiName, HomeDataParams params, final IApiCallback callback) {
            try {
                AppLogger.log("MMP=>GetHomeDataApiFunction");
                // Only a null params object fails here; a null url still goes to the lookup.
                if (params != null) {
                    JSONObject object = new JSONObject();
                    // JSONObject.put drops the key for a null value, so with nothing preloaded the
                    // reply has no "data" key.
                    object.put("data", PreloadManager.getInstance().getPreloadedData(params.url));
                    // The "mmpVersion" key holds the city id, not a version number.
                    object.put("mmpVersion", PreloadManager.getInstance().getCityId());
                    returnSuccess(object, callback);
                } else {
                    ApiFunction.returnFail(10000, "GetHomeDataApiFunction error: params null", callback);
                }
            } catch (Throwable  error) {
                AppLogger.error(error, "MMP=>getHomeData catch error");
                ApiFunction.returnFail(10000, "getHomeData error:" + error.toString(), callback);
            }
        }
    }

    @Keep
    static class HomeDataParams extends Empty {
        public String url;
    }
}
