/*
 * Handles the klChangePoiAddress call by storing the POI address sent in the request params. If
 * poiChanged is 1 it also sets the address pop-up flag, sends an address result carrying the
 * previous address id, and refreshes buyer info. In that case the reply comes later, from
 * onBuyerUpdated or onBuyerUpdateError in the refresh callbacks. For any other poiChanged value it
 * replies at once with the params. Exceptions thrown while the handler runs end the request with
 * code 10000.
 */
package com.priratia.xgfe.android.kmall.msi.KlChangePoiAddressApi;

import android.support.annotation.Keep;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class KlChangePoiAddressApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(5062778965244824484L);
    }

    /**
     * The refreshed buyer is not read. The reply passes back the original params, the same body
     * the unchanged branch sends.
     */
    private static void onBuyerUpdated(f request, final KlChangePoiAddressApiParams params, KMResBuyer buyer) {
        if (PatchProxy.isSupport(new Object[]{request, params, buyer}, null, changeQuickRedirect, 8867075)) {
            PatchProxy.accessDispatch(new Object[]{request, params, buyer}, null, changeQuickRedirect, 8867075);
            return;
        }

        LogUtils2.logInfo("MSC=>klChangePoiAddress update userInfo success");
        request.j(params);
    }

    /**
     * ApiException errors first have their code passed to UserManager.handleApiErrorCode. The
     * reply then goes through request.j, the same call the success path uses, with an ErrorInfo
     * whose error field holds a fixed message. request.f with 10000 is used only if this handling
     * itself throws.
     */
    private static void onBuyerUpdateError(f request, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{request, e}, null, changeQuickRedirect, 7369017)) {
            PatchProxy.accessDispatch(new Object[]{request, e}, null, changeQuickRedirect, 7369017);
            return;
        }

        try {
            if (e instanceof ApiException) {
                UserManager.getInstance().handleApiErrorCode(((ApiException) e).getErrorCode());
            }
            LogUtils2.logErrorWithThrowable(e, "MSC=>klChangePoiAddress update userInfo failure");
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.error = "切换门店失败";
            request.j(errorInfo);
        } catch (Throwable throwable) {
            request.f(10000, "klChangePoiAddress getBuyerInfo error:" + throwable);
        }
    }

    private void updateBuyerInfo(final KlChangePoiAddressApiParams params, f request) {
        if (PatchProxy.isSupport(new Object[]{params, request}, this, changeQuickRedirect, 15357097)) {
            PatchProxy.accessDispatch(new Object[]{params, request}, this, changeQuickRedirect, 15357097);
            return;
        }
        // The method returns as soon as it subscribes. The default scheduler transformer is
        // applied before subscribing, and exactly one of the two callbacks answers the request.
        UserManager.getInstance()
                .refreshBuyerInfo()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(buyer -> onBuyerUpdated(request, params, buyer), ex -> onBuyerUpdateError(request, ex)));
    }

    /**
     * A null params.params gives code 10000. poiChanged equal to 1 takes the full switch path. Any
     * other value, including 0 when the key is absent, only stores the address and replies at
     * once.
     */
    @MsiApiMethod(name = "klChangePoiAddress", request = KlChangePoiAddressApiParams.class, response = Object.class, scope = "kl")
    public void klChangePoiAddress(KlChangePoiAddressApiParams params, f request) {
        if (PatchProxy.isSupport(new Object[]{params, request}, this, changeQuickRedirect, 9093580)) {
            PatchProxy.accessDispatch(new Object[]{params, request}, this, changeQuickRedirect, 9093580);
            return;
        }

        try {
            LogUtils2.logInfo("MSC=>klChangePoiAddress");

            KlChangePoiAddressApiParams.PoiParams poiParams = params.params;
            if (poiParams != null) {
                //门店发生切换的时候
                if (poiParams.poiChanged == 1) {
                    LogUtils2.logInfo("MSC=>klChangePoiAddress params.params {0} ", poiParams.toString());
                    ShopRouter.setNavigating(false);
                    // The result carries the address held before this update and is sent once the
                    // new one is stored, so its listeners read the new one as current.
                    long oldPoiAddressId = UserManager.getInstance().getCurrentAddress();
                    // The flag is set before the address is stored and the result is sent, so
                    // anything reacting to either already sees it as true.
                    AppModule.getRxPreferences().getBoolean("need_show_address_pop_view").set(Boolean.TRUE);
                    UserManager.getInstance().updatePoiAddress(params.params);
                    ShopRouter.sendAddressResult(oldPoiAddressId, ShopRouter.pageNameToType(params.params.pageSource));
                    // This branch sends no reply itself; the refresh callbacks do.
                    updateBuyerInfo(params, request);

                } else {
                    LogUtils2.logInfo("MSC=>klChangePoiAddress 门店切换时收货地址未发生变化");
                    UserManager.getInstance().updatePoiAddress(params.params);
                    request.j(params);
                }

            } else {
                request.f(10000, "klChangePoiAddress params is null");
            }

        } catch (Exception e) {
            // Only exceptions thrown while the handler runs land here. A failed refresh arrives
            // later through onBuyerUpdateError instead.
            LogUtils2.logErrorWithThrowable(e, "MSC=>klChangePoiAddress onInvoke error");
            request.f(10000, "klChangePoiAddress error: " + e);
        }
    }

    @Keep
    public static class ErrorInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String error;
    }
}
