/*
 * Answers a user-info request with a GetMTUserInfoResult holding the device uuid and a KLUserInfo.
 * KLUserInfo's constructor copies login, account, shop and location fields from UserInfoModel,
 * KmallApplication and ShopRouter. The constructor catches its own errors, so a partly filled
 * KLUserInfo is still returned as success. Only exceptions outside it lead to failure code 10000.
 * onActivityResult just delegates to the superclass.
 */
package com.priratia.xgfe.android.kmall.mmp.standardapi;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.lib.api.user.AbsUserModule;
import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserInfoModel;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

public class UserInfoApi implements d<AbsUserModule.AbsGetMTUserInfo> {
    static {
        b.c(8575663045640562651L);
    }

    @Override
    public AbsUserModule.AbsGetMTUserInfo a() {
        return new AbsUserModule.AbsGetMTUserInfo() {
            @Override
            public void onActivityResult(int resultCode, Intent data, IApiCallback callback) {
                super.onActivityResult(resultCode, data, callback);
            }

            @Override
            protected void onInvoke(String appId, Empty param, IApiCallback callback) {
                try {
                    AppLogger.info("MMP=>getMTUserInfo");
                    AbsUserModule.GetMTUserInfoResult userInfoResult = new AbsUserModule.GetMTUserInfoResult();
                    // The uuid is read here for the result and read again inside KLUserInfo for
                    // its own uuid field.
                    userInfoResult.uuid = RxUUID.uUid(KmallApplication.getInstance());
                    userInfoResult.userInfo = new KLUserInfo();
                    // Success is returned before the token-presence log line, so that logging cannot
                    // change the result.
                    returnSuccess(userInfoResult, callback);
                    AppLogger.info("MMP=>getMTUserInfo hasToken:{0}", !TextUtils.isEmpty(UserInfoModel.getInstance().getToken()));
                } catch (Throwable e) {
                    ApiFunction.returnFail(10000, "getMTUserInfo error:" + e.toString(), callback);
                    AppLogger.error(e, "MMP=>getMTUserInfo error");
                }
            }
        };
    }

    @Keep
    public static class KLUserInfo extends AbsUserModule.GetMTUserInfoResult.MTUserInfo {
        public String bdToken;

        public String acctId;
        public String uuid;
        public String unionId;
        public int ka;
        public boolean isChainShop;
        public int poiCustomerType;
        public long selectedPoiAddressId;
        public long loginSalesGridId;
        public String gtCityId;

        public long salesGridId;
        public String longitude;
        public String latitude;

        public KLUserInfo() {
            // Fields are filled in the order below. If any step throws, the outer catch keeps the
            // values set so far and leaves the rest at their defaults (null, 0 or false).
            super();
            try {
                String userIdStr = UserInfoModel.getInstance().getUserId();
                // An empty userId leaves the inherited userId untouched. A non-numeric one throws
                // NumberFormatException, and the outer catch then skips every later field, the
                // token included.
                if (!TextUtils.isEmpty(userIdStr)) {
                    userId = Long.parseLong(userIdStr);
                }
                token = UserInfoModel.getInstance().getToken();
                BDLoginInfo info = UserInfoModel.getInstance().getBdLoginInfo();
                if (info != null) {
                    bdToken = info.getBdToken();
                    acctId = info.acctId;
                }
                uuid = RxUUID.uUid(KmallApplication.getInstance());
                unionId = KmallApplication.getInstance().getUnionId();
                // ka is sent as an int flag: 1 for a KA user, 0 otherwise.
                ka = UserInfoModel.getInstance().isKaUser() ? 1 : 0;
                isChainShop = ShopRouter.isUserTypeOneOrTwo();
                poiCustomerType = UserInfoModel.getInstance().getPoiCustomerType();
                selectedPoiAddressId = UserInfoModel.getInstance().getSelectedPoiAddressId();
                loginSalesGridId = UserInfoModel.getInstance().getLoginSalesGridId();
                // city joins prefix and suffix with an underscore. For example, prefix "110" and
                // suffix "100" give "110_100". The Optional only guards a null UserInfoModel
                // instance.
                city = Optional.ofNullable(UserInfoModel.getInstance()).map(model ->
                        model.getCityKeyPrefix() + "_" + model.getCityKeySuffix()).orElse(null);
                gtCityId = UserInfoModel.getInstance().getGtCityId();
                AppLogger.info("UserInfoApi gtCityId=, {0}", gtCityId);
                // The inner try separates the optional location data. A null or non-numeric
                // salesGridId makes Long.parseLong throw, which also skips longitude and latitude
                // but keeps every field set above.
                try {
                    salesGridId = Long.parseLong(UserInfoModel.getInstance().getSalesGridId());
                    longitude = UserInfoModel.getInstance().getLongitude();
                    latitude = UserInfoModel.getInstance().getLatitude();
                } catch (Exception e) {
                    AppLogger.warn("MMP=>getMTUserInfo salesGridId error: {0}", e);
                }

            } catch (Throwable e) {
                AppLogger.error(e, "MMP=>getMTUserInfo create UserInfo error");
            }
        }
    }
}
