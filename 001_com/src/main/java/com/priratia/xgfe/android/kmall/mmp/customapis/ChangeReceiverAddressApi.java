/*
 * Handles a caller's report that the store (POI) changed, together with its address data, and
 * answers through the callback. onInvoke branches on poiChanged. When it is 1, it clears the
 * switch state, reports the switch, posts true on the "need_show_address_pop_view" event channel,
 * stores the address id, updates the user model's POI info, and then refreshes buyer info
 * asynchronously; the answer is sent only when that request ends. Any other value only updates the
 * POI info and answers at once. Null input and thrown exceptions are answered with failure code
 * 10000.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import android.support.annotation.Keep;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.SimpleSubscriber;
import com.meituan.android.paladin.ClassRecorder;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.ApiFunctionFactory;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.IApiResult;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.shop.data.resp.KMResPoiInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

@Deprecated
public class ChangeReceiverAddressApi implements ApiFunctionFactory<ChangeReceiverAddressApi.ChangeReceiverAddressApiFunction> {

    static {
        ClassRecorder.record(-4080406030197509546L);
    }

    @Override
    public ChangeReceiverAddressApiFunction create() {
        return new ChangeReceiverAddressApiFunction();
    }

    static class ChangeReceiverAddressApiFunction extends ApiFunction<KMResPoiInfo.Data, Object> {

        public ChangeReceiverAddressApiFunction() {}

        @Override
        public void onInvoke(String param, KMResPoiInfo.Data data, final IApiCallback apiCallback) {
            try {
                AppLogger.info("MMP=>klChangePoiAddress");

                if (data != null) {
                    // Only the exact value 1 takes the full switch path; 0 or any other value
                    // falls to the else branch.
                    if (data.poiChanged == 1) {
                        com.priratia.xgfe.android.kmall.shop.PoiSwitchHelper.setSwitchState(false);
                        // getPoiId() is read here and in saveAddress before updatePoiInfo(data)
                        // runs, so both see the POI id held before this call's update.
                        com.priratia.xgfe.android.kmall.shop.PoiSwitchHelper.reportPoiSwitch(UserInfoModel.getInstance().getPoiId(), com.priratia.xgfe.android.kmall.shop.PoiSwitchHelper.toSource(data.pageSource));

                        AppModule.getEventBus().with("need_show_address_pop_view").post(true);
                        saveAddress(data);
                        UserInfoModel.getInstance().updatePoiInfo(data);
                        // The callback is not answered here; fetchBuyer answers it later from
                        // onBuyerUpdated or onBuyerUpdateFailed.
                        fetchBuyer(data, apiCallback);
                    } else {
                        AppLogger.info("MMP=>klChangePoiAddress 门店切换时收货地址未发生变化");
                        UserInfoModel.getInstance().updatePoiInfo(data);
                        returnSuccess(data, apiCallback);
                    }
                } else {
                    returnFail(10000, "klChangePoiAddress params is null", apiCallback);
                }
            } catch (Exception e) {
                AppLogger.error(e, "MMP=>klChangePoiAddress onInvoke error");
                returnFail(10000, "klChangePoiAddress error: " + e.toString(), apiCallback);
            }
        }

        /**
         * Returns without storing anything when data is null.
         */
        private void saveAddress(final KMResPoiInfo.Data data) {
            if (data == null) {
                return;
            }

            com.annimon.stream.e.l(data)
                    .h(d -> extractAddress(data, d))
                    .e(address -> updateAddressId(address));
        }

        /**
         * Stores the address's poiAddressId in PoiAddressIdStore, keyed by the current POI id.
         */
        private static void updateAddressId(KMResPoiInfo.AddressInfo address) {
            PoiAddressIdStore.getInstance().save(UserInfoModel.getInstance().getPoiId(), address.poiAddressId);
        }

        private void fetchBuyer(final KMResPoiInfo.Data data, final IApiCallback apiCallback) {
            UserInfoModel.getInstance().fetchBuyerInfo()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(SimpleSubscriber.create(kmResBuyer -> onBuyerUpdated(data, apiCallback, kmResBuyer),
                            throwable -> onBuyerUpdateFailed(apiCallback, throwable)));
        }

        private void onBuyerUpdated(KMResPoiInfo.Data data, IApiCallback apiCallback, KMResBuyer kmResBuyer) {
            AppLogger.info("MMP=>klChangePoiAddress update userInfo success");
            returnSuccess(data, apiCallback);
        }

        /**
         * A failed buyer refresh is still answered through returnSuccess, with an ErrorInfo whose
         * error field carries a fixed message; returnFail is used only if building that answer
         * throws.
         */
        private void onBuyerUpdateFailed(IApiCallback apiCallback, Throwable throwable) {
            try {
                AppLogger.error(throwable, "MMP=>klChangePoiAddress update userInfo failure");
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.error = "切换门店失败";
                returnSuccess(errorInfo, apiCallback);
            } catch (Throwable e) {
                returnFail(10000, "klChangePoiAddress getBuyerInfo error:" + e.toString(), apiCallback);
            }
        }

        /**
         * Returns oldData.poiAddressData; newData is not read.
         */
        private static KMResPoiInfo.AddressInfo extractAddress(KMResPoiInfo.Data oldData, KMResPoiInfo.Data newData) {
            return oldData.poiAddressData;
        }
    }

    @Keep
    public static class ErrorInfo implements IApiResult {
        public String error;
    }
}
