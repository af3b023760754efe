/*
 * Takes coordinates from the caller, stores them on the user model as a network-sourced location,
 * then requests coordinate info and answers the callback from the asynchronous result. A
 * successful response is saved on the user model, answered with an empty object, and sets the
 * static areaOpened flag. An error response is answered with failure code 10000. Null params, and
 * exceptions thrown before the request is subscribed, also fail with 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.paladin.ClassRecorder;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionFactory;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class ChooseCityApi implements ApiFunctionFactory<ChooseCityApi.ChooseCityApiFunction> {

    // 区域是否已开通
    public static boolean areaOpened = false;

    static {
        ClassRecorder.record(-8973794049164237706L);
    }

    @Override
    public ChooseCityApiFunction create() {
        return new ChooseCityApiFunction();
    }

    static class ChooseCityApiFunction extends ApiFunction<ChooseCityParams, Object> {

        public ChooseCityApiFunction() {}

        @Override
        public void onInvoke(String param, ChooseCityParams chooseCityParams, final IApiCallback apiCallback) {
            try {
                AppLogger.info("MMP=>ChooseCityApiFunction");

                if (chooseCityParams == null) {
                    returnFail(10000, "ChooseCityApiFunction error: params is null", apiCallback);
                    return;
                }

                MtLocation mtLocation = new MtLocation("network");
                mtLocation.setLatitude(chooseCityParams.latitude);
                mtLocation.setLongitude(chooseCityParams.longitude);
                UserInfoModel userInfoModel = UserInfoModel.getInstance();
                // The location is stored before the coordinate request below is issued, so it is
                // already in place when the request starts.
                userInfoModel.setLocation(mtLocation);

                AppLogger.info("ChooseCityApiFunction saleGridErrorCheck()");
                // Login state only adds a warning to the log; the check proceeds either way.
                if (UserInfoModel.getInstance().isLogin()) {
                    AppLogger.warn("ChooseCityApiFunction saleGridErrorCheck() 异常, 登录态下调用区域检查");
                }

                // The answer comes from one of the two handlers below, not from this method.
                HttpModule.getInstance().kMallApiRepo().getCoordinateInfo()
                        .compose(RxSchedulers.defaultTransformer())
                        .subscribe(RxSubscribers.onNextAndError(
                                kmResCoordinateInfo -> onCoordinateChecked(userInfoModel, apiCallback, kmResCoordinateInfo),
                                t -> onCoordinateError(apiCallback, t)));
            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>ChooseCityApiFunction onInvoke error");
                returnFail(10000, "ChooseCityApiFunction error: " + e.toString(), apiCallback);
            }
        }

        /**
         * getMessage() may return null, in which case the failure text ends in "null".
         */
        private static void onCoordinateError(IApiCallback apiCallback, Throwable t) {
            returnFail(10000, "ChooseCityApiFunction error: " + t.getMessage(), apiCallback);
            AppLogger.info("ChooseCityApiFunction saleGridErrorCheck(), 区域未开通");
        }

        private void onCoordinateChecked(UserInfoModel userInfoModel, IApiCallback apiCallback, KMResCoordinateInfo kmResCoordinateInfo) {
            AppLogger.info("ChooseCityApiFunction saleGridErrorCheck(), 区域已开通");

            // The response is kept on the user model before the caller is answered.
            userInfoModel.setCoordinateInfo(kmResCoordinateInfo);

            returnSuccess(new Object(), apiCallback);

            // The flag is set only after the callback has already been answered.
            areaOpened = true;
        }
    }

    /**
     * latitude and longitude are boxed, so either may arrive as null.
     */
    @Keep
    public static class ChooseCityParams extends Empty {
        public Double latitude; // 纬度
        public Double longitude; // 经度
        public Long cityId;
    }
}
