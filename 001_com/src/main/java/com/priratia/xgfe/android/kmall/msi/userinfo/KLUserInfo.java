/*
 * Builds the user-info response handed to MSC pages from UserManager's current state, the device
 * UUID and the application. A Horn switch picks the mode: the no-arg constructors read it through
 * shouldUseNewGetUserInfo. In that NAS mode the top-level userId, token and city are left unset,
 * and ExtraInfo skips acctId, isChainShop and gtCityId but adds extParams. The outer object builds
 * its nested ExtraInfo with the same flag, so both halves agree on the mode. A failure during
 * construction is caught and logged, and any field not yet assigned keeps its default.
 */
package com.priratia.xgfe.android.kmall.msi.userinfo;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

public class KLUserInfo extends GetUserInfoResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(-7471358753603558508L);
    }

    /**
     * The delegated constructor fills the fields first because this(...) must be the first
     * statement, so the redirect check here runs only afterwards and cannot skip that work.
     */
    public KLUserInfo() {
        this(shouldUseNewGetUserInfo());
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10667282)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10667282);
        }
    }

    private static boolean shouldUseNewGetUserInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11372168)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11372168);
        }
        HornSwitchBean config = HornConfigModule.getInstance().getHornSwitchConfig();
        // A missing Horn config counts as the old mode; the config must be present and its flag on
        // to turn on NAS mode.
        return null != config && config.isUseNewGetUserinfo();
    }

    /**
     * With isNASMode true the login identity is left out of the top level; with false, userId,
     * token and city are filled here as well as inside extraInfo.
     */
    public KLUserInfo(boolean isNASMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNASMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8722226)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNASMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8722226);
            return;
        }
        try {
            if (!isNASMode) {
                // An empty user id is not copied, so userId is left unassigned by this
                // constructor.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                    this.userId = UserManager.getInstance().getUserId();
                }
                this.token = UserManager.getInstance().getToken();
                // city is null only when UserManager.getInstance() returns null; otherwise it is
                // the prefix and suffix joined by an underscore.
                this.city = Optional.ofNullable(UserManager.getInstance()).map(userManager -> buildCityKey(userManager)).orElse(null);
            }
            // uuid and extraInfo are set in both modes, and the same flag is passed down so
            // ExtraInfo follows this mode.
            this.uuid = RxUUID.uUid(KmallApplication.getInstance());
            this.extraInfo = new KLUserInfo.ExtraInfo(isNASMode);
        } catch (Throwable e) {
            LogUtils2.logErrorWithThrowable(e, "MSC=>getUserInfo create UserInfo error");
        }
    }


    /**
     * Public entry to the same switch check, used by ExtraInfo's no-arg constructor.
     */
    public static boolean isUseNewGetUserInfo() {
        return shouldUseNewGetUserInfo();
    }

    private static String buildCityKey(UserManager userManager) {
        if (PatchProxy.isSupport(new Object[]{userManager}, null, changeQuickRedirect, 7099988)) {
            return (String) PatchProxy.accessDispatch(new Object[]{userManager}, null, changeQuickRedirect, 7099988);
        }
        // Example: prefix "sh" and suffix "01" give "sh_01"; a null part is rendered as the text
        // "null" by string concatenation.
        return userManager.getCityKeyPrefix() + "_" + userManager.getCityKeySuffix();
    }

    public static class ExtraInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * As in the outer class, the redirect check comes after the delegated constructor, so the
         * fields are filled first.
         */
        public ExtraInfo() {
            this(KLUserInfo.isUseNewGetUserInfo());
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4125115)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4125115);
            }
        }

        public ExtraInfo(boolean isNASMode) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isNASMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2732968)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isNASMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2732968);
                return;
            }
            try {
                // bdLoginInfo may be null, and then bdToken and acctId stay null.
                BDLoginInfo bdLoginInfo = UserManager.getInstance().getBdLoginInfo();

                // Unlike the outer object, userId and token are filled here in both modes.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                    this.userId = UserManager.getInstance().getUserId();
                }

                this.token = UserManager.getInstance().getToken();

                if (null != bdLoginInfo) {
                    this.bdToken = bdLoginInfo.getBdToken();
                    // acctId is withheld in NAS mode even when a BD login exists, while bdToken is
                    // still passed.
                    if (!isNASMode) {
                        this.acctId = bdLoginInfo.acctId;
                    }
                }

                this.uuid = RxUUID.uUid(KmallApplication.getInstance());
                this.unionId = KmallApplication.getInstance().getUnionId();
                // Stored as an int flag: 1 for a KA user, 0 otherwise.
                this.ka = UserManager.getInstance().isKa() ? 1 : 0;

                // Outside NAS mode only; in NAS mode isChainShop stays false and gtCityId stays
                // null.
                if (!isNASMode) {
                    this.isChainShop = ShopRouter.isUserTypeOneOrTwo();
                    this.gtCityId = UserManager.getInstance().getGtCityId();
                }

                this.city = Optional.ofNullable(UserManager.getInstance()).map(userManager -> buildCityKey(userManager)).orElse(null);
                this.poiCustomerType = UserManager.getInstance().getPoiCustomerType();
                this.selectedPoiAddressId = UserManager.getInstance().getSelectedPoiAddressId();
                this.loginSalesGridId = UserManager.getInstance().getLoginSalesGridId();

                // A separate try keeps a bad sales grid id from aborting the rest of the
                // constructor, but longitude and latitude come after the parse and are skipped
                // with it. Example: "12a" throws NumberFormatException, salesGridId stays 0 and
                // both coordinates stay null, while mallSalesTabList and later fields are still
                // read; a null id throws the same way.
                try {
                    this.salesGridId = Long.parseLong(UserManager.getInstance().getSalesGridId());
                    this.longitude = UserManager.getInstance().getLongitude();
                    this.latitude = UserManager.getInstance().getLatitude();
                } catch (Exception e) {
                    LogUtils2.logError("KLUserInfo$ExtraInfo salesGridId error: {0}", e);
                }

                this.mallSalesTabList = UserManager.getInstance().getMallSalesTabList();
                this.buyerInfoCode = UserManager.getInstance().getBuyerInfoCode();
                this.selectedCustomerId = UserManager.getInstance().getSelectedCustomerId();

                // extParams is filled only in NAS mode and stays null otherwise.
                if (isNASMode) {
                    extParams = UserManager.getInstance().getExtParams();
                }

            } catch (Throwable e) {
                // Any other failure ends construction early, leaving later fields at their Java
                // defaults.
                LogUtils2.logErrorWithThrowable(e, "KLUserInfo$ExtraInfo create ExtraInfo error");
            }
        }

        private static String buildCityKey(UserManager userManager) {
            if (PatchProxy.isSupport(new Object[]{userManager}, null, changeQuickRedirect, 2337332)) {
                return (String) PatchProxy.accessDispatch(new Object[]{userManager}, null, changeQuickRedirect, 2337332);
            }
            // Same joining rule as the outer buildCityKey, kept as a separate method inside
            // ExtraInfo.
            return userManager.getCityKeyPrefix() + "_" + userManager.getCityKeySuffix();
        }

        //bd token
        @SerializedName("bdToken")
        public String bdToken;

        //bd aid
        @SerializedName("acctId")
        public String acctId;

        //union id
        @SerializedName("unionId")
        public String unionId;

        //ka标记
        @SerializedName("ka")
        public int ka;

        //是否是职能用户*1|2
        @SerializedName("isChainShop")
        public boolean isChainShop;

        // 地址管理customerType
        @SerializedName("poiCustomerType")
        public int poiCustomerType;

        //选中的地址Id
        @SerializedName("selectedPoiAddressId")
        public long selectedPoiAddressId;

        //原生登录后的salesGridId
        @SerializedName("loginSalesGridId")
        public long loginSalesGridId;

        // salesGridId
        @SerializedName("salesGridId")
        public long salesGridId;

        // 公海id
        @SerializedName("gtCityId")
        public String gtCityId;

        @SerializedName("longitude")
        public String longitude;

        @SerializedName("latitude")
        public String latitude;

        // 低佣的tab展示列表
        @SerializedName("mallSalesTabList")
        public List<KMResBuyer.MallSalesTab> mallSalesTabList;

        @SerializedName("buyerInfoCode")
        public int buyerInfoCode;

        // 记录用户选择的customerId
        @SerializedName("selectedCustomerId")
        public long selectedCustomerId;

        @SerializedName("token")
        public String token;

        @SerializedName("uuid")
        public String uuid;

        @SerializedName("city")
        public String city;

        @SerializedName("userId")
        public String userId;

        @SerializedName("extParams")
        public JsonObject extParams;

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6161116)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6161116);
            }
            // token and bdToken are masked: a non-null value prints as "***" and a null prints as
            // null, so their contents never reach the log; every other field prints as is, and
            // extParams prints as JSON text.
            return "ExtraInfo{" +
                    "userId='" + userId + '\'' +
                    ", token='" + (token == null ? null : "***") + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", city='" + city + '\'' +
                    ", bdToken='" + (bdToken == null ? null : "***") + '\'' +
                    ", acctId='" + acctId + '\'' +
                    ", unionId='" + unionId + '\'' +
                    ", ka=" + ka +
                    ", isChainShop=" + isChainShop +
                    ", poiCustomerType=" + poiCustomerType +
                    ", selectedPoiAddressId=" + selectedPoiAddressId +
                    ", loginSalesGridId=" + loginSalesGridId +
                    ", salesGridId=" + salesGridId +
                    ", gtCityId='" + gtCityId + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", mallSalesTabList=" + mallSalesTabList +
                    ", buyerInfoCode=" + buyerInfoCode +
                    ", selectedCustomerId=" + selectedCustomerId +
                    ", extParams=" + extParams +
                    '}';
        }
    }

}
