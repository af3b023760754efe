/*
 * Handles the getHomeData bridge call. It looks up what PreloadManager holds for params.url and
 * returns it, along with PreloadManager's city id placed in the field named mmpVersion. A null
 * params object, or any error thrown on the way, is passed to request.f with code 10000.
 */
package com.priratia.xgfe.android.kmall.msi.getHomeDataApi;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONObject;

//获取首页本地数据
public class GetHomeDataApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6018744068262882064L);
    }

    @MsiApiMethod(name = "getHomeData", request = GetHomeDataApiParams.class, response = GetHomeDataApiResult.class, scope = "kl")
    public void getHomeData(GetHomeDataApiParams params, f request) {
        Object[] args = {params, request};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8220683)) {
            PatchProxy.accessDispatch(args, this, redirect, 8220683);
            return;
        }
        try {
            LogUtils2.logInfo("MSC=>GetHomeDataApiFunction");
            if (params != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", PreloadManager.getInstance().getPreloadedData(params.url));
                jsonObject.put("mmpVersion", PreloadManager.getInstance().getCityId());
                GetHomeDataApiResult getHomeDataApiResult = new GetHomeDataApiResult();
                // data is whatever PreloadManager returns for the url, of any type; the result's
                // Object field passes it on unchanged.
                getHomeDataApiResult.data = PreloadManager.getInstance().getPreloadedData(params.url);
                // The field named mmpVersion is filled from getCityId(), so callers read the city
                // id under that key.
                getHomeDataApiResult.mmpVersion = PreloadManager.getInstance().getCityId();
                request.j(getHomeDataApiResult);
            } else {
                request.f(10000, "GetHomeDataApiFunction error: params null");
            }
        } catch (Throwable throwable) {
            LogUtils2.logErrorWithThrowable(throwable, "MSC=>getHomeData catch error");
            request.f(10000, "getHomeData error:" + throwable);
        }
    }
}
