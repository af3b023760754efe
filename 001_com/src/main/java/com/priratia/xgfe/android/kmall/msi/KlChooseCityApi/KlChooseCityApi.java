/*
 * Handles klChooseCity by building an MtLocation from the given coordinates and storing it in
 * UserManager. It then asks the API repository for coordinate info. A response stores that info,
 * replies with request.j(null) and sets areaOpened. An error replies through request.f with code
 * 10000. areaOpened is static, so its value is shared by every instance.
 */
package com.priratia.xgfe.android.kmall.msi.KlChooseCityApi;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class KlChooseCityApi implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true only after a successful lookup; a failed lookup leaves it as it was.
     */
    public static boolean areaOpened = false;

    static {
        b.c(2797949449684768142L);
    }

    private static void onSaleGridOpened(UserManager userManager, f request, KMResCoordinateInfo coordinateInfo) {
        if (PatchProxy.isSupport(new Object[]{userManager, request, coordinateInfo}, null, changeQuickRedirect, 10435810)) {
            PatchProxy.accessDispatch(new Object[]{userManager, request, coordinateInfo}, null, changeQuickRedirect, 10435810);
            return;
        }

        LogUtils2.logInfo("MSC=>ChooseCityApiFunction saleGridErrorCheck(), 区域已开通");

        // The coordinate info is stored before the reply, and areaOpened is set only after the
        // reply.
        userManager.setCoordinateInfo(coordinateInfo);
        request.j(null);
        areaOpened = true;
    }

    private static void onSaleGridError(f request, Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{request, ex}, null, changeQuickRedirect, 10766935)) {
            PatchProxy.accessDispatch(new Object[]{request, ex}, null, changeQuickRedirect, 10766935);
            return;
        }

        // A null exception message appears as the text null in the reply.
        request.f(10000, "MSC=>ChooseCityApiFunction error: " + ex.getMessage());

        LogUtils2.logInfo("MSC=>ChooseCityApiFunction saleGridErrorCheck(), 区域未开通");
    }

    @MsiApiMethod(name = "klChooseCity", request = KlChooseCityApiParams.class, scope = "kl")
    public void klChooseCity(KlChooseCityApiParams params, f request) {
        if (PatchProxy.isSupport(new Object[]{params, request}, this, changeQuickRedirect, 4926317)) {
            PatchProxy.accessDispatch(new Object[]{params, request}, this, changeQuickRedirect, 4926317);
            return;
        }

        try {
            LogUtils2.logInfo("MSC=>ChooseCityApiFunction");

            // A null params fails before any location is built or stored.
            if (params == null) {
                request.f(10000, "ChooseCityApiFunction error: params is null");
                return;
            }

            LogUtils2.logInfo("MSC=>ChooseCityApiFunction params {0} {1}", params.cityId, params.latitude);


            MtLocation location = new MtLocation("network");
            location.setLatitude(params.latitude);
            location.setLongitude(params.longitude);

            UserManager userManager = UserManager.getInstance();

            // getCoordinateInfo below takes no arguments, so this stored location is the only
            // place the coordinates go.
            userManager.setLocation(location);

            LogUtils2.logInfo("MSC=>ChooseCityApiFunction saleGridErrorCheck()");

            // Being logged in does not stop the check; it is only logged, and the lookup still
            // runs.
            if (UserManager.getInstance().isLoggedIn()) {
                LogUtils2.logError("MSC=>ChooseCityApiFunction saleGridErrorCheck() 异常, 登录态下调用区域检查");
            }

            // The method returns right after subscribing. The reply comes later from
            // onSaleGridOpened or onSaleGridError.
            HttpModule.getInstance().kMallApiRepo().getCoordinateInfo()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(
                    coordinateInfo -> onSaleGridOpened(userManager, request, coordinateInfo),
                    ex -> onSaleGridError(request, ex)
                ));
        } catch (Throwable e) {
            // Only exceptions thrown before or while subscribing reach here. Errors from the
            // lookup itself go to onSaleGridError.
            LogUtils2.logErrorWithThrowable(e, "MSC=>ChooseCityApiFunction onInvoke error");
            request.f(10000, "MSC=>ChooseCityApiFunction error: " + e);
        }
    }
}
